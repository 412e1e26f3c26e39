/*
 * Holds one verb's data alongside the DatabaseHelper passed in. The constructor sets every String
 * field to "" so readers need no null checks, and it creates eight zeroed ids and a 4x10 table
 * whose cells start as null.
 */
package com.valrotra.verbs;

public final class VerbRecord {

	String slot;
	String translation;
	String stem;

	String presentStem;
	String pastStem;
	String root;
	String binyan;
	String participle;

	String verbId;
	String notes;
	String category;

	String[][] conjugationTable;

	int[] binyanVerbIds;

	final DatabaseHelper owner;

	public VerbRecord(DatabaseHelper partner) {

		owner = partner;

		stem = "";
		pastStem = "";
		presentStem = "";
		root = "";
		binyan = "";
		participle = "";
		binyanVerbIds = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		translation = "";
		slot = "";
		notes = "";
		verbId = "";
		category = "";
		conjugationTable = new String[4][10];

	}
}
