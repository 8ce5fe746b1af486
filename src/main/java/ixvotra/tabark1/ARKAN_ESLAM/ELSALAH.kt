/*
 * Builds a portrait menu screen whose five cards appear one by one on staggered timers, each with
 * its own loaded animation, and whose first three cards open further screens. All timers and tap
 * delays go through no-argument Handler instances on the main thread, so the reveals and the
 * navigation run after onCreate returns. A native ad is requested at the end of onCreate and is
 * shown in the template view when the loader's callback delivers one. back_activity lets the
 * layout close the screen.
 */
package ixvotra.tabark1.ARKAN_ESLAM

import ixvotra.tabark1.R
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

class ELSALAH : AppCompatActivity() {

    /**
     * Shared slot overwritten by every reveal callback; each card still gets its own freshly
     * loaded Animation, so the field only ends up holding the last one loaded.
     */
    lateinit var mation_1: Animation
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.elsalah)
        // The delays, not the order of these blocks, set the sequence: cvc3 appears at 300 ms with
        // ttf, then cvc2 at 800 and cvc1 at 1100 with uptodown, then cvc4 at 1400 and cvc5 at 1700
        // with downtoup. Attaching the animation before switching to VISIBLE lets it play when the
        // card is next drawn.
        Handler().postDelayed({
            mation_1 = AnimationUtils.loadAnimation(
                this,
                R.anim.uptodown
            )
            findViewById<LinearLayout>(R.id.cvc1).setAnimation(mation_1)
            findViewById<LinearLayout>(R.id.cvc1).visibility = View.VISIBLE
        }, 1100)
        Handler().postDelayed({
            mation_1 = AnimationUtils.loadAnimation(
                this,
                R.anim.uptodown
            )
            findViewById<LinearLayout>(R.id.cvc2).setAnimation(mation_1)
            findViewById<LinearLayout>(R.id.cvc2).visibility = View.VISIBLE
        }, 800)
        Handler().postDelayed({
            mation_1 = AnimationUtils.loadAnimation(
                this,
                R.anim.ttf
            )
            findViewById<LinearLayout>(R.id.cvc3).setAnimation(mation_1)
            findViewById<LinearLayout>(R.id.cvc3).visibility = View.VISIBLE
        }, 300)
        Handler().postDelayed({
            mation_1 = AnimationUtils.loadAnimation(
                this,
                R.anim.downtoup
            )
            findViewById<LinearLayout>(R.id.cvc4).setAnimation(mation_1)
            findViewById<LinearLayout>(R.id.cvc4).visibility = View.VISIBLE
        }, 1400)
        Handler().postDelayed({
            mation_1 = AnimationUtils.loadAnimation(
                this,
                R.anim.downtoup
            )
            findViewById<LinearLayout>(R.id.cvc5).setAnimation(mation_1)
            findViewById<LinearLayout>(R.id.cvc5).visibility = View.VISIBLE
        }, 1700)
        // Cards cvc1, cvc2 and cvc3 open the ablution, call to prayer and how-to-pray screens, after
        // the same 75 ms tap delay as ARKAN's panels.
        findViewById<LinearLayout>(R.id.cvc1).setOnClickListener {
            Handler().postDelayed({ startActivity(Intent(this@ELSALAH, Atawadaa::class.java)) }, 75)
        }
        findViewById<LinearLayout>(R.id.cvc2).setOnClickListener {
            Handler().postDelayed({ startActivity(Intent(this@ELSALAH, AZAN::class.java)) }, 75)
        }
        findViewById<LinearLayout>(R.id.cvc3).setOnClickListener {
            Handler().postDelayed({ startActivity(Intent(this@ELSALAH, PRAYING::class.java)) }, 75)
        }
        // Initialization is started and the ad request is made each time this screen is created,
        // so a new screen instance asks for its own ad.
        MobileAds.initialize(this@ELSALAH)
        val adLoader = AdLoader.Builder(
            this@ELSALAH,
            "ca-app-pub-0000000000000000/0000000000"
        ).forNativeAd { nativeAd ->
            val styles = NativeTemplateStyle.Builder().build()
            // Runs only when an ad arrives; the template is made visible and given default styles
            // before the ad is bound into it.
            val template: TemplateView = findViewById(R.id.my_template)
            template.visibility = View.VISIBLE
            template.setStyles(styles)
            template.setNativeAd(nativeAd)
        }.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Takes a View so the layout can bind it as an onClick handler; finish() returns to whichever
     * screen started this one.
     */
    fun back_activity(view: View) {
        finish()
    }
}
