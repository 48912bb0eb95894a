/*
 * Hosts an Express ad view as a Flutter platform view and relays the ad's events to Dart over a
 * method channel opened for this view alone. The constructor opens the channel, reads the slot id
 * and size from the creation params, and configures the Express view. It then attaches a listener
 * that forwards each ad event as a hand-built JSON string, and starts loading. Dart can send
 * "remove" to detach the view from its parent, and dispose destroys the ad and unhooks the
 * channel.
 */
package app.ads.view;

import android.text.TextUtils;
import android.view.View;

import com.android.natives.mod.widget.Express;

import app.ads.model.AdDislikeReason;
import app.ads.listener.AdListener;
import app.util.AppHelper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import org.json.JSONObject;

public class AdPlatformView implements PlatformView, MethodChannel.MethodCallHandler {

    private Express express;

    private BinaryMessenger messenger;
    private final int viewId;
    private MethodChannel channel;

    /**
     * The channel name is prefix, underscore, then view id, so view 7 of type "3" listens on
     * "top.banner.plugin_7" and each platform view instance gets its own channel.
     */
    private static String bannerChannelPrefix = "top.banner.plugin";
    private static String nativeChannelPrefix = "top.native.plugin";

    private String adId;
    private String adType;

    public AdPlatformView(Express express, BinaryMessenger messenger, int id, Map<String, Object> params, String type) {
        this.express = express;
        this.viewId = id;
        this.messenger = messenger;

        // ad type "3" talks over the banner channel, every other type over the native channel
        if ("3".equals(type)) {
            this.channel = new MethodChannel(this.messenger, bannerChannelPrefix + "_" + id);
        } else {
            this.channel = new MethodChannel(this.messenger, nativeChannelPrefix + "_" + id);
        }

        // The handler is registered before the null check, so "remove" calls are still answered
        // and dispose can unhook it even when no ad gets configured.
        this.channel.setMethodCallHandler(this);
        if (this.express == null || params == null) return;

        this.adType = type;

        // Width defaults to the screen width in dp and height to 0 whenever the params leave them
        // out.
        double w = AppHelper.getInstance().getScreenWidthDp(), h = 0;

        // The finally block runs even when parsing throws, so configuration continues with the
        // defaults for any value not read before the exception.
        try {
            adId = (String) params.get("id");
            Object widthArg = params.get("w");
            Object heightArg = params.get("h");
            // Only a Double is accepted here; any other type throws, which skips the height read
            // as well.
            if(widthArg != null) w = (Double) widthArg;
            if(heightArg != null) h = (Double) heightArg;
        } catch(Throwable t) {
            t.printStackTrace();
        } finally {

            // report a missing ad slot id
            if (TextUtils.isEmpty(adId)) {
                // After reporting, the method returns without configuring, attaching a listener or
                // loading.
                invokeChannel("didError", "{\"id\":\"" + adId + "\",\"message\":\"\u5e7f\u544a\u4f4dID\u9519\u8bef\"}");
                return;
            }

            express.setPreWidth((float)w);
            express.setPreHeight((float)h);
            express.setAdSource("8");
            express.setAdType(type);
            express.setAdCode(adId);

            // Each callback forwards to Dart under a did-prefixed method name, with a JSON string
            // that always carries the slot id read above.
            express.setListener(new AdListener() {
                @Override
                public void onSuccess() {
                    invokeChannel("didSuccess", "{\"id\":\"" + adId + "\"}");
                }

                @Override
                public void onShow(String scene) {
                    invokeChannel("didShow", "{\"id\":\"" + adId + "\",\"scene\":\"" + scene + "\"}");
                }

                @Override
                public void onClick() {
                    invokeChannel("didClick", "{\"id\":\"" + adId + "\"}");
                }

                @Override
                public void onRewardVerify() {
                    invokeChannel("didRewardVerify", "{\"id\":\"" + adId + "\"}");
                }

                @Override
                public void onError(int code, String msg, String ad_id) {
                    // JSONObject.quote wraps the message in quotes and escapes it, so quotes or
                    // backslashes in the message keep the payload valid JSON.
                    invokeChannel("didError", "{\"id\":\"" + adId + "\",\"message\":" + JSONObject.quote(msg) + "}");
                }

                @Override
                public void onClose(AdDislikeReason reason) {
                    invokeChannel("didDislike", "{\"id\":\"" + adId + "\"}");
                }

                @Override
                public void onHeightMeasured(int height) {
                    // The height goes out as a JSON string, for example "250", not as a number.
                    invokeChannel("didHeight", "{\"id\":\"" + adId + "\",\"height\":\"" + height + "\"}");
                }
            });

            express.loadAd();
        }

    }

    /**
     * Payloads are sent as plain String arguments, not maps.
     */
    private void invokeChannel(String method, String params) {
        if (this.channel != null) {
            this.channel.invokeMethod(method, params);
        }
    }

    @Override
    public void dispose() {

        if (this.express != null) {
            // Destroys the ad; the channel is only detached from this handler, not otherwise
            // closed.
            this.express.destroy();
        }

        if (this.channel != null) {
            this.channel.setMethodCallHandler(null);
        }

    }

    @Override
    public View getView() {
        return express;
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // "remove" only detaches the view from its parent through AppHelper without destroying it,
        // then notifies Dart with an empty argument.
        if ("remove".equals(methodCall.method)) {
            if (express != null) {
                AppHelper.getInstance().removeFromParent(express);
            }
            invokeChannel("didRemove", "");
        }

        // Every incoming method, known or not, is answered with success(null).
        if (result != null) {
            result.success(null);
        }

    }

}
