// Stand-in for the ad network's ATBannerView: serves a banner only for a placement that putAd
// named, drawn as a plain block with a close word; reports show, click and close as they happen.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashSet;
import java.util.Set;

public class ATBannerView extends FrameLayout {

    private static final Set<String> servedPlacements = new HashSet<>();

    private String placementId;
    private ATBannerListener listener;
    private boolean loaded;

    /** Puts a banner into the network for the placement. */
    public static void putAd(String placementId) {
        servedPlacements.add(placementId);
    }

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded && listener != null) {
                listener.onBannerClicked(new ATAdInfo());
            }
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, as the network does once its request returns. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!servedPlacements.contains(placementId)) {
                listener.onBannerFailed(AdError.noAd(placementId));
                return;
            }
            loaded = true;
            setBackgroundColor(Color.rgb(255, 224, 130));
            TextView close = new TextView(getContext());
            close.setText("Close");
            close.setTextColor(Color.BLACK);
            close.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClose(new ATAdInfo());
                }
            });
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            listener.onBannerLoaded();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onBannerShow(new ATAdInfo());
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
        removeAllViews();
    }
}
