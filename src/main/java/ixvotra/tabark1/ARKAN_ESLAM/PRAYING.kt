/*
 * Steps through a looped series of pages, each made of three text lines from the ltr1, ltr2 and
 * ltr3 string arrays plus an image from cards, all picked by the shared index. Two arrow images
 * move forward and back, playing a short sound on each tap, and both paths go through playere or
 * previos, which animate the first line and rewrite all four views. Bounds are not checked up
 * front: an out-of-range lookup throws and the catch resets index to 0. A native ad is requested
 * in onCreate, and the sound player is released in onDestroy.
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
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

class PRAYING : AppCompatActivity() {
    internal lateinit var mation_1: Animation
    var sou: MediaPlayer? = null
    /**
     * Images by position, parallel to the three string arrays: entry i is shown with the i-th
     * string of each. It holds 13 entries, so together with the string arrays it limits how many
     * pages the cycle has.
     */
    var cards = arrayOf<Int>(
        R.drawable.sa1,
        R.drawable.sa2,
        R.drawable.sa3,
        R.drawable.sa5,
        R.drawable.sa1,
        R.drawable.sa6,
        R.drawable.sa7,
        R.drawable.sa6,
        R.drawable.sa9,
        R.drawable.sa8,
        R.drawable.sa11,
        R.drawable.sa12,
        R.drawable.babys_img
    )
    var b = true
    /**
     * Current page position; onCreate sets it to 0 before any lookup, which the !! reads in every
     * method rely on.
     */
    var index: Int? = null

    var lt1_name: Array<String>? = null
    var lt2_name: Array<String>? = null
    var lt3_name: Array<String>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.praying)
        sou = MediaPlayer.create(this, R.raw.blop)
        index = 0

        // Each array is loaded and its first entry shown right away, so page 0 is on screen before
        // any tap.
        lt1_name = resources.getStringArray(R.array.ltr1)
        findViewById<TextView>(R.id.texer1).text = lt1_name!![index!!]
        lt2_name = resources.getStringArray(R.array.ltr2)
        findViewById<TextView>(R.id.texer2).text = lt2_name!![index!!]
        lt3_name = resources.getStringArray(R.array.ltr3)
        findViewById<TextView>(R.id.texer3).text = lt3_name!![index!!]
        findViewById<ImageView>(R.id.imger1).setImageResource(cards[index!!])

        MobileAds.initialize(this@PRAYING)
        val adLoader = AdLoader.Builder(
            this@PRAYING,
            "ca-app-pub-0000000000000000/0000000000"
        ).forNativeAd { nativeAd ->
            val styles = NativeTemplateStyle.Builder().build()
            val template: TemplateView = findViewById(R.id.my_template)
            template.visibility = View.VISIBLE
            template.setStyles(styles)
            template.setNativeAd(nativeAd)
        }.build()
        adLoader.loadAd(AdRequest.Builder().build())



        // leftgo steps forward and rightgo steps back; the sound is started before the page
        // changes.
        findViewById<ImageView>(R.id.leftgo).setOnClickListener {
            sou!!.start()
            playere()
        }

        findViewById<ImageView>(R.id.rightgo).setOnClickListener {
            sou!!.start()
            previos()
        }
    }

    fun playere() {
        mation_1 = AnimationUtils.loadAnimation(
            this,
            R.anim.rolate
        )
        findViewById<TextView>(R.id.texer1).setAnimation(mation_1)

        // Past the last entry the lookup throws and the view wraps back to the first one
        try {
            // The first failing lookup among the four arrays triggers the reset, so the cycle is
            // as long as the shortest of them: with 13 cards and longer string arrays, going
            // forward from 12 sets 13, the texts update, cards[13] throws and page 0 is redrawn.
            index = index!! + 1
            findViewById<TextView>(R.id.texer1).text = lt1_name!![index!!]
            findViewById<TextView>(R.id.texer2).text = lt2_name!![index!!]
            findViewById<TextView>(R.id.texer3).text = lt3_name!![index!!]
            findViewById<ImageView>(R.id.imger1).setImageResource(cards[index!!])
        } catch (e: Exception) {
            index = 0
            findViewById<TextView>(R.id.texer1).text = lt1_name!![index!!]
            findViewById<TextView>(R.id.texer2).text = lt2_name!![index!!]
            findViewById<TextView>(R.id.texer3).text = lt3_name!![index!!]
            findViewById<ImageView>(R.id.imger1).setImageResource(cards[index!!])
        }
    }

    fun previos() {
        mation_1 = AnimationUtils.loadAnimation(
            this,
            R.anim.rolate
        )
        findViewById<TextView>(R.id.texer1).setAnimation(mation_1)

        // Stepping back from index 0 gives -1, the first lookup throws, and the catch sets index
        // to 0 again, so going back stops at the first page rather than wrapping to the last.
        try {
            index = index!! - 1
            findViewById<TextView>(R.id.texer1).text = lt1_name!![index!!]
            findViewById<TextView>(R.id.texer2).text = lt2_name!![index!!]
            findViewById<TextView>(R.id.texer3).text = lt3_name!![index!!]
            findViewById<ImageView>(R.id.imger1).setImageResource(cards[index!!])
        } catch (e: Exception) {
            index = 0
            findViewById<TextView>(R.id.texer1).text = lt1_name!![index!!]
            findViewById<TextView>(R.id.texer2).text = lt2_name!![index!!]
            findViewById<TextView>(R.id.texer3).text = lt3_name!![index!!]
            findViewById<ImageView>(R.id.imger1).setImageResource(cards[index!!])
        }
    }

    /**
     * Takes a View so a layout onClick can call it; finish() closes the screen.
     */
    fun back_activity(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // sou is set in onCreate, so it is non-null here; release frees the player's resources
        // once the screen is gone.
        sou!!.release()
    }
}
