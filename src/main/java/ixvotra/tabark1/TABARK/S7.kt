/*
 * Plays a fixed run of twenty raw audio clips in order, showing the name from a string array that
 * matches each clip. onCreate sets up the start and end spinners, fonts and a native ad, requests
 * audio focus and starts clip 0. A completion listener then calls player(), which moves on until
 * the chosen end value is reached. All methods share index, which picks both the clip in clips and
 * the name in ltr1_name, and the single MediaPlayer in sound, which they reuse through reset,
 * setDataSource and prepare instead of creating a new one. play() toggles pause, looop() swaps the
 * completion listener between repeating and advancing, and onBackPressed and onDestroy give up
 * audio focus.
 */
package ixvotra.tabark1.TABARK

import ixvotra.tabark1.R
import android.animation.ObjectAnimator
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

/**
 * Implements OnAudioFocusChangeListener so that requestAudioFocus can register the activity itself
 * and receive focus changes in onAudioFocusChange.
 */
class S7 : AppCompatActivity(), AudioManager.OnAudioFocusChangeListener {
    lateinit var mycustum: Typeface
    lateinit var mycustum1: Typeface
    var s: Int = 0
    internal lateinit var mation_1: Animation
    lateinit var audioManager: AudioManager
    /**
     * Stays null until onCreate loads R.array.q7, so every later read goes through !!.
     */
    var ltr1_name: Array<String>? = null
    /**
     * Raw resource ids; position i plays when index is i, so the spinner values 1 to 20 map to
     * positions 0 to 19.
     */
    var clips = arrayOf(
        R.raw.q71,
        R.raw.q72,
        R.raw.q73,
        R.raw.q74,
        R.raw.q75,
        R.raw.q76,
        R.raw.q77,
        R.raw.q78,
        R.raw.q79,
        R.raw.q710,
        R.raw.q711,
        R.raw.q712,
        R.raw.q713,
        R.raw.q714,
        R.raw.q715,
        R.raw.q716,
        R.raw.q717,
        R.raw.q718,
        R.raw.q719,
        R.raw.q720
    )
    /**
     * Holds the 0-based position of the current clip. onCreate sets it to 0 before any method
     * reads it.
     */
    var index: Int? = null
    /**
     * Created once in onCreate with MediaPlayer.create. Every later clip change reuses this
     * instance, so all methods that dereference it with !! depend on onCreate having run first.
     */
    var sound: MediaPlayer? = null//مشغل اصوات
    /**
     * player, privus and player1 each set this to true and show the pause icon, so the next play()
     * tap pauses the clip they just started.
     */
    var b: Boolean = true
    /**
     * When true, the completion listener advances to the next clip; looop() flips it when it swaps
     * the listener.
     */
    var repeatOff: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.s1)

        // The selected item is parsed with toInt() in player1 and in the replay handler, so every
        // entry must stay a plain number.
        val startNumbers = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20")
        findViewById<Spinner>(R.id.sp_first).setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, startNumbers))
        // Listed in descending order, so the default selection is "20", and by default playback
        // runs through to the last clip.
        val endNumbers = arrayOf("20", "19", "18", "17", "16", "15", "14", "13", "12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1")
        findViewById<Spinner>(R.id.sp_end).setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, endNumbers))

        //<<<<<<<<<<<<<<<<<<<<<<<<<انا بداية كود سماع المشط >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

        findViewById<LinearLayout>(R.id.ll_listen).setOnClickListener(View.OnClickListener { v ->
        })
        // Opens the panel where the start and end clips are chosen; img_close_shose hides it
        // again.
        findViewById<LinearLayout>(R.id.shose_a).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_listen).visibility = View.VISIBLE
        }


        findViewById<ImageView>(R.id.img_close_shose).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_listen).visibility = View.GONE
        }


        // Confirms the chosen range: it stops the current clip, hides the panel and the replay
        // button, then player1() starts at the chosen first clip.
        findViewById<ImageView>(R.id.img_shose).setOnClickListener {
            sound!!.stop()
            findViewById<LinearLayout>(R.id.ll_listen).visibility = View.GONE
            findViewById<ImageView>(R.id.replayy).visibility = View.GONE
            player1()
        }


        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        findViewById<ImageView>(R.id.img_shose).setAnimation(mation_1)

        /** admob-ads  */
        MobileAds.initialize(this)
        val builder = AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        // The callback runs only once an ad has loaded, and only then makes the template visible
        // and fills it.
        val adLoader = builder.forNativeAd { unifiedNativeAd ->
            val styles = NativeTemplateStyle.Builder().build()
            val template = findViewById<TemplateView>(R.id.my_template)
            template.visibility = View.VISIBLE
            template.setStyles(styles)
            template.setNativeAd(unifiedNativeAd)


        }.build()


        // The load runs on its own and nothing else in the activity waits for it.
        adLoader.loadAd(AdRequest.Builder().build())


        mycustum = Typeface.createFromAsset(assets, "font/ar.ttf")
        (findViewById<TextView>(R.id.s_name)).setTypeface(mycustum)

        findViewById<TextView>(R.id.s_name).setText("المزمل")
        mycustum1 = Typeface.createFromAsset(assets, "font/qww.ttf")
        findViewById<TextView>(R.id.tex_shose).setTypeface(mycustum1)
        findViewById<TextView>(R.id.tex_listen).setTypeface(mycustum1)
        findViewById<TextView>(R.id.tex_end).setTypeface(mycustum1)
        findViewById<TextView>(R.id.tex_first).setTypeface(mycustum1)

        index = 0
        // The R.array.q7 names are indexed by the same index as clips, so both must hold 20
        // entries in the same order.
        ltr1_name = resources.getStringArray(R.array.q7)
        (findViewById<TextView>(R.id.tex_soar)).setText(ltr1_name!![index!!])
        //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<انا بداية كود البلاير>>>>>>>>>>>>>>>>>>>>>>>>>>>
        // تشغيل الصوت الاول  وكل الاصوات
        requestAudioFocus()
        // MediaPlayer.create returns a prepared player, so start() can follow at once. The result
        // of requestAudioFocus is not checked, so this clip plays whether or not focus was
        // granted.
        sound = MediaPlayer.create(this, clips[index!!])
        sound!!.start()


        findViewById<ImageView>(R.id.pforward).setOnClickListener { player() }
        findViewById<ImageView>(R.id.ppack).setOnClickListener { privus() }

        //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<المستمع الستانداد وهو عند اكتمال الصوت>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
        sound!!.setOnCompletionListener { player() }

        // Restarts from the chosen first clip: picking "3" gives index 2. Unlike player1, it
        // neither checks the end value nor catches errors.
        findViewById<ImageView>(R.id.replayy).setOnClickListener {
            findViewById<ImageView>(R.id.replayy).setVisibility(View.GONE)
            sound!!.stop()
            index = findViewById<Spinner>(R.id.sp_first).getSelectedItem().toString().toInt() - 1
            (findViewById<TextView>(R.id.tex_soar)).setText(ltr1_name!![index!!])
            // The descriptor points at the clip's bytes inside the package, hence the offset and
            // length. reset() must come before setDataSource because the player still holds the
            // previous clip. The descriptor is closed only after prepare and start.
            val assetFileDecriptor = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(
                assetFileDecriptor.fileDescriptor,
                assetFileDecriptor.startOffset, assetFileDecriptor.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            assetFileDecriptor.close()
        }


    }


    /**
     * Advances one clip: it stops the player, animates the name and then either halts at the end
     * value or loads index + 1. For example, with end "5", when index 4 finishes, 4 + 1 == 5, so
     * playback stops and the replay button appears.
     */
    fun player() {
        sound!!.stop()
        (findViewById<ImageView>(R.id.pplay)).setBackgroundResource(R.drawable.ppause)
        b = true
        // Scales the name from 0 to full size around its centre. The overshoot makes it swell past
        // full size before it settles.
        val scaleAnimation = ScaleAnimation(
            0f,
            1f,
            0f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.duration = 600
        val interpolator =
            OvershootInterpolator()
        scaleAnimation.interpolator = interpolator
        (findViewById<TextView>(R.id.tex_soar)).startAnimation(scaleAnimation)
        try {
            // The end value is 1-based: once the chosen end clip has played, playback stops here.
            if (index!! + 1 == findViewById<Spinner>(R.id.sp_end).getSelectedItem().toString().toInt()) {
                sound!!.stop()
                findViewById<ImageView>(R.id.replayy).setVisibility(View.VISIBLE)
                return
            }
            // Past the last clip (index 19), clips[20] throws. The catch then shows the replay
            // button instead of wrapping, and steps index back to 19.
            index = index!! + 1
            (findViewById<TextView>(R.id.tex_soar)).setText(ltr1_name!![index!!])
            val assetFileDecriptor =
                resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(
                assetFileDecriptor.fileDescriptor,
                assetFileDecriptor.startOffset, assetFileDecriptor.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            assetFileDecriptor.close()

        } catch (e: Exception) {
            index = index!! - 1
            findViewById<ImageView>(R.id.replayy).setVisibility(View.VISIBLE)
        }
    }


    /**
     * Steps back one clip. At index 0 the step gives -1, so ltr1_name[-1] throws and the catch
     * reloads clip 0. Pressing back on the first clip therefore restarts it.
     */
    fun privus() {
        findViewById<ImageView>(R.id.replayy).setVisibility(View.GONE)
        sound!!.stop()
        (findViewById<ImageView>(R.id.pplay)).setBackgroundResource(R.drawable.ppause)
        b = true
        val scaleAnimation = ScaleAnimation(
            0f,
            1f,
            0f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.duration = 600
        val interpolator =
            OvershootInterpolator()
        scaleAnimation.interpolator = interpolator
        (findViewById<TextView>(R.id.tex_soar)).startAnimation(scaleAnimation)
        try {
            index = index!! - 1
            (findViewById<TextView>(R.id.tex_soar)).setText(ltr1_name!![index!!])
            val assetFileDecriptor =
                resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(
                assetFileDecriptor.fileDescriptor,
                assetFileDecriptor.startOffset, assetFileDecriptor.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            assetFileDecriptor.close()
        } catch (e: Exception) {
            // The fallback repeats the full reload sequence for index 0, so after any failure in
            // the try the first clip plays.
            sound!!.stop()
            index = 0
            (findViewById<TextView>(R.id.tex_soar)).setText(ltr1_name!![index!!])
            val assetFileDecriptor2 =
                resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(
                assetFileDecriptor2.fileDescriptor,
                assetFileDecriptor2.startOffset, assetFileDecriptor2.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            assetFileDecriptor2.close()
        }

    }

    /**
     * Briefly lowers the volume to 0.1, pauses on a short loss and stops on a permanent loss. Both
     * pauses and stops leave the player idle until the user acts.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ->
                if (sound!!.isPlaying) {
                    sound!!.setVolume(0.1f, 0.1f)
                }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ->
                if (sound!!.isPlaying) {
                    sound!!.pause()
                }
            AudioManager.AUDIOFOCUS_LOSS -> {

                if (sound!!.isPlaying) {
                    sound!!.stop()
                }


            }

            // Full volume is restored. The paused clip is not restarted here.
            AudioManager.AUDIOFOCUS_GAIN -> {

                sound!!.setVolume(1.0f, 1.0f)//Make it loud here

            }
        }
    }

    /**
     * Also sets audioManager, which removeAudioFocus needs. Because the field is lateinit, this
     * must run before any call to removeAudioFocus. It returns true only when the request is
     * granted.
     */
    private fun requestAudioFocus(): Boolean {
        audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val result = audioManager.requestAudioFocus(/* listener = */ this@S7, /* streamType = */
            AudioManager.STREAM_MUSIC, /* durationHint = */
            AudioManager.AUDIOFOCUS_GAIN
        )
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    @Suppress("DEPRECATION")
    private fun removeAudioFocus(): Boolean {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this)
    }

    /**
     * Starts playback at the clip chosen in sp_first. It loads and starts that clip first, and
     * only afterwards compares it with sp_end.
     */
    fun player1() {
        sound!!.stop()
        (findViewById<ImageView>(R.id.pplay)).setBackgroundResource(R.drawable.ppause)
        b = true
        val scaleAnimation = ScaleAnimation(
            0f,
            1f,
            0f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.duration = 600
        val interpolator =
            OvershootInterpolator()
        scaleAnimation.interpolator = interpolator
        (findViewById<TextView>(R.id.tex_soar)).startAnimation(scaleAnimation)

        // This holds the raw 1-based spinner value until the next step subtracts one.
        index = findViewById<Spinner>(R.id.sp_first).getSelectedItem().toString().toInt()
        try {
            // Spinner values are 1-based and clips is 0-based, so "- 1" maps the chosen start
            // to its index: picking "5" gives index 4, which is R.raw.q75. A value above 20 cannot
            // come from the spinner, but any out-of-range index lands in the catch below.
            index = index!! - 1
            (findViewById<TextView>(R.id.tex_soar)).setText(ltr1_name!![index!!])
            val assetFileDecriptor =
                resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(
                assetFileDecriptor.fileDescriptor,
                assetFileDecriptor.startOffset, assetFileDecriptor.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            assetFileDecriptor.close()
            // A first clip past the 1-based end value stops at once and shows the replay button.
            if (index!! + 1 > findViewById<Spinner>(R.id.sp_end).getSelectedItem().toString().toInt()) {
                sound!!.stop()
                findViewById<ImageView>(R.id.replayy).setVisibility(View.VISIBLE)
            }

        } catch (e: Exception) {
            findViewById<ImageView>(R.id.replayy).setVisibility(View.VISIBLE)
        }

    }

    /**
     * Uses b to choose the action: while playing, it pauses and shows the play icon; otherwise it
     * resumes where the clip paused and shows the pause icon. b is then flipped for the next tap.
     */
    fun play(view: View) {
        // b is true while the clip plays; looop() keeps its own flag, repeatOff.
        if (b) {
            sound!!.pause()
            findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.pplay)
        } else {
            sound!!.start()
            findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        }
        b = !b
    }

    /**
     * Turning repeat on replaces the completion listener with one that calls start() again, so the
     * same clip replays from the beginning. Turning it off restores player(), so auto-advance
     * resumes. The wobble runs 11 times at 100 ms each, about 1.1 seconds.
     */
    fun looop(view: View) {
        if (repeatOff) {
            val animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.looop), "rotation", 5f, 5f, 5f, -5f, 0f)
            animator.repeatCount = 10
            animator.setDuration(100).start()
            sound!!.setOnCompletionListener {
                findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
                sound!!.start()
            }
            Toast.makeText(this, "تكرار الاية باستمرار", Toast.LENGTH_SHORT).show()
            findViewById<ImageView>(R.id.looop).setBackgroundResource(R.drawable.rep1)
        } else {//هنا منطقة انهاء التكرار
            val animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.looop), "rotation", 5f, 5f, 5f, -5f, 0f)
            animator.repeatCount = 10
            animator.setDuration(100).start()
            sound!!.setOnCompletionListener { player() }
            Toast.makeText(this, "ايقاف التكرار والتشغيل التلقائى", Toast.LENGTH_SHORT).show()
            findViewById<ImageView>(R.id.looop).setBackgroundResource(R.drawable.rep2)
        }
        repeatOff = !repeatOff
    }


    /**
     * Focus is abandoned before the activity finishes, whether or not a clip is playing.
     */
    override fun onBackPressed() {
        removeAudioFocus()

        // The player is stopped before finish(); onDestroy() releases it.
        if (sound!!.isPlaying) {

            sound!!.stop()
            finish()
        } else {
            finish()
        }


    }

    /**
     * release() frees the player, but sound keeps the released instance, so no method may touch it
     * after this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeAudioFocus()
        sound!!.release()
    }


}
