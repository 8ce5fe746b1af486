// Stand-in for Google Mobile Ads' NativeAd: the type of an ad that the stand-in AdLoader never
// delivers.
package com.google.android.gms.ads.nativead

class NativeAd
