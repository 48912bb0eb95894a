// Stand-in for the ad network's NativeAd: renders nothing of its own but an express ad's title,
// and wires the prepared close and click views to its listeners.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {

    private final ATNativeMaterial material;
    private final boolean nativeExpress;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeEventListener eventListener;

    public NativeAd(ATNativeMaterial material, boolean nativeExpress) {
        this.material = material;
        this.nativeExpress = nativeExpress;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public boolean isNativeExpress() {
        return nativeExpress;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    /** Impressions are the network's count; the stand-in keeps none. */
    public void manualImpressionTrack() {
    }

    /** A self-rendered ad is already in the view; an express ad draws its title. */
    public void renderAdContainer(ATNativeAdView view, View customView) {
        if (customView == null) {
            TextView title = new TextView(view.getContext());
            title.setText(material.getTitle());
            view.addView(title);
        }
    }

    public void prepare(final ATNativeAdView view, ATNativePrepareInfo info) {
        if (info == null) {
            return;
        }
        if (info.getCloseView() != null) {
            info.getCloseView().setOnClickListener(v -> {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(view, new ATAdInfo());
                }
            });
        }
        List<View> clickViews = new ArrayList<>();
        if (info.getClickViewList() != null) {
            clickViews.addAll(info.getClickViewList());
        }
        if (info instanceof ATNativePrepareExInfo && ((ATNativePrepareExInfo) info).getCreativeClickViewList() != null) {
            clickViews.addAll(((ATNativePrepareExInfo) info).getCreativeClickViewList());
        }
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onAdClicked(view, new ATAdInfo());
                }
            });
        }
    }

    public void destory() {
        dislikeListener = null;
        eventListener = null;
    }
}
