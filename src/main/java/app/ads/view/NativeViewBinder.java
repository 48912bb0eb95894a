/*
 * Binds one native ad's material into a prepared layout and fills the prepare info that the ad
 * library uses to track impressions and clicks. Each asset (title, description, icon, CTA,
 * download button, media or main image, logo, source, shake view) is shown when the material
 * supplies it and hidden otherwise. Every asset view that gets content is also collected into a
 * click list. The method clears containers and removes an earlier download button first, so one
 * layout can be rebound to new material. dp2px converts the fixed dp sizes used for padding, image
 * width, shake view and choice view.
 */
package app.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.R;
import com.anythink.core.api.ATShakeViewListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeViewBinder {

    /**
     * Expects nativeAdView to be a ViewGroup holding every id looked up below; the cast further
     * down fails otherwise.
     */
    public static void fillNativeAdView(Context context, final ATNativeMaterial nativeMaterial, View nativeAdView, ATNativePrepareInfo nativePrepareInfo) {

        //setting nativeAdView's padding ( 5dp )
        int padding = dp2px(context, 5);
        // 5dp on each side, which is why 10dp is later taken off the screen width for the image.
        nativeAdView.setPadding(padding, padding, padding, padding);

        TextView titleView = nativeAdView.findViewById(R.id.native_ad_title);
        TextView descView = nativeAdView.findViewById(R.id.native_ad_desc);
        TextView ctaView = nativeAdView.findViewById(R.id.native_ad_install_btn);
        TextView fromView = nativeAdView.findViewById(R.id.native_ad_from);

        FrameLayout iconContainer = nativeAdView.findViewById(R.id.native_ad_image);
        FrameLayout mainImageContainer = nativeAdView.findViewById(R.id.native_ad_content_image_area);
        ATNativeImageView logoView = nativeAdView.findViewById(R.id.native_ad_logo);

        View closeView = nativeAdView.findViewById(R.id.native_ad_close);
        FrameLayout shakeContainer = nativeAdView.findViewById(R.id.native_ad_shake_view_container);
        FrameLayout logoContainer = nativeAdView.findViewById(R.id.native_ad_logo_container);


        // With a fresh plain ATNativePrepareInfo the caller never sees the filled object, and the
        // creative-click step at the end is skipped.
        if (nativePrepareInfo == null) {
            nativePrepareInfo = new ATNativePrepareInfo();
        }

        // Collects only the views that actually received content; registered as the click list
        // near the end.
        List<View> clickViews = new ArrayList<>();

        // if there is a Title, then show that
        String title = nativeMaterial.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            nativePrepareInfo.setTitleView(titleView);
            clickViews.add(titleView);
            titleView.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the empty title from layout entirely so the rows below move up.
            titleView.setVisibility(View.GONE);
        }

        // if there is a descr, then show that
        String descr = nativeMaterial.getDescriptionText();
        if (!TextUtils.isEmpty(descr)) {
            descView.setText(descr);
            nativePrepareInfo.setDescView(descView);
            clickViews.add(descView);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        // if there is a Icon view, use it
        View iconView = nativeMaterial.getAdIconView();
        String iconImageUrl = nativeMaterial.getIconImageUrl();

        // Cleared so a rebind does not stack a new icon on top of the previous one.
        iconContainer.removeAllViews();
        // Created on every call, but only added when the material offers an icon URL and no icon
        // view.
        ATNativeImageView imageView = new ATNativeImageView(context);
        if (iconView != null) {
            iconContainer.addView(iconView);
            nativePrepareInfo.setIconView(iconView);
            clickViews.add(iconView);
            iconContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(iconImageUrl)) {
            iconContainer.addView(imageView);
            imageView.setImage(iconImageUrl);
            nativePrepareInfo.setIconView(imageView);
            clickViews.add(imageView);
            iconContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for empty text
            // views.
            iconContainer.setVisibility(View.INVISIBLE);
        }

        // if there is a cta, then show that
        String cta = nativeMaterial.getCallToActionText();
        if (!TextUtils.isEmpty(cta)) {
            ctaView.setText(cta);
            nativePrepareInfo.setCtaView(ctaView);
            clickViews.add(ctaView);
            ctaView.setVisibility(View.VISIBLE);
        } else {
            ctaView.setVisibility(View.GONE);
        }

        // if there is a download button view, use it to replace the cta button
        ViewGroup parentView = (ViewGroup) nativeAdView;
        // ViewGroup.getChildAt returns null for index -1 when the group is empty, which the null
        // check covers.
        View downloadButtonView = parentView.getChildAt(parentView.getChildCount() - 1);
        // A download button added by an earlier bind of this view is still the last child.
        if (downloadButtonView != null && downloadButtonView.getTag(R.id.native_ad_install_btn) != null) {
            parentView.removeView(downloadButtonView);
        }
        View downloadView = nativeMaterial.getAppDownloadButton();

        if (downloadView != null) {
            // The tag marks this as an injected download button so the next bind can find and
            // remove it.
            downloadView.setTag(R.id.native_ad_install_btn, Boolean.TRUE);
            // Reuses the CTA's layout params so the button takes the CTA's slot; the CTA goes
            // INVISIBLE to keep that space, yet stays registered as the CTA and click view.
            parentView.addView(downloadView, ctaView.getLayoutParams());
            downloadView.setVisibility(View.VISIBLE);
            ctaView.setVisibility(View.INVISIBLE);
        }


        // video preview, media view, main image
        View mediaView = nativeMaterial.getAdMediaView(mainImageContainer);
        int imageHeight = nativeMaterial.getMainImageHeight();
        int imageWidth = nativeMaterial.getMainImageWidth();

        // For example a 1080px-wide screen at density 3 gives 1080 - 30 = 1050px.
        int impressedWidth = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 10);
        int impressedHeight;

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only landscape images use their own ratio: 1280x720 gives 1050 * 720 / 1280 = 590px.
        // Square, portrait or unknown sizes fall back to 1024:600, giving 1050 * 600 / 1024 =
        // 615px at full width.
        if (imageWidth > 0 && imageHeight > 0 && imageWidth > imageHeight) {
            // Multiplying before dividing keeps integer precision; dividing first would truncate
            // the ratio to 0.
            impressedHeight = impressedWidth * imageHeight / imageWidth;
            imageParams.width = impressedWidth;
            imageParams.height = impressedHeight;
        } else {
            imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageParams.height = impressedWidth * 600 / 1024;
        }

        mainImageContainer.removeAllViews();
        if (mediaView != null) {
            // A View can have only one parent, and adding it while attached elsewhere throws
            // IllegalStateException.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            imageParams.gravity = Gravity.CENTER;
            mediaView.setLayoutParams(imageParams);
            mainImageContainer.addView(mediaView, imageParams);
            // The media view joins the click list but, unlike the image branch, is not registered
            // as the main image view.
            clickViews.add(mediaView);
            mainImageContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(nativeMaterial.getMainImageUrl())) {
            ATNativeImageView mainImage = new ATNativeImageView(context);
            mainImage.setImage(nativeMaterial.getMainImageUrl());

            mainImage.setLayoutParams(imageParams);
            mainImageContainer.addView(mainImage, imageParams);
            nativePrepareInfo.setMainImageView(mainImage);
            clickViews.add(mainImage);
            mainImageContainer.setVisibility(View.VISIBLE);
        } else {
            mainImageContainer.removeAllViews();
            mainImageContainer.setVisibility(View.GONE);
        }


        // ad logo view, or else the logo's url or bitmap
        View adLogoView = nativeMaterial.getAdLogoView();
        // The material's own logo view replaces whatever the container held before.
        if (adLogoView != null) {//Use the logo's View.
            logoContainer.setVisibility(View.VISIBLE);
            logoContainer.removeAllViews();
            logoContainer.addView(adLogoView);
        } else {
            logoContainer.setVisibility(View.GONE);
            String logoUrl = nativeMaterial.getAdChoiceIconUrl();
            Bitmap logoBitmap = nativeMaterial.getAdLogo();//fall back to the logo bitmap when there is no url
            // Only the URL branch registers logoView with the prepare info; the bitmap branch
            // merely displays it.
            if (!TextUtils.isEmpty(logoUrl)) {
                logoView.setImage(logoUrl);
                nativePrepareInfo.setAdLogoView(logoView);
                logoView.setVisibility(View.VISIBLE);
            } else {
                if (logoBitmap != null) {
                    logoView.setImageBitmap(logoBitmap);
                    logoView.setVisibility(View.VISIBLE);
                } else {
                    logoView.setImageBitmap(null);
                    logoView.setVisibility(View.GONE);
                }
            }
        }

        //广告来源，转化方
        String adfrom = nativeMaterial.getAdFrom();
        if (!TextUtils.isEmpty(adfrom)) {
            fromView.setText(adfrom);
            fromView.setVisibility(View.VISIBLE);
        } else {
            fromView.setVisibility(View.GONE);
        }
        // Registered even when hidden because the material has no source text.
        nativePrepareInfo.setAdFromView(fromView);

        // shake view
        int shakeViewWidth = dp2px(context, 100), shakeViewHeight = dp2px(context, 100);

        // The dismiss callback does nothing.
        View shakeView = nativeMaterial.getShakeView(shakeViewWidth, shakeViewHeight, new ATShakeViewListener() {
            @Override
            public void onDismiss() {

            }
        });
        // When either the shake view or its container is null, the container's visibility and
        // children are left as they were.
        if (shakeView != null && shakeContainer != null) {
            shakeContainer.setVisibility(View.VISIBLE);
            shakeContainer.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(shakeViewWidth, shakeViewHeight);
            params.gravity = Gravity.CENTER;
            shakeContainer.addView(shakeView, params);
        }

        // setting choice view's position.
        FrameLayout.LayoutParams choiceParams = new FrameLayout.LayoutParams(dp2px(context, 40), dp2px(context, 10));
        // Asks the ad library to place its choice view at 40x10dp in the bottom-right corner.
        choiceParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        nativePrepareInfo.setChoiceViewLayoutParams(choiceParams);

        // close view and click views
        nativePrepareInfo.setCloseView(closeView);
        nativePrepareInfo.setClickViewList(clickViews);

        // Only the extended prepare info takes a creative click list, and it holds just the CTA
        // view, whatever its visibility.
        if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
            ArrayList<View> creativeClickViews = new ArrayList<>();
            creativeClickViews.add(ctaView);
            ((ATNativePrepareExInfo) nativePrepareInfo).setCreativeClickViewList(creativeClickViews);
        }


    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 5dp at density 2.75 is 13.75 + 0.5 =
        // 14.25, giving 14px.
        return (int) (dpValue * scale + 0.5f);
    }
}
