/*
 * Robolectric tests that drive the ad platform views through the engine the way Dart would: a view
 * is created by type and id, the main looper is run so loading finishes, and the messages sent
 * back to Dart are compared in order. Each message reads as the view's channel, which is the type,
 * an underscore and the view id, followed by the method and its JSON arguments.
 */
package app.ads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.R;
import com.android.flutter.MainActivity;
import com.android.natives.mod.widget.Express;
import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.NativeAd;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.listener.AdListener;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class AdPlatformViewTest {

    private MainActivity activity;
    private FlutterEngine engine;
    private DartExecutor dart;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = activity.getFlutterEngine();
        dart = engine.getDartExecutor();
        ATNativeMaterial material = new ATNativeMaterial();
        material.title = "Title";
        material.descriptionText = "Description";
        // Only native-slot and banner-slot are seeded; empty-slot never is, so requests for it
        // come back with the no-ad error the error test expects.
        ATNative.putAd("native-slot", new NativeAd(material, false));
        ATBannerView.putAd("banner-slot");
    }

    /**
     * id, w and h go into the creation map exactly as given, null included, so the null cases
     * exercise the view's own defaults.
     */
    private Express create(String type, int viewId, String id, Double w, Double h) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("w", w);
        params.put("h", h);
        Express express = (Express) engine.getPlatformViewsController().createView(type, viewId, params).getView();
        // Runs the work queued on the main looper, so each test asserts on a finished view and a
        // complete message list.
        shadowOf(Looper.getMainLooper()).idle();
        return express;
    }

    private static ViewGroup container(Express express) {
        return express.findViewById(R.id.ad_container);
    }

    @Test
    public void nativeAdIsBoundShownAtItsWidthAndReportsItsHeight() {
        ViewGroup container = container(create("top.native.plugin", 1, "native-slot", 300.0, null));

        assertEquals(300, container.getLayoutParams().width);
        TextView title = container.findViewById(R.id.native_ad_title);
        assertEquals("Title", title.getText().toString());
        assertTrue(container.getMeasuredHeight() > 0);
        // didSuccess comes first, then didHeight carrying the container's measured height as a
        // string, so Dart learns the size only after the ad is bound.
        assertEquals(Arrays.asList(
                "top.native.plugin_1 didSuccess {\"id\":\"native-slot\"}",
                "top.native.plugin_1 didHeight {\"id\":\"native-slot\",\"height\":\"" + container.getMeasuredHeight() + "\"}"),
                dart.getReceived());
    }

    @Test
    public void bannerIsSizedAndRelaysShowClickAndClose() {
        // With h 50 the banner and its didHeight use 50; view 2 passes h null and the banner falls
        // back to a height of 45.
        ViewGroup sized = container(create("top.banner.plugin", 1, "banner-slot", 300.0, 50.0));
        ViewGroup defaulted = container(create("top.banner.plugin", 2, "banner-slot", 300.0, null));
        assertEquals(45, defaulted.getChildAt(0).getLayoutParams().height);

        View banner = sized.getChildAt(0);
        assertEquals(300, banner.getLayoutParams().width);
        // Clicking the banner relays didClick; clicking its first child closes it, which relays
        // didDislike, removes the banner and collapses the container to height 0.
        banner.performClick();
        ((ViewGroup) banner).getChildAt(0).performClick();

        assertEquals(0, sized.getChildCount());
        assertEquals(0, sized.getLayoutParams().height);
        // For each banner, didShow arrives before didSuccess and didHeight, and both views finish
        // loading before either click is sent.
        assertEquals(Arrays.asList(
                "top.banner.plugin_1 didShow {\"id\":\"banner-slot\",\"scene\":\"9\"}",
                "top.banner.plugin_1 didSuccess {\"id\":\"banner-slot\"}",
                "top.banner.plugin_1 didHeight {\"id\":\"banner-slot\",\"height\":\"50\"}",
                "top.banner.plugin_2 didShow {\"id\":\"banner-slot\",\"scene\":\"9\"}",
                "top.banner.plugin_2 didSuccess {\"id\":\"banner-slot\"}",
                "top.banner.plugin_2 didHeight {\"id\":\"banner-slot\",\"height\":\"45\"}",
                "top.banner.plugin_1 didClick {\"id\":\"banner-slot\"}",
                "top.banner.plugin_1 didDislike {\"id\":\"banner-slot\"}"),
                dart.getReceived());
    }

    @Test
    public void missingIdAndUnservedSlotReportErrors() {
        // An empty id and a null id are reported with the same message, and the null id is written
        // into the JSON as the string null.
        create("top.native.plugin", 1, "", 300.0, null);
        create("top.banner.plugin", 2, null, 300.0, null);
        // A slot with no ad passes the network's description through as the message, for native
        // and banner alike.
        create("top.native.plugin", 3, "empty-slot", 300.0, null);
        create("top.banner.plugin", 4, "empty-slot", 300.0, null);

        assertEquals(Arrays.asList(
                "top.native.plugin_1 didError {\"id\":\"\",\"message\":\"\u5e7f\u544a\u4f4dID\u9519\u8bef\"}",
                "top.banner.plugin_2 didError {\"id\":\"null\",\"message\":\"\u5e7f\u544a\u4f4dID\u9519\u8bef\"}",
                "top.native.plugin_3 didError {\"id\":\"empty-slot\",\"message\":\"no ad for placement empty-slot\"}",
                "top.banner.plugin_4 didError {\"id\":\"empty-slot\",\"message\":\"no ad for placement empty-slot\"}"),
                dart.getReceived());
    }

    @Test
    public void nativeCloseViewEmptiesAndCollapsesTheContainer() {
        ViewGroup container = container(create("top.native.plugin", 1, "native-slot", 300.0, null));

        container.findViewById(R.id.native_ad_close).performClick();

        assertEquals(0, container.getChildCount());
        assertEquals(0, container.getLayoutParams().height);
        assertEquals("top.native.plugin_1 didDislike {\"id\":\"native-slot\"}", dart.getReceived().get(dart.getReceived().size() - 1));
    }

    @Test
    public void removeDetachesTheViewAndOtherMethodsOnlyReply() {
        Express express = create("top.native.plugin", 1, "native-slot", 300.0, null);
        int received = dart.getReceived().size();

        // dart.call returns the replies received; a one-element list holding null means the call
        // was answered with no result, and no message to Dart follows.
        assertEquals(Collections.singletonList(null), dart.call("top.native.plugin_1", "refresh", null));
        assertEquals(received, dart.getReceived().size());
        // remove is answered the same way, detaches the Express from its parent, and sends
        // didRemove with no arguments.
        assertEquals(Collections.singletonList(null), dart.call("top.native.plugin_1", "remove", null));
        assertNull(express.getParent());
        assertEquals("top.native.plugin_1 didRemove ", dart.getReceived().get(received));
    }

    @Test
    public void disposeDestroysTheAdAndClearsTheHandler() {
        ViewGroup container = container(create("top.native.plugin", 1, "native-slot", 300.0, null));
        View close = container.findViewById(R.id.native_ad_close);
        int received = dart.getReceived().size();

        // Disposing empties and collapses the container at once; after it the close click sends
        // nothing, and the channel has no handler, so a call gets no reply.
        engine.getPlatformViewsController().disposeView(1);
        close.performClick();

        assertEquals(0, container.getChildCount());
        assertEquals(0, container.getLayoutParams().height);
        assertTrue(dart.call("top.native.plugin_1", "remove", null).isEmpty());
        assertEquals(received, dart.getReceived().size());
    }

    @Test
    public void expressStartsNoLoadForOtherTypeAndSourcePairs() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records the name of every listener method invoked, so any success, error
        // or other callback would show up in calls.
        AdListener listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
                new Class<?>[]{AdListener.class}, (proxy, method, args) -> calls.add(method.getName()));
        // Each of these type and source pairs, and type 1 with source 8 but no code, must stay
        // silent: no callback of any kind, not even an error.
        String[][] pairs = {{"1", "7"}, {"3", "7"}, {"2", "8"}, {"", "8"}, {"1", ""}};
        for (String[] pair : pairs) {
            Express express = new Express(activity);
            express.setListener(listener);
            express.setAdType(pair[0]);
            express.setAdSource(pair[1]);
            express.setAdCode("empty-slot");
            express.loadAd();
        }
        Express noCode = new Express(activity);
        noCode.setListener(listener);
        noCode.setAdType("1");
        noCode.setAdSource("8");
        noCode.loadAd();
        // Idling after all six loads gives any queued callback the chance to run before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.emptyList(), calls);
    }
}
