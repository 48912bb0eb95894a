// Stand-in for the ad network's ATNative: serves only the native ad that putAd put in for the
// placement; any other placement fails through the listener.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATNative {

    private static final Map<String, NativeAd> servedAds = new HashMap<>();

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    /** Puts a native ad into the network for the placement. */
    public static void putAd(String placementId, NativeAd ad) {
        servedAds.put(placementId, ad);
    }

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Answers on the main thread, as the network does once its request returns. */
    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAd ad = servedAds.get(placementId);
            if (ad == null) {
                listener.onNativeAdLoadFail(AdError.noAd(placementId));
            } else {
                nativeAd = ad;
                listener.onNativeAdLoaded();
            }
        });
    }

    /** The loaded ad, handed out once. */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
