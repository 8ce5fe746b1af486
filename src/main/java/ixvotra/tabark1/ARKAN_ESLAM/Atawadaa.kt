/*
 * Shows a series of picture cards one at a time, with two arrow buttons that step forward or back.
 * Each step plays a click sound and runs a short animation. index holds the current position in
 * cards, and playere and previos change it, relying on a failed array lookup to detect the ends. A
 * native ad is loaded into a template that is shown only once an ad arrives.
 */
package ixvotra.tabark1.ARKAN_ESLAM

import ixvotra.tabark1.R

import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd

class Atawadaa : AppCompatActivity() {
    /**
     * Nine card images in display order, at indexes 0 to 8; babys_img is the last card.
     */
    var cards =
        arrayOf(
            R.drawable.wa1,
            R.drawable.wa2,
            R.drawable.wa3,
            R.drawable.wa4,
            R.drawable.wa5,
            R.drawable.wa6,
            R.drawable.wa7,
            R.drawable.wa8,
            R.drawable.babys_img
        )
    var index: Int? = null
    var sou: MediaPlayer? = null
    var b = true
    internal lateinit var mation_1: Animation
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.atawadaa)
        val context = this@Atawadaa



        sou = MediaPlayer.create(context, R.raw.blop)
        index = 0
        findViewById<ImageView>(R.id.imge_wad).setImageResource(cards[index!!])

        // leftgow steps forward and rightgow steps back.
        findViewById<ImageView>(R.id.leftgow).setOnClickListener {
            sou!!.start()
            playere()

        }
        findViewById<ImageView>(R.id.rightgow).setOnClickListener {
            sou!!.start()
            previos()
        }


        //////////////////ADMOB  ADMOB  ADMOB  ADMOB  ADMOB  ADMOB  ADMOB//////////////////////////

        MobileAds.initialize(context);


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

    fun playere() {

        // The animation is loaded again on each tap and attached to the card view before the image
        // changes.
        mation_1 = AnimationUtils.loadAnimation(this, R.anim.lift3)
        findViewById<ImageView>(R.id.imge_wad).animation = mation_1

        try {
            // Moves forward, then looks up the card. From the last card, index 8 becomes 9,
            // cards[9] throws, and the catch below wraps to card 0.
            index=index!! + 1
            findViewById<ImageView>(R.id.imge_wad).setImageResource(cards[index!!])
        } catch (e: Exception) {
            // out of range: go back to the first card
            index = 0
            findViewById<ImageView>(R.id.imge_wad).setImageResource(cards[index!!])
        }
    }

    fun previos() {
        mation_1 = AnimationUtils.loadAnimation(this, R.anim.lift3)
        findViewById<ImageView>(R.id.imge_wad).animation = mation_1
        try {
            // From the first card, index 0 becomes -1 and the lookup throws. The catch then sets
            // index back to 0, so stepping back stops at the first card instead of wrapping to the
            // last.
            index=index!! - 1
            findViewById<ImageView>(R.id.imge_wad).setImageResource(cards[index!!])
        } catch (e: Exception) {
            index = 0

           findViewById<ImageView>(R.id.imge_wad).setImageResource(cards[index!!])
        }

    }

    fun back_activity(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        sou!!.release()
    }

}
