/*
 * Lets a caller ask an object for its item count.
 */
package com.valrotra.verbs;

public interface ItemCounter {
	int getCount();
}
