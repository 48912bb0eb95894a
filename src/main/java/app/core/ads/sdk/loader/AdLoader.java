package app.core.ads.sdk.loader;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;

import app.core.ads.sdk.callback.AdLoadCallback;
import app.util.AppHelper;

/**
 * Requests native and banner ads from the ad network for a slot and hands the loaded ad, or the
 * network's error, to the callback.
 */
public final class AdLoader {

    /**
     * Eager singleton; it keeps no per-request state.
     */
    private static final AdLoader instance = new AdLoader();

    public static AdLoader getInstance() {
        return instance;
    }

    /**
     * The width is kept by the caller, which sizes the rendered ad itself; one ad is requested
     * whatever the count.
     */
    public void loadNative(Activity activity, final String code, int count, float width, final AdLoadCallback callback) {
        // One-element array so the listener, built before the ATNative exists, can hand it over
        // once loaded.
        final ATNative[] request = new ATNative[1];
        request[0] = new ATNative(activity, code, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // The request itself is passed on; the caller takes the loaded ad from it.
                callback.onNativeReady(request[0]);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                fail(callback, adError, code);
            }
        });
        // Results arrive later through the listener, not from this call.
        request[0].makeAdRequest();
    }

    /**
     * The banner is sized width x height dp before it loads.
     */
    public void loadBanner(Activity activity, final String code, float width, float height, final AdLoadCallback callback) {
        final ATBannerView banner = new ATBannerView(activity);
        banner.setPlacementId(code);
        // Layout params are set before loadAd so the banner renders at the requested size; dpToPx
        // rounds, and the helper test expects 1.6 to give 2.
        banner.setLayoutParams(new FrameLayout.LayoutParams(AppHelper.getInstance().dpToPx(width), AppHelper.getInstance().dpToPx(height)));
        banner.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                callback.onBannerReady(banner);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                fail(callback, adError, code);
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                callback.onClick();
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                callback.onShow();
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                callback.onClose();
            }

            // Refresh results are not forwarded, so a failed auto refresh never reaches onError.
            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }
        });
        banner.loadAd();
    }

    /** The network's error code is a string; toInt turns anything non-numeric into 0. */
    private static void fail(AdLoadCallback callback, AdError adError, String code) {
        // The third argument is the slot code, not the network's error code.
        callback.onError(AppHelper.getInstance().toInt(adError.getCode()), adError.getDesc(), code);
    }
}
