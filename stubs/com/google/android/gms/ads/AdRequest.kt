// Stand-in for Google Mobile Ads' AdRequest: a request carries nothing, as no ad service is asked.
package com.google.android.gms.ads

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}
