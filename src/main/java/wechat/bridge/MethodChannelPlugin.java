/*
 * Base for channel plugins: registerChannel binds this handler to a named channel on the engine's
 * messenger, and getStringArgument reads one key from the call's arguments, giving null when the
 * key is absent.
 */
package wechat.bridge;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A plugin that answers the calls of one method channel.
 */
public abstract class MethodChannelPlugin implements MethodChannel.MethodCallHandler {

    protected void registerChannel(FlutterEngine flutterEngine, String channelName) {
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), channelName).setMethodCallHandler(this);
    }

    protected String getStringArgument(MethodCall call, String key) {
        return call.argument(key);
    }
}
