package com.valrotra.verbs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

/**
 * Click handler that opens the same Facebook page, in the Facebook app if installed or else
 * through whatever handles the web URL.
 */
final class FacebookPageOpener implements View.OnClickListener {
	
	final DialogHost host;
	final Context context;
	
	FacebookPageOpener(DialogHost host, Context context) {
		this.host = host;
		this.context = context;
	}
	
	@Override
	public final void onClick(View view) {
		Uri uri;
		try {
            // Open the page in the Facebook app when it is installed
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            uri = Uri.parse("fb://facewebmodal/f?href="
            			+ "https://www.facebook.com/pages/Example-Page/100000000000000");
        } catch (PackageManager.NameNotFoundException e) {
        	// getPackageInfo throws this when the Facebook app is not installed.
        	uri = Uri.parse("https://www.facebook.com/pages/Example-Page/100000000000000");
        }
		
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
