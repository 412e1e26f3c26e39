/*
 * Reports whether a tab switch may go ahead right now.
 */
package com.valrotra.verbs;

public interface SwitchGuard {
	public boolean canSwitch();
}
