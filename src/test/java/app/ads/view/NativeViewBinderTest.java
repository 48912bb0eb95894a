/*
 * Tests how native ad material is bound onto the inflated view_native_self layout: which elements
 * are shown or hidden, which views take clicks, how the main image is sized, and where the
 * download button and logo come from. Each case inflates a fresh layout with no parent and binds
 * it through fillNativeAdView.
 */
package app.ads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.R;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeViewBinderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * info may be null; the cases that do not check click registration pass null.
     */
    private ViewGroup bind(ATNativeMaterial material, ATNativePrepareExInfo info) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_native_self, null);
        NativeViewBinder.fillNativeAdView(context, material, view, info);
        return view;
    }

    @Test
    public void absentElementsAreHiddenAndOnlyShownOnesTakeClicks() {
        ATNativeMaterial material = new ATNativeMaterial();
        material.title = "Title";
        ATNativePrepareExInfo info = new ATNativePrepareExInfo();
        // With only a title set, the title is the sole ordinary click view, the install button is
        // still registered as the creative click view although it is gone, and the close view is
        // handed over.
        ViewGroup view = bind(material, info);

        View title = view.findViewById(R.id.native_ad_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_desc).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_install_btn).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_from).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_content_image_area).getVisibility());
        // The main image is INVISIBLE rather than GONE, unlike the other absent elements.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.native_ad_image).getVisibility());
        assertEquals(Collections.singletonList(title), info.getClickViewList());
        assertEquals(Collections.singletonList(view.findViewById(R.id.native_ad_install_btn)), info.getCreativeClickViewList());
        assertSame(view.findViewById(R.id.native_ad_close), info.getCloseView());
    }

    @Test
    public void landscapeImageKeepsItsAspectAndOthersGet1024By600() {
        // The expected image width is the screen width less 10 dp.
        int width = context.getResources().getDisplayMetrics().widthPixels - NativeViewBinder.dp2px(context, 10);
        ATNativeMaterial material = new ATNativeMaterial();
        material.mainImageUrl = "https://ads.invalid/main.png";
        material.mainImageWidth = 1200;
        // A 1200 by 628 image is wider than tall, so it keeps its ratio: for a 1000 px width the
        // height would be 1000 * 628 / 1200 = 523 with integer division.
        material.mainImageHeight = 628;
        View image = ((ViewGroup) bind(material, null).findViewById(R.id.native_ad_content_image_area)).getChildAt(0);
        assertEquals(width, image.getLayoutParams().width);
        assertEquals(width * 628 / 1200, image.getLayoutParams().height);

        material.mainImageWidth = 600;
        // A square image falls back to a fixed 1024 by 600 ratio at full width, so a 1000 px width
        // would give 1000 * 600 / 1024 = 585.
        material.mainImageHeight = 600;
        image = ((ViewGroup) bind(material, null).findViewById(R.id.native_ad_content_image_area)).getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, image.getLayoutParams().width);
        assertEquals(width * 600 / 1024, image.getLayoutParams().height);
    }

    @Test
    public void downloadButtonTakesTheCallToActionsPlace() {
        ATNativeMaterial material = new ATNativeMaterial();
        material.callToActionText = "Open";
        // The call-to-action text is set as well, yet the download button takes over: it is
        // appended as the last child and shown, while the install button turns invisible.
        material.appDownloadButton = new View(context);
        ViewGroup view = bind(material, null);

        assertSame(material.appDownloadButton, view.getChildAt(view.getChildCount() - 1));
        assertEquals(View.VISIBLE, material.appDownloadButton.getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.native_ad_install_btn).getVisibility());

        // Binding the same view again replaces the button instead of re-adding or stacking it.
        int children = view.getChildCount();
        NativeViewBinder.fillNativeAdView(context, material, view, null);
        material.appDownloadButton = new View(context);
        NativeViewBinder.fillNativeAdView(context, material, view, null);
        assertEquals(children, view.getChildCount());
        assertSame(material.appDownloadButton, view.getChildAt(children - 1));
    }

    @Test
    public void logoComesFromItsViewElseItsUrlElseItsBitmap() {
        ATNativeMaterial material = new ATNativeMaterial();
        // The logo sources are tried in order: a supplied view goes into the logo container, else
        // the choice icon URL, else the logo bitmap.
        material.adLogoView = new View(context);
        FrameLayout container = bind(material, null).findViewById(R.id.native_ad_logo_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(material.adLogoView, container.getChildAt(0));

        material.adLogoView = null;
        material.adChoiceIconUrl = "https://ads.invalid/logo.png";
        // Both a URL and a bitmap are set here; the URL wins, so the image view holds the URL and
        // no drawable, and the container is gone.
        material.adLogo = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        ViewGroup view = bind(material, null);
        ATNativeImageView logo = view.findViewById(R.id.native_ad_logo);
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_logo_container).getVisibility());
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(material.adChoiceIconUrl, logo.getImageUrl());
        assertNull(logo.getDrawable());

        // Without the URL the bitmap is shown directly as a BitmapDrawable.
        material.adChoiceIconUrl = null;
        logo = bind(material, null).findViewById(R.id.native_ad_logo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertSame(material.adLogo, ((BitmapDrawable) logo.getDrawable()).getBitmap());

        material.adLogo = null;
        // With no view, URL or bitmap, the logo image view is gone.
        assertEquals(View.GONE, bind(material, null).findViewById(R.id.native_ad_logo).getVisibility());
    }
}
