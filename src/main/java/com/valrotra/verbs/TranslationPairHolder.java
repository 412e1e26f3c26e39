/*
 * Holds the phrase and translation TextViews of one row built by TranslationPairsView.
 */
package com.valrotra.verbs;

import android.widget.TextView;

final class TranslationPairHolder{
	public TextView phraseView;
	public TextView translationView;
	final TranslationPairsView owner;
	
	TranslationPairHolder(TranslationPairsView o) {
		owner = o;
	}
}
