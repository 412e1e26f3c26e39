/*
 * Stand-in for the billing service's interface, which comes with the store app and can't be had
 * here. It holds only the two calls PurchaseHandler makes: the owned items and a purchase.
 */
package com.a.a.a;

import android.os.Bundle;
import android.os.RemoteException;

public interface a {
    Bundle a(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;
}
