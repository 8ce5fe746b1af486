/*
 * Plays a run of 31 raw audio clips in order and shows, for each one, the matching entry of a
 * string array in tex_soar. Two spinners set a one-based start and end label, and every loader
 * turns a label into the zero-based index. player(), privus(), player1() and the replay button
 * each load clips[index] by resetting the single MediaPlayer in sound. The completion listener
 * normally calls player() to advance, and looop() can swap it for one that replays the same clip.
 * Audio focus is requested in onCreate, focus changes duck, pause or stop sound, and both back and
 * onDestroy give focus up.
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
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import kotlinx.android.synthetic.main.s1.*

class S10 : AppCompatActivity(), AudioManager.OnAudioFocusChangeListener {
    // Set only inside requestAudioFocus(), so removeAudioFocus() depends on onCreate having run
    // that first.
    lateinit var audioManager: AudioManager
    // Position i holds the clip for label i + 1. ltr1_name is read with the same index, so the two
    // arrays must stay in the same order or text and audio drift apart.
    var clips = arrayOf(
        R.raw.q101,
        R.raw.q102, R.raw.q103, R.raw.q104, R.raw.q105, R.raw.q106, R.raw.q107,
        R.raw.q108,
        R.raw.q109, R.raw.q1010, R.raw.q1011, R.raw.q1012, R.raw.q1013, R.raw.q1014,
        R.raw.q1015, R.raw.q1016, R.raw.q1017, R.raw.q1018, R.raw.q1019,
        R.raw.q1020, R.raw.q1021, R.raw.q1022, R.raw.q1023, R.raw.q1024,
        R.raw.q1025, R.raw.q1026, R.raw.q1027, R.raw.q1028, R.raw.q1029,
        R.raw.q1030, R.raw.q1031
    )
    // b is true while the clip plays; looop() keeps its own flag, repeatOff.
    var b = true
    // When true, the completion listener advances through player(); looop() installs the other
    // listener and then flips this flag.
    var repeatOff = true
    // One player is reused for every clip: it is created in onCreate and released in onDestroy,
    // and each handler uses it through !!.
    var sound: MediaPlayer? = null
    var ltr1_name: Array<String>? = null
    // Zero-based position into clips and ltr1_name. It is set to 0 in onCreate before any click
    // handler can read it.
    var index: Int? = null
    internal lateinit var mation_1: Animation
    lateinit var mycustum: Typeface
    lateinit var mycustum1: Typeface
    var s = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.s1)

        // Labels for the start spinner, in ascending order so its default is "1". Each entry is
        // parsed with toInt(), so all must be plain decimal numbers.
        val ss: Array<String> = arrayOf(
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
            "31"
        )
        // The end spinner's labels run in descending order, so its default selection is "31", the
        // last clip, and playback runs to the end unless an earlier label is picked.
        val ss1: Array<String> = arrayOf(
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

        val spinner1: Spinner = findViewById(R.id.sp_first)
        val spinner2: Spinner = findViewById(R.id.sp_end)
        val adapter1 = ArrayAdapter(this, android.R.layout.simple_list_item_1, ss)
        spinner1.adapter = adapter1
        val adapter2 = ArrayAdapter(this, android.R.layout.simple_list_item_1, ss1)
        spinner2.adapter = adapter2

        ll_listen.setOnClickListener {

        }

        shose_a.setOnClickListener {
            ll_listen.visibility = (View.VISIBLE)

        }
        img_close_shose.setOnClickListener {
            ll_listen.visibility = (View.GONE)

        }

        // Stops the current clip before player1() resets the player and loads the start spinner's
        // clip; the listen panel and replay button are hidden first.
        img_shose.setOnClickListener {
            sound!!.stop()
            ll_listen.visibility = (View.GONE)
            replayy.visibility = (View.GONE)
            player1()
        }

        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        img_shose.setAnimation(mation_1)


        MobileAds.initialize(this)
        // The native ad callback is the only place the template view is made visible, so it stays
        // in its layout state until an ad arrives.
        val adLoader = AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
            .forNativeAd { nativeAd ->
                val styles =
                    NativeTemplateStyle.Builder().build()
                val myTemplate = findViewById<TemplateView>(R.id.my_template)
                myTemplate.visibility = View.VISIBLE
                myTemplate.setStyles(styles)
                myTemplate.setNativeAd(nativeAd)
                // Show the ad.
            }
            .build()
        adLoader.loadAd(AdRequest.Builder().build())

        mycustum = Typeface.createFromAsset(assets, "font/ar.ttf")
        s_name.typeface = mycustum
        s_name.text = "الانسان"

        mycustum1 = Typeface.createFromAsset(assets, "font/qww.ttf")
        tex_shose.typeface = mycustum1
        tex_listen.typeface = mycustum1
        tex_end.typeface = mycustum1
        tex_first.typeface = mycustum1

        // Playback on open always starts at the first clip, whatever the spinners show.
        index = 0

        ltr1_name = resources.getStringArray(R.array.q10)
        tex_soar.text = ltr1_name!!.get(index!!)
        // Playback starts whether or not focus is granted, since the returned Boolean is not read.
        requestAudioFocus()
        // create() returns an already prepared player, so start() can follow directly; later loads
        // reuse this object through reset, setDataSource and prepare instead.
        sound = MediaPlayer.create(this, clips.get(this.index!!))
        sound!!.start()



        pforward.setOnClickListener {
            player()
        }
        ppack.setOnClickListener {
            privus()

        }

        // A MediaPlayer holds one completion listener, so looop() replaces this one rather than
        // adding to it.
        sound!!.setOnCompletionListener {
            player()
        }

        // Restart from the verse chosen in the first spinner
        replayy.setOnClickListener {

            replayy.visibility = (View.GONE)
            sound!!.stop()
            // Spinner labels are one-based and clips is zero-based, so the index is the label
            // minus one: picking "5" loads clips[4], the fifth clip. A label above 31 is not
            // offered, so the index stays in 0..30.
            index = sp_first.selectedItem.toString().toInt() - 1
            tex_soar.text = ltr1_name!!.get(index!!)
            // The raw resource sits inside the package, so the descriptor's start offset and
            // declared length are needed to read just that clip.
            var rawId = resources
                .openRawResourceFd(clips.get(this.index!!))
            // reset() returns the player to the idle state, the only state in which
            // setDataSource() is allowed.
            sound!!.reset()
            sound!!.setDataSource(
                rawId.fileDescriptor,
                rawId.startOffset,
                rawId.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            // Closed after prepare(), once the player has taken the data source.
            rawId.close()

        }


    }

    // Advances one clip: stops the player, shows the pause icon, pops the text in with an
    // overshooting scale from zero over 600 ms, then either ends at the end label or loads the
    // next clip.
    fun player() {
        sound!!.stop()
        pplay.setBackgroundResource(R.drawable.ppause)
        b = true

        var anim1 =
            ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim1.duration = 600
        anim1.interpolator = OvershootInterpolator()

        tex_soar.startAnimation(anim1)
        // Past the last clip, get() on clips or ltr1_name throws, and the catch shows the replay
        // button instead of crashing, and steps index back to 30.
        try {
            // The end label is one-based: once the clip it names has played, playback stops here
            // and the replay button is shown.
            if (index!! + 1 == sp_end.selectedItem.toString().toInt()) {
                sound!!.stop()
                replayy.visibility = (View.VISIBLE)
                return
            }
            // With end label "5": once the clip at index 4 finishes, 4 + 1 equals 5 and the method
            // returns above; at index 2 it reaches here and loads index 3.
            index = index!! + 1
            tex_soar.text = ltr1_name!!.get(index!!)
            var rawId = resources
                .openRawResourceFd(clips.get(this.index!!))
            sound!!.reset()
            sound!!.setDataSource(
                rawId.fileDescriptor,
                rawId.startOffset,
                rawId.declaredLength
            )
            sound!!.prepare()
            sound!!.start()

            rawId.close()

        } catch (e: Exception) {
            index = index!! - 1
            replayy.visibility = (View.VISIBLE)
        }
    }

    // Steps back one clip and hides the replay button. The start spinner is not consulted here, so
    // going back can pass below the chosen start label.
    fun privus() {


        replayy.visibility = (View.GONE)
        sound!!.stop()


        pplay.setBackgroundResource(R.drawable.ppause)
        b = true

        var anim1 =
            ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim1.duration = 600
        anim1.interpolator = OvershootInterpolator()

        tex_soar.startAnimation(anim1)
        try {
            index = index!! - 1
            tex_soar.text = ltr1_name!!.get(index!!)
            var rawId = resources
                .openRawResourceFd(clips.get(this.index!!))
            sound!!.reset()
            sound!!.setDataSource(
                rawId.fileDescriptor,
                rawId.startOffset,
                rawId.declaredLength
            )
            sound!!.prepare()
            sound!!.start()

            rawId.close()
        } catch (e: Exception) {
            // Reached from index 0: the decrement gives -1, get() throws, and this branch reloads
            // clip 0, so going back from the first clip replays it.
            sound!!.stop()
            index = 0
            tex_soar.text = ltr1_name!!.get(index!!)
            var rawId = resources
                .openRawResourceFd(clips.get(this.index!!))
            sound!!.reset()
            sound!!.setDataSource(
                rawId.fileDescriptor,
                rawId.startOffset,
                rawId.declaredLength
            )
            sound!!.prepare()
            sound!!.start()

            rawId.close()
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Gain only restores volume; a clip paused on transient loss or stopped on full loss
            // is not restarted here.
            AudioManager.AUDIOFOCUS_GAIN -> {    // Restore full volume

                sound!!.setVolume(1.0f, 1.0f)
            }
            AudioManager.AUDIOFOCUS_LOSS -> {   // Stop playback
                if (sound!!.isPlaying()) {
                    sound!!.stop()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {    // Lower the volume
                if (sound!!.isPlaying()) {
                    // A tenth of full volume; the gain branch sets it back to 1.0.
                    sound!!.setVolume(0.1f, 0.1f)
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {   // Pause playback
                if (sound!!.isPlaying()) {
                    sound!!.pause()
                }
            }
        }
    }

    // Uses the stream-based request with this activity as listener; returns true only when the
    // request is granted.
    private fun requestAudioFocus(): Boolean {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val result = audioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,  // Use the music stream.
            AudioManager.AUDIOFOCUS_GAIN
        )
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    // Remove audio focus
    private fun removeAudioFocus(): Boolean {
        // Gives up focus with the same listener object used to request it.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this)
    }

    // Starts from the start spinner's label, then checks it against the end label after the clip
    // has begun.
    fun player1() {
        sound!!.stop()


        pplay.setBackgroundResource(R.drawable.ppause)
        b = true

        var anim1 =
            ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim1.duration = 600
        anim1.interpolator = OvershootInterpolator()

        tex_soar.startAnimation(anim1)
        // Same label-to-index mapping as the replay button: the label minus 1, so "1" becomes
        // index 0 and "31" becomes index 30.
        index = sp_first.selectedItem.toString().toInt()
        try {

            index = index!! - 1
            tex_soar.text = ltr1_name!!.get(index!!)
            var rawId = resources
                .openRawResourceFd(clips.get(this.index!!))
            sound!!.reset()
            sound!!.setDataSource(
                rawId.fileDescriptor,
                rawId.startOffset,
                rawId.declaredLength
            )
            sound!!.prepare()
            sound!!.start()

            rawId.close()
            // A first label past the one-based end label stops at once and shows the replay button.
            if (index!! + 1 > sp_end.selectedItem.toString().toInt()) {
                // Start "7" with end "3": index becomes 6, clip 7 starts, then 6 + 1 > 3 so it is
                // stopped at once and replay is shown.
                sound!!.stop()
                replayy.visibility = (View.VISIBLE)
            }
        } catch (e: Exception) {
            replayy.visibility = (View.VISIBLE)
        }


    }

    // Each loader sets b to true and shows the pause icon, so the first tap after a new clip
    // pauses; start() after pause() resumes from the paused position.
    fun play(view: View) {

        if (b) {
            sound!!.pause()
            pplay.setBackgroundResource(R.drawable.pplay)


        } else {
            sound!!.start()
            pplay.setBackgroundResource(R.drawable.ppause)

        }

        b = !b


    }

    fun looop(view: View) {

        if (repeatOff) {
            val anim = ObjectAnimator.ofFloat(
                looop, "rotation", 5F, 5F, 5F,
                -5F, 0F
            )
            // The rotation keyframes 5, 5, 5, -5, 0 run over 100 ms and repeat 10 more times,
            // about 1.1 s of wobble in all.
            anim.setRepeatCount(10)
            anim.setDuration(100).start()

            sound!!.setOnCompletionListener {
                pplay.setBackgroundResource(R.drawable.ppause)

                // After completion start() replays from the beginning without a new prepare(), so
                // the same clip loops until looop() is tapped again.
                sound!!.start()
            }
            Toast.makeText(this, "تكرار الاية باستمرار", Toast.LENGTH_SHORT).show()

            looop.setBackgroundResource(R.drawable.rep1)


        } else {
            val anim = ObjectAnimator.ofFloat(
                looop, "rotation", 5F, 5F, 5F,
                -5F, 0F
            )
            anim.setRepeatCount(10)
            anim.setDuration(100).start()

            sound!!.setOnCompletionListener {

                player()
            }
            Toast.makeText(this, "ايقاف التكرار والتشغيل التلقائى", Toast.LENGTH_SHORT).show()
            looop.setBackgroundResource(R.drawable.rep2)


        }

        // Flipped after the listener swap, so the next tap takes the other branch.
        repeatOff = !repeatOff


    }


    // Both branches finish the activity; releasing the player is left to onDestroy.
    override fun onBackPressed() {
        removeAudioFocus()
        if (sound!!.isPlaying()) {
            sound!!.stop()
            finish()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeAudioFocus()
        // sound keeps pointing at the released player, so nothing may use it after this.
        sound!!.release()
    }
}
