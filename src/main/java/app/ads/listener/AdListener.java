package app.ads.listener;

import app.ads.model.AdDislikeReason;

/**
 * Receives the events of one ad view.
 */
public interface AdListener {

    void onSuccess();

    void onShow(String scene);

    void onClick();

    void onRewardVerify();

    void onError(int code, String msg, String adId);

    void onClose(AdDislikeReason reason);

    /**
     * Sends the rendered height so the Dart side can size its view.
     */
    void onHeightMeasured(int height);
}
