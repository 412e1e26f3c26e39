package com.valrotra.verbs;

public final class VerbRecord {

	String transliteration;
	String translation;
	String stem;

	String presentStem;
	String pastStem;
	String futureStem;
	String imperative;
	String participle;

	String example;
	String notes;
	String category;

	String[][] conjugationTable;

	int[] conjugationIndexes;

	final DatabaseHelper owner;

	public VerbRecord(DatabaseHelper partner) {

		owner = partner;

		stem = "";
		pastStem = "";
		presentStem = "";
		futureStem = "";
		imperative = "";
		participle = "";
		conjugationIndexes = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		translation = "";
		transliteration = "";
		notes = "";
		example = "";
		category = "";
		conjugationTable = new String[4][10];

	}
}
