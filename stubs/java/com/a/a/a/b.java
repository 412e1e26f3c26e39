/*
 * Stand-in for the billing service's binder stub. No billing service exists here: whatever the
 * binder, the service it gives owns nothing and sells nothing, so the app stays unpaid.
 */
package com.a.a.a;

import android.os.Bundle;
import android.os.IBinder;

public final class b {
    private b() {
    }

    public static a a(IBinder binder) {
        return new a() {
            @Override
            public Bundle a(int apiVersion, String packageName, String type, String continuationToken) {
                return null; // no owned items
            }

            @Override
            public Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                return null; // no purchase can start
            }
        };
    }
}
