/*
 * Tracks whether the single in-app item is owned and drives its purchase. The constructor restores
 * owned positions from an encrypted "dbMod" preference, then posts a bind task and a ten-second
 * timeout task on a background thread. Once connected, BillingServiceConnection stores the service
 * and calls queryPurchases. queryPurchases and loadPurchaseState both set the static
 * DatabaseManager.mode: 3 by default and 2 when owned. Both read that preference, where a '/' at
 * index 0 marks ownership. launchPurchaseFlow and handleActivityResult form the buying path, which
 * ends by querying again.
 */
package com.valrotra.verbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHandler {

    /**
     * Encoded product ids by position; index 0 is the only entry, so launchPurchaseFlow must be
     * called with 0.
     */
    private static final String[] skuKeys =	{"1rRuup0sRCsNRi05aOrnyf_cUt43rlCaU7nl4si0lQ3aWjt61iA1otDnc"};

    private static final String JSON_DP_KEY = "developerPayload";
    private static final int RESPONSE_CODE = 3;

    private static final SecureRandom random = new SecureRandom();
    Runnable bindTask;
    Runnable timeoutTask;

    Context context;
    private Activity activity;
    private StringCipher cipher;
    
    Handler handler;
    /**
     * Null until the connection callback sets it and again after disconnect; each method that
     * calls the service checks it first.
     */
    com.a.a.a.a billingService;
    ServiceConnection serviceConnection = new BillingServiceConnection(this);

    private String packageName;
    /**
     * Positions of '/' characters in the stored state; position 0 means the item is owned.
     */
    private ArrayList purchasedPositions;
    /**
     * Parallel lists from the last successful query, where index j in one matches index j in the
     * other; both become null after a non-zero status.
     */
    private ArrayList ownedSkus;
    private ArrayList ownedPurchaseData;

    /**
     * The order matters: purchasedPositions is filled before the bind is posted, because the
     * connection callback's query reads it. The handler gets its own thread, and the timeout fires
     * 10000 ms after the bind is queued.
     */
    public PurchaseHandler(Activity context, StringCipher cipher) {
        BillingInit.initialize();
        this.context = context;
        this.activity = context;
        this.cipher = cipher;
        packageName = this.context.getPackageName();
        loadPurchaseState();
        HandlerThread handlerThread = new HandlerThread("Background thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        bindTask = new BindServiceRunnable(this);
        timeoutTask = new BindTimeoutRunnable(this);
        handler.post(bindTask);
        handler.postDelayed(timeoutTask,10000);
    }

    /**
     * Keeps the middle character of each full group of three, then turns every 'y' into '.', and a
     * trailing one or two characters stay whole; for example, "abcdefg" gives "be" plus "g", that
     * is "beg".
     */
    static String decode(String valueString) {
        return valueString.replaceAll(".(.).", "$1").replace('y', '.');
    }
    
    /**
     * Does nothing until the service is bound. It asks the service for owned items; when the
     * bundle's status value is 0 it keeps the sku and purchase lists, otherwise it clears both.
     */
    final void queryPurchases() {
        if (billingService != null) {
            try {
                Bundle ownedItems = billingService.a(RESPONSE_CODE, packageName, decode("HiXsngYadVpFtpl"), (String) null);
                if (ownedItems != null && ownedItems.getInt(decode("0RVzEkzS1yPB5OHiNtvS99EcP_uKCmdOAFDjyEz")) == 0) {
                    ownedSkus = ownedItems.getStringArrayList(decode("bIERNL4ArLPKOPpi_J8PZTUqCRCVCJFHp6ApqSQ9EjG_J1IzwT64EGeMqT_WxL1dIf9S35Tl"));
                    ownedPurchaseData = ownedItems.getStringArrayList(decode("JITGNmxA0YPqWPxY_wcPK7Uc7R3yC6vH6qAfKSwvE72_bCD9fAOwTz4AVq_WWLVdIUqSLYT7"));

                    for (int i = 0; i <= 0; i++) {
                        // Verification runs when nothing is recorded as owned, and otherwise on a
                        // random 1-in-20 call.
                        if (!isPurchased() || random.nextInt(20) == 1) {
                            try {
                                // Mode falls back to 3 first, so it ends at 2 only if a matching
                                // purchase is found below.
                                DatabaseManager.mode = 3;
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                                // A missing key reads as the encrypted fixed string. Character 0
                                // is then reset to that string's first character, so a '/' stored
                                // earlier is cleared unless a match writes it again.
                                String purchaseState = cipher.decrypt(prefs.getString("dbMod", cipher.encrypt("Sc8koKam9388a6LneYd2hr")));
                                StringBuilder encryptedInt = new StringBuilder(purchaseState);
                                encryptedInt.setCharAt(0, "Sc8koKam9388a6LneYd2hr".charAt(0));
                                for (int j = 0; j < ownedPurchaseData.size(); ++j) {
                                    // A purchase counts only if its sku equals the decoded id at
                                    // index 0 and its developerPayload equals the same fixed
                                    // payload that launchPurchaseFlow sends.
                                    if (((String) ownedSkus.get(j)).contentEquals(decode(skuKeys[0])) &&
                                    		new JSONObject((String) ownedPurchaseData.get(j)).getString(JSON_DP_KEY).contentEquals(decode("Sc8koKam9388a6LneYd2hr"))) {
                                        if (!purchasedPositions.contains(0))
                                            purchasedPositions.add(0);
                                        encryptedInt.setCharAt(0, '/');
                                        DatabaseManager.mode = 2;
                                    }
                                }
                                // The state is written back even when nothing matched, so a
                                // purchase no longer reported also clears the stored flag.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("dbMod", cipher.encrypt(encryptedInt.toString()));
                                editor.commit();
                            } catch (JSONException e) {
                                Log.e("PurchaseChecker",
                                        "Failed to parse purchase data when checking.");
                            } catch(Exception e) {
                                Log.e("PurchaseChecker", "Verifying purchases encountered an error");
                            }
                        }
                    }
                } else {
                    ownedSkus = null;
                    ownedPurchaseData = null;
                }
            } catch (RemoteException e) {
                Log.e("PurchaseChecker", "Something crashed when trying to access purchases");
            } catch (NullPointerException e) {
            	Log.e("PurchaseChecker", "Something crashed when trying to check purchased items");
            }
        }
    }

    /**
     * Rebuilds purchasedPositions from every '/' in the decrypted state. For example, "/ab/" gives
     * positions 0 and 3, which sets mode 2 and makes isPurchased true; with no '/', mode stays 3.
     */
    private void loadPurchaseState() {
    	DatabaseManager.mode = 3;
        purchasedPositions = new ArrayList();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String purchaseState = cipher.decrypt(prefs.getString("dbMod", cipher.encrypt("Sc8koKam9388a6LneYd2hr")));
        for (int i = purchaseState.indexOf("/"); i >= 0;){
        	purchasedPositions.add(i++);
        	i = purchaseState.indexOf("/", i);
        	DatabaseManager.mode = 2;
        }
    }
    
    /**
     * Unbinds only while the service reference is set; the reference itself is left unchanged.
     */
    public final synchronized void dispose() {
        if (billingService != null)
            context.unbindService(serviceConnection);
    }

    /**
     * Requests a purchase bundle for the product at index, carrying the payload that
     * queryPurchases later checks, then starts its pending intent with request code 1001. A
     * missing pending intent ends in a logged NullPointerException.
     */
    public final void launchPurchaseFlow(int index) {
        if (billingService != null) {
            try {
                Bundle launchIntent = billingService.a(RESPONSE_CODE, packageName, decode(skuKeys[index]), decode("HiXsngYadVpFtpl"), decode("Sc8koKam9388a6LneYd2hr"));
                PendingIntent block = launchIntent.getParcelable(decode("QBwtUznYZ4_IQICdNNKTthEr7NOHTZ"));
                activity.startIntentSenderForResult(block.getIntentSender(), 1001, new Intent(), 0, 0, 0);
            } catch (RemoteException e) {
                Log.w("PurchaseChecker", "Remote side failure while sending intent");
            } catch (IntentSender.SendIntentException e) {
                Log.w("PurchaseChecker", "Intent couldn't be sent");
            } catch (NullPointerException e) {
                Log.w("PurchaseChecker", "Starting intent failed");
            }
        }
    }

    /**
     * Returns true only when the status value is 0, purchase data is present and its productId
     * equals the id at index 0. A missing status reads as -1 and a parse failure is logged; both
     * give false. On the status-0 path it also re-queries the service.
     */
    public final boolean handleActivityResult(Intent intent) {
        int responseCode = intent.getIntExtra(decode("0RVzEkzS1yPB5OHiNtvS99EcP_uKCmdOAFDjyEz"), -1);
        String purchaseData = intent.getStringExtra(decode("JITGNmxA0YPqWPxY_wcPK7Uc7R3yC6vH6qAfKSwvE72_bCD9fAOwTz4AV"));
        if (responseCode == 0 && purchaseData != null) {
            boolean success = false;
            try {
                success = new JSONObject(purchaseData).getString("productId").contentEquals(decode(skuKeys[0]));
            } catch (JSONException e) {
                Log.e("PurchaseChecker", "Failed to parse purchase data.");
            }
            queryPurchases();
            return success;
        }
        return false;
    }

    /**
     * True when position 0 was recorded, either from the stored state or from a verified purchase.
     */
    public final boolean isPurchased() {
        return this.purchasedPositions.contains(0);
    }

    /**
     * Builds a multi-choice dialog of item names from resources, with the first box checked when
     * the item is owned. Choices go to PurchaseChoiceListener and the close button to
     * CancelDialogListener.
     */
    public final void showPurchaseDialog() {
        boolean[] selected = new boolean[1];
        for (int i = 0; i <= 0; ++i)
            selected[i] = purchasedPositions.contains(0);
        Context context = this.context;
    	String title = context.getResources().getString(R.string.inappPurchaseDialogTitle);
    	String closeTitle = context.getResources().getString(R.string.inappPurchaseDialogClose);
    	String[] items = context.getResources().getStringArray(R.array.inappItems);
    	ArrayList<Integer> arrayList = new ArrayList<Integer>();
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
    	builder.setMultiChoiceItems(items, selected, new PurchaseChoiceListener(this, context)).setNegativeButton(closeTitle, new CancelDialogListener());
        builder.show();
    }

}
