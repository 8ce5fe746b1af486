/*
 * Shows a menu of five items that pop in one after another, each with a click sound, while two
 * pictures trade places beside them, and opens a separate screen for each item when it is tapped.
 * onCreate posts every timed step on the shared handler. The five pop-ins run at 300 ms steps, and
 * loop() and loop2() then add image swaps at 5, 10, 15 and 20 seconds. A native ad is requested at
 * the same time, and its template is shown only once an ad arrives. onDestroy cancels whatever is
 * still queued on handler and then releases the sound player that the queued pop-ins use.
 */
package ixvotra.tabark1.ARKAN_ESLAM

import ixvotra.tabark1.R

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd

class ARKAN : AppCompatActivity() {
    /**
     * Short click sound created in onCreate, started by each of the five pop-ins and released in
     * onDestroy. The pop-ins dereference it with !!, so it has to exist before the first one fires
     * at 300 ms.
     */
    var ss: MediaPlayer? = null
    // Posts the timed pop-ins and image swaps, so onDestroy() can cancel those still pending.
    val handler = Handler()
    lateinit var mation_1: Animation
    lateinit var mycustum: Typeface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.arkan)
        val context = this@ARKAN



        ss = MediaPlayer.create(context, R.raw.blop)

        handler.postDelayed({
            // Grows the item from zero to full size in both axes around its own centre, since the
            // pivots are at 0.5 of its width and height. Over 500 ms the overshoot interpolator
            // carries it slightly past full size before it settles.
            val animation =
                ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation.duration = 500
            animation.interpolator = OvershootInterpolator()
            // The animation starts and the view becomes visible in the same step, so the item
            // appears already scaling up from nothing.
            findViewById<LinearLayout>(R.id.l_arkan1).startAnimation(animation)
            findViewById<LinearLayout>(R.id.l_arkan1).visibility = View.VISIBLE
            ss!!.start()
        }, 300)

        // Each later item repeats the same pop-in 300 ms after the one before, at 600, 900, 1200
        // and 1500 ms. With 500 ms animations, neighbouring items overlap for 200 ms; for example,
        // item 1 runs from 300 to 800 and item 2 from 600 to 1100.
        handler.postDelayed({
            val animation =
                ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation.duration = 500
            animation.interpolator = OvershootInterpolator()
            findViewById<RelativeLayout>(R.id.l_arkan2).startAnimation(animation)
            findViewById<RelativeLayout>(R.id.l_arkan2).visibility = View.VISIBLE
            ss!!.start()
        }, 600)

        handler.postDelayed({
            val animation =
                ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation.duration = 500
            animation.interpolator = OvershootInterpolator()
            findViewById<RelativeLayout>(R.id.l_arkan3).startAnimation(animation)
            findViewById<RelativeLayout>(R.id.l_arkan3).visibility = View.VISIBLE
            ss!!.start()
        }, 900)

        handler.postDelayed({
            val animation =
                ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation.duration = 500
            animation.interpolator = OvershootInterpolator()
            findViewById<RelativeLayout>(R.id.l_arkan4).startAnimation(animation)
            findViewById<RelativeLayout>(R.id.l_arkan4).visibility = View.VISIBLE
            ss!!.start()
        }, 1200)

        handler.postDelayed({
            val animation =
                ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation.duration = 500
            animation.interpolator = OvershootInterpolator()
            findViewById<RelativeLayout>(R.id.l_arkan5).startAnimation(animation)
            findViewById<RelativeLayout>(R.id.l_arkan5).visibility = View.VISIBLE
            ss!!.start()
        }, 1500)


        // Both swap sequences are posted here on handler, so their delays count from onCreate, not
        // from the end of the pop-ins.
        loop()


        loop2()


// Tapping an item opens its own screen after 75 ms. This post goes to a new Handler rather than to
// handler, so the removeCallbacksAndMessages call in onDestroy does not cancel a launch that is
// still waiting.
findViewById<LinearLayout>(R.id.l_arkan1).setOnClickListener {
    Handler().postDelayed({
        val intent = Intent(this@ARKAN, SHAHADA::class.java)
        startActivity(intent)
    }, 75)

}

        findViewById<RelativeLayout>(R.id.l_arkan2).setOnClickListener {
            Handler().postDelayed({
                val intent = Intent(this@ARKAN, ELSALAH::class.java)
                startActivity(intent)
            }, 75)

        }

        findViewById<RelativeLayout>(R.id.l_arkan3).setOnClickListener {
            Handler().postDelayed({
                val intent = Intent(this@ARKAN, ZAKAH::class.java)
                startActivity(intent)
            }, 75)

        }

        findViewById<RelativeLayout>(R.id.l_arkan4).setOnClickListener {
            Handler().postDelayed({
                val intent = Intent(this@ARKAN, RAMADAN::class.java)
                startActivity(intent)
            }, 75)

        }
        findViewById<RelativeLayout>(R.id.l_arkan5).setOnClickListener {
            Handler().postDelayed({
                val intent = Intent(this@ARKAN, HAG::class.java)
                startActivity(intent)
            }, 75)

        }

        //////////////////ADMOB  ADMOB  ADMOB  ADMOB  ADMOB  ADMOB  ADMOB//////////////////////////

        MobileAds.initialize(context);


        // The listener runs only when an ad has loaded. Only then is the template view made
        // visible, styled with a default NativeTemplateStyle and given the ad. If loading fails,
        // nothing here reacts, and the template keeps whatever visibility the layout gives it.
        val builder = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            .forNativeAd { ad: NativeAd ->
                val styles = NativeTemplateStyle.Builder().build()
                val template = findViewById<TemplateView>(R.id.my_template)
                template.visibility = View.VISIBLE
                template.setStyles(styles)
                template.setNativeAd(ad)
            }
            .build()

        val Adsrequest = AdRequest.Builder().build()

        builder.loadAd(Adsrequest)


    }

    /**
     * Posts two swaps on handler: at 5 s girl_img pops in while baby_imag is hidden, and at 10 s
     * the reverse happens. Each swap hides the other image with GONE, so only one of the two takes
     * up space at a time.
     */
    fun loop() {
        handler.postDelayed({
            val animation =
                ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation.duration = 500
            animation.interpolator = OvershootInterpolator()
            findViewById<ImageView>(R.id.girl_img).startAnimation(animation)
            findViewById<ImageView>(R.id.baby_imag).visibility = View.GONE
            findViewById<ImageView>(R.id.girl_img).visibility = View.VISIBLE
        }, 5000)

        handler.postDelayed({
            val animation =
                ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation.duration = 500
            animation.interpolator = OvershootInterpolator()
            findViewById<ImageView>(R.id.baby_imag).startAnimation(animation)
            findViewById<ImageView>(R.id.girl_img).visibility = View.GONE
            findViewById<ImageView>(R.id.baby_imag).visibility = View.VISIBLE
        }, 10000)

    }


    /**
     * Repeats the same two swaps at 15 s and 20 s. This class posts no further swap after that, so
     * baby_imag stays shown from 20 s on.
     */
    fun loop2() {

        handler.postDelayed({
            val animation =
                ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation.duration = 500
            animation.interpolator = OvershootInterpolator()
            findViewById<ImageView>(R.id.girl_img).startAnimation(animation)
            findViewById<ImageView>(R.id.baby_imag).visibility = View.GONE
            findViewById<ImageView>(R.id.girl_img).visibility = View.VISIBLE

        }, 15000)


        handler.postDelayed({
            val animation =
                ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation.duration = 500
            animation.interpolator = OvershootInterpolator()
            findViewById<ImageView>(R.id.baby_imag).startAnimation(animation)
            findViewById<ImageView>(R.id.girl_img).visibility = View.GONE
            findViewById<ImageView>(R.id.baby_imag).visibility = View.VISIBLE
        }, 20000)
    }


    /**
     * Takes a View so it can be bound as a click handler; it only finishes this screen.
     */
    fun back_activity(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping every pending post first means no later pop-in or swap can touch this screen's
        // views or call start() on the player that is released next.
        handler.removeCallbacksAndMessages(null)
        ss!!.release()
    }
}
