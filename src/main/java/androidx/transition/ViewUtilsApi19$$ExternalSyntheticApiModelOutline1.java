/*
 * Groups static one-line helpers that create platform builders, set fields on
 * BitmapFactory.Options, or forward a call to a ViewPager2. None of them keep state, so they can
 * be called in any order.
 */
package androidx.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.util.AttributeSet;
import android.webkit.TracingConfig;

import androidx.viewpager2.widget.ViewPager2;

public final /* synthetic */ class ViewUtilsApi19$$ExternalSyntheticApiModelOutline1 {
    /**
     * The body is empty, so a call has no effect.
     */
    public static /* synthetic */ void doNothing() {
    }

    public static /* synthetic */ TracingConfig.Builder createTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    public static /* synthetic */ void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
        // Assigns the public field directly, so a null options throws NullPointerException, while
        // a null config is simply stored.
        options.outConfig = config;
    }

    public static /* synthetic */ void saveAttributeDataForStyleable(ViewPager2 view, Context context, int[] styleable, AttributeSet attrs, TypedArray array, int defStyleAttr, int defStyleRes) {
        // Every argument is passed through unchanged and in the same order.
        view.saveAttributeDataForStyleable(context, styleable, attrs, array, defStyleAttr, defStyleRes);
    }

    public static /* synthetic */ void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static /* synthetic */ void setOutColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }

    public static /* synthetic */ AudioFocusRequest.Builder createAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static /* synthetic */ AudioFocusRequest.Builder copyAudioFocusRequestBuilder(AudioFocusRequest audioFocusRequest) {
        // The new builder starts from the settings of the given request, which can then be changed
        // before building.
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }
}
