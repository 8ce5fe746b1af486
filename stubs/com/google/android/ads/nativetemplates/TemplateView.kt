// Stand-in for the native ads template view: an empty frame that the layouts hold as my_template
// and keep hidden, as no ad ever arrives to fill it.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setStyles(styles: NativeTemplateStyle) {}

    /**
     * The ad is ignored, unlike the library.
     */
    fun setNativeAd(nativeAd: NativeAd) {}
}
