// Stand-in for the analytics SDK's entry a (names as the app writes them): keeps the config and
// records each call in the Android log under the tag "e.e.a".
package e.e.a;

import android.content.Context;
import android.util.Log;

public class a {

    public static final String TAG = "e.e.a";
    private static n config;

    public static void I0(boolean value) {
        Log.i(TAG, "I0 " + value);
    }

    public static void L(Context context, n initConfig) {
        config = initConfig;
        Log.i(TAG, "L " + config);
    }

    public static void Z0(String userId) {
        Log.i(TAG, "Z0 " + userId);
    }
}
