package com.valrotra.verbs;

/**
 * number is a 1-based row; pos is the value the click listener was built with.
 */
public interface VerbListListener{
   public void onVerbSelected(int number, int pos);
   public void onScrollStarted();
}
