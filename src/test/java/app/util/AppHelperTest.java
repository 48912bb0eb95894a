/*
 * Tests AppHelper's config loading and its small conversion helpers under Robolectric. Before each
 * test the singleton is cleared by reflection, and a zip holding an ad.json entry is written and
 * set as the application's APK path, so loadConfig reads that file and no config survives from an
 * earlier test.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import com.android.flutter.FlutterApp;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ads.sdk.config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppHelper helper;

    @Before
    public void freshHelper() throws Exception {
        // The helper keeps its config once loaded, as the missing-entry test shows, so without
        // this reset one test's config would carry into the next.
        Field instance = AppHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        helper = AppHelper.getInstance();

        File apk = folder.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("ad.json"));
            zip.write("{\"site_id\":\"site\",\"soft_id\":\"soft\",\"user_id\":\"user\",\"node_url\":\"https://node.invalid\"}"
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // Pointing sourceDir at the temporary zip makes its ad.json the entry loadConfig finds.
        FlutterApp.getInstance().getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void loadConfigReadsTheEntryFromTheApk() {
        AdConfig config = helper.loadConfig("ad.json");

        assertEquals("site", config.getSiteId());
        assertEquals("soft", config.getSoftId());
        assertEquals("user", config.getUserId());
        assertEquals("https://node.invalid", config.getNodeUrl());
        // The loaded config is kept and returned by getConfig.
        assertSame(config, helper.getConfig());
    }

    @Test
    public void missingEntryGivesAnEmptyConfigThatIsKept() {
        AdConfig config = helper.loadConfig("missing.json");

        // A missing entry still yields a config: the two id fields are empty strings while the
        // node URL stays null.
        assertEquals("", config.getSiteId());
        assertEquals("", config.getSoftId());
        assertNull(config.getNodeUrl());
        // Once a config exists, a later load, even of a real entry, returns the same object
        // instead of reading again.
        assertSame(config, helper.loadConfig("ad.json"));
    }

    @Test
    public void helpersFollowTheirRules() throws Exception {
        // Both conversions round to nearest: 1.6 dp gives 2 px and 2.5 px gives 3 dp at the test's
        // density.
        assertEquals(2, helper.dpToPx(1.6f));
        assertEquals(3, helper.pxToDp(2.5f));
        // Non-numeric and null input give 0 instead of throwing, and a missing JSON key gives an
        // empty string.
        assertEquals(0, helper.toInt("x1"));
        assertEquals(0, helper.toInt(null));
        assertEquals(12, helper.toInt("12"));
        assertEquals(0, helper.toDouble("x"), 0);
        assertEquals("", helper.getJsonString(new JSONObject("{\"a\":\"b\"}"), "c"));
        assertEquals(0, helper.toHtml("").length());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // getActivity unwraps context wrappers down to the activity and returns null for the
        // application context.
        assertSame(activity, helper.getActivity(new ContextThemeWrapper(activity, 0)));
        assertNull(helper.getActivity(FlutterApp.getInstance()));
        assertEquals(FlutterApp.getInstance().getResources().getConfiguration().screenWidthDp, helper.getScreenWidthDp(), 0);

        FrameLayout parent = new FrameLayout(activity);
        FrameLayout child = new FrameLayout(activity);
        parent.addView(child);
        helper.removeFromParent(child);
        assertEquals(0, parent.getChildCount());
        // A second call on a view that no longer has a parent must not throw.
        helper.removeFromParent(child);
    }
}
