/*
 * Routes Flutter method-channel calls named initSDK, register and login to static calls in the
 * e.e.a package, then answers each call with a null success. initSDK builds an n configuration
 * from the appid and appChannel arguments and hands it, with the app context, to e.e.a.a.L.
 */
package wechat.bridge;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.flutter.FlutterApp;

import e.e.a.h_2;
import e.e.a.n;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class WechatPlugin extends MethodChannelPlugin {

    /**
     * MethodChannel name
     */
    private static final String CHANNEL_NAME = "byte.plugin";

    //初始化sdk
    private void initSdk(String appId, String appChannel) {
        // Without a context initSdk returns silently, yet onMethodCall still replies success, so
        // Dart cannot tell setup was skipped.
        Context context = FlutterApp.getInstance().getContext();
        if (null == context) {
            return;
        }
        n config = new n(appId, appChannel);
        config.k1(0);
        // The callback body is empty, so anything passed to it is dropped.
        config.Q0(new h_2() {
            @Override
            public void a(String errorMsg, Throwable e) {
            }
        });
        config.k1(0);
        config.w0(false);
        config.P0(false);
        // I0 runs before L, which receives the context and the finished config.
        e.e.a.a.I0(true);
        e.e.a.a.L(context, config);
    }

    public void registerWith(FlutterEngine flutterEngine) {
        registerChannel(flutterEngine, CHANNEL_NAME);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Unknown method names do no work but still get a success reply, not notImplemented.
        if ("initSDK".equals(call.method)) {
            String appId = getStringArgument(call, "appid");
            String appChannel = getStringArgument(call, "appChannel");
            //初始化sdk
            this.initSdk(appId, appChannel);
        } else if ("register".equals(call.method)) {
            //注册微信渠道
            e.e.a.r.a.j("wechat", true);
        } else if ("login".equals(call.method)) {
            //设置userid
            e.e.a.a.Z0(call.argument("uid"));
            //登录
            e.e.a.r.a.g(call.argument("uid"), true);
        }

        if (null != result) {
            result.success(null);
        }
    }
}
