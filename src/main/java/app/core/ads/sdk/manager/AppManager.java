/*
 * Process-wide holder of one activity, which MainActivity sets while configuring the engine;
 * getActivity returns null before that and afterwards the last activity set.
 */
package app.core.ads.sdk.manager;

import android.app.Activity;

/**
 * Holds the activity that ads are loaded for.
 */
public final class AppManager {

    private static final AppManager instance = new AppManager();
    private Activity activity;

    public static AppManager getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
