/*
 * Checks under Robolectric that Bugly receives nothing until privacy consent exists, whether that
 * consent is stored in preferences before launch or given through acceptPrivacy. Each test first
 * resets CrashReporter's private static started flag by reflection. It then drives app.onCreate or
 * CrashReporter calls and reads Bugly's own getters back to see what arrived. Order matters:
 * values sent before acceptPrivacy must be dropped, not queued for later.
 */
package com.android.zhengyirongyao;

import static org.junit.Assert.*;

import android.app.Application;
import com.tencent.bugly.crashreport.CrashReport;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Field started;

    @Before
    public void newProcess() throws Exception {
        // started is static and outlives a test in the sandbox: each test starts as a new process.
        started = CrashReporter.class.getDeclaredField("started");
        started.setAccessible(true);
        // A null target works because the field is static; false makes the next onCreate behave
        // like a first launch.
        started.setBoolean(null, false);
    }

    @Test
    public void launchWithoutConsentLeavesBuglyOff() throws Exception {
        app.onCreate();
        assertFalse(started.getBoolean(null));
    }

    @Test
    public void launchWithStoredConsentStartsBugly() throws Exception {
        // The file name and key must match what CrashReporter reads; commit writes synchronously,
        // so onCreate sees the flag.
        app.getSharedPreferences("review_frontend_prefs", 0).edit().putBoolean("privacy_accepted", true).commit();
        app.onCreate();
        assertTrue(started.getBoolean(null));
        assertEquals(BuildConfig.VERSION_NAME, CrashReport.getAppVer());
        assertEquals(BuildConfig.BUGLY_CHANNEL, CrashReport.getAppChannel());
        assertEquals(BuildConfig.BUGLY_APP_ID, CrashReport.getAppID());
    }

    @Test
    public void acceptPrivacyStoresFlagAndStartsOnce() throws Exception {
        CrashReporter.acceptPrivacy(app);
        assertTrue(CrashReporter.hasPrivacy(app));
        assertTrue(started.getBoolean(null));
        // If the second onCreate restarted Bugly, this marker would be overwritten with
        // BuildConfig.VERSION_NAME, as the stored-consent test shows.
        CrashReport.setAppVersion(app, "marker");
        app.onCreate();
        assertEquals("marker", CrashReport.getAppVer());
    }

    @Test
    public void setUserReachesBuglyAfterConsent() {
        CrashReporter.acceptPrivacy(app);
        CrashReporter.setUser(app, "user-1");
        assertEquals("user-1", CrashReport.getUserId());
    }

    @Test
    public void putDataReachesBuglyAfterConsent() {
        CrashReporter.acceptPrivacy(app);
        CrashReporter.putData(app, "shop", "42");
        assertEquals("42", CrashReport.getUserData(app, "shop"));
    }

    @Test
    public void nothingReachesBuglyBeforeConsent() {
        // Bugly keeps what it is given before it starts, so a leak would show once it starts.
        CrashReporter.setUser(app, "early-user");
        CrashReporter.putData(app, "early", "1");
        CrashReporter.acceptPrivacy(app);
        assertNotEquals("early-user", CrashReport.getUserId());
        assertNull(CrashReport.getUserData(app, "early"));
    }

    @Test
    public void nullValuesAreIgnored() {
        CrashReporter.acceptPrivacy(app);
        CrashReporter.setUser(app, "user-3");
        // The null user, null value and null key calls below must leave user-3 and k=v untouched.
        CrashReporter.setUser(app, null);
        CrashReporter.putData(app, "k", "v");
        CrashReporter.putData(app, "k", null);
        CrashReporter.putData(app, null, "v");
        assertEquals("user-3", CrashReport.getUserId());
        assertEquals("v", CrashReport.getUserData(app, "k"));
    }
}
