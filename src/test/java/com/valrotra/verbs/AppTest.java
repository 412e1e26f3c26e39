package com.valrotra.verbs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Each job of the app, driven through MainActivity as a user drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void closeBase() {
        Host.closeBase();
    }

    private static View tab(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.list_tabs)).getChildAt(index);
    }

    /** Clicks a row as laid out; what the click starts is left to run. */
    private static void clickRow(ListView list, int position) {
        Host.idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private static String text(View root, int id) {
        return HebrewText.stripMarks(((TextView) root.findViewById(id)).getText().toString());
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void firstStartCopiesTheBaseAsksTheFontAndLaterStartsOpenAtOnce() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        AlertDialog question = latestDialog();
        assertEquals(2, shadowOf(question).getAdapter().getCount());
        shadowOf(question).clickOnItem(1);
        ListView list = (ListView) first.get().findViewById(R.id.verb_list);
        Host.idleUntil(() -> list.getAdapter() instanceof VerbAdapter);
        assertFalse(progress.isShowing());
        assertTrue(HebrewText.isCustomFont());
        assertEquals(DatabaseHelper.getFirstRangeSize(), list.getAdapter().getCount());
        File copy = new File(first.get().getExternalFilesDir(null), "verbs.dic");
        assertTrue(copy.exists());

        first.pause().stop().destroy();
        Host.closeBase();
        ShadowDialog.reset();
        copy.setLastModified(1000);
        MainActivity later = Host.start();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(Host.isFontQuestion(dialog));
        assertEquals(1000, copy.lastModified());
        assertTrue(((ListView) later.findViewById(R.id.verb_list)).getAdapter().getCount() > 0);
    }

    @Test
    public void aStartWhoseBaseCannotOpenShowsTheTasksMessage() {
        // Robolectric's external storage starts removed: the copy lands there and can't be opened.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String message = activity.getString(R.string.layLoadErrUnexplained);
        Host.idleUntil(() -> message.equals(String.valueOf(shadowOf(latestDialog()).getMessage())));
        assertTrue(latestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachTabShowsItsList() {
        MainActivity activity = Host.start();
        ListView verbs = (ListView) activity.findViewById(R.id.verb_list);
        ListView saved = (ListView) activity.findViewById(R.id.saved_list);
        int[] counts = {DatabaseHelper.getFirstRangeSize(), 4, 4, 5};
        for (int i = 3; i >= 0; i--) {
            tab(activity, i).performClick();
            assertTrue(((CheckableFrameLayout) tab(activity, i)).isChecked());
            assertEquals(counts[i], verbs.getAdapter().getCount());
            if (i == 2)
                assertEquals("писать", verbs.getAdapter().getItem(2));
        }
        tab(activity, 4).performClick();
        assertEquals(View.GONE, verbs.getVisibility());
        assertTrue(saved.getAdapter() instanceof FavoritesAdapter);
        tab(activity, 5).performClick();
        assertTrue(saved.getAdapter() instanceof HistoryAdapter);
        assertFalse(((CheckableFrameLayout) tab(activity, 4)).isChecked());

        // A closed base leaves a retry row; once the base opens, the row brings the verbs back.
        Host.closeBase();
        tab(activity, 1).performClick();
        assertEquals(1, verbs.getAdapter().getCount());
        new DatabaseHelper().open(MainActivity.ACTIVITY_ID);
        clickRow(verbs, 0);
        assertTrue(verbs.getAdapter() instanceof VerbAdapter);
        clickRow(verbs, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verb_page).getVisibility());
    }

    @Test
    public void aRowOpensTheVerbPageWithItsConjugationPagesAndBackReturns() {
        MainActivity activity = Host.start();
        View page = Host.openWrite(activity);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("לכתוב", text(page, R.id.verb_desc_sentence));
        assertEquals("פעל", text(page, R.id.verb_desc_binyan));
        assertEquals("כתב", text(page, R.id.verb_desc_root));
        assertTrue(page.getAnimation() instanceof FlipAnimation);
        ViewPager pager = (ViewPager) page.findViewById(R.id.verb_pager);
        assertEquals(3, pager.getCurrentItem());
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) page.findViewById(R.id.verb_tabs);
        assertEquals("Past", ((TextView) strip.tabsContainer.getChildAt(3)).getText().toString());
        Host.idle();
        List<String> firstCells = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++)
            firstCells.add(text(pager.getChildAt(i), R.id.tc00));
        assertTrue(firstCells.contains("כתבתי"));

        Host.idle();
        activity.onBackPressed();
        View list = activity.findViewById(R.id.verb_list);
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAnimation() instanceof FlipAnimation);
    }

    @Test
    public void binyanButtonsOpenTheSameRootsVerbs() {
        MainActivity activity = Host.start();
        View page = Host.openWrite(activity);
        assertFalse(page.findViewById(R.id.verb_desc_binyan1).isEnabled());
        assertFalse(page.findViewById(R.id.verb_desc_binyan3).isEnabled());
        page.findViewById(R.id.verb_desc_binyan5).performClick();
        assertEquals("הפעיל", text(page, R.id.verb_desc_binyan));
        assertEquals("הכתיב", text(page, R.id.verb_desc_sentence));
        page.findViewById(R.id.verb_desc_binyan2).performClick();
        assertEquals("נכתב", text(page, R.id.verb_desc_sentence));
    }

    @Test
    public void searchMovesTheListToTheWordAndTheBackKeyEmptiesTheBox() {
        MainActivity activity = Host.start();
        ListView list = (ListView) activity.findViewById(R.id.verb_list);
        CustomSearchView search = (CustomSearchView) activity.findViewById(R.id.search);
        EditText box = (EditText) search.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        box.setText("לומד");
        Host.idle();
        assertEquals("לומד", HebrewText.stripMarks((String) list.getAdapter().getItem(list.getFirstVisiblePosition())));

        search.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        search.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("", box.getText().toString());
    }

    @Test
    public void aDictionaryWordListsItsArticleWhoseEntriesOpenTheirVerbs() {
        MainActivity activity = Host.start();
        tab(activity, 3).performClick();
        clickRow((ListView) activity.findViewById(R.id.verb_list), 2); // написать, article 1000
        ListView article = (ListView) activity.findViewById(R.id.dictionary_list);
        assertEquals(View.VISIBLE, article.getVisibility());
        assertEquals("писать", activity.getTitle().toString());
        assertEquals(3, article.getAdapter().getCount());
        clickRow(article, 2); // быть написанным / להכתב
        View page = activity.findViewById(R.id.verb_page);
        assertEquals("נפעל", text(page, R.id.verb_desc_binyan));

        activity.onBackPressed();
        assertEquals(View.VISIBLE, article.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verb_list).getVisibility());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
    }

    @Test
    public void theStarKeepsFavoritesThatTheListOpensDeletesAndClears() {
        MainActivity activity = Host.start();
        View page = Host.openWrite(activity);
        page.findViewById(R.id.fav_toggle_btn).performClick();
        activity.onBackPressed();
        tab(activity, 4).performClick();
        ListView list = (ListView) activity.findViewById(R.id.saved_list);
        Host.idle();
        View row = list.getChildAt(0);
        assertEquals("כתב", HebrewText.stripMarks(((TextView) row.findViewById(R.id.fav_item_word)).getText().toString()));
        assertEquals("כ.ת.ב", ((TextView) row.findViewById(R.id.fav_item_root)).getText().toString());
        row.findViewById(R.id.history_load_btn).performClick();
        assertEquals("כתב", text(page, R.id.verb_desc_sentence));
        assertEquals(View.VISIBLE, page.getVisibility());
        activity.onBackPressed();

        list.getChildAt(0).findViewById(R.id.history_del_btn).performClick();
        Host.idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.history_item_btn_container).getVisibility());
        list.getChildAt(0).findViewById(R.id.history_del_no_btn).performClick();
        Host.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(((FavoritesAdapter) list.getAdapter()).isEmpty());
        list.getChildAt(0).findViewById(R.id.history_del_btn).performClick();
        Host.idle();
        list.getChildAt(0).findViewById(R.id.history_del_yes_btn).performClick();
        assertTrue(((FavoritesAdapter) list.getAdapter()).isEmpty());

        Host.openWrite(activity).findViewById(R.id.fav_toggle_btn).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_clear_favorites);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(FavoritesAdapter.isFavorite("1"));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("prefFavItems", ""));
    }

    @Test
    public void openedVerbsAreListedNewestFirstAndClearedThroughTheDialog() {
        MainActivity activity = Host.start();
        Host.openWrite(activity).findViewById(R.id.verb_desc_binyan2).performClick();
        activity.onBackPressed();
        tab(activity, 5).performClick();
        ListView list = (ListView) activity.findViewById(R.id.saved_list);
        assertEquals("2", list.getAdapter().getItem(0));
        assertEquals("1", list.getAdapter().getItem(1));
        clickRow(list, 1);
        assertEquals("כתב", text(activity.findViewById(R.id.verb_page), R.id.verb_desc_sentence));
        activity.onBackPressed();

        shadowOf(activity).clickMenuItem(R.id.menu_clear_history);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theZoomBarResizesTheVerbPageLiveAndTheSizeIsKept() {
        MainActivity activity = Host.start();
        View page = Host.openWrite(activity);
        shadowOf(activity).clickMenuItem(R.id.menu_zoom);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        VerticalSeekBar bar = (VerticalSeekBar) popup.getContentView().findViewById(R.id.zoom_bar);
        Host.idle();
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(32f, FontSettings.fontSize, 0f);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32f, activity.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) page.findViewById(R.id.verb_desc_binyan)).getTextSize(), 0.01f);
        assertEquals(px, ((TextView) page.findViewById(R.id.verb_pager).findViewById(R.id.tc00)).getTextSize(), 0.01f);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(popup.isShowing());
        assertEquals(32f, PreferenceManager.getDefaultSharedPreferences(activity).getFloat("prefVisFontSize", 0f), 0f);
    }

    @Test
    public void settingsOpenWithTheActivityIdAndApplyOnReturn() {
        MainActivity activity = Host.start();
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.ACTIVITY_ID, intent.getIntExtra("activityId", 0));
        Preferences preferences = Robolectric.buildActivity(Preferences.class, intent).setup().get();
        ((ListPreference) preferences.findPreference("prefVisTransAnim")).setValue("None");
        CheckBoxPreference customFont = (CheckBoxPreference) preferences.findPreference("prefCompCustomFont");
        assertFalse(customFont.isChecked());
        preferences.getPreferenceScreen().onItemClick(null, null, 7, 0); // the custom font box
        shadowOf(latestDialog()).clickOnItem(1);
        assertTrue(customFont.isChecked());

        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        View page = Host.openWrite(activity);
        assertFalse(page.getAnimation() instanceof FlipAnimation);
        assertTrue(HebrewText.isCustomFont());

        ListPreference theme = (ListPreference) preferences.findPreference("prefVisTheme");
        assertTrue(theme.getOnPreferenceChangeListener().onPreferenceChange(theme, "Light"));
        theme.setValue("Light");
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        Host.idle();
        assertTrue(activity.isDestroyed()); // started again in the new theme
    }

    @Test
    public void theSettingMovesTheBaseToInternalStorageAndBack() {
        MainActivity activity = Host.start();
        Intent intent = new Intent(activity, Preferences.class).putExtra("activityId", MainActivity.ACTIVITY_ID);
        Preferences preferences = Robolectric.buildActivity(Preferences.class, intent).setup().get();
        CheckBoxPreference onSd = (CheckBoxPreference) preferences.findPreference("prefDBonSD");
        assertTrue(onSd.isChecked() && onSd.isEnabled());
        preferences.getPreferenceScreen().onItemClick(null, null, 9, 0);
        assertTrue(preferences.progressDialog.isShowing());
        Host.idleUntil(() -> !preferences.progressDialog.isShowing());
        assertFalse(onSd.isChecked());
        assertFalse(DatabaseHelper.isExternalStorage());
        assertTrue(activity.getDatabasePath("verbs.db").exists());
        assertFalse(new File(activity.getExternalFilesDir(null), "verbs.dic").exists());
        assertEquals(4, new VerbAdapter(activity, 1).getCount());

        preferences.getPreferenceScreen().onItemClick(null, null, 9, 0);
        Host.idleUntil(() -> !preferences.progressDialog.isShowing());
        assertTrue(onSd.isChecked() && DatabaseHelper.isExternalStorage());
        assertFalse(activity.getDatabasePath("verbs.db").exists());
        assertEquals("писать", new VerbAdapter(activity, 2).getItem(2));
    }

    @Test
    public void purchasesStayUnpaidThroughTheStandInAndAPurchaseShowsThePairs() {
        MainActivity activity = Host.start();
        shadowOf(activity).clickMenuItem(R.id.menu_purchase);
        AlertDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.inappPurchaseDialogTitle), shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(0);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, new Intent());
        assertEquals(3, DatabaseManager.mode);
        ViewGroup pairs = (ViewGroup) Host.openWrite(activity).findViewById(R.id.verb_translation_placeholder);
        assertEquals(0, pairs.getChildCount());
        activity.onBackPressed();

        DatabaseManager.mode = 2; // as a purchase leaves it
        pairs = (ViewGroup) Host.openWrite(activity).findViewById(R.id.verb_translation_placeholder);
        TranslationPairsView view = (TranslationPairsView) pairs.getChildAt(0);
        assertEquals(2, view.pairs.size());
        assertEquals("написал письмо", ((TranslationPairHolder) view.pairs.get(0)).translationView.getText().toString());
    }

    @Test
    public void theAboutDialogOpensThePageAndCloses() {
        MainActivity activity = Host.start();
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        AlertDialog dialog = latestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getData().toString().contains("facebook.com"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());
    }
}
