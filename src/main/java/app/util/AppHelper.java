/*
 * Holds one lazily created shared helper that bundles conversions (dp and pixels, strings to
 * numbers, HTML to spans), screen and status-bar sizes taken from the app's display metrics, and a
 * walk from a context to its activity. Its only state is an ad configuration: loadConfig reads a
 * JSON entry out of the installed APK once, fills an AdConfig from it or substitutes an empty one,
 * and caches that object so later loadConfig and getConfig calls return it. getConfig returns null
 * until loadConfig has run.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import com.android.flutter.FlutterApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

import app.build.BuildConfig;
import app.core.ads.sdk.config.AdConfig;

public final class AppHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AppHelper instance;
    /**
     * Set by the first loadConfig call and never reset afterwards.
     */
    private AdConfig config;

    public static AppHelper getInstance() {
        if (instance == null) {
            synchronized (AppHelper.class) {
                if (instance == null) {
                    instance = new AppHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Scales by display density and adds 0.5 before truncating, which rounds to nearest; at
     * density 2.75, 10 dp gives 27.5 + 0.5, truncated to 28 px.
     */
    public int dpToPx(float dp) {
        float scale = FlutterApp.getInstance().getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Null or non-numeric input lands in the catch and yields 0, so a parse failure looks the same
     * as a real zero.
     */
    public double toDouble(String val) {
        try {
            return Double.parseDouble(val);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String toStr(int val) {
        try {
            return String.valueOf(val);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * A null object or a missing or non-convertible key gives an empty string instead of a
     * JSONException.
     */
    public String getJsonString(JSONObject jsonObject, String key) {
        if (jsonObject != null) {
            try {
                return jsonObject.getString(key);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public Spanned toHtml(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return new SpannableString("");
        }

        try {
            return Html.fromHtml(txt);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new SpannableString(txt);
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }

    /**
     * Same rounding as dpToPx in reverse, and a density of zero or less is treated as 1 to avoid
     * dividing by zero; at density 2.75, 1080 px gives 392.7 + 0.5, truncated to 393 dp.
     */
    public int pxToDp(float px) {
        float scale = FlutterApp.getInstance().getContext().getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1.0f;
        }
        return (int) ((px / scale) + 0.5f);
    }

    /**
     * A missing status_bar_height resource (id 0) returns 0, while an exception during the lookup
     * falls back to 25 dp in pixels.
     */
    public int getStatusBarHeight(Context activity) {
        int statusBarHeight = 0;
        try {
            int resourceId = activity.getApplicationContext()
                    .getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = activity.getApplicationContext()
                        .getResources()
                        .getDimensionPixelSize(resourceId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            statusBarHeight = dpToPx(25);
        }

        return statusBarHeight;
    }

    /**
     * Null or empty gives 0 up front, and text that Integer.valueOf rejects, such as "12a" or
     * "3.5", also gives 0.
     */
    public int toInt(String val) {
        if (TextUtils.isEmpty(val)) {
            return 0;
        }

        try {
            return Integer.valueOf(val);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Unwraps ContextThemeWrapper layers recursively until an Activity is found; any other context
     * type, such as an application context, yields null.
     */
    public Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    // Reads the named JSON entry from the installed APK; falls back to an empty config.
    public AdConfig loadConfig(String configName) {
        // Only the first call reads the APK; later calls return the cached object whatever
        // configName they pass.
        if (config == null) {
            String sourceDir = FlutterApp.getInstance().getContext().getApplicationInfo().sourceDir;
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(sourceDir);
                // A missing entry makes getEntry return null and getInputStream then throws, so
                // control reaches the outer catch and the empty fallback is used.
                ZipEntry zipEntry = zipfile.getEntry(configName);
                InputStream inputStream = zipfile.getInputStream(zipEntry);
                String json = readStream(inputStream);

                if (!TextUtils.isEmpty(json)) {
                    try {
                        // config is assigned before parsing, so a JSONException leaves this blank
                        // AdConfig in place and the fallback below does not replace it.
                        config = new AdConfig();
                        JSONObject bean = new JSONObject(json);

                        config.setSiteId(getJsonString(bean, "site_id"));
                        config.setSoftId(getJsonString(bean, "soft_id"));
                        config.setUserId(getJsonString(bean, "user_id"));
                        config.setNodeUrl(getJsonString(bean, "node_url"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // the empty config below is used instead
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Runs on every path, including an empty file, so a completed call never returns
                // null.
                if (config == null) {
                    config = new AdConfig();
                    config.setSiteId("");
                    config.setSoftId("");
                }
            }
        }

        return config;
    }

    public AdConfig getConfig() {
        return config;
    }

    /**
     * Appends a newline after every line, the last included; any read failure returns an empty
     * string, which loadConfig treats as no config.
     */
    private String readStream(InputStream is) {
        try {
            String line;
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuffer buffer = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            String jsonStr = buffer.toString();
            is.close();
            reader.close();
            return jsonStr;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getScreenHeight() {
        DisplayMetrics dm = FlutterApp.getInstance().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = FlutterApp.getInstance().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public float getScreenWidthDp() {
        return pxToDp(getScreenWidth());
    }

    /**
     * Detaches the group only when its parent is itself a ViewGroup; null input or no parent does
     * nothing.
     */
    public void removeFromParent(ViewGroup viewGroup) {
        try {
            if (viewGroup != null && viewGroup.getParent() != null && viewGroup.getParent() instanceof ViewGroup) {
                ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
