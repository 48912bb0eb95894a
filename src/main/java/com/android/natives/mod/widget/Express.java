/*
 * Hosts one ad inside the ad_container child of the inflated view_express layout. Callers set the
 * source, type and code, plus an optional width, height and listener, and then call loadAd. For
 * source "8", loadAd requests a native ad when the type is "1" or a banner when it is "3", both
 * through AdLoader. Both requests share one callback that puts the ready view in the container,
 * fixes its width from preWidth, reports the measured height once, and forwards show, click, close
 * and error events to the listener. Closing, errors and destroy empty the container and set its
 * height to 0.
 */
package com.android.natives.mod.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.android.R;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;

import app.ads.listener.AdListener;
import app.ads.view.NativeViewBinder;
import app.core.ads.sdk.callback.AdLoadCallback;
import app.core.ads.sdk.loader.AdLoader;
import app.core.ads.sdk.manager.AppManager;
import app.util.AppHelper;

public class Express extends FrameLayout {

    /**
     * Looked up in loadAd, so it stays null until then; every callback checks it before touching
     * the layout.
     */
    private FrameLayout adContainer;
    private ATBannerView bannerView;
    private NativeAd nativeAd;

    private String adSource;
    private String adType;
    private String adCode;

    /**
     * Sizes in dp; a value of 0 or less means it is derived in loadAd or loadBanner.
     */
    private float preHeight;
    private float preWidth;

    private AdListener listener;

    public Express(Context context) {
        this(context, null);
    }

    public Express(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Express(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_express, this);
    }

    /**
     * Releases whichever ad was loaded and collapses the container to zero height; before loadAd
     * has run the container is null and only the ad references are cleared.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destory();
        }

        if (bannerView != null) {
            bannerView.destroy();
        }

        nativeAd = null;
        bannerView = null;

        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.getLayoutParams().height = 0;
        }
    }

    public void loadAd() {
        // All three settings must be non-empty, otherwise nothing is requested and the listener is
        // never called; type and source pairs other than those below are likewise ignored.
        if (!TextUtils.isEmpty(adSource) && !TextUtils.isEmpty(adType) && !TextUtils.isEmpty(adCode)) {

            // The default width is the screen width in dp, e.g. 1080 px at density 2.75 gives 393.
            if (preWidth <= 0) {
                preWidth = AppHelper.getInstance().getScreenWidthDp();
            }

            adContainer = findViewById(R.id.ad_container);

            if ("1".equals(adType)) {
                if ("8".equals(adSource)) {
                    loadNative();
                }
            } else if ("3".equals(adType)) {
                if ("8".equals(adSource)) {
                    loadBanner();
                }
            }
        }
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setPreHeight(float preHeight) {
        this.preHeight = preHeight;
    }

    public void setPreWidth(float preWidth) {
        this.preWidth = preWidth;
    }


    /**
     * Shared by the native and banner requests; onShow passes the fixed value "9" to the listener.
     */
    private AdLoadCallback callback = new AdLoadCallback() {
        @Override
        public void onShow() {
            if (listener != null) {
                listener.onShow("9");
            }
        }

        @Override
        public void onClick() {
            if (listener != null) {
                listener.onClick();
            }
        }

        @Override
        public void onClose() {
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = 0;
            }

            if (listener != null) {
                listener.onClose(null);
            }
        }

        @Override
        public void onError(int code, String msg, String adCode) {
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = 0;
            }

            if (listener != null) {
                listener.onError(code, msg, adCode);
            }
        }

        @Override
        public void onNativeReady(ATNative adNative) {
            NativeAd loadedAd = adNative.getNativeAd();
            // Without a container or a loaded ad nothing can be shown, so the listener gets an
            // error and no view is added.
            if (adContainer == null || adNative == null || loadedAd == null) {
                if (listener != null) {
                    listener.onError(0, "native is avil", adCode);
                }
                return;
            }
            nativeAd = loadedAd;

            // The ad's own close button collapses the container the same way onClose does.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    //auto remove ad view
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.getLayoutParams().height = 0;
                    }

                    if (listener != null) {
                        listener.onClose(null);
                    }
                }
            });

            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {

                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {

                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {

                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {

                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {

                }
            });

            // Impressions are tracked manually here, so the event listener above can leave its
            // callbacks empty.
            nativeAd.manualImpressionTrack();

            // The ad view wraps the self-rendered layout, which is inflated with no parent and
            // attached only here through addView.
            ATNativeAdView view = new ATNativeAdView(adContainer.getContext());

            LayoutInflater inflater = LayoutInflater.from(adContainer.getContext());
            View customView = inflater.inflate(R.layout.view_native_self, null);

            view.addView(customView);
            // Clearing first keeps a single ad in the container when a new one arrives.
            adContainer.removeAllViews();
            adContainer.addView(view);

            // Width is pinned to preWidth converted to pixels while height wraps, so the height
            // measured below is the ad's own height.
            adContainer.getLayoutParams().width = AppHelper.getInstance().dpToPx(preWidth);
            adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The listener removes itself on the first layout pass, so onHeightMeasured fires once
            // per load with the height in pixels.
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (adContainer != null) {
                        int height = adContainer.getMeasuredHeight();
                        adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (listener != null) {
                            listener.onHeightMeasured(height);
                        }
                    }
                }
            });

            // If rendering or binding throws, the ad is reported as an error and never prepared.
            ATNativePrepareExInfo info = null;
            try {
                info = new ATNativePrepareExInfo();
                // Express ads draw themselves and get no custom view; other ads have their
                // material bound into customView by NativeViewBinder, which is handed info, before
                // rendering.
                if (nativeAd.isNativeExpress()) {
                    nativeAd.renderAdContainer(view, null);
                } else {
                    NativeViewBinder.fillNativeAdView(getContext(), nativeAd.getAdMaterial(), customView, info);
                    nativeAd.renderAdContainer(view, customView);
                }
            } catch (Exception e) {
                onError(0, e.getMessage(), adCode);
                return;
            }

            // Reached only when rendering succeeded, and onSuccess follows it.
            nativeAd.prepare(view, info);

            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public void onBannerReady(ATBannerView banner) {
            // Without a container or a banner view nothing can be shown, so the listener gets an
            // error.
            if (adContainer == null || banner == null) {
                if (listener != null) {
                    listener.onError(0, "ViewGroup is avil", adCode);
                }
                return;
            }

            bannerView = banner;
            bannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {

                }

                @Override
                public void onBannerFailed(AdError adError) {
                    if (listener != null) {
                        // The SDK error code is a string, so it goes through toInt, and a
                        // non-numeric code is reported as 0.
                        listener.onError(AppHelper.getInstance().toInt(adError.getCode()), adError.getDesc(), adCode);
                    }
                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }

                @Override
                public void onBannerShow(ATAdInfo entity) {
                    if (listener != null) {
                        listener.onShow("9");
                    }
                }

                @Override
                public void onBannerClose(ATAdInfo entity) {
                    // Closing the banner collapses the container the same way onClose does.
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.getLayoutParams().height = 0;
                    }

                    if (listener != null) {
                        listener.onClose(null);
                    }
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo entity) {

                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {

                }
            });

            // The container is cleared and sized, and the height listener is attached before the
            // banner is added, so the layout pass that includes the banner reports its height.
            adContainer.removeAllViews();
            adContainer.getLayoutParams().width = AppHelper.getInstance().dpToPx(preWidth);
            adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (adContainer != null) {
                        int height = adContainer.getMeasuredHeight();
                        adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (listener != null) {
                            listener.onHeightMeasured(height);
                        }
                    }
                }
            });

            // onSuccess is reported only after the banner is in the container.
            adContainer.addView(bannerView);

            if (listener != null) {
                listener.onSuccess();
            }
        }
    };

    private void loadBanner() {
        // The default height keeps a 600:90 ratio to the width, e.g. 360 dp wide gives 360 * 90 /
        // 600 = 54 dp.
        if (preHeight <= 0) {
            preHeight = preWidth * 90 / 600;
        }
        // The request is hosted by AppManager's activity rather than this view's context, and the
        // result arrives through callback.
        AdLoader.getInstance().loadBanner(AppManager.getInstance().getActivity(), adCode, preWidth, preHeight, callback);
    }

    private void loadNative() {
        if (preWidth <= 0) {
            preWidth = AppHelper.getInstance().getScreenWidthDp();
        }
        // Only preWidth is sent as a size; the native ad's height comes from the wrap-content
        // layout after rendering.
        AdLoader.getInstance().loadNative(AppManager.getInstance().getActivity(), adCode, 1, preWidth, callback);
    }
}
