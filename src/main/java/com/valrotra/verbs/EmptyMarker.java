/*
 * Final class with no members, so it carries no state or behavior.
 */
package com.valrotra.verbs;

public final class EmptyMarker {
}
