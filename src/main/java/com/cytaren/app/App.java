/*
 * Application subclass that, in onCreate, keeps the application context in a static field and
 * registers a PhoneCallListener for call-state changes. The static helpers use that context, so
 * they only work after onCreate has run. loadSession reads the stored account and records whether
 * a session exists.
 */
package com.cytaren.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;

public class App extends Application {

    private static Context context = null;

    public static boolean loaded = false;

    private static int sessionUserId = 0;

    public static TelephonyManager telephonyManager = null;

    public static Context getContext() {
        return context;
    }

    /**
     * Returns false if reading the account throws. A null account leaves loaded unchanged, so a
     * true from an earlier call is still returned.
     */
    public static boolean loadSession() {
        Account account;
        try {
            account = AccountStore.getAccount();
        } catch (Exception e) {
            return false;
        }
        if (account != null) {
            loaded = true;
            sessionUserId = account.userId;
        }
        return loaded;
    }

    public static void sendRelChangeBroadcast() {
        Intent intent = new Intent("com.cytaren.app.relchange");
        context.sendBroadcast(intent);
    }

    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // PhoneCallListener only hears call-state changes.
        telephonyManager.listen(new PhoneCallListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }
}
