package com.valrotra.verbs;

import android.view.View;

final class BinyanClickListener implements View.OnClickListener {
	final VerbDetailsView detailsView;
	final int[] buttonIds;
	final int[] verbIds;
	
	BinyanClickListener(VerbDetailsView v, int[] btns, int[] ids) {
		detailsView = v;
		buttonIds = btns;
		verbIds = ids;
	}

	@Override
	public final void onClick(View v) {
		// Maps the clicked button back to its slot and passes verbIds[i+1] to the host
		// as a decimal string.
		for(int i=0;i<7;i++)
			if(v.getId()==buttonIds[i]) 
				detailsView.callbacks.onFormSelected(String.valueOf(verbIds[i+1]));		
	};
}
