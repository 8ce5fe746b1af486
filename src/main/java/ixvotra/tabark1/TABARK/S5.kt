/*
 * Plays a fixed run of 28 raw audio clips on a portrait screen, showing each clip's title from a
 * string array and letting the user step forward and back, choose a first and last clip with two
 * spinners, pause, and loop one clip. onCreate builds the screen, loads a native ad, requests
 * audio focus and starts clip 0. After that, player, privus, player1 and the replay button move
 * the shared index and reuse one MediaPlayer through reset, setDataSource, prepare and start. The
 * completion listener decides what happens when a clip ends: it calls player to advance until
 * looop swaps in one that restarts the same clip. The flags b and repeatOff track the pause and
 * loop button states, and focus changes, back and destroy stop or release that one player.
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

/**
 * Implements the focus listener so the activity can pass itself to requestAudioFocus and
 * abandonAudioFocus and get onAudioFocusChange callbacks.
 */
class S5 : AppCompatActivity(), AudioManager.OnAudioFocusChangeListener {

    /**
     * Position in both clips and ltr1_name; every playback path reads the clip and its title
     * through this same index, and it is 0-based.
     */
    var index: Int? = null
    /**
     * One player created in onCreate and reused for every clip; every !! on it assumes onCreate
     * has already run.
     */
    var sound: MediaPlayer? = null
    lateinit var mycustum: Typeface
    lateinit var mycustum1: Typeface
    var s = 0
    lateinit var audioManager: AudioManager
    /**
     * Loaded from R.array.q5 in onCreate and read at the same index as clips, so it needs at least
     * as many entries as clips.
     */
    var ltr1_name: Array<String>? = null
    /**
     * Loaded in onCreate and attached to img_shose.
     */
    internal lateinit var mation_1: Animation

    /**
     * Raw resource ids in play order; a position here is the 0-based index, so spinner labels "1"
     * to "28" map to positions 0 to 27.
     */
    var clips = arrayOf(
        R.raw.q51,
        R.raw.q52,
        R.raw.q53,
        R.raw.q54,
        R.raw.q55,
        R.raw.q56,
        R.raw.q57,
        R.raw.q58,
        R.raw.q59,
        R.raw.q510,
        R.raw.q511,
        R.raw.q512,
        R.raw.q513,
        R.raw.q514,
        R.raw.q515,
        R.raw.q516,
        R.raw.q517,
        R.raw.q518,
        R.raw.q519,
        R.raw.q520,
        R.raw.q521,
        R.raw.q522,
        R.raw.q523,
        R.raw.q524,
        R.raw.q525,
        R.raw.q526,
        R.raw.q527,
        R.raw.q528
    )

    @SuppressLint("ResourceAsColor", "NewApi", "HandlerLeak")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.s1)
        // Labels for the first-clip spinner in ascending order, so its default selection is "1".
        var ss = arrayOf(
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "11",
            "12",
            "13",
            "14",
            "15",
            "16",
            "17",
            "18",
            "19",
            "20",
            "21",
            "22",
            "23",
            "24",
            "25",
            "26",
            "27",
            "28"
        )
        val aa = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ss)
        findViewById<Spinner>(R.id.sp_first).adapter = aa


        // Labels for the end spinner in descending order, so its default selection is "28" and the
        // default range covers all clips.
        var ss1 = arrayOf(
            "28",
            "27",
            "26",
            "25",
            "24",
            "23",
            "22",
            "21",
            "20",
            "19",
            "18",
            "17",
            "16",
            "15",
            "14",
            "13",
            "12",
            "11",
            "10",
            "9",
            "8",
            "7",
            "6",
            "5",
            "4",
            "3",
            "2",
            "1"
        )
        val aa1 = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ss1)
        findViewById<Spinner>(R.id.sp_end).adapter = aa1

        // Setting a listener makes the panel clickable, so taps on it are consumed instead of
        // reaching the views behind it.
        findViewById<LinearLayout>(R.id.ll_listen).setOnClickListener { }

        findViewById<LinearLayout>(R.id.shose_a).setOnClickListener {

            findViewById<LinearLayout>(R.id.ll_listen).visibility = View.VISIBLE

        }

        findViewById<ImageView>(R.id.img_close_shose).setOnClickListener {

            findViewById<LinearLayout>(R.id.ll_listen).visibility = View.GONE

        }
        // Confirms the chosen range: it hides the panel and the replay button, then player1 starts
        // from the sp_first value.
        findViewById<ImageView>(R.id.img_shose).setOnClickListener {


            sound!!.stop()
            findViewById<LinearLayout>(R.id.ll_listen).visibility = View.GONE
            findViewById<ImageView>(R.id.replayy).visibility = View.GONE
            player1()

        }


        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        findViewById<ImageView>(R.id.img_shose).animation = mation_1


        // The ad template is made visible only inside the forNativeAd callback, so it keeps its
        // layout visibility until an ad arrives.
        MobileAds.initialize(this)
        val adLoader = AdLoader.Builder(
            this,
            "ca-app-pub-0000000000000000/0000000000"
        ).forNativeAd { unifiedNativeAd ->
            // Show the ad.
            val styles = NativeTemplateStyle.Builder().build()
            val template: TemplateView = findViewById<TemplateView>(R.id.my_template)
            template.visibility = View.VISIBLE

            template.setStyles(styles)
            template.setNativeAd(unifiedNativeAd)

        }.build()

        adLoader.loadAd(AdRequest.Builder().build())

        // Both fonts are read from the app's assets folder; mycustum styles the heading and
        // mycustum1 styles the four panel labels.
        mycustum = Typeface.createFromAsset(assets, "font/ar.ttf")

        findViewById<TextView>(R.id.s_name).typeface = mycustum
        findViewById<TextView>(R.id.s_name).text = "نوح"
        mycustum1 = Typeface.createFromAsset(assets, "font/qww.ttf")

        findViewById<TextView>(R.id.tex_shose).typeface = mycustum1
        findViewById<TextView>(R.id.tex_listen).typeface = mycustum1
        findViewById<TextView>(R.id.tex_end).typeface = mycustum1
        findViewById<TextView>(R.id.tex_first).typeface = mycustum1

        // Playback always starts at clip 0 here, whatever the spinners show.
        index = 0
        ltr1_name = this.resources.getStringArray(R.array.q5)
        findViewById<TextView>(R.id.tex_soar).setText(ltr1_name!![index!!])
        // Focus is requested before the first start; the returned result is not checked.
        requestAudioFocus()
        // MediaPlayer.create returns a prepared player, so start can follow directly; later clips
        // reuse this object through reset, setDataSource and prepare instead.
        sound = MediaPlayer.create(this, clips[index!!])
        sound!!.start()

        findViewById<ImageView>(R.id.pforward).setOnClickListener { player() }
        findViewById<ImageView>(R.id.ppack).setOnClickListener { privus() }
        // Default end-of-clip action is to advance; looop replaces this listener and later
        // restores it.
        sound!!.setOnCompletionListener { player() }
        // Replay restarts from the sp_first value; unlike player1, it does not compare that start
        // against sp_end.
        findViewById<ImageView>(R.id.replayy).setOnClickListener {
            findViewById<ImageView>(R.id.replayy).visibility = View.GONE
            sound!!.stop()
            // This turns the 1-based label into a 0-based index. For example, choosing "3" gives
            // 2, which is R.raw.q53.
            index = Integer.parseInt(findViewById<Spinner>(R.id.sp_first).selectedItem.toString()) - 1
            findViewById<TextView>(R.id.tex_soar).setText(index!!.let { it1 ->
                ltr1_name!![
                    it1
                ]
            })

            // A raw resource sits inside the app package, so the player needs the descriptor
            // together with its start offset and length; the descriptor is closed once playback
            // has started.
            var afc = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afc.fileDescriptor, afc.startOffset, afc.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afc.close()
        }


    }


    /**
     * Advances one clip unless the current one is the chosen end. For example, with sp_end "5" and
     * index 4, 4 + 1 == 5, so playback stops and replay appears; with index 3 it moves to 4 and
     * plays R.raw.q55.
     */
    @SuppressLint("ResourceAsColor")
    fun player() {
        sound!!.stop()
        // Shows the pause icon and sets b to true, so the next tap on play pauses.
        findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        b = true
        // Grows the title from zero to full size around its centre over 600 ms, with an overshoot
        // at the end.
        val zoomChapterNumbers = ScaleAnimation(
            0.0f, 1.0f, 0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        zoomChapterNumbers.duration = 600
        zoomChapterNumbers.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(zoomChapterNumbers)
        try {
            // sp_end holds the 1-based number of the last clip to play. Once that clip has played,
            // playback halts here and replay is offered.
            if (index!! + 1 == Integer.parseInt(
                    findViewById<Spinner>(R.id.sp_end).selectedItem.toString()
                )
            ) {
                sound!!.stop()
                findViewById<ImageView>(R.id.replayy).visibility = View.VISIBLE
                return
            }
            // When index passes 27, the array lookups below throw. The catch then steps index
            // back and shows the replay button instead of advancing.
            index = index!! + 1
            findViewById<TextView>(R.id.tex_soar).setText(index!!.let { it1 ->
                ltr1_name!![
                    it1
                ]
            })
            var afc = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afc.fileDescriptor, afc.startOffset, afc.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afc.close()

        } catch (e: Exception) {
            index = index!! - 1
            findViewById<ImageView>(R.id.replayy).visibility = View.VISIBLE
        }

    }

    /**
     * Steps back one clip. From index 2 it plays index 1; from index 0, index becomes -1, the
     * lookup throws, and the catch reloads clip 0.
     */
    @SuppressLint("ResourceAsColor")
    fun privus() {
        // Replay is hidden because stepping back leaves the range end ahead of the current clip.
        findViewById<ImageView>(R.id.replayy).visibility = View.GONE
        sound!!.stop()
        findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        b = true
        val zoomChapterNumbers = ScaleAnimation(
            0.0f, 1.0f, 0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        zoomChapterNumbers.duration = 600
        zoomChapterNumbers.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(zoomChapterNumbers)
        try {
            index = index!! - 1
            findViewById<TextView>(R.id.tex_soar).setText(index!!.let { it1 ->
                ltr1_name!![
                    it1
                ]
            })

            var afc = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afc.fileDescriptor, afc.startOffset, afc.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afc.close()

        } catch (e: Exception) {
            // Going back past the first verse restarts from the first one
            sound!!.stop()
            index = 0
            findViewById<TextView>(R.id.tex_soar).setText(index!!.let { it1 ->
                ltr1_name!![
                    it1
                ]
            })
            var afc = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afc.fileDescriptor, afc.startOffset, afc.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afc.close()
        }

    }

    /**
     * GAIN only restores full volume and does not restart a clip that was paused or stopped; a
     * transient loss pauses, a full loss stops, and ducking lowers both channels to 10%.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN ->

                sound!!.setVolume(1.0f, 1.0f)

            AudioManager.AUDIOFOCUS_LOSS -> {
                if (sound!!.isPlaying) {
                    sound!!.stop()
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                if (sound!!.isPlaying) {
                    sound!!.pause()
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ->
                if (sound!!.isPlaying) {
                    sound!!.setVolume(0.1f, 0.1f)
                }
        }
    }

    /**
     * Stores audioManager, which removeAudioFocus also reads, so this has to run before any call
     * to removeAudioFocus.
     */
    private fun requestAudioFocus(): Boolean {
        audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val result = audioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
        )
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Relies on audioManager set by requestAudioFocus in onCreate and hands back the same listener
     * to drop focus.
     */
    private fun removeAudioFocus(): Boolean {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.abandonAudioFocus(this)
    }

    /**
     * Starts playback at the first clip chosen in sp_first and then checks it against sp_end.
     */
    fun player1() {
        sound!!.stop()
        findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        b = true
        val zoomChapterNumbers = ScaleAnimation(
            0.0f, 1.0f, 0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        zoomChapterNumbers.duration = 600
        zoomChapterNumbers.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(zoomChapterNumbers)
        // The 1-based label is stored first and turned into a 0-based index inside the try. For
        // example, "3" becomes 3, then 2, which plays R.raw.q53.
        index = Integer.parseInt(findViewById<Spinner>(R.id.sp_first).selectedItem.toString())
        try {
            index = index!! - 1
            findViewById<TextView>(R.id.tex_soar).setText(index!!.let { it1 ->
                ltr1_name!![
                    it1
                ]
            })

            var afc = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afc.fileDescriptor, afc.startOffset, afc.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afc.close()



            // A first clip past the 1-based end value stops at once and offers replay.
            if (index!! + 1 > Integer.parseInt(
                    findViewById<Spinner>(R.id.sp_end).selectedItem.toString()
                )
            ) {
                sound!!.stop()
                findViewById<ImageView>(R.id.replayy).visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            // A lookup or load failure leaves playback stopped and offers replay.
            findViewById<ImageView>(R.id.replayy).visibility = View.VISIBLE
        }
    }


    /**
     * play reads and flips b; looop keeps its own flag, repeatOff.
     */
    var b = true
    /**
     * True means a clip's end advances to the next one; false means the clip repeats.
     */
    var repeatOff = true

    /**
     * Pauses when b is true and resumes with start when it is false, then flips b so the icon and
     * the next tap stay in step.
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


    /**
     * Each tap wiggles the loop icon: the rotation keyframes run for 100 ms and repeat 10 more
     * times, about 1.1 s in all. The first tap makes a clip restart on completion and shows rep1;
     * the next tap restores auto-advance and shows rep2.
     */
    fun looop(view: View) {

        if (repeatOff) {
            val anim = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.looop),
                "rotation",
                5f, 5f, 5f, -5f, 0f
            )
            anim.repeatCount = 10
            anim.duration = 100
            anim.start()
            // Calling start after completion plays the same clip again from the beginning, so
            // index does not change while looping.
            sound!!.setOnCompletionListener {
                findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
                sound!!.start()
            }
            // Each branch shows its own short message so the user can tell which mode is now on.
            Toast.makeText(this, "تكرار الاية باستمرار", Toast.LENGTH_SHORT).show()
            findViewById<ImageView>(R.id.looop).setBackgroundResource(R.drawable.rep1)
        } else {
            val anim = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.looop),
                "rotation",
                5f, 5f, 5f, -5f, 0f
            )
            anim.repeatCount = 10
            anim.duration = 100
            anim.start()
            sound!!.setOnCompletionListener { player() }
            Toast.makeText(this, "ايقاف التكرار والتشغيل التلقائى", Toast.LENGTH_SHORT).show()
            findViewById<ImageView>(R.id.looop).setBackgroundResource(R.drawable.rep2)
        }
        repeatOff = !repeatOff
    }


    /**
     * Drops focus and stops any playing clip before finishing; onDestroy then drops focus again
     * and releases the player.
     */
    override fun onBackPressed() {
        removeAudioFocus()
        if (sound!!.isPlaying) {
            sound!!.stop()
            finish()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeAudioFocus()
        // Release frees the player's native resources; this comes after removeAudioFocus so focus
        // is dropped first.
        sound!!.release()
    }

}
