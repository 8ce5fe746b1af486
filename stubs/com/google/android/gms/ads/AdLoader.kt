// Stand-in for Google Mobile Ads' AdLoader: there is no ad service here, so loadAd never delivers
// an ad, the forNativeAd callback never runs and the ad slot stays hidden.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor() {
    fun loadAd(request: AdRequest) {}

    class Builder(context: Context, adUnitId: String) {
        /**
         * The listener is dropped, so it never runs.
         */
        fun forNativeAd(listener: (NativeAd) -> Unit) = this

        fun build() = AdLoader()
    }
}
