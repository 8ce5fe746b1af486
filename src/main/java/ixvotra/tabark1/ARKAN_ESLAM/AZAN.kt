/*
 * Plays a single audio track through one button that toggles between play and pause and swaps its
 * icon to match. Playback stops when the screen is left by the back key or by back_activity.
 */
package ixvotra.tabark1.ARKAN_ESLAM

import ixvotra.tabark1.R

import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

class AZAN : AppCompatActivity() {
    var player: MediaPlayer? = null
    /**
     * The toggle follows this flag rather than player.isPlaying, so the completion listener has to
     * reset it for the next tap to start the track again.
     */
    var isPlaying  = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.azan)

        player = MediaPlayer.create(this, R.raw.azan)
        // At the end of the track the button shows play again, so the next tap restarts it.
        player!!.setOnCompletionListener {
            isPlaying = false
            findViewById<ImageView>(R.id.azan_play).setImageResource(R.drawable.play)
        }
       findViewById<ImageView>(R.id.azan_play).setOnClickListener{

if (isPlaying== true){
    if (player != null){
        player!!.pause()
        isPlaying = false
        findViewById<ImageView>(R.id.azan_play).setImageResource(R.drawable.play)

    }
}else{
    player!!.start()
    isPlaying = true
    findViewById<ImageView>(R.id.azan_play).setImageResource(R.drawable.pause)

}
}

    }


    override fun onBackPressed() {
        // A track that is still playing is stopped before the screen finishes, so the sound does
        // not continue afterwards; the player itself is released only in onDestroy.
        if (player!!.isPlaying) {
            player!!.stop()
            finish()
        } else {
            finish()
        }
    }

    fun back_activity(view: View) {
        if (player!!.isPlaying) {
            player!!.stop()
            finish()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player!!.release()
    }

}
