/*
 * Supplies the Animation objects for list items and screen transitions, chosen from two stored
 * preferences. The constructor loads the fade and no-op animations from resources, and four flip
 * animations are built as fields. loadPreferences reads and checks the preferences and caches the
 * result in two fields, which the other methods only read. loadPreferences must therefore run
 * first for the user's choice to apply. Every call hands out one of the same shared instances and
 * replaces its listener.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Creates the list and transition animations and selects the
 * appropriate one according to the user preferences.
 */
public final class AnimationProvider {
	
	/**
	 * True when the list-animation preference equals the first entry of prefVisListAnimType; it
	 * stays false until loadPreferences runs.
	 */
	private boolean listFadeSelected = false;
	
	/**
	 * Holds one of the TransitionType constants once loadPreferences has run; it starts at 0.
	 */
	private int transitionType = 0;
	
	/**
	 * The primary pair flips forward and the secondary pair backward; the In fields use the front
	 * side and the Out fields the back side.
	 */
	final Animation primaryIn = new FlipAnimation(FlipDirection.FORWARD,
			 FlipSide.FRONT);
	
	final Animation primaryOut = new FlipAnimation(FlipDirection.FORWARD,
			 FlipSide.BACK);
	
	final Animation secondaryIn = new FlipAnimation(FlipDirection.BACKWARD,
			 FlipSide.FRONT);
	
	final Animation secondaryOut = new FlipAnimation(FlipDirection.BACKWARD,
			 FlipSide.BACK);
	
	final Animation fadeIn;
		
	final Animation fadeOut;
	
	final Animation noAnimationIn;
	
	final Animation noAnimationOut;

    public AnimationProvider(Context context) {		
    	fadeIn = AnimationUtils.loadAnimation(context,
                R.anim.fade_in);
    	fadeOut = AnimationUtils.loadAnimation(context,
                R.anim.fade_out);
    	noAnimationIn = AnimationUtils.loadAnimation(context,
                R.anim.no_animation_in);
    	noAnimationOut = AnimationUtils.loadAnimation(context,
                R.anim.no_animation_out);
    }
    
    /*
     * This method is used for animating list objects
     */
   public final Animation resetAnimation(int animationDirection) {
    	// IN always gets the no-op animation, and OUT fades out only when list fading is selected.
    	Animation animation = null;
    	
    	switch (animationDirection) {
    	case AnimationDirection.IN:
    		animation = noAnimationIn;
    		break;
    	case AnimationDirection.OUT:
    		if (listFadeSelected) {
    			animation = fadeOut;
    		} else {
    			animation = noAnimationOut;
    		}
    	}
    	
    	// Clearing the listener drops any callback that an earlier call left on this shared
    	// instance.
    	animation.setAnimationListener(null);
    	
        return animation;
    }
    
   /**
    * Mirror of resetAnimation for list items: IN fades in only when list fading is selected, OUT
    * is always the no-op animation, and the given listener is attached.
    */
   public final Animation selectAnimation(int animationDirection,
   			Animation.AnimationListener animationListener) {
    	    	
    	Animation animation = null;
    	
    	switch (animationDirection) {
    	case AnimationDirection.IN:
    		if (listFadeSelected) {
    			animation = fadeIn;
    		} else {
    			animation = noAnimationIn;
    		}
    		break;
    	case AnimationDirection.OUT:
    		animation = noAnimationOut;
    	}
    	
    	animation.setAnimationListener(animationListener);
    	
        return animation;
    }
    
    /**
     * Reads both preferences, falling back to resource defaults, then repairs stored values that
     * match no known entry before setting listFadeSelected and transitionType.
     */
    public final void loadPreferences(Context context) {
    	Resources resources = context.getResources();
    	SharedPreferences settings = 
    		PreferenceManager.getDefaultSharedPreferences(context);
    	
    	String[] listAnimArray = resources
    				.getStringArray(R.array.prefVisListAnimType);
    	String[] transAnimArray = resources
				.getStringArray(R.array.prefVisTransAnimType);
    	
    	String defListAnim = resources.getString(R.string.prefVisListAnimDefault);
    	String defTransAnim = resources.getString(R.string.prefVisTransAnimDefault);
    	
    	String listAnim = settings.getString("prefVisListAnim", defListAnim);
    	String transAnim = settings.getString("prefVisTransAnim", defTransAnim);
    	
    	// Unknown stored values are replaced by the defaults
    	if (!listAnim.contentEquals(listAnimArray[0])
    			&& !listAnim.contentEquals(listAnimArray[1])) {
    		
    		listAnim = defListAnim;
    		
    		// Writing the default back keeps the stored preference equal to the value used from
    		// now on.
    		SharedPreferences.Editor editor = settings.edit();
        	editor.putString("prefVisListAnim", listAnim);
        	editor.commit();
    	}
    	// The transition preference accepts three entries; a stored value equal to none of them is
    	// replaced by defTransAnim and saved.
    	if (!transAnim.contentEquals(transAnimArray[0])
    			&& !transAnim.contentEquals(transAnimArray[1])
    			&& !transAnim.contentEquals(transAnimArray[2])) {
    		
    		transAnim = defTransAnim;
    		
    		SharedPreferences.Editor editor = settings.edit();
        	editor.putString("prefVisTransAnim", transAnim);
        	editor.commit();
    	}
    	
    	listFadeSelected = listAnim.contentEquals(listAnimArray[0]);
    	
    	// Index 0 gives SLIDE, index 1 FADE, and anything else NONE; for example, transAnim equal
    	// to transAnimArray[1] makes getPrimaryAnimation(IN, l) return fadeIn with l attached.
    	if (transAnim.contentEquals(transAnimArray[0])) {
    		transitionType = TransitionType.SLIDE;
    	} else if (transAnim.contentEquals(transAnimArray[1])) {
    		transitionType = TransitionType.FADE;
    	} else {
    		transitionType = TransitionType.NONE;
    	}
    }
    
    /**
     * Uses the forward flip under SLIDE, fade under FADE and no-op under NONE, then attaches the
     * listener.
     */
    public final Animation getPrimaryAnimation(int animationDirection,
    			Animation.AnimationListener animationListener) {
    	Animation animation = null;
    	
    	switch (animationDirection) {
    	case AnimationDirection.IN:
    		switch (transitionType) {
    		case TransitionType.SLIDE:
    			animation = primaryIn;
    			break;
    		case TransitionType.FADE:
    			animation = fadeIn;
    			break;
    		case TransitionType.NONE:
    			animation = noAnimationIn;
    			break;
    		}
    		break;
    	case AnimationDirection.OUT:
    		switch (transitionType) {
    		case TransitionType.SLIDE:
    			animation = primaryOut;
    			break;
    		case TransitionType.FADE:
    			animation = fadeOut;
    			break;
    		case TransitionType.NONE:
    			animation = noAnimationOut;
    			break;
    		}
    		break;
    	}
    	
    	animation.setAnimationListener(animationListener);
    	
    	return animation;
    }
    
    /**
     * Same choice as getPrimaryAnimation, except that SLIDE uses the backward flip.
     */
    public final Animation getSecondaryAnimation(int animationDirection,
    			Animation.AnimationListener animationListener) {
    	Animation animation = null;
    	
    	switch (animationDirection) {
    	case AnimationDirection.IN:
    		switch (transitionType) {
    		case TransitionType.SLIDE:
    			animation = secondaryIn;
    			break;
    		case TransitionType.FADE:
    			animation = fadeIn;
    			break;
    		case TransitionType.NONE:
    			animation = noAnimationIn;
    			break;
    		}
    		break;
    	case AnimationDirection.OUT:
    		switch (transitionType) {
    		case TransitionType.SLIDE:
    			animation = secondaryOut;
    			break;
    		case TransitionType.FADE:
    			animation = fadeOut;
    			break;
    		case TransitionType.NONE:
    			animation = noAnimationOut;
    			break;
    		}
    		break;
    	}
    	
    	animation.setAnimationListener(animationListener);
    	
    	return animation;
    }
}
