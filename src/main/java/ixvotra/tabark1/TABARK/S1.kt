/*
 * A verse-by-verse audio player screen. It plays a run of raw audio clips, shows each clip's verse
 * text from a string array, and lets the user pick a first and last verse with two spinners. One
 * shared index points into both the clip list and the text array. player() moves it forward,
 * privus() moves it back, and player1() and the replay button jump to the first spinner's value;
 * each of these reloads the single MediaPlayer with reset, setDataSource, prepare and start. The
 * completion listener either auto-advances to the end spinner's verse or repeats the current clip
 * in loop mode, and audio focus is requested in onCreate and given up on back and on destroy.
 */
package ixvotra.tabark1.TABARK

import ixvotra.tabark1.R

import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ActivityInfo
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
import android.graphics.Typeface

import androidx.appcompat.app.AppCompatActivity

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The class is open so a subclass can override clips. The fields sound, index and ltr1_name are
 * set in onCreate before any click or completion callback can run, and every playback method
 * depends on them.
 */
open class S1 : AppCompatActivity() ,AudioManager.OnAudioFocusChangeListener{
        lateinit var audioManager: AudioManager
    var sound:MediaPlayer? = null
    lateinit var mycustum: Typeface
lateinit var mycustum1: Typeface
    var b=true
    /**
     * repeatOff is true while repetition is off, so the next looop() call switches it on.
     */
    var repeatOff=true
    internal lateinit var mation_1:Animation
    /**
     * index is 0-based and selects the same position in clips and in ltr1_name, so the two arrays
     * must stay the same length and in the same order.
     */
    var index:Int? = null ;  var s:Int=0
      /**
       * Thirty clips in verse order: entry i is the audio for ltr1_name[i], and the 30 spinner
       * values below are sized to match.
       */
      open var clips= arrayOf(R.raw.q11,R.raw.q12,R.raw.q13,R.raw.q14,R.raw.q15,R.raw.q16,R.raw.q17,R.raw.q18,R.raw.q19,R.raw.q110,
        R.raw.q111,R.raw.q112,R.raw.q113,R.raw.q114,R.raw.q115,R.raw.q116,R.raw.q117,R.raw.q118,R.raw.q119,R.raw.q120
        ,R.raw.q121, R.raw.q122,R.raw.q123,R.raw.q124,R.raw.q125,R.raw.q126,R.raw.q127,R.raw.q128,R.raw.q129,R.raw.q130
    )
    var ltr1_name: Array<String>? = null

    /**
     * Returns true only when the system grants the abandon request; both callers ignore the
     * result.
     */
    private fun removeAudioFocus():Boolean{
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.abandonAudioFocus(this)
    }
    override fun onCreate(savedInstanceState:Bundle?){
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setContentView(R.layout.s1)
        val sp_first=findViewById<Spinner>(R.id.sp_first)
        // Values 1 to 30 match the 30 entries in clips; sp_end lists them in reverse so its
        // default is 30.
        var s1=arrayOf("1","2","3","4","5","6","7","8","9","10"
            ,"11","12","13","14","15","16","17","18","19","20","21",
            "22","23","24","25","26","27","28","29","30")
        var adapter:ArrayAdapter<String> = ArrayAdapter(this, android.R.layout.simple_list_item_1, s1)
        sp_first.adapter=adapter
        val sp_end=findViewById<Spinner>(R.id.sp_end)
        s1=arrayOf("30","29","28","27","26","25","24","23","22","21","20"
            ,"19","18","17","16","15","14","13","12","11","10","9","8",
            "7","6","5","4","3","2","1")
        adapter= ArrayAdapter(this, android.R.layout.simple_list_item_1, s1)
        sp_end.adapter=adapter
        // The empty listener makes the panel clickable, so taps on it are consumed and do not
        // reach the views behind it.
        findViewById<LinearLayout>(R.id.ll_listen).setOnClickListener { }
        findViewById<LinearLayout>(R.id.shose_a).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_listen).visibility= View.VISIBLE
        }
        findViewById<ImageView>(R.id.img_close_shose).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_listen).visibility= View.GONE
        }
        findViewById<ImageView>(R.id.img_shose).setOnClickListener {
            // Hides the selection panel and the replay button, then player1() restarts playback
            // from the first spinner's verse.
            sound!!.stop() ; findViewById<LinearLayout>(R.id.ll_listen).visibility= View.GONE
            findViewById<ImageView>(R.id.replayy).visibility=View.GONE
            player1()
        }
        mation_1= AnimationUtils.loadAnimation(this,R.anim.animaa_one)
        findViewById<ImageView>(R.id.img_shose).setAnimation( mation_1)
        MobileAds.initialize(this)
        // When a native ad arrives, the template is made visible and filled. No failure callback
        // is set, so if loading fails the template keeps whatever visibility the layout gives it.
        val adLoader = AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
            .forNativeAd { nativeAd : NativeAd ->
                val styles = NativeTemplateStyle.Builder().build()
                val template : TemplateView =  findViewById(R.id.my_template)
                template.visibility=View.VISIBLE
                template.setStyles(styles)
                template.setNativeAd(nativeAd)
                // Show the ad.
            }
            .build()
        adLoader.loadAd( AdRequest.Builder().build())
        // createFromAsset throws if the font path is missing from assets, which would end
        // onCreate.
        mycustum= Typeface.createFromAsset(getAssets(),  "font/ar.ttf")
        findViewById<TextView>(R.id.s_name).setTypeface(mycustum)
        findViewById<TextView>(R.id.s_name).text="\u0627\u0644\u0645\u0644\u0643"
        mycustum1= Typeface.createFromAsset(getAssets(),  "font/qww.ttf")
        findViewById<TextView>(R.id.tex_shose).setTypeface(mycustum1)
        findViewById<TextView>(R.id.tex_listen).setTypeface(mycustum1)
        findViewById<TextView>(R.id.tex_end).setTypeface(mycustum1)
        findViewById<TextView>(R.id.tex_first).setTypeface(mycustum1)
        // Starting at index 0 shows the first verse's text and plays its clip as soon as the
        // screen opens.
        index=0 ;  ltr1_name=resources.getStringArray(R.array.q1)
        findViewById<TextView>(R.id.tex_soar).text= ltr1_name!![index!!]
      // The focus result is not checked, so playback starts even if focus is denied.
      requestAudioFocus()
      sound=MediaPlayer.create(this,clips[index!!]);sound!!.start()
        findViewById<ImageView>(R.id.pforward).setOnClickListener { player() }
        findViewById<ImageView>(R.id.ppack).setOnClickListener { privus() }
        // The default completion behaviour is auto-advance; looop() swaps this listener in and
        // out.
        sound!!.setOnCompletionListener {  player() }
        findViewById<ImageView>(R.id.replayy).setOnClickListener { findViewById<ImageView>(R.id.replayy).visibility=View.GONE;sound!!.stop();
            // spinner values are 1-based, the arrays are 0-based
            index=sp_first.selectedItem.toString().toInt()-1;

            findViewById<TextView>(R.id.tex_soar).text= ltr1_name!![index!!]
            // A raw resource lies inside the APK, so the descriptor carries an offset and length,
            // and setDataSource needs all three; it is closed only after prepare has read the
            // data.
            val afd = resources.openRawResourceFd(clips[index!!])

            // reset returns the player to its idle state, which is the only state where
            // setDataSource is accepted after it has played or stopped.
            sound!!.reset();sound!!.setDataSource(afd.fileDescriptor,afd.startOffset,afd.declaredLength)

            sound!!.prepare();sound!!.start()
            afd.close()
        }
    }
    fun player(){
        // Stops the current clip and shows the pause icon with b set to true, because a new clip
        // is about to start.
        sound!!.stop();findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause);b=true
        // The verse text scales from 0 to full size around its centre over 600 ms, and the
        // overshoot interpolator briefly carries it past full size before it settles.
        val mp = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        mp.duration = 600;mp.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(mp)
        try{
            // The end spinner value is 1-based: once the chosen end verse has played, stop there.
            if (index!! + 1 == findViewById<Spinner>(R.id.sp_end).selectedItem.toString().toInt() ) {
                // Example: with the end spinner at 5, index 4 gives 4 + 1 == 5, so playback stops
                // on verse 5 and the replay button appears.
                sound!!.stop();findViewById<ImageView>(R.id.replayy).visibility=View.VISIBLE
                return
            }
            // Advances first, then loads; if the lookup throws, the catch steps index back to the
            // last entry.
            index = index!! + 1
            findViewById<TextView>(R.id.tex_soar).text= ltr1_name!![index!!]
            // Example: at index 29, the step to 30 makes the ltr1_name or clips lookup throw
            // before the player is touched, and the catch puts index back to 29.
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset();sound!!.setDataSource(afd.fileDescriptor,afd.startOffset,afd.declaredLength)
            sound!!.prepare();sound!!.start();afd.close()
        }
        catch (e: Exception){
            index = index!! - 1
            findViewById<ImageView>(R.id.replayy).visibility=View.VISIBLE
        }
    }
    fun privus(){
        findViewById<ImageView>(R.id.replayy).visibility=View.GONE
        sound!!.stop();findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause);b=true
        val mp = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        mp.duration = 600;mp.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(mp)
        try{
            // Example: at index 0 this gives -1, the array lookup throws, and the catch below
            // reloads verse 0 instead.
            index = index!! - 1
            findViewById<TextView>(R.id.tex_soar).text= ltr1_name!![index!!]
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor,afd.startOffset,afd.declaredLength)
            sound!!.prepare();sound!!.start();afd.close()
        }
        catch (e: Exception){
            // Falls back to the first entry, so pressing back on the first verse replays it from
            // the start.
            sound!!.stop();index=0
            findViewById<TextView>(R.id.tex_soar).text= ltr1_name!![index!!]
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor,afd.startOffset,afd.declaredLength)
            sound!!.prepare();sound!!.start()
            afd.close()
        }
    }

    /**
     * The GAIN branch only restores volume; a clip paused by a transient loss is not restarted
     * here.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when(focusChange){
            AudioManager.AUDIOFOCUS_GAIN->{
                sound!!.setVolume(1.0f,1.0f)
            }
            AudioManager.AUDIOFOCUS_LOSS->{
                if(sound!!.isPlaying){
                    sound!!.stop()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT->{
                if(sound!!.isPlaying){
                    sound!!.pause()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK->{
                if(sound!!.isPlaying){
                    // Ducking lowers volume to 10%; the GAIN branch restores full volume.
                    sound!!.setVolume(0.1f,0.1f)
                }
            }
        }
    }
    private fun requestAudioFocus():Boolean{
        // audioManager is a lateinit field that removeAudioFocus also reads, so this method has to
        // run first, which onCreate ensures.
        audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Asks for lasting focus on the music stream, with this activity receiving the focus
        // changes.
        val result = audioManager.requestAudioFocus(this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN)
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result
    }
    fun player1(){
        sound!!.stop();findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause);b=true
        val mp = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        mp.duration = 600;mp.interpolator = OvershootInterpolator()
        findViewById<TextView>(R.id.tex_soar).startAnimation(mp)
        try{
            // Example: a first-spinner value of "7" gives index 6.
            index=findViewById<Spinner>(R.id.sp_first).selectedItem.toString().toInt()-1;
            findViewById<TextView>(R.id.tex_soar).text= ltr1_name!![index!!]
            val afd = resources.openRawResourceFd(clips[index!!])
            sound!!.reset();sound!!.setDataSource(afd.fileDescriptor,afd.startOffset,afd.declaredLength)
            sound!!.prepare();sound!!.start()
            afd.close()

            // A first verse past the 1-based end value stops at once and shows the replay button.
            if (index!! + 1 > findViewById<Spinner>(R.id.sp_end).selectedItem.toString().toInt()) {
                // Example: first 10 and end 5 give index 9, and 9 + 1 > 5, so the clip that just
                // started is stopped at once.
                sound!!.stop();findViewById<ImageView>(R.id.replayy).visibility=View.VISIBLE
            }
        }
        catch (e:Exception){
            // Any failure while loading the chosen clip leaves playback idle and offers the replay
            // button.
            findViewById<ImageView>(R.id.replayy).visibility=View.VISIBLE
        }
    }

    /**
     * b is true while the clip plays; looop() keeps its own flag, repeatOff.
     */
    fun play(view:View){
        // Pauses and shows the play icon when b is true; otherwise resumes and shows the pause
        // icon.
        if(b){
            sound!!.pause()
            findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.pplay)
        }else{
            sound!!.start()
            findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
        }
        b=!b
    }
    fun looop (view:View ){
        if (repeatOff){
            // A short wobble animation: the rotation keyframes run for 100 ms and repeat 10 more
            // times. Both branches play the same wobble.
            val animator = ObjectAnimator.ofFloat( findViewById<ImageView>(R.id.looop), "rotation", 5f, 5f, 5f, -5f, 0f).setDuration(100)
            animator.repeatCount = 10
            animator.start();
            // In repeat mode, each time a clip completes it restarts the same clip, so index never
            // moves.
            sound!!.setOnCompletionListener {
                findViewById<ImageView>(R.id.pplay).setBackgroundResource(R.drawable.ppause)
                sound!!.start()
            };
            Toast.makeText(this,"تكرار الاية باستمرار",Toast.LENGTH_SHORT).show()
            findViewById<ImageView>(R.id.looop).setBackgroundResource(R.drawable.rep1)
        } else{
            val animator = ObjectAnimator.ofFloat( findViewById<ImageView>(R.id.looop), "rotation", 5f, 5f, 5f, -5f, 0f).setDuration(100)
            animator.repeatCount = 10
            animator.start();
            // Switching repeat off restores auto-advance through player().
            sound!!.setOnCompletionListener {  player() };
            Toast.makeText(this,"ايقاف التكرار والتشغيل التلقائى",Toast.LENGTH_SHORT).show()
            findViewById<ImageView>(R.id.looop).setBackgroundResource(R.drawable.rep2)
        }
        // The flag flips after the branch runs, so the next tap takes the other branch.
        repeatOff=!repeatOff
    }
    /**
     * Puts the surah of a screen that reuses this player (S2, S3, S8, S11) in place of S1's: its
     * title, its verse texts, and the spinners' 1..n and n..1 over its own clips.
     */
    fun showSurah(title: String, names: Int) {
        // Example: a subclass with 20 clips gets spinners listing "1".."20" and "20".."1". The
        // names array must match clips in length and order.
        findViewById<TextView>(R.id.s_name).text = title
        ltr1_name = resources.getStringArray(names)
        // Uses the current index, which is 0 right after onCreate, so names needs an entry at that
        // position.
        findViewById<TextView>(R.id.tex_soar).text = ltr1_name!![index!!]
        val s1 = Array(clips.size) { (it + 1).toString() }
        findViewById<Spinner>(R.id.sp_first).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, s1)
        findViewById<Spinner>(R.id.sp_end).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, s1.reversedArray())
    }
    override  fun onBackPressed(){
        // Gives up focus and stops any clip that is playing; finish() runs in both branches.
        removeAudioFocus()
        if(sound!!.isPlaying){
            sound!!.stop();finish()
        }else{
            finish()
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        removeAudioFocus()
        // release frees the native player, so sound must not be used after this point; focus is
        // abandoned again here even if onBackPressed already did so.
        sound!!.release()
    }
}
