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

		String verbId = "";
		int rowId = 0;
		int formId = 0;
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
			verbId = helper.getEntryInfo(rowId)[1];
		else {
			verbId = helper.getEntryKey(rowId);
			formId = rowId;
		}
		current = helper.loadVerb(verbId, formId);
		if (mode != 2)
			current.category = "";
		return current;
	}

	// Open model specified by verb id
	public static VerbRecord openById(String verbId) {
		current = helper.loadVerb(verbId, 0);
		if (mode != 2)
			current.category = "";
		return current;
	}
}
