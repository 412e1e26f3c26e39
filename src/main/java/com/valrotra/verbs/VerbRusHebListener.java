/*
 * Host callbacks for the word list; HebrewVerbClickListener reports selected words through
 * onWordSelected.
 */
package com.valrotra.verbs;

public interface VerbRusHebListener{  
   public void onWordSelected(String rus);
   public void onReset();
}
