/*
 * Runs the base Application setup first, then passes this application to CrashReporter so
 * reporting can begin at launch.
 */
package com.android.zhengyirongyao;

import android.app.Application;

/** The app's start: Android creates it at launch, and Bugly starts here only with stored consent. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashReporter.initIfAllowed(this);
    }
}
