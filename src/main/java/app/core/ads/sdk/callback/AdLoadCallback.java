package app.core.ads.sdk.callback;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;

/**
 * Results of an AdLoader request: the loaded ad, or the network's error for the slot.
 */
public interface AdLoadCallback {

    void onShow();

    void onClick();

    void onClose();

    /**
     * adCode is the slot the request was for, so an error can be matched to its view.
     */
    void onError(int code, String msg, String adCode);

    void onNativeReady(ATNative adNative);

    void onBannerReady(ATBannerView banner);
}
