// Stand-in for the native ads template style: the code asks only for the default style.
package com.google.android.ads.nativetemplates

class NativeTemplateStyle {
    class Builder {
        fun build() = NativeTemplateStyle()
    }
}
