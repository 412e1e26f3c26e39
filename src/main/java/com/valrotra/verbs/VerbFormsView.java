/*
 * One page of the conjugation table: a ten-row, two-column grid where the first column holds the
 * verb forms for one tense and the second the matching pronouns. The constructor resets every cell
 * and then fills the grid from the record's conjugationTable. applyTypeface and update restyle it
 * afterwards; update is the FontSettings observer, registered while the view is attached.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

public final class VerbFormsView  extends LinearLayout implements Observer {	

	private HebrewText fontManager;

	/**
	 * Cell ids for rows 0..9 of the first column; secondCellIds holds the same rows of the second
	 * column.
	 */
	private static final int[] firstCellIds = new int[] {
		R.id.tc00,R.id.tc10,R.id.tc20,R.id.tc30,R.id.tc40,
		R.id.tc50,R.id.tc60,R.id.tc70,R.id.tc80,R.id.tc90
	};

	private static final int[] secondCellIds = new int[] {
		R.id.tc01,R.id.tc11,R.id.tc21,R.id.tc31,R.id.tc41,
		R.id.tc51,R.id.tc61,R.id.tc71,R.id.tc81,R.id.tc91
	};
	           
	public VerbFormsView(Context ctx, VerbRecord data, int pos) {
		super(ctx);

		// pages run in the reverse order of the conjugation table
		int formIndex = 3-pos;    
		fontManager = new HebrewText();
		HebrewText.loadPreferences(ctx);
		inflate(ctx, R.layout.verb_forms, this);   	

		// Rows are tense indexes and column 0 is skipped, so entries 1..linesCount are read.
		String[][] tbl = data.conjugationTable;           

		for(int i=0; i<10; i++){
			((TextView)findViewById(firstCellIds[i])).setTextSize(FontSettings.fontSize);
			((TextView)findViewById(firstCellIds[i])).setTypeface(HebrewText.getDisplayTypeface());
			((TextView)findViewById(secondCellIds[i])).setTextSize(FontSettings.fontSize);
			((TextView)findViewById(secondCellIds[i])).setTypeface(HebrewText.getDisplayTypeface());
		}

		// Rows shown per tense index: 8 for index 0 and 9 for index 1. No count may exceed the ten
		// cells.
		int[] linesCount = new int[] {8, 9, 4, 4};

		for(int i=0; i<10; i++){
			((TextView)findViewById(firstCellIds[i])).setTextColor(Color.BLACK);
			((TextView)findViewById(secondCellIds[i])).setTextColor(Color.BLACK);
			((TextView)findViewById(firstCellIds[i])).setText("");
			((TextView)findViewById(secondCellIds[i])).setText("");			
		}

		// For binyan "4" or "6", tense index 3 (page 0) shows a two-line notice instead of forms
		// and returns before any pronouns are set.
		if((data.binyan.contentEquals("4") || data.binyan.contentEquals("6")) && formIndex==3){        	
			((TextView)findViewById(firstCellIds[1])).setText(HebrewText.buildStyledText("לא קיים"));
			((TextView)findViewById(firstCellIds[2])).setText(HebrewText.buildStyledText("בבניין הזה"));
			return;
		}

		String nolineText = "לא קיים";        

		// Stays true only if every entry read is null; in that case a notice replaces the pronoun
		// column.
		boolean nolineFlag=true;

		for(int i=0;i<linesCount[formIndex];i++){

			if(tbl[formIndex][i+1]!=null){
				((TextView)findViewById(firstCellIds[i])).setText(HebrewText.buildStyledText(tbl[formIndex][i+1]));
				nolineFlag = false;
			}
		}

		// Pronouns fill every row up to the count, even rows whose form is null. For example,
		// formIndex 1 and row 0 ask getPersonPronoun for 11.
		if(nolineFlag) ((TextView)findViewById(firstCellIds[1])).setText(HebrewText.buildStyledText(nolineText));
		else for(int i=0;i<linesCount[formIndex];i++){
			((TextView)findViewById(secondCellIds[i])).setText(HebrewVerbUtils.getPersonPronoun(formIndex*10+i+1)[0]);         
		}		
	}


	/**
	 * Reloads preferences first so a changed font choice is picked up.
	 */
	public final void applyTypeface(){
		HebrewText.loadPreferences(getContext());
		for(int i=0; i<10; i++){			
			((TextView)findViewById(firstCellIds[i])).setTypeface(HebrewText.getDisplayTypeface());
			((TextView)findViewById(secondCellIds[i])).setTypeface(HebrewText.getDisplayTypeface());
		}	
	}

	public void onAttachedToWindow(){
		super.onAttachedToWindow();
		FontSettings.addObserver(this);		
	}


	public void onDetachedFromWindow(){		
		super.onDetachedFromWindow();
		FontSettings.removeObserver(this);
	}


	/**
	 * Called by FontSettings with the new size as a Float.
	 */
	public void update(Observable observable, Object data) {		
		float fontSize = ((Float)data).floatValue();
		for(int i=0; i<9; i++){
			((TextView)findViewById(firstCellIds[i])).setTextSize(fontSize);
			((TextView)findViewById(secondCellIds[i])).setTextSize(fontSize);
		}
	}  

}
