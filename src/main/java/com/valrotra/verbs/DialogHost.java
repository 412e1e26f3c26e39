package com.valrotra.verbs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

/**
 * The about dialog: what the app is, a button that opens its page and a close button.
 */
public final class DialogHost {

	private final Context context;

	public DialogHost(Context context) {
		this.context = context;
	}

	public final void showAboutDialog() {
		Button pageButton = new Button(context);
		pageButton.setText(R.string.aboutPage);
		pageButton.setOnClickListener(new FacebookPageOpener(this, context));
		new AlertDialog.Builder(context)
			.setTitle(R.string.app_name)
			.setMessage(R.string.aboutText)
			.setView(pageButton)
			.setPositiveButton(R.string.inappPurchaseDialogClose, new DismissDialogListener3(this))
			.show();
	}
}
