/*
 * Checks the launch wiring: building MainActivity creates the Application instance, byte.plugin
 * answers any method, and each created ad view gets a channel named by its type and view id.
 */
package com.android.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityRegistersTheChannelAndBothViewTypes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        DartExecutor dart = engine.getDartExecutor();
        assertTrue(FlutterApp.getInstance() != null);

        // ping is unknown to the plugin yet still gets one null reply, which shows the handler is
        // registered.
        assertEquals(Collections.singletonList(null), dart.call("byte.plugin", "ping", null));

        Map<String, Object> params = new HashMap<>();
        params.put("id", "start-slot");
        engine.getPlatformViewsController().createView("top.native.plugin", 1, params);
        engine.getPlatformViewsController().createView("top.banner.plugin", 2, params);
        assertEquals(Collections.singletonList(null), dart.call("top.native.plugin_1", "ping", null));
        assertEquals(Collections.singletonList(null), dart.call("top.banner.plugin_2", "ping", null));
        // View id 2 was created as a banner, so the native type with id 2 has no channel and the
        // call gets no reply.
        assertTrue(dart.call("top.native.plugin_2", "ping", null).isEmpty());
    }
}
