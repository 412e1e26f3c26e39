/*
 * Compound view that shows one verb's details: translation pairs, example sentence, person/tense,
 * forms, root and binyan, plus seven binyan buttons and a favorite toggle. The constructor fills
 * everything from a VerbRecord. applyTypeface and update restyle the same views later; update is
 * the FontSettings observer, registered only while the view is attached. Binyan clicks go through
 * BinyanClickListener to the hosting Context's VerbDetailsCallbacks, and the favorite toggle uses
 * the static favorites adapter shared with FavoriteClickListener.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

public final class VerbDetailsView extends LinearLayout implements Observer {	
	private TranslationPairsView translationView = null;
	/**
	 * Static, so the adapter passed to the latest constructor is shared by all instances and by
	 * FavoriteClickListener.
	 */
	static FavoritesAdapter favorites = null;
	    
	/**
	 * The hosting Context cast to its callback interface; BinyanClickListener reads it to report
	 * binyan choices.
	 */
	VerbDetailsCallbacks callbacks;   
	private HebrewText fontManager;
    
	public VerbDetailsView(Context ctx, VerbRecord data, FavoritesAdapter fav) {
		super(ctx);
		
	    // Overwrites the shared adapter even with null, which leaves the favorite button unwired
	    // further down.
	    VerbDetailsView.favorites = fav;
		fontManager = new HebrewText();
		HebrewText.loadPreferences(ctx);

        // A Context without the interface fails here, with a message naming it, before any layout
        // is inflated.
        try {
          callbacks = (VerbDetailsCallbacks)ctx;
        } catch (ClassCastException e) {
           throw new ClassCastException(ctx.toString() + " must implement VerbDetailsCallbacks");
        }
		// Inflating into this view attaches the layout's children, so the findViewById calls below
		// search them.
		inflate(ctx,R.layout.verb_details,this);
		
		int[] btnids = new int[] {R.id.verb_desc_binyan1, R.id.verb_desc_binyan2,R.id.verb_desc_binyan3, R.id.verb_desc_binyan4,
				R.id.verb_desc_binyan5, R.id.verb_desc_binyan6, R.id.verb_desc_binyan7};
		
		Button b;
		// slot must be a decimal person/tense index, or parseInt throws. A value of 0
		// shows only the second pronoun part.
		int slot = Integer.parseInt(data.slot);
		
		// An empty category leaves the placeholder untouched and translationView null, which
		// applyTypeface and update check for.
		if(data.category.length()>0){
			LinearLayout holder = (LinearLayout)findViewById(R.id.verb_translation_placeholder);
			holder.removeAllViews();
			translationView = new TranslationPairsView(ctx, data.category);
			holder.addView(translationView);			
		}else translationView = null;
		
		// The translation rows are built first so that these two calls style them as well.
		applyTypeface();
		// Called directly with the current size, which autoboxes to the Float that update casts
		// to.
		update(null,FontSettings.fontSize);

		TextView sentenceView = (TextView)findViewById(R.id.verb_desc_sentence);
		TextView formView = (TextView)findViewById(R.id.verb_desc_form);
		TextView modelView = (TextView)findViewById(R.id.verb_desc_model);
		TextView grammarView = (TextView)findViewById(R.id.verb_desc_infinitiv);
		TextView rootView = (TextView)findViewById(R.id.verb_desc_root);
		TextView binyanView = (TextView)findViewById(R.id.verb_desc_binyan);    	
		sentenceView.setText(HebrewText.buildStyledText(data.stem));
		// getPersonPronoun is called twice for the same slot, and the two parts are joined with
		// '/'. A nonzero index it does not match shows just "/".
		formView.setText((slot==0?"":HebrewVerbUtils.getPersonPronoun(slot)[0]+"/")+HebrewVerbUtils.getPersonPronoun(slot)[1]);
		modelView.setText(HebrewText.buildStyledText(data.presentStem));
		grammarView.setText(HebrewText.buildStyledText(data.participle));
		rootView.setText(HebrewText.buildStyledText(data.root));
		// binyan holds the 1-based binyan number, while getVerbFormName is 0-based and returns
		// "" outside 0..6.
		binyanView.setText(HebrewVerbUtils.getVerbFormName(Integer.parseInt(data.binyan)-1));
		// Slot 0 of binyanVerbIds is skipped, so the array needs at least 8 entries. A
		// nonzero entry at i+1 enables button i.
		for(int i=0;i<7;i++){    	
			b = (Button)findViewById(btnids[i]);
			b.setText(HebrewVerbUtils.getVerbFormName(i));   
			if(data.binyanVerbIds[i+1]!=0){	    		
				b.setEnabled(true);
				b.setBackgroundResource(android.R.drawable.btn_default);
				b.setTextColor(Color.BLACK);
			}
			else { 
				b.setEnabled(false); 
				b.setBackgroundColor(Color.TRANSPARENT);
				b.setTextColor(Color.GRAY);
			}
		    // Runs after the enable/disable styling and overrides it for the verb's own binyan;
		    // for example, binyan "3" disables and highlights button index 2.
		    if(i+1==Integer.parseInt(data.binyan)){
		    	b.setEnabled(false);
		    	b.setTextColor(getResources().getColor(R.color.material_deep_orange_500));	                    	
		    }
			// Every button gets its own listener over the same arrays; the listener compares the
			// clicked id against all seven ids.
			b.setOnClickListener(new BinyanClickListener(this,btnids,data.binyanVerbIds));
		}
		
		if(favorites != null)
		{
			ImageButton fb = (ImageButton)findViewById(R.id.fav_toggle_btn);
			// The icon shows the stored state when the view is built, and FavoriteClickListener
			// swaps it on each click.
			if(favorites.isFavorite(data.verbId))
				fb.setImageResource(R.drawable.light_action_important);
			else
				fb.setImageResource(R.drawable.light_action_not_important);
			
			fb.setOnClickListener(new FavoriteClickListener(this,data));
		}			
	}
	
	
    /**
     * Reloads preferences and reapplies the display typeface to the six text fields and to each
     * translation phrase; translation text views keep their typeface.
     */
    public final void applyTypeface(){
    	HebrewText.loadPreferences(getContext());
 		TextView sentenceView = (TextView)findViewById(R.id.verb_desc_sentence);
		TextView formView = (TextView)findViewById(R.id.verb_desc_form);
		TextView modelView = (TextView)findViewById(R.id.verb_desc_model);
		TextView grammarView = (TextView)findViewById(R.id.verb_desc_infinitiv);
		TextView rootView = (TextView)findViewById(R.id.verb_desc_root);
		TextView binyanView = (TextView)findViewById(R.id.verb_desc_binyan); 
		sentenceView.setTypeface(HebrewText.getDisplayTypeface());
		formView.setTypeface(HebrewText.getDisplayTypeface());
		modelView.setTypeface(HebrewText.getDisplayTypeface());
		grammarView.setTypeface(HebrewText.getDisplayTypeface());
		rootView.setTypeface(HebrewText.getDisplayTypeface());
		binyanView.setTypeface(HebrewText.getDisplayTypeface());
		if(translationView!=null){
			Typeface tf = HebrewText.getDisplayTypeface();
			if(translationView.pairs != null)
				for(Object pair : translationView.pairs)
					((TranslationPairHolder)pair).phraseView.setTypeface(tf);
		}
    }    

    
	/**
	 * Registration is tied to window attachment so a detached view stops receiving font size
	 * changes.
	 */
	public void onAttachedToWindow(){
		super.onAttachedToWindow();		
		FontSettings.addObserver(this);		
	}
	
	
	public void onDetachedFromWindow(){		
		super.onDetachedFromWindow();		
		FontSettings.removeObserver(this);
	}
	
	
	/**
	 * Observer callback from FontSettings, also called once by the constructor.
	 */
	public void update(Observable observable, Object data) {
		
		// data must be a Float, or this throws ClassCastException. The observable argument
		// is unused.
		float fontSize = ((Float)data).floatValue();
	 	TextView sentenceView = (TextView)findViewById(R.id.verb_desc_sentence);
		TextView formView = (TextView)findViewById(R.id.verb_desc_form);
		TextView modelView = (TextView)findViewById(R.id.verb_desc_model);
		TextView grammarView = (TextView)findViewById(R.id.verb_desc_infinitiv);
		TextView rootView = (TextView)findViewById(R.id.verb_desc_root);
		TextView binyanView = (TextView)findViewById(R.id.verb_desc_binyan); 

		// The sentence is sized 1.3 times the rest, so size 20 gives 26 for the sentence and 20
		// for the other fields and the translation rows.
		sentenceView.setTextSize(fontSize*1.3f);
		formView.setTextSize(fontSize);
		modelView.setTextSize(fontSize);
		grammarView.setTextSize(fontSize);
		rootView.setTextSize(fontSize);
		binyanView.setTextSize(fontSize);
		if(translationView!=null){
			if(translationView.pairs != null)
				for(Object pair : translationView.pairs){
					((TranslationPairHolder)pair).phraseView.setTextSize(fontSize);
					((TranslationPairHolder)pair).translationView.setTextSize(fontSize);
				}
		}
	}

}
