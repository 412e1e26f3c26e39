package com.valrotra.verbs;

/**
 * number is a 1-based row; mode is the list mode the click listener was built with.
 */
public interface VerbListListener{
   public void onVerbSelected(int number, int mode);
   public void onScrollStarted();
}
