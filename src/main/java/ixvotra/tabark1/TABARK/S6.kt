/*
 * Plays a numbered run of 28 raw audio clips one after another and shows the matching entry of the
 * q6 string array as each clip plays. onCreate sets up the start and end spinners, fonts and a
 * native ad, then requests audio focus and starts clip 0. It also wires the forward, back, choose
 * and replay buttons to player(), privus(), player1() and an inline reload. All of these share
 * index and one MediaPlayer, which each reset()s and refills from clips[index] through a raw file
 * descriptor. The completion listener drives auto-advance through player() until the end spinner's
 * number is reached, and looop() swaps that listener for one that repeats the same clip.
 */
package ixvotra.tabark1.TABARK

import ixvotra.tabark1.R

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The activity is its own audio focus listener, so requestAudioFocus and removeAudioFocus both
 * pass this.
 */
class S6 : AppCompatActivity(), AudioManager.OnAudioFocusChangeListener {
    /**
     * The one player for the whole screen: created once in onCreate, refilled for every clip, and
     * released in onDestroy; every use after onCreate unwraps it with !!.
     */
    var sound: MediaPlayer? = null
    /**
     * Zero-based position shared by clips and ltr1_name; onCreate sets it to 0 and player, privus,
     * player1 and the replay button move it.
     */
    var index: Int? = null
    internal lateinit var mation_1: Animation
    lateinit var mycustum: Typeface
    lateinit var mycustum1: Typeface
    /**
     * Read at the same index as clips, so entry i is the text shown while clips[i] plays.
     */
    var ltr1_name: Array<String>? = null
    lateinit var audioManager: AudioManager
    var s = 0

    /**
     * Position i holds clip number i + 1 as the spinners count, so the order here is the playback
     * order.
     */
    var clips = arrayOf(
        R.raw.q61, R.raw.q62, R.raw.q63, R.raw.q64, R.raw.q65, R.raw.q66,
        R.raw.q67, R.raw.q68, R.raw.q69, R.raw.q610, R.raw.q611, R.raw.q612, R.raw.q613,
        R.raw.q614, R.raw.q615, R.raw.q616, R.raw.q617, R.raw.q618, R.raw.q619, R.raw.q620,
        R.raw.q621, R.raw.q622, R.raw.q623, R.raw.q624, R.raw.q625, R.raw.q626, R.raw.q627,
        R.raw.q628
    )

    @SuppressLint("SetTextI18n", "NonConstantResourceId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locked to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.s1)
        var ss = arrayOf(
            "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "10", "11", "12", "13",
            "14", "15", "16", "17", "18", "19", "20", "21",
            "22", "23", "24", "25", "26", "27", "28"
        )
        // The start spinner lists 1 to 28 in ascending order, one entry for each raw clip in
        // clips.
        findViewById<Spinner>(R.id.sp_first).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ss)
        // Listed in descending order, so the default first item of sp_end is 28 and a fresh range
        // plays to the last clip.
        var ss1 = arrayOf(
            "28", "27", "26", "25", "24", "23", "22", "21", "20", "19", "18", "17", "16",
            "15", "14", "13", "12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1"
        )
        findViewById<Spinner>(R.id.sp_end).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ss1)
        (findViewById<LinearLayout>(R.id.ll_listen)).setOnClickListener {
        }
        // shose_a opens the range chooser panel and img_close_shose hides it again.
        findViewById<LinearLayout>(R.id.shose_a).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_listen).visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.img_close_shose).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_listen).visibility = View.GONE

        }
        // Starts the chosen range: stops the current clip, hides the panel and the replay button,
        // and lets player1 load the sp_first clip.
        findViewById<ImageView>(R.id.img_shose).setOnClickListener {
            sound!!.stop()
            findViewById<LinearLayout>(R.id.ll_listen).visibility = View.GONE
            findViewById<ImageView>(R.id.replayy).visibility = View.GONE

            player1()

        }
        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        findViewById<ImageView>(R.id.img_shose).animation = mation_1
        // The ad template stays as laid out until an ad arrives; only the load callback makes it
        // visible and fills it.
        MobileAds.initialize(this)
        val loader = AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX").forNativeAd { unifiedNativeAd: NativeAd ->
            val styles = NativeTemplateStyle.Builder().build()
            val template = findViewById<TemplateView>(R.id.my_template)
            template.visibility = View.VISIBLE
            template.setStyles(styles)
            template.setNativeAd(unifiedNativeAd)
        }
            .build()
        loader.loadAd(AdRequest.Builder().build())

        mycustum = Typeface.createFromAsset(this.assets, "font/ar.ttf")
        findViewById<TextView>(R.id.s_name).typeface = mycustum
        findViewById<TextView>(R.id.s_name).text = "الجن"
        mycustum1 = Typeface.createFromAsset(this.assets, "font/qww.ttf")
        findViewById<TextView>(R.id.tex_shose).typeface = mycustum1
        findViewById<TextView>(R.id.tex_listen).typeface = mycustum1
        findViewById<TextView>(R.id.tex_end).typeface = mycustum1
        findViewById<TextView>(R.id.tex_first).typeface = mycustum1




        // The screen always opens on the first clip, whatever the spinners later show.
        index = 0
        ltr1_name = resources.getStringArray(R.array.q6)
        findViewById<TextView>(R.id.tex_soar).setText(ltr1_name!![index!!].toString())
        // Focus is requested before the first start, which registers this activity for focus
        // changes and sets audioManager for removeAudioFocus.
        requestAudioFocus()
        // create returns an already prepared player; later clips reuse this instance through
        // reset, setDataSource and prepare instead.
        sound = MediaPlayer.create(this, clips[index!!])
        sound!!.start()
        findViewById<ImageView>(R.id.pforward).setOnClickListener {
            player()

        }
        findViewById<ImageView>(R.id.ppack).setOnClickListener {
            privus()
        }

        // Default end-of-clip behaviour is auto-advance; looop() replaces this listener.
        sound!!.setOnCompletionListener {
            player()
        }

        // Restarts the range at sp_first without checking sp_end or changing b and the play icon.
        findViewById<ImageView>(R.id.replayy).setOnClickListener {

            findViewById<ImageView>(R.id.replayy).visibility = View.GONE
            sound!!.stop()
            // Spinner values run from 1 to 28, and clips and ltr1_name are 0-based, so "- 1" turns
            // the chosen number into an index. For example, choosing 1 gives index 0
            // (R.raw.q61).
            index = findViewById<Spinner>(R.id.sp_first).selectedItem.toString().toInt() - 1
            findViewById<TextView>(R.id.tex_soar).setText(ltr1_name!![index!!].toString())
            // Offset and declared length pick the clip's bytes out of the packaged file; the
            // descriptor is closed only after prepare and start.
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
    }

    /**
     * Advances one clip, from the forward button or on completion. Example: index 4 (clip 5) with
     * sp_end 28 moves to index 5 and plays q66; with sp_end 5 it stops and shows replay.
     */
    fun player() {
        sound!!.stop()

        findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        // b is set true to match the ppause icon, so the next play() tap pauses.
        b = true
        // Grows the clip text from nothing to full size around its centre over 600 ms,
        // overshooting slightly before settling.
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 600
        scaleAnimation.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(scaleAnimation)

        try {
            // The sp_end value is the 1-based number of the last clip to play. Once that clip has
            // played, playback stops and the replay button is shown.
            if (index!! + 1 == findViewById<Spinner>(R.id.sp_end).selectedItem.toString().toInt()) {
                sound!!.stop()
                findViewById<ImageView>(R.id.replayy).visibility = View.VISIBLE
                return
            }
            // Going past the last of the 28 entries throws an index exception, which is caught
            // below. Index steps back to the last entry, playback stays stopped and only the
            // replay button is shown.
            index = index!! + 1
            findViewById<TextView>(R.id.tex_soar).setText(ltr1_name!![index!!].toString())
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        } catch (e: Exception) {
            index = index!! - 1
            findViewById<ImageView>(R.id.replayy).visibility = View.VISIBLE

        }
    }

    /**
     * Steps back one clip without regard to sp_first. From index 0 it tries -1, the lookup throws,
     * and the catch reloads and plays clip 0.
     */
    fun privus() {
        // Replay is hidden because stepping back resumes normal playback.
        findViewById<ImageView>(R.id.replayy).visibility = View.GONE

        sound!!.stop()

        findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        b = true
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 600
        scaleAnimation.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(scaleAnimation)
        try {
            index = index!! - 1
            findViewById<TextView>(R.id.tex_soar).setText(ltr1_name!![index!!].toString())
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        } catch (e: Exception) {
            sound!!.stop()
            index = 0
            findViewById<TextView>(R.id.tex_soar).text = ltr1_name!![index!!].toString()
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
    }

   @SuppressLint("WrongConstant")
   override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {

            // GAIN only restores volume; a player paused by a transient loss is not restarted
            // here.
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (sound != null) {
                    // The volume is raised back to full after a duck set it to 0.1.
                    sound!!.setVolume(1.0f, 1.0f);
                }
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                if (sound!!.isPlaying) {
                    sound!!.stop();
                }
                // let returns null here without assigning it, so sound still refers to the
                // stopped player, which the other handlers keep using until onDestroy releases it.
                sound!!.let{null }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                if (sound!!.isPlaying) {
                    sound!!.pause();
                }
            }
            // Ducks to a tenth of full volume while another app briefly plays.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (sound!!.isPlaying) {
                sound!!.setVolume(0.1f, 0.1f)
            }
        }
    }

    /**
     * Asks for permanent focus on the music stream and returns true only when granted. It must run
     * before removeAudioFocus, which reads the lateinit audioManager it sets.
     */
    private fun requestAudioFocus(): Boolean {
        val result: Int
        audioManager =
            this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        result = audioManager.requestAudioFocus(this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN)
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Runs from both onBackPressed and onDestroy, so leaving by back abandons focus twice.
     */
    private fun removeAudioFocus(): Boolean {
        return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.abandonAudioFocus(this))
    }

    /**
     * Plays the first clip of the chosen range. Example: sp_first 3 gives index 2 and starts q63;
     * if sp_end is 2, then 3 > 2 and playback stops at once with replay shown.
     */
    fun player1() {
        sound!!.stop()

        findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        b = true
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 600
        scaleAnimation.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(scaleAnimation)
        val first = findViewById<Spinner>(R.id.sp_first).selectedItem.toString().toInt()


        // Holds the one-based value; the try below subtracts 1 before any lookup.
        index = first
        try {
            index = index!! - 1
            findViewById<TextView>(R.id.tex_soar).setText(ltr1_name!![index!!].toString())
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
            // A first clip past the 1-based end value stops at once and shows the replay button.
            if (index!! + 1 > findViewById<Spinner>(R.id.sp_end).selectedItem.toString().toInt()) {

                sound!!.stop()



                findViewById<ImageView>(R.id.replayy).visibility = View.VISIBLE


            }
        } catch (e: Exception) {
            // Any failure while loading only shows the replay button.
            findViewById<ImageView>(R.id.replayy).visibility = View.VISIBLE

        }
    }

    /**
     * b is true while the clip plays; looop() keeps its own flag, repeatOff.
     */
    var b = true
    /**
     * Starts true, so the first looop() tap turns repeat on.
     */
    var repeatOff = true
    /**
     * Toggles pause and resume on the shared player. Example: with b true the clip pauses, the
     * icon becomes pplay and b flips to false.
     */
    fun play(view: View) {
        if (b) {
            sound!!.pause()
            findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.pplay)
        } else {
            sound!!.start()
            findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        }
        b = !b
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun looop(view: View) {
        // A tap while repeatOff is true makes a finished clip restart instead of advancing. A tap
        // while it is false restores auto-advance through player().
        if (repeatOff) {
            // Wiggles the button through 5 and -5 degrees; 100 ms with repeatCount 10 runs 11
            // times, about 1.1 s.
            val anim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.looop), "rotation", 5f, 5f, 5f, -5f, 0f)
            anim.repeatCount = 10
            anim.duration = 100
            anim.start()
            // Because the same player serves every clip, this listener stays in force after
            // forward or back until looop() is tapped again.
            sound!!.setOnCompletionListener {
                findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
                // start after completion plays the finished clip again from its beginning.
                sound!!.start()
            }
            Toast.makeText(this, "تكرار الاية باستمرار", Toast.LENGTH_SHORT).show()
            findViewById<ImageView>(R.id.looop).setBackgroundResource(R.drawable.rep1)
        } else {
            val anim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.looop), "rotation", 5f, 5f, 5f, -5f, 0f)
            anim.repeatCount = 10
            anim.duration = 100
            anim.start()
            sound!!.setOnCompletionListener {
                player()
            }
            Toast.makeText(this, "ايقاف التكرار والتشغيل التلقائى", Toast.LENGTH_SHORT).show()
            findViewById<ImageView>(R.id.looop).setBackgroundResource(R.drawable.rep2)
        }
        repeatOff = !repeatOff
    }

    /**
     * Back stops any playing clip and finishes either way; onDestroy then abandons focus again and
     * releases the player.
     */
    override fun onBackPressed() {
        removeAudioFocus()


        if (sound!!.isPlaying) {
            sound!!.stop()
            finish()
        } else finish()

    }

    override fun onDestroy() {
        super.onDestroy()
        removeAudioFocus()
        // The player is released but sound is not cleared, so no handler may touch it after this.
        sound!!.release()
    }
}
