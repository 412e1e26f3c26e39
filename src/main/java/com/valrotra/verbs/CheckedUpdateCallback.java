/*
 * Runs after the custom font dialog and sets the owner's checkbox to match
 * HebrewText.isCustomFont().
 */
package com.valrotra.verbs;

final class CheckedUpdateCallback implements ActionCallback{

	final CheckBoxChangeListener owner;
	
	CheckedUpdateCallback(CheckBoxChangeListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void perform() {
		owner.checkBox.setChecked(HebrewText.isCustomFont());
	}
}
