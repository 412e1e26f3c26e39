package com.valrotra.verbs;

import android.view.View;

final class BinyanClickListener implements View.OnClickListener {
	final VerbDetailsView detailsView;
	final int[] buttonIds;
	final int[] binyanCodes;
	
	BinyanClickListener(VerbDetailsView v, int[] btns, int[] codes) {
		detailsView = v;
		buttonIds = btns;
		binyanCodes = codes;
	}

	@Override
	public final void onClick(View v) {
		// Maps the clicked button back to its slot and passes conjugationIndexes[i+1] to the host
		// as a decimal string.
		for(int i=0;i<7;i++)
			if(v.getId()==buttonIds[i]) 
				detailsView.callbacks.onFormSelected(String.valueOf(binyanCodes[i+1]));		
	};
}
