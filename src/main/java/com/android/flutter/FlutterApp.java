package com.android.flutter;

import android.app.Application;
import android.content.Context;

/**
 * The Application; gives the helpers a context that outlives any activity.
 */
public class FlutterApp extends Application {

    /**
     * Null until onCreate runs, so getInstance must not be used before the Application is created.
     */
    private static FlutterApp instance;

    public static FlutterApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
