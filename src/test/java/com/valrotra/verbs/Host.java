package com.valrotra.verbs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs the app as Robolectric hosts it: the start with its storage mounted, the font question
 * answered, and the wait for the base.
 */
final class Host {

    static MainActivity start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        if (isFontQuestion(question))
            shadowOf(question).clickOnItem(0);
        ListView list = (ListView) activity.findViewById(R.id.verb_list);
        idleUntil(() -> list.getAdapter() instanceof VerbAdapter);
        return activity;
    }

    /** The verbs tab lists להכתב, להכתיב, לכתוב, ללמוד: row 2 is the pa'al of כתב. */
    static View openWrite(MainActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.list_tabs)).getChildAt(1).performClick();
        idle();
        ((ListView) activity.findViewById(R.id.verb_list)).performItemClick(null, 2, 2);
        return activity.findViewById(R.id.verb_page);
    }

    static boolean isFontQuestion(Dialog dialog) {
        return dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null
                && ((AlertDialog) dialog).getListView().getAdapter() instanceof WordListAdapter;
    }

    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The base's state is static and outlives a test: close it as the app's start opened it. */
    static void closeBase() {
        new DatabaseHelper().close(MainActivity.ACTIVITY_ID);
    }
}
