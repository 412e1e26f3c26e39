/*
 * Checks the bundled verb base through DatabaseHelper once Host.start has let the app copy and
 * open it: one verb's forms, stem, binyan, root and pairs, the null result when rows are missing,
 * binarySearch across the five modes, and how open treats a base file whose last row id and
 * version differ. Each test leaves the base's static state open, so the @After hook closes it
 * before the next test starts.
 */
package com.valrotra.verbs;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bundled base as DbAsyncInitTask copies it and DatabaseHelper reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Runs after every test, because the base opened by Host.start stays open in static state
     * across tests.
     */
    @After
    public void closeBase() {
        Host.closeBase();
    }

    @Test
    public void theCopiedBaseGivesAVerbsFormsBinyanRootAndPairs() {
        Host.start();
        VerbRecord verb = new DatabaseHelper().loadVerb("1", 0);
        String[][] table = verb.conjugationTable;
        assertEquals("לכתוב", HebrewText.stripMarks(table[0][0]));
        assertEquals("כתב", HebrewText.stripMarks(verb.stem));
        // This form is compared without stripping, since it keeps its vowel marks and holds two
        // forms joined by " | ".
        assertEquals("כְּתַבְתֶּם | כְּתַבְתֶּן", table[0][7]);
        assertEquals("תכתובנה", HebrewText.stripMarks(table[1][9]));
        assertEquals("כותבות", HebrewText.stripMarks(table[2][4]));
        assertEquals("כתובנה", HebrewText.stripMarks(table[3][4]));
        assertEquals("1", verb.binyan);
        assertEquals("כתב", verb.root);
        // Eight entries; only positions 1, 2 and 5 are non-zero here.
        assertArrayEquals(new int[] {0, 1, 2, 0, 0, 3, 0, 0}, verb.binyanVerbIds);
        assertEquals("כּוֹתֵב", verb.presentStem);
        assertEquals("|כָּתַב מִכְתָּב_написал письмо|כָּתַב סֵפֶר_написал книгу", verb.category);

        // A verb without its group row, or whose associative row is gone, loads as null.
        assertNull(new DatabaseHelper().loadVerb("9", 0));
        // Opens the secondary mode's file read-write from the outside, so that a row can be
        // removed while the helper keeps its own state.
        SQLiteDatabase base = SQLiteDatabase.openDatabase(DatabaseHelper.pathForMode(DbModeConstants.MODE_SECONDARY),
                null, SQLiteDatabase.OPEN_READWRITE);
        // Row 185002 is the row that verb 4 needs, so loading that verb afterwards yields null.
        base.delete("db", "_id = ?", new String[] {"185002"});
        base.close();
        assertNull(new DatabaseHelper().loadVerb("4", 0));
    }

    @Test
    public void binarySearchFindsAWordInEachModeAndAMissFallsBeforeIt() {
        Host.start();
        DatabaseHelper db = new DatabaseHelper();
        // In mode 0 the range runs from row 1 to the first range's size, and the matching entry is
        // read one row past the returned value, as the next line shows.
        int form = db.binarySearch(0, 1, DatabaseHelper.getFirstRangeSize(), "כתבו", 0);
        assertEquals("כתבו", HebrewText.stripMarks(db.getEntryWithMeta(form + 1)[0]));
        // Each mode searches its own id range, so a hit is returned as a row id inside that range,
        // such as 190003 for ללמוד.
        assertEquals(190003, db.binarySearch(1, 190001, 190004, "ללמוד", 0));
        assertEquals(200002, db.binarySearch(2, 200001, 200004, "Писать", 0));
        assertEquals(300004, db.binarySearch(3, 300001, 300005, "учиться", 0));
        assertEquals(550004, db.binarySearch(4, 550000, 550008, "2000", 0));
        // לזכור would stand before לכתוב: the result is the row before that.
        assertEquals(190001, db.binarySearch(1, 190001, 190004, "לזכור", 0));
    }

    @Test
    public void aBaseOfAnotherVersionIsDeletedAndOneOfAnotherSizeRefused() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper helper = new DatabaseHelper(context);
        File file = context.getDatabasePath("verbs.db");
        file.getParentFile().mkdirs();

        // With last row id 5995356 and version 3, open fails but the file is left in place.
        writeBase(file, 5995356, 3);
        assertFalse(helper.open(MainActivity.ACTIVITY_ID));
        assertTrue(file.exists());

        // With last row id 5995357 and version 2, open fails and the file is deleted.
        writeBase(file, 5995357, 2);
        assertFalse(helper.open(MainActivity.ACTIVITY_ID));
        assertFalse(file.exists());
    }

    /**
     * Replaces any earlier file with a base holding one db row at the given id with an empty blob,
     * then sets the given user version.
     */
    private static void writeBase(File file, int lastId, int version) {
        file.delete();
        SQLiteDatabase base = SQLiteDatabase.openOrCreateDatabase(file, null);
        base.execSQL("CREATE TABLE db (_id INTEGER PRIMARY KEY, data BLOB)");
        base.execSQL("INSERT INTO db VALUES (?, ?)", new Object[] {lastId, new byte[0]});
        base.setVersion(version);
        base.close();
    }
}
