/*
 * A ListView whose hosting context must implement VerbListListener; each constructor casts the
 * context and fails with ClassCastException otherwise, then attaches a scroll listener.
 * showVerbs(mode) builds a VerbAdapter for the mode when the database is open. If the database is
 * closed, it shows a one-row placeholder list instead. In either case a click listener matching
 * that state is installed on every call.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class VerbListView extends ListView {
	/**
	 * Starts at -1 so that the first showVerbs call with any other mode installs an adapter.
	 */
	private int lastVerbType = -1;
	
	private void initScrollListener() {
    	this.setOnScrollListener(new VerbListScrollListener(this));
	}

    public VerbListView(Context context) {
        super(context);
        
        try {
            // The context is kept as the callback target; a context that does not implement the
            // interface fails right at construction.
            callbacks = (VerbListListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ListCallbacks");
        }
        
        initScrollListener();
    }

    public VerbListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        try {
            callbacks = (VerbListListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ListCallbacks");
        }
        
        initScrollListener();
    }

    public VerbListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        try {
            callbacks = (VerbListListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ListCallbacks");
        }
        
        initScrollListener();
    }

    public VerbListListener callbacks;

/* ********************************************* */
    public final void showVerbs(int mode) {
        OnItemClickListener listener;
        
        if( DatabaseHelper.isOpen() ) {
	        // Repeated calls with the same mode keep the existing adapter; for example,
	        // showVerbs(2) twice builds only one VerbAdapter, though the click listener is still
	        // replaced each time.
	        if ( mode != this.lastVerbType ) {
	
	            this.setAdapter( new VerbAdapter(this.getContext(), mode) );
	            this.lastVerbType = mode;
	        }
	
	        // Mode 3 keeps the default scrollbar side; other modes move it left, but only on API
	        // 11 and later, where this setter exists.
	        if ( mode != 3 ) {
	            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
	                this.setVerticalScrollbarPosition( SCROLLBAR_POSITION_LEFT );
	        }
	
	        listener = new VerbListItemClickListener(this, mode);

        } else {
        	
            // Shown while the database is closed; lastVerbType is not updated in this branch.
            String list[] = { "Please press on me to try and invoke the DB" };
            this.setAdapter( new ArrayAdapter<String>(this.getContext(),
                               android.R.layout.simple_list_item_1, list) );

        	listener = new VerbListAdapterClickListener(this, mode);
        }

        this.setOnItemClickListener( listener );

    }
}
