/*
 * Pager adapter with four fixed pages, each a VerbFormsView for one tense of the same VerbRecord.
 * Created pages are tracked by position in a SparseArray, so refreshTypeface restyles only the
 * pages currently alive; destroyItem drops pages from it.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public final class VerbFormsPagerAdapter extends PagerAdapter{

	Context context;
	VerbRecord verbData;

	private SparseArray pageHolders = new SparseArray();

	public VerbFormsPagerAdapter(Context ctx, VerbRecord data){
		super();
		context = ctx;
		verbData = data;

	}	

	public final void refreshTypeface(){
		int size = pageHolders.size();
		for(int i=0;i<size;++i)
			((VerbFormsView)pageHolders.valueAt(i)).applyTypeface();
	}

	@Override
	public final void destroyItem(ViewGroup con, int pos, Object view){
		con.removeView((View)view);
		pageHolders.remove(pos);
	}

	@Override
	public final int getCount(){
		// Must match the four titles in getPageTitle and the four tense rows VerbFormsView reads
		// through 3-pos.
		return 4;
	}	

	@Override
	public final CharSequence getPageTitle(int pos){
		String title = "";		
		
		// Positions outside 0..3 get an empty title.
		switch(pos){
		case 0: title = context.getResources().getString(R.string.description_order); break;
		case 1: title = context.getResources().getString(R.string.description_present); break;
		case 2: title = context.getResources().getString(R.string.description_future); break;
		case 3: title = context.getResources().getString(R.string.description_past); break;    		
		}
		return title;
	}

	@Override
	public final Object instantiateItem(ViewGroup con, int pos){
		View pageHolder = new VerbFormsView(context, verbData, pos);
		con.addView(pageHolder, 0);
		// Replaces any earlier entry for this position, so refreshTypeface reaches only the newest
		// page.
		pageHolders.put(pos, pageHolder);
		return pageHolder;
	}
	
	@Override
	public final boolean isViewFromObject(View view,  Object key){
		// The page view itself is the key object returned by instantiateItem.
		return view==key;
	}
		
	@Override
	public final Parcelable saveState(){
		// Returns null, so the adapter keeps no state across save and restore.
		return null;
	}
}
