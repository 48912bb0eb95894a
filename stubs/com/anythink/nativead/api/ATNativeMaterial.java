// Stand-in for the ad network's ATNativeMaterial: the parts of a served native ad, set by whoever
// puts the ad into the network.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.core.api.ATShakeViewListener;

public class ATNativeMaterial {

    public String title;
    public String descriptionText;
    public View adIconView;
    public String iconImageUrl;
    public String callToActionText;
    public View appDownloadButton;
    public View adMediaView;
    public int mainImageWidth;
    public int mainImageHeight;
    public String mainImageUrl;
    public View adLogoView;
    public String adChoiceIconUrl;
    public Bitmap adLogo;
    public String adFrom;
    public View shakeView;

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public View getAdIconView() {
        return adIconView;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public View getAppDownloadButton() {
        return appDownloadButton;
    }

    /**
     * The params are ignored in this stub, unlike the network, which uses them to build the media
     * view.
     */
    public View getAdMediaView(Object... params) {
        return adMediaView;
    }

    public int getMainImageWidth() {
        return mainImageWidth;
    }

    public int getMainImageHeight() {
        return mainImageHeight;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public View getAdLogoView() {
        return adLogoView;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getAdFrom() {
        return adFrom;
    }

    /**
     * Width, height and listener are ignored here, so onDismiss is never called, unlike the
     * network's sized shake view.
     */
    public View getShakeView(int width, int height, ATShakeViewListener listener) {
        return shakeView;
    }
}
