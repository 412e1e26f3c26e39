package com.valrotra.verbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Despite its name, the dialog helper: the font question, the questions before clearing the
 * favorites or the history, and the message when the start fails. No licence is checked.
 */
public final class LicenseChecker {
	/**
	 * How long the start-failure message stays before ExitRunnable closes the app.
	 */
	private static final int EXIT_DELAY = 10000;

	private final Context context;
	AlertDialog dialog = null;

	public LicenseChecker(Context context) {
		this.context = context;
	}

	/**
	 * Shows the same word twice, the second in the custom typeface; the answer is written to
	 * prefCompCustomFont, which the first start waits for.
	 */
	public static void showCustomFontDialog(Context context, ActionCallback callback) {
		String word = context.getString(R.string.fontDialogWord);
		new AlertDialog.Builder(context)
			.setTitle(R.string.fontDialogTitle)
			.setCancelable(false)
			.setAdapter(new WordListAdapter(context, new String[] {word, word}, HebrewText.getTypeface()),
					new FontDialogClickListener(new HebrewText(), callback))
			.show();
	}

	public final void showClearFavoritesDialog(FavoritesAdapter favorites) {
		showQuestion(R.string.clearFavoritesQuestion, new ConfirmDialogListener(this, favorites),
				new CloseDialogListener(this));
	}

	public final void showClearHistoryDialog(HistoryAdapter history) {
		showQuestion(R.string.clearHistoryQuestion, new DialogDismissListener(this, history),
				new DismissDialogListener2(this));
	}

	private void showQuestion(int message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		new AlertDialog.Builder(context)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, ok)
			.setNegativeButton(android.R.string.cancel, cancel)
			.show();
	}

	public final void showFailureDialog(String message) {
		dialog = new AlertDialog.Builder(context)
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(R.string.exit, new NoOpClickListener(this))
			.show();
		new Handler().postDelayed(new ExitRunnable(this, context), EXIT_DELAY);
	}
}
