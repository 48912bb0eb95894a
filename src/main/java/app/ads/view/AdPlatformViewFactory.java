/*
 * Makes the views of one platform-view type: each is an AdPlatformView over a fresh Express on the
 * given context, sharing this factory's messenger and fixed ad type.
 */
package app.ads.view;

import android.content.Context;

import com.android.natives.mod.widget.Express;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Creates an AdPlatformView of one ad type for each view Dart asks for.
 */
public class AdPlatformViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;
    private final String type;

    public AdPlatformViewFactory(BinaryMessenger messenger, String type) {
        this.messenger = messenger;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PlatformView create(Context context, int viewId, Object args) {
        // The cast is checked only as far as Map, so args that are not a Map throw
        // ClassCastException here, and null passes through.
        return new AdPlatformView(new Express(context), messenger, viewId, (Map<String, Object>) args, type);
    }
}
