/*
 * Wires the Flutter engine at launch: it records this activity for the ad code, registers the
 * WechatPlugin, and binds two platform-view types, native and banner, whose factories carry ad
 * types 1 and 3.
 */
package com.android.flutter;

import androidx.annotation.NonNull;

import app.ads.view.AdPlatformViewFactory;
import app.core.ads.sdk.manager.AppManager;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;
import wechat.bridge.WechatPlugin;

/**
 * The launcher: registers the byte.plugin channel and the two ad view types with the engine.
 */
public class MainActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Set before any view factory is registered, so every ad view created later can read this
        // activity from AppManager.
        AppManager.getInstance().setActivity(this);
        new WechatPlugin().registerWith(flutterEngine);

        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        PlatformViewRegistry registry = flutterEngine.getPlatformViewsController().getRegistry();
        registry.registerViewFactory("top.native.plugin", new AdPlatformViewFactory(messenger, "1"));
        registry.registerViewFactory("top.banner.plugin", new AdPlatformViewFactory(messenger, "3"));
    }
}
