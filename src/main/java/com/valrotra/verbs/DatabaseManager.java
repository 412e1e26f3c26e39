package com.valrotra.verbs;

import android.util.Log;

public final class DatabaseManager {

	private static DatabaseHelper helper = null;
	public static VerbRecord current = null;
	private static boolean initialized = false;
	public static int mode = 3;

	// Return current model (retrieve if necessary), loading default if first
	// use.
	public static VerbRecord getCurrent() {
		if (!initialized || current == null) {
			helper = new DatabaseHelper();
			initialized = true;
			current = openPosition(1, 1);
		}
		return current;
	}

	// Open model specified by position in model list
	public static VerbRecord openPosition(int pos, int searchMode) {

		String name = "";
		int rowId = 0;
		int verbId = 0;
		switch (searchMode) {
		case 0:
			rowId = pos;
			break;
		case 1:
			rowId = 190000 + pos;
			break;
		case 2:
			rowId = 200000 + pos;
			break;
		default:
			Log.w("ListAdapterVerbs", "Unexpected searchMode!");
			break;
		}
		if (searchMode == 2)
			name = helper.getEntryInfo(rowId)[1];
		else {
			name = helper.getEntryKey(rowId);
			verbId = rowId;
		}
		current = helper.loadVerb(name, verbId);
		if (mode != 2)
			current.category = "";
		return current;
	}

	// Open model specified by name
	public static VerbRecord openByName(String name) {
		current = helper.loadVerb(name, 0);
		if (mode != 2)
			current.category = "";
		return current;
	}
}
