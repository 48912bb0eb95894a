/*
 * Runs the app end to end without assertions: it seeds example-slot for both ad kinds, creates a
 * native view and a banner view for it, removes the native one, then calls initSDK, register and
 * login on byte.plugin.
 */
package com.android.flutter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Starts the app and plays Dart's part: an ad view of each type, "remove", and the byte.plugin
 * calls. Prints every message that reaches Dart and every reply.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        ATNativeMaterial material = new ATNativeMaterial();
        material.title = "Example title";
        material.descriptionText = "Example description";
        material.callToActionText = "Open";
        // The ads are seeded before the activity is built, so they are ready when the views load.
        ATNative.putAd("example-slot", new NativeAd(material, false));
        ATBannerView.putAd("example-slot");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        DartExecutor dart = engine.getDartExecutor();

        Map<String, Object> params = new HashMap<>();
        params.put("id", "example-slot");
        // Both views get the same map with no h, so the banner takes its default height.
        params.put("w", 300.0);
        engine.getPlatformViewsController().createView("top.native.plugin", 1, params);
        engine.getPlatformViewsController().createView("top.banner.plugin", 2, params);
        // Idling runs the queued loads, so their messages are already sent when remove is called.
        shadowOf(Looper.getMainLooper()).idle();
        // The native view's channel is top.native.plugin_1 because it was created with view id 1.
        System.out.println("reply to remove: " + dart.call("top.native.plugin_1", "remove", null));

        Map<String, Object> init = new HashMap<>();
        init.put("appid", "example-app");
        init.put("appChannel", "example-channel");
        System.out.println("reply to initSDK: " + dart.call("byte.plugin", "initSDK", init));
        System.out.println("reply to register: " + dart.call("byte.plugin", "register", null));
        Map<String, Object> login = new HashMap<>();
        login.put("uid", "example-user");
        System.out.println("reply to login: " + dart.call("byte.plugin", "login", login));

        for (String message : dart.getReceived()) {
            System.out.println("to Dart: " + message);
        }
    }
}
