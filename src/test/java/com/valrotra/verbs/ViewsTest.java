/*
 * Drives the started app through Robolectric to check the views and adapters: the pager's tab
 * strip, the list tabs' lock while the verb page moves, the rows of the Russian–Hebrew article,
 * the history list's order and cap, and the clear dialogs. Host.start and Host.openWrite bring up
 * the activity and the verb page, Host.idle runs posted main-looper work, and the @After hook
 * closes the static base that each start opened. Fresh adapters built on the same activity read
 * back what earlier ones stored.
 */
package com.valrotra.verbs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The rules of the views, adapters and dialogs that the lists and the verb page are made of.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @After
    public void closeBase() {
        Host.closeBase();
    }

    /**
     * Sends a down and an up at the same time and spot, so the touch passes through the view's own
     * touch handling, which performClick would skip.
     */
    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void theStripHasATabPerPageWhoseIndicatorFollowsThePagerAndSurvivesSavedState() {
        // openWrite opens row 2 of the verbs tab, and the verb page opens on tab 3.
        View page = Host.openWrite(Host.start());
        Host.idle();
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) page.findViewById(R.id.verb_tabs);
        ViewPager pager = (ViewPager) page.findViewById(R.id.verb_pager);
        // The strip holds one tab view for each pager page.
        assertEquals(pager.getAdapter().getCount(), strip.tabsContainer.getChildCount());
        assertEquals(3, strip.currentPosition);

        // A click on a tab moves the pager, and setting the pager moves the strip back with it.
        strip.tabsContainer.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        assertEquals(2, strip.currentPosition);
        assertEquals(0f, strip.currentPositionOffset, 0f);
        pager.beginFakeDrag();
        // Dragging left by a quarter of the width keeps position 2 and sets an offset near 0.25.
        pager.fakeDragBy(-pager.getWidth() / 4f);
        assertEquals(2, strip.currentPosition);
        assertEquals(0.25f, strip.currentPositionOffset, 0.02f);
        pager.endFakeDrag();

        // The saved state is written to a Parcel and the position rewound to 0 before it is read
        // back, as happens when the system restores a view.
        Parcel parcel = Parcel.obtain();
        strip.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable state = PagerSlidingTabStrip.SavedState.CREATOR.createFromParcel(parcel);
        // A new strip built with no attributes takes its position from the restored state alone.
        PagerSlidingTabStrip restored = new PagerSlidingTabStrip(page.getContext(), null);
        restored.onRestoreInstanceState(state);
        assertEquals(2, restored.currentPosition);
    }

    @Test
    public void listTabsIgnoreTouchesWhileTheVerbPageMoves() {
        MainActivity activity = Host.start();
        SingleTabWidget tabs = (SingleTabWidget) activity.findViewById(R.id.list_tabs);
        Host.openWrite(activity);
        // Right after the verb page opens, canSwitch is false, so the tap on tab 4 leaves tab 1
        // selected.
        assertFalse(activity.canSwitch());
        tap(tabs.getChildAt(4));
        Host.idle();
        assertEquals(1, tabs.currentTab);

        // Advances the looper by a second of clock time so that the page's movement finishes and
        // switching is allowed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.canSwitch());
        tap(tabs.getChildAt(4));
        Host.idle();
        assertEquals(4, tabs.currentTab);
        // The checked state moves to the new tab, and the saved list is shown.
        assertTrue(((CheckableFrameLayout) tabs.getChildAt(4)).isChecked());
        assertFalse(((CheckableFrameLayout) tabs.getChildAt(1)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saved_list).getVisibility());
    }

    @Test
    public void eachArticleRowShowsTheEntryThatItsClickHandsOver() {
        MainActivity activity = Host.start();
        VerbListViewRusHeb article = (VerbListViewRusHeb) activity.findViewById(R.id.dictionary_list);
        List<String> handed = new ArrayList<>();
        article.callbacks = new VerbRusHebListener() {
            public void onWordSelected(String word) {
                handed.add(word);
            }

            public void onReset() {
            }
        };
        // loadVerb returns the article's headword and fills the adapter with that article's rows.
        assertEquals("писать", article.loadVerb(4));
        RangeAdapter rows = (RangeAdapter) article.getAdapter();
        assertEquals(3, rows.getCount());
        for (int p = 0; p < rows.getCount(); p++) {
            article.performItemClick(null, p, p);
            // Each click hands over column 3 of the clicked row, in row order.
            assertEquals(((String[]) rows.getItem(p))[3], handed.get(p));
        }
        assertEquals("להכתב", handed.get(2));
        assertEquals("учить", article.loadVerb(5)); // the last article keeps its last entry
        assertEquals(2, article.getAdapter().getCount());
    }

    @Test
    public void historyKeepsTheNewestFirstOnceEachUpToAHundredAcrossStarts() {
        MainActivity activity = Host.start();
        HistoryAdapter history = new HistoryAdapter(activity);
        history.addVerb("1");
        history.addVerb("2");
        // Adding "1" a second time moves it to the front and adds no second copy.
        history.addVerb("1");
        assertEquals(2, history.getCount());
        assertEquals("1", history.getItem(0));
        for (int i = 10; i < 115; i++)
            history.addVerb(String.valueOf(i));
        // The 105 further adds give 107 distinct ids, and only the newest 100 are kept: "114"
        // first down to "15", while "1", "2" and "10" to "14" are dropped.
        assertEquals(100, history.getCount());
        assertEquals("114", history.getItem(0));
        assertEquals("15", history.getItem(99));
        // A new adapter reads the same list, so the history is stored and not only held in memory.
        assertEquals("15", new HistoryAdapter(activity).getItem(99));
    }

    @Test
    public void theClearDialogsClearOnlyOnOk() {
        MainActivity activity = Host.start();
        HistoryAdapter history = new HistoryAdapter(activity);
        history.addVerb("1");
        FavoritesAdapter favorites = new FavoritesAdapter(activity);
        favorites.addFavorite("1");
        LicenseChecker dialogs = new LicenseChecker(activity);

        // Answering No to both dialogs leaves one history entry and the favorite in place.
        dialogs.showClearHistoryDialog(history);
        answer(DialogInterface.BUTTON_NEGATIVE);
        dialogs.showClearFavoritesDialog(favorites);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, history.getCount());
        assertTrue(FavoritesAdapter.isFavorite("1"));

        dialogs.showClearHistoryDialog(history);
        answer(DialogInterface.BUTTON_POSITIVE);
        dialogs.showClearFavoritesDialog(favorites);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Fresh adapters show that Yes cleared the stored lists, not just these adapter instances.
        assertEquals(0, new HistoryAdapter(activity).getCount());
        assertTrue(new FavoritesAdapter(activity).isEmpty());
    }

    /**
     * Clicks the given button on the newest dialog, runs the posted work, and requires the dialog
     * to be closed.
     */
    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());
    }
}
