/*
 * A ListView whose hosting context must implement VerbRusHebListener; each constructor zeroes the
 * range, stores the cast context and calls onReset. loadVerb(verbIx) reads entry 300000 + verbIx
 * and takes its third field as a key. It replaces the key's last three characters with "000" and
 * "900" to get two bounds. It binary-searches both bounds over 550000 to 550000 + fifth range size
 * and shows the rows between them through a RangeAdapter. When the database is closed or the key
 * is too short, it shows a placeholder row and returns "".
 */
package com.valrotra.verbs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class VerbListViewRusHeb extends ListView {
	
	/**
	 * Row bounds passed to RangeAdapter; both are 0 until loadVerb finds a range.
	 */
	int startIndex;
	int endIndex;
    /**
     * Result of the lower-bound search; the displayed range starts one row after it.
     */
    private int firstIndex = 0;

	public VerbListViewRusHeb(Context context) {
        super(context);
        startIndex = 0;
        endIndex = 0;
        
        try {
            callbacks = (VerbRusHebListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ListCallbacks");
        }
        
        // Must come after callbacks is assigned, since it is called through that field.
        callbacks.onReset();
    }
    
    public VerbListViewRusHeb(Context context, AttributeSet attrs) {
        super(context, attrs);
        startIndex = 0;
        endIndex = 0;
        
        try {
            callbacks = (VerbRusHebListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ListCallbacks");
        }
        
        callbacks.onReset();
    }
    
    public VerbListViewRusHeb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        startIndex = 0;
        endIndex = 0;
        
        try {
            callbacks = (VerbRusHebListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ListCallbacks");
        }
        
        callbacks.onReset();
    }

    public VerbRusHebListener callbacks;


/* *************************************************** */
	public final String loadVerb(int verbIx) {
        String wordTri;
        OnItemClickListener listener;

        DatabaseHelper verbHelper = new DatabaseHelper();
        // The lookup index is verbIx offset by 300000, and the third field of that entry drives
        // the search.
        String[] stringLong = verbHelper.getEntryTriple(300000 + verbIx);
        wordTri = stringLong[2];

/* *  Prepare location of the first candidate verb  * */
        if ( DatabaseHelper.isOpen() && wordTri.length() > 3) {
        	String stringStartCandidate;
        	String stringEndCandidate;
        	// For example, a key "abcdef" gives the bounds "abc000" and "abc900".
        	stringStartCandidate = wordTri.substring(0, wordTri.length() - 3).concat("000");
        	stringEndCandidate = wordTri.substring(0, wordTri.length() - 3).concat("900");
        	firstIndex = verbHelper.binarySearch( 4, 550000, DatabaseHelper.getFifthRangeSize() + 550000, stringStartCandidate, 0);
        	this.startIndex = firstIndex + 1;
        	// Uses the same search arguments as the lower bound, changing only the key.
        	this.endIndex = verbHelper.binarySearch( 4, 550000, DatabaseHelper.getFifthRangeSize() + 550000, stringEndCandidate, 0);
            this.setAdapter( new RangeAdapter(this.getContext(), startIndex, endIndex ) );
            // The returned word is field 1 of the first row in the range, at firstIndex + 1.
            String[] stringFull = verbHelper.getEntryQuintuple(firstIndex + 1);
            wordTri = stringFull[1];
            listener = new HebrewVerbClickListener(this, verbHelper);
        } else {
            String list[] = { "Please press on me to try and invoke the DB" };
            this.setAdapter( new ArrayAdapter<String>( this.getContext(),
                             android.R.layout.simple_list_item_1, list) );

        	listener = new RusHebListClickListener(this);
        	// An empty string tells the caller that no verb was loaded.
        	wordTri = "";
        }

        this.setOnItemClickListener( listener );
        
        return wordTri;
    }
}
