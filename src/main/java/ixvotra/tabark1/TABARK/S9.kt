/*
 * Plays a fixed list of 40 raw audio clips in order and shows the matching title from a string
 * array next to each one. Shared state links every handler: index is the zero-based position in
 * clips and in ltr1_name, sound is the single MediaPlayer reused for every clip, and b tracks play
 * or pause for the play button. onCreate starts clip 0 and sets the completion listener to
 * player(), so clips advance on their own. The forward and back buttons, the range panel and the
 * replay button each move index, reload sound and start it. looop swaps the completion listener
 * between repeating the clip and advancing.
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
 * Implements the focus listener so that requestAudioFocus can pass this activity as the callback.
 */
class S9 : AppCompatActivity(), AudioManager.OnAudioFocusChangeListener {
    /**
     * Loaded in onCreate and attached to img_shose.
     */
    internal lateinit var mation_1: Animation
    lateinit var audioManager: AudioManager
    lateinit var mycustum: Typeface
    /**
     * Created once in onCreate and then reused for every clip through reset and setDataSource;
     * released only in onDestroy.
     */
    var sound: MediaPlayer? = null
    lateinit var mycustum1: Typeface
    /**
     * Nullable but set to 0 in onCreate before any handler can run, so each use unwraps it with
     * !!.
     */
    var index: Int? = null
    var ltr1_name: Array<String>? = null
    var s = 0
    /**
     * Position i holds the clip for spinner label i+1, so index 0 is label "1" and index 39 is
     * label "40".
     */
    var clips = arrayOf(
        R.raw.q91,
        R.raw.q92,
        R.raw.q93,
        R.raw.q94,
        R.raw.q95,
        R.raw.q96,
        R.raw.q97,
        R.raw.q98,
        R.raw.q99,
        R.raw.q910,
        R.raw.q911,
        R.raw.q912,
        R.raw.q913,
        R.raw.q914,
        R.raw.q915,
        R.raw.q916,
        R.raw.q917,
        R.raw.q918,
        R.raw.q919,
        R.raw.q920,
        R.raw.q921,
        R.raw.q922,
        R.raw.q923,
        R.raw.q924,
        R.raw.q925,
        R.raw.q926,
        R.raw.q927,
        R.raw.q928,
        R.raw.q929,
        R.raw.q930,
        R.raw.q931,
        R.raw.q932,
        R.raw.q933,
        R.raw.q934,
        R.raw.q935,
        R.raw.q936,
        R.raw.q937,
        R.raw.q938,
        R.raw.q939,
        R.raw.q940
    )

    /**
     * b is true while the clip plays; looop() keeps its own flag, repeatOff.
     */
    var b = true
    var repeatOff = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.s1)

        // These labels are parsed back to ints, so they must stay plain digits. Label n maps to
        // clips[n-1].
        val ss = arrayOf(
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
            "28",
            "29",
            "30",
            "31",
            "32",
            "33",
            "34",
            "35",
            "36",
            "37",
            "38",
            "39",
            "40"
        )


        // This adapter fills the start spinner, so its first item, "1", is selected by default.
        val ad = ArrayAdapter(this, android.R.layout.simple_list_item_1, ss)
        findViewById<Spinner>(R.id.sp_first).adapter = ad

        // The end list runs in reverse, so the end spinner starts on "40" and by default the whole
        // range plays.
        val ss1 =
            arrayOf(
                "40",
                "39",
                "38",
                "37",
                "36",
                "35",
                "34",
                "33",
                "32",
                "31",
                "30",
                "29",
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

        val add = ArrayAdapter(this, android.R.layout.simple_list_item_1, ss1)
        findViewById<Spinner>(R.id.sp_end).adapter = add
        // An empty listener makes the panel clickable, so taps on it are taken by the panel and do
        // not reach the views behind it.
        findViewById<LinearLayout>(R.id.ll_listen).setOnClickListener { }
        findViewById<LinearLayout>(R.id.shose_a).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_listen)
                .visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.img_close_shose).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_listen)
                .visibility = View.GONE
        }

        // Confirms the range. Stops the current clip, hides the panel and the replay button, then
        // plays from the chosen first label through player1().
        findViewById<ImageView>(R.id.img_shose).setOnClickListener {
            sound!!.stop()
            findViewById<LinearLayout>(R.id.ll_listen)
                .visibility = View.GONE
            findViewById<ImageView>(R.id.replayy)
                .visibility = View.GONE
            player1()
        }

        mation_1 = AnimationUtils.loadAnimation(this@S9, R.anim.animaa_one)
        findViewById<ImageView>(R.id.img_shose)
            .setAnimation(mation_1)
        // The SDK is initialized before the native ad request further down.
        MobileAds.initialize(this)

        //ads Google

        val builder = AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")

        // AdLoader
        val adLoader: AdLoader = builder.forNativeAd { nativeAd ->
            val style = NativeTemplateStyle.Builder().build()
            // The template is made visible only inside this callback, so it appears only after an
            // ad has loaded.
            val resourceView: TemplateView = findViewById(R.id.my_template)
            resourceView.visibility = View.VISIBLE
            resourceView.setStyles(style)
            resourceView.setNativeAd(nativeAd)
        }.build()
        adLoader.loadAd(AdRequest.Builder().build())

        mycustum = Typeface.createFromAsset(assets, "font/ar.ttf")
        findViewById<TextView>(R.id.s_name).typeface = mycustum
        findViewById<TextView>(R.id.s_name).text = "القيامة"
        mycustum1 = Typeface.createFromAsset(assets, "font/qww.ttf")
        findViewById<TextView>(R.id.tex_shose).typeface = mycustum1
        findViewById<TextView>(R.id.tex_listen).typeface = mycustum1
        findViewById<TextView>(R.id.tex_end).typeface = mycustum1
        findViewById<TextView>(R.id.tex_first).typeface = mycustum1

        // Playback always starts at the first clip, whatever the spinners show.
        index = 0

        // This string array is indexed in step with clips, so it needs at least 40 entries or the
        // title lookup throws.
        ltr1_name = getResources().getStringArray(R.array.q9)

        findViewById<TextView>(R.id.tex_soar).text = ltr1_name!![index!!]
        // The result is not checked, so the clip below starts whether or not focus was granted.
        requestAudioFocus()
        // MediaPlayer.create returns a player that is already prepared, so start() can follow it
        // directly.
        sound = MediaPlayer.create(this@S9,  clips[index!!])

        sound!!.start()
        findViewById<ImageView>(R.id.pforward).setOnClickListener {
            player()
        }
        findViewById<ImageView>(R.id.ppack).setOnClickListener {
            privus()
        }
        // This default listener makes every clip move on to the next one when it ends; looop()
        // replaces it.
        sound!!.setOnCompletionListener { player() }


        (findViewById<ImageView>(R.id.replayy)).setOnClickListener {
            (findViewById<ImageView>(R.id.replayy)).visibility = View.GONE
            // This path does not change b or the pplay icon, unlike player(), privus() and
            // player1(), and it has no end-label check.
            sound!!.stop()
            // n - 1 turns a 1-based label into an array index. For example, "1" gives 0.
            index =
                Integer.parseInt(findViewById<Spinner>(R.id.sp_first).selectedItem.toString()) - 1
            findViewById<TextView>(R.id.tex_soar).text = ltr1_name!![index!!]
            // reset() returns the player to its idle state, so a new source can be set on the same
            // instance; prepare() then loads it synchronously before start().
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            // The descriptor belongs to this code, not to the player, so it is closed once loading
            // is done.
            afd.close()
        }

    }

    /**
     * Moves to the next clip. Stepping past index 39 throws inside the try, and the catch steps
     * back to it and shows the replay button instead of playing.
     */
    fun player() {
        sound!!.stop()
        // Every clip change shows the pause icon and sets b to true, so the next tap on play
        // pauses.
        findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        b = true

        // Scales the title from 0 to full size about its centre over 600 ms, and the overshoot
        // interpolator makes it go slightly past full size before settling.
        val anim = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f
        )
        anim.duration = 600
        anim.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(anim)
        try {
            // j is the 1-based label of the last clip to play. Once that clip has played, playback
            // stops here and the replay button shows.
            val aad = findViewById<Spinner>(R.id.sp_end).selectedItem!!.toString()
            val j = Integer.parseInt(aad)

            // Example: with the end label at 40 and index 38, 39 is not 40, so index becomes 39
            // and clip 40 plays; on the next call 40 equals 40, playback stops and nothing new
            // loads.
            if (index!! + 1 == j) {
                sound!!.stop()
                (findViewById<ImageView>(R.id.replayy)).visibility = View.VISIBLE
                return
            }
            index = index!! + 1
            findViewById<TextView>(R.id.tex_soar).text = ltr1_name!![index!!]
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        } catch (e: Exception) {
            // Undoes the increment that went out of range, so index points at the last clip that
            // loaded.
            index = index!! - 1
            (findViewById<ImageView>(R.id.replayy)).visibility = View.VISIBLE
        }

    }

    /**
     * Steps back one clip. At the first clip the decrement gives -1, the array lookup throws, and
     * the catch restarts clip 0 instead.
     */
    fun privus() {
        (findViewById<ImageView>(R.id.replayy)).visibility = View.GONE
        sound!!.stop()
        findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        b = true
        val anim = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f
        )
        anim.duration = 600
        anim.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(anim)
        try {

            index = index!! - 1
            findViewById<TextView>(R.id.tex_soar).text = ltr1_name!![index!!]
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        } catch (e: Exception) {
            // Example: index 0 becomes -1, ltr1_name[-1] throws before reset() runs, and this
            // block sets index back to 0 and plays the first clip again from its start.
            sound!!.stop()
            index = 0
            findViewById<TextView>(R.id.tex_soar).text = ltr1_name!![index!!]
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }

    }


    /**
     * Called by the system with focus changes after requestAudioFocus registers this activity.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Only the volume goes back to full; a clip that was paused or stopped on an earlier
            // loss is not restarted here.
            AudioManager.AUDIOFOCUS_GAIN -> {
                sound!!.setVolume(1.0f, 1.0f)
            }

            // Stops on a permanent loss, while a transient loss only pauses.
            AudioManager.AUDIOFOCUS_LOSS -> {
                if (sound!!.isPlaying) {
                    sound!!.stop();
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // يمكنك إيقاف الصوت مؤقتًا هنا
                if (sound!!.isPlaying) {
                    sound!!.pause();
                }
            }

            // Lowers the volume to 10% rather than pausing, and AUDIOFOCUS_GAIN restores it to
            // 1.0.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // يمكنك خفض مستوى الصوت هنا
                if (sound!!.isPlaying) {
                    sound!!.setVolume(0.1f, 0.1f);
                }
            }
        }
    }


    /**
     * Asks for lasting focus on the music stream with this activity as the listener, and returns
     * true only when the request is granted.
     */
    private fun requestAudioFocus(): Boolean {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val focusResult = audioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        );
        return focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }


    /**
     * Called from both onBackPressed and onDestroy, so it can run twice while the screen closes;
     * neither caller uses the result.
     */
    private fun removeAudioFocus(): Boolean {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this)
    }


    /**
     * Starts playback at the first label chosen in the range panel. Unlike player(), it always
     * loads the chosen clip before it checks the end label.
     */
    fun player1() {

        sound!!.stop()
        findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        b = true
        val anim = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f
        )
        anim.duration = 600
        anim.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(anim)

        // Holds the 1-based label until the decrement inside the try turns it into an index.
        index =
            Integer.parseInt(findViewById<Spinner>(R.id.sp_first).selectedItem.toString())
        try {
            index = index!! - 1
            findViewById<TextView>(R.id.tex_soar).text = ltr1_name!![index!!]
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
            // Read after the clip has started, so a first label past the end still plays briefly
            // before the stop below. Example: first 10, end 5 gives index 9, and 10 > 5.
            val aad = findViewById<Spinner>(R.id.sp_end).selectedItem!!.toString()
            val j = Integer.parseInt(aad)
            // A first clip past the 1-based end label j stops at once and shows replay.
            if (index!! + 1 > j) {
                sound!!.stop()
                (findViewById<ImageView>(R.id.replayy)).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            (findViewById<ImageView>(R.id.replayy)).visibility = View.VISIBLE
        }

    }

    /**
     * Toggles pause and resume on the current clip. b starts true and the clip starts in onCreate,
     * so the first tap pauses.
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
     * This swaps the completion listener. In one branch the current clip restarts when it ends; in
     * the other, playback advances with player(). Its own flag, repeatOff, picks the branch.
     */
    fun looop(view: View) {

        if (repeatOff) {
            // The keyframes shake the button around 5 and -5 degrees and end at 0; repeatCount 10
            // means 11 runs of 100 ms, about 1.1 s in all.
            val animator: ObjectAnimator = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.looop),
                "rotation",
                5f, 5f, 5f,
                -5f,
                0f
            )
            animator.repeatCount = 10
            animator.duration = 100
            animator.start()
            // Restarts the same clip each time it ends instead of advancing; the icon is set to
            // pause so it matches the clip that is playing.
            sound!!.setOnCompletionListener {
                findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
                sound!!.start()
            }
            Toast.makeText(this, "تكرار الاية باستمرار", Toast.LENGTH_SHORT).show()
            findViewById<ImageView>(R.id.looop).setBackgroundResource(R.drawable.rep1)
        } else {
            val animator: ObjectAnimator = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.looop),
                "rotation",
                5f, 5f, 5f,
                -5f,
                0f
            )
            animator.repeatCount = 10
            animator.duration = 100
            animator.start()
            // Puts back the auto-advance listener that onCreate installed.
            sound!!.setOnCompletionListener { player() }
            Toast.makeText(this, "ايقاف التكرار والتشغيل التلقائى", Toast.LENGTH_SHORT).show()
            findViewById<ImageView>(R.id.looop).setBackgroundResource(R.drawable.rep2)
        }
        // repeatOff starts true, so the first tap turns on repeat of the single clip, and each
        // later tap switches between the two modes.
        repeatOff = !repeatOff
    }

    /**
     * Focus is given up before finish(), and the clip is stopped only if it is still playing; both
     * branches end the activity.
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
        // Releases the player's resources; sound is not set to null afterwards.
        sound!!.release()
    }
}
