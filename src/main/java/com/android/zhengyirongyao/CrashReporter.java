/*
 * Gates Bugly crash reporting behind a consent flag kept in private SharedPreferences.
 * acceptPrivacy stores the flag and starts the SDK, and initIfAllowed starts it only when the flag
 * is already stored. setUser and putData call initIfAllowed first, then forward data only once the
 * SDK has started. A static started flag, checked and set inside the synchronized init, makes
 * repeat start calls no-ops.
 */
package com.android.zhengyirongyao;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Minimal Bugly crash-reporting bootstrap.
 * Bugly must not start before the user accepts the privacy agreement.
 */
final class CrashReporter {
    private static final String PREFS = "review_frontend_prefs";
    private static final String KEY_PRIVACY = "privacy_accepted";
    /**
     * Once set, it stays true for the life of the process, because nothing here resets it.
     */
    private static boolean started;

    private CrashReporter() {
    }

    static synchronized void init(Context context) {
        if (started || context == null) {
            return;
        }
        // Falls back to the given context when no application context is returned.
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }

        CrashReport.setAppVersion(app, BuildConfig.VERSION_NAME);
        CrashReport.setAppChannel(app, BuildConfig.BUGLY_CHANNEL);
        CrashReport.setAppPackage(app, BuildConfig.APPLICATION_ID);
        CrashReport.initCrashReport(app, BuildConfig.BUGLY_APP_ID, BuildConfig.DEBUG);

        started = true;
    }

    /**
     * Starts Bugly only after the stored privacy flag is present.
     */
    static void initIfAllowed(Context context) {
        if (!hasPrivacy(context)) {
            return;
        }
        init(context);
    }

    static boolean hasPrivacy(Context context) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_PRIVACY, false);
    }

    static void acceptPrivacy(Context context) {
        if (context == null) {
            return;
        }
        // apply updates the in-memory preferences at once, so the hasPrivacy calls that follow
        // already see true.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_PRIVACY, true)
                .apply();
        // Start right after consent is persisted.
        init(context);
    }

    static void setUser(Context context, String userId) {
        initIfAllowed(context);
        // Without consent, or with a null or empty id, the call is silently dropped.
        if (!started || context == null || userId == null || userId.length() == 0) {
            return;
        }
        CrashReport.setUserId(context, userId);
    }

    static void putData(Context context, String key, String value) {
        initIfAllowed(context);
        if (!started || context == null || key == null || value == null || key.length() == 0 || value.length() == 0) {
            return;
        }
        CrashReport.putUserData(context, key, value);
    }
}
