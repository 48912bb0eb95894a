// Stand-in for the analytics SDK's event reporter r.a (names as the app writes them): records each
// event in the Android log under the tag "e.e.a".
package e.e.a.r;

import android.util.Log;

public class a {

    public static void j(String method, boolean success) {
        Log.i(e.e.a.a.TAG, "j " + method + " " + success);
    }

    public static void g(String userId, boolean success) {
        Log.i(e.e.a.a.TAG, "g " + userId + " " + success);
    }
}
