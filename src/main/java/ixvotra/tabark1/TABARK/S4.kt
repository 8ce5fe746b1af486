/*
 * Plays 44 raw audio clips in sequence on a portrait screen, showing the matching entry of a
 * string array for each clip. The user can step forward or back, pause, loop one clip, or play a
 * range picked with two spinners. A single MediaPlayer in sound is reused throughout: each jump
 * stops it, resets it, points it at a raw resource descriptor, prepares it and starts it. The
 * shared 0-based index is moved by player, privus, player1 and the replay handler. The completion
 * listener set in onCreate chains clips through player, and looop swaps that listener between
 * replaying the same clip and advancing. Audio focus is requested before the first clip and
 * abandoned on back press and destroy, and a native ad is shown in a template view once one loads.
 */
package ixvotra.tabark1.TABARK

import ixvotra.tabark1.R

import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.AssetFileDescriptor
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
 * Implements the focus listener itself so that requestAudioFocus and abandonAudioFocus can both
 * pass this same instance.
 */
class S4 : AppCompatActivity(), AudioManager.OnAudioFocusChangeListener {
    lateinit var mycustum: Typeface
    lateinit var mycustum1: Typeface
    /**
     * 0-based position into clips and ltr1_name. It is nullable, but onCreate sets it to 0 before
     * registering any handler that reads it with !!.
     */
    var index: Int? = null
    var ltr1_name: Array<String>? = null
    internal lateinit var mation_1: Animation
    var sound: MediaPlayer? = null
    var s: Int = 0
    lateinit var audioManager: AudioManager
    /**
     * Raw resource ids in play order. Position i matches spinner value i+1 and ltr1_name[i], so
     * its 44 entries must agree with both spinner arrays.
     */
    var clips = arrayOf(R.raw.q41, R.raw.q42, R.raw.q43, R.raw.q44, R.raw.q45, R.raw.q46, R.raw.q47, R.raw.q48, R.raw.q49, R.raw.q410, R.raw.q411, R.raw.q412, R.raw.q413, R.raw.q414, R.raw.q415, R.raw.q416, R.raw.q417, R.raw.q418, R.raw.q419, R.raw.q420, R.raw.q421, R.raw.q422, R.raw.q423, R.raw.q424, R.raw.q425, R.raw.q426, R.raw.q427, R.raw.q428, R.raw.q429, R.raw.q430, R.raw.q431, R.raw.q432, R.raw.q433, R.raw.q434, R.raw.q435, R.raw.q436, R.raw.q437, R.raw.q438, R.raw.q439, R.raw.q440, R.raw.q441, R.raw.q442, R.raw.q443, R.raw.q444)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.s1)
        // Ascending labels, so the start spinner's default selection is 1, the first clip.
        val ts = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44")

        val firstSpinner = this.findViewById<Spinner>(R.id.sp_first)
        firstSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ts)
        // Descending labels, so the end spinner's default selection is 44 and playback runs to the
        // last clip unless the user narrows it.
        val endItems = arrayOf("44", "43", "42", "41", "40", "39", "38", "37", "36", "35", "34", "33", "32", "31", "30", "29", "28", "27", "26", "25", "24", "23", "22", "21", "20", "19", "18", "17", "16", "15", "14", "13", "12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1")

        val endSpinner = this.findViewById<Spinner>(R.id.sp_end)
        endSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, endItems)

        // Setting a listener, even an empty one, makes the panel clickable, so taps on it are
        // consumed rather than passed to views beneath it.
        findViewById<LinearLayout>(R.id.ll_listen).setOnClickListener {}
        findViewById<LinearLayout>(R.id.shose_a).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_listen)
                    .visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.img_close_shose)
                .setOnClickListener {
                    findViewById<LinearLayout>(R.id.ll_listen)
                            .visibility = View.GONE
                }

        // Applies the chosen range: stops the current clip, hides the panel and the replay button,
        // then player1 jumps to the start spinner's value.
        findViewById<ImageView>(R.id.img_shose)
                .setOnClickListener {
                    sound!!.stop()
                    findViewById<LinearLayout>(R.id.ll_listen).visibility = View.GONE
                    findViewById<ImageView>(R.id.replayy).visibility = View.GONE
                    player1()
                }

        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        findViewById<ImageView>(R.id.img_shose).animation = mation_1

        MobileAds.initialize(this)
        // The template view's visibility changes only inside this callback, so it stays as laid
        // out until a native ad actually arrives.
        val adLoader = AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd { nativeAd ->
                    val styles = NativeTemplateStyle.Builder().build()
                    val template = findViewById<TemplateView>(R.id.my_template)
                    template.visibility = View.VISIBLE
                    template.setStyles(styles)
                    template.setNativeAd(nativeAd)
                }
                .build()

        adLoader.loadAd(AdRequest.Builder().build())


        mycustum = Typeface.createFromAsset(assets, "font/ar.ttf")
        findViewById<TextView>(R.id.s_name)
                .typeface = mycustum
        findViewById<TextView>(R.id.s_name)
                .text = "المعارج"
        mycustum1 = Typeface.createFromAsset(assets, "font/qww.ttf")
        findViewById<TextView>(R.id.tex_shose).typeface = mycustum1
        findViewById<TextView>(R.id.tex_listen).typeface = mycustum1
        findViewById<TextView>(R.id.tex_end).typeface = mycustum1
        findViewById<TextView>(R.id.tex_first).typeface = mycustum1

        index = 0
        // The texts shown for each index come from this array, kept parallel to clips.
        ltr1_name = resources.getStringArray(R.array.q4)
        findViewById<TextView>(R.id.tex_soar)
                .text = ltr1_name!![index!!]
        // Focus is requested before the first clip starts so that onAudioFocusChange receives
        // later focus changes.
        requestAudioFocus()
        // MediaPlayer.create returns an already prepared player, so start can follow directly.
        // Later clips reuse this same instance instead of creating new ones.
        sound = MediaPlayer.create(this, clips[index!!])
        sound!!.start()
        findViewById<ImageView>(R.id.pforward)
                .setOnClickListener { player() }
        findViewById<ImageView>(R.id.ppack)
                .setOnClickListener { privus() }
        // Each finished clip calls player, which either loads the next index or stops at the end
        // value. looop later replaces this listener.
        sound!!.setOnCompletionListener { player() }
        // Replay restarts from the start spinner. For example, a start value of 5 gives index 4,
        // and the completion listener then carries playback on up to the end value.
        findViewById<ImageView>(R.id.replayy).setOnClickListener {
            findViewById<ImageView>(R.id.replayy).visibility = View.GONE
            sound!!.stop()
            index = findViewById<Spinner>(R.id.sp_first)
                        .selectedItem.toString().toInt() - 1
            findViewById<TextView>(R.id.tex_soar).text = ltr1_name!![index!!]
            val afd: AssetFileDescriptor = this@S4.getResources().openRawResourceFd(clips[index!!])
            // reset returns the stopped player to its idle state, which setDataSource requires.
            // prepare is synchronous, so start can follow at once.
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
    }


    /**
     * Advances one clip. It stops the current one, shows the pause icon and sets b so the next
     * play() call pauses, and pops the verse text in. It then checks the end spinner before
     * loading index+1. Both the forward button and the completion listener call it.
     */
    fun player() {
        sound!!.stop()
        findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        b = true
        // Scales from zero to full size about the view's centre. The overshoot interpolator
        // briefly passes full size before settling.
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        scaleAnimation.duration = 600
        scaleAnimation.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar)
                .startAnimation(scaleAnimation)
        try {
            // The end value is 1-based: once the chosen end verse has played, playback stops there.
            if (index!! + 1 == findViewById<Spinner>(R.id.sp_end)
                        .selectedItem.toString().toInt()) {
                // For example, with an end value of 10 and index 9, 9+1 equals 10, so clip 10 was
                // the last one played and nothing further loads.
                sound!!.stop()
                findViewById<ImageView>(R.id.replayy)
                        .visibility = View.VISIBLE
                return
            }
            // Index is raised before any array access. Past the last entry (44 here), ltr1_name or
            // clips throws, the catch shows the replay button and steps index back to the last.
            index = index!! + 1
            findViewById<TextView>(R.id.tex_soar)
                    .text = ltr1_name!![index!!]
            val afd: AssetFileDescriptor = this.getResources().openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        } catch (eft: Exception) {
            index = index!! - 1
            findViewById<ImageView>(R.id.replayy).visibility = View.VISIBLE


        }

    }

    /**
     * Steps back one clip, using the same stop, icon and animation steps as player. It first hides
     * the replay button and, unlike player, never looks at the end spinner.
     */
    fun privus() {
        findViewById<ImageView>(R.id.replayy).visibility = View.GONE
        sound!!.stop()
        findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        b = true
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        scaleAnimation.duration = 600
        scaleAnimation.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar)
                .startAnimation(scaleAnimation)
        try {
            // From index 0 this gives -1, so the array read throws ArrayIndexOutOfBoundsException
            // and control passes to the catch.
            index = index!! - 1
            findViewById<TextView>(R.id.tex_soar).text = ltr1_name!![index!!]
            val afd: AssetFileDescriptor = this.getResources().openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        } catch (eft: Exception) {
            // Going back past the first verse restarts from the first one
            sound!!.stop()
            index = 0
            findViewById<TextView>(R.id.tex_soar).text = ltr1_name!![index!!]
            val afd: AssetFileDescriptor = this.getResources().openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }

    }

    /**
     * Receives focus changes for the request made in requestAudioFocus.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // On regaining focus, full volume is restored, which undoes a duck.
            AudioManager.AUDIOFOCUS_GAIN -> if (sound != null) {
                sound!!.setVolume(1.0f, 1.0f)
            }

            // A permanent loss stops the clip. The next skip reloads it through reset and prepare.
            AudioManager.AUDIOFOCUS_LOSS -> {
                if (sound!!.isPlaying()) {
                    sound!!.stop()
                }
            }

            // A transient loss pauses instead, which keeps the playback position.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                if (sound!!.isPlaying()) {
                    sound!!.pause()
                }
            }

            // Ducking lowers both channels to a tenth of full volume, and the GAIN branch restores
            // it.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (sound!!.isPlaying()) {
                sound!!.setVolume(0.1f, 0.1f)
            }
        }
    }

    /**
     * Requests gain focus on the music stream and returns true when the request is granted. It
     * also assigns audioManager, which removeAudioFocus needs, so it must run first.
     */
    private fun requestAudioFocus(): Boolean {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Abandons the focus held by this listener and returns true when the system reports the
     * request granted.
     */
    private fun removeAudioFocus(): Boolean {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this)


    }

    /**
     * Starts the chosen range: loads the clip at the start spinner's value, then compares it with
     * the end spinner. For example, with start 12 and end 5, index 11 loads and starts, 11+1 > 5
     * holds, so the clip stops at once and replay appears.
     */
    fun player1() {
        sound!!.stop()

        findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        b = true
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        scaleAnimation.duration = 600
        scaleAnimation.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(scaleAnimation)
        index = findViewById<Spinner>(R.id.sp_first)
                .selectedItem.toString().toInt()

        try {

            // The spinner shows verse numbers starting at 1; the arrays start at 0
            index = index!! - 1

            findViewById<TextView>(R.id.tex_soar).text = ltr1_name!![index!!]
            val afd: AssetFileDescriptor = this.getResources().openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
            // A first verse past the 1-based end value stops at once and shows the replay button.
            if (index!! + 1 > findViewById<Spinner>(R.id.sp_end)
                        .selectedItem.toString().toInt()) {
                sound!!.stop()

                findViewById<ImageView>(R.id.replayy).visibility = View.VISIBLE
            }
        } catch (eft: Exception) {

            // This branch runs if reading a resource, preparing or starting fails. Showing the
            // replay button lets the user try the range again.
            findViewById<ImageView>(R.id.replayy).visibility = View.VISIBLE

        }


    }


    /**
     * b is true while the track plays; looop() keeps its own flag, repeatOff.
     */
    var b = true
    /**
     * When true, the next looop call turns repeat on. Every call flips it at the end.
     */
    var repeatOff = true
    /**
     * Toggles pause and resume: when b is true it pauses and shows the play icon, otherwise it
     * starts and shows the pause icon, then flips b. player, privus and player1 set b back to true
     * because each of them starts a fresh clip.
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
     * Toggles single-clip repeat by replacing the completion listener. Turning it on makes each
     * finished clip restart itself, and turning it off points the listener back at player so the
     * sequence continues. Both branches wiggle the button and swap its icon.
     */
    fun looop(view: View) {
        if (repeatOff) {
            val animator = ObjectAnimator.ofFloat(
                    findViewById(R.id.looop), "rotation", 5f, 5f, 5f, -5f, 0f
            )
            // A repeat count of 10 means 11 runs of 100 ms each, about 1.1 s of wiggle.
            animator.repeatCount = 10
            animator.duration = 100
            animator.start()
            sound!!.setOnCompletionListener {
                findViewById<ImageView>(R.id.pplay)
                        .setBackgroundResource(R.drawable.ppause)
                // A MediaPlayer in the completed state can be started again from the beginning
                // without prepare, so the same clip replays.
                sound!!.start()
            }
            Toast.makeText(this, "تكرار الاية باستمرار", Toast.LENGTH_SHORT).show()
            findViewById<ImageView>(R.id.looop)
                    .setBackgroundResource(R.drawable.rep1)
        } else {

            val animator = ObjectAnimator.ofFloat(
                    findViewById(R.id.looop), "rotation", 5f, 5f, 5f, -5f, 0f)
            animator.repeatCount = 10
            animator.duration = 100
            animator.start()
            sound!!.setOnCompletionListener { player() }

            Toast.makeText(this, "ايقاف التكرار والتشغيل التلقائى", Toast.LENGTH_SHORT).show()
            findViewById<ImageView>(R.id.looop)
                    .setBackgroundResource(R.drawable.rep2)
        }
        repeatOff = !repeatOff
    }

    /**
     * Abandons focus and stops a playing clip before finishing. The player itself is released in
     * onDestroy.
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

    /**
     * Focus is abandoned here as well, which also covers exits that never pass through
     * onBackPressed, and release then frees the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeAudioFocus()
        sound!!.release()
    }
}
