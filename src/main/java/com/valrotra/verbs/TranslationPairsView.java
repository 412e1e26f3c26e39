/*
 * Vertical list that inflates one row per translation entry and keeps a holder for each row, so
 * that font size and typeface can be changed later.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class TranslationPairsView extends LinearLayout{
	
	ArrayList pairs;

	public TranslationPairsView(Context ctx, String str){
		super(ctx);
		setOrientation(LinearLayout.VERTICAL);
		pairs = new ArrayList();
		// Entries are separated by '|' and each is split on '_' into phrase and translation, so
		// "a_b|c_d" gives two rows.
		String[] translations = str.split("\\|");

		for(String s : translations){
			LinearLayout transView = (LinearLayout)inflate(ctx, R.layout.verb_translation_item, null);
			String[] pair = s.split("_");
			// Entries without '_', including an empty input string, are logged and skipped, so
			// pairs may hold fewer items than there are entries. Text after a second '_' is
			// dropped.
			if(pair.length > 1){			
				TextView phraseView = (TextView)transView.findViewById(R.id.verb_trans_phrase);
				TextView trView = (TextView)transView.findViewById(R.id.verb_trans_trans);
				phraseView.setText(HebrewText.buildStyledText(pair[0]));
				trView.setText(pair[1]);
				addView(transView);
				TranslationPairHolder newPair = new TranslationPairHolder(this);
				newPair.phraseView = phraseView;
				newPair.translationView = trView;
				pairs.add(newPair);
			}
			else {
				Log.w("Verbs-TranslationView","Translation pair isn't pair? Something went wrong");
			}	    
		}
	}

}
