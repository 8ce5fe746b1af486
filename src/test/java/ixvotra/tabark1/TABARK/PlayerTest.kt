/*
 * Drives the eleven surah player screens under Robolectric, with fake one-second clips and a clock
 * that moves only when idle is called. Helpers read views, the current MediaPlayer through
 * reflection and the AudioManager shadow. The tests cover opening and stepping, automatic advance,
 * the verse range picker, the repeat toggle, release on destroy and audio-focus handling. The
 * range and repeat tests loop over the classes in players.
 */
package ixvotra.tabark1.TABARK

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import ixvotra.tabark1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * Runs before each test; because a clip lasts 1000 ms, idle(1000) lets exactly one started
     * clip finish, and the timing in every test relies on that.
     */
    @Before
    fun device() {
        // Every clip decodes at once and lasts one second; animations leave the clock alone.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowChoreographer.setPaused(true)
    }

    private fun open(type: Class<out Activity>) = Robolectric.buildActivity(type).setup().visible().get()
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Calls the public getSound getter by reflection so the helper works from a plain Activity; a
     * class without a public sound property throws here.
     */
    private fun Activity.sound() = javaClass.getMethod("getSound").invoke(this) as MediaPlayer
    /**
     * The shadow records focus requests and abandonments, so tests can check which listener the
     * screen registered.
     */
    private fun Activity.focus() = shadowOf(getSystemService(Context.AUDIO_SERVICE) as AudioManager)
    /**
     * createdFromResId is the drawable resource the background came from; the pplay and looop
     * state is read through backgrounds.
     */
    private fun Activity.background(id: Int) = shadowOf(findViewById<ImageView>(id).background).createdFromResId
    /**
     * Selects the first entry equal to the given text; first throws if the spinner has no such
     * entry.
     */
    private fun Activity.pick(id: Int, value: String) = findViewById<Spinner>(id).let { spinner ->
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == value })
    }

    @Test
    fun everyPlayerOpensOnVerseOneWithItsTitlePlayingAndStepsToItsLastVerseThenReplay() {
        // Each pair holds the expected title and verse count; the count is also the sp_first entry
        // count and the default sp_end value.
        val screens = listOf(
            S1::class.java to ("الملك" to 30), S2::class.java to ("القلم" to 52), S3::class.java to ("الحاقة" to 52),
            S4::class.java to ("المعارج" to 44), S5::class.java to ("نوح" to 28), S6::class.java to ("الجن" to 28),
            S7::class.java to ("المزمل" to 20), S8::class.java to ("المدثر" to 56), S9::class.java to ("القيامة" to 40),
            S10::class.java to ("الانسان" to 31), S11::class.java to ("المرسلات" to 50))
        for ((type, surah) in screens) {
            val (title, verses) = surah
            val s = open(type)
            assertEquals(title, s.text(R.id.s_name))
            assertEquals("Verse 1", s.text(R.id.tex_soar))
            assertTrue(s.sound().isPlaying)
            // Opening must request audio focus with the activity itself as the change listener.
            assertSame(s, s.focus().lastAudioFocusRequest.listener)
            assertEquals(verses, s.findViewById<Spinner>(R.id.sp_first).count)
            assertEquals("$verses", s.findViewById<Spinner>(R.id.sp_end).selectedItem)
            // From verse 1, verses-1 forward taps reach the last verse, e.g. 29 taps for S1's 30;
            // one more tap shows replayy instead of moving.
            repeat(verses - 1) { s.tap(R.id.pforward) }
            assertEquals("Verse $verses", s.text(R.id.tex_soar))
            assertFalse(s.shown(R.id.replayy))
            s.tap(R.id.pforward)
            assertTrue(type.simpleName, s.shown(R.id.replayy))
        }
    }

    @Test
    fun finishedClipAdvancesAndForwardAndBackStepButNotBeforeVerseOne() {
        // S10 finds its views through the synthetic view properties.
        val s = open(S10::class.java)
        // One clip length passes: verse 1 finishes, and the player moves on to verse 2 and keeps
        // playing.
        idle(1000)
        assertEquals("Verse 2", s.text(R.id.tex_soar))
        assertTrue(s.sound().isPlaying)
        s.tap(R.id.pforward)
        assertEquals("Verse 3", s.text(R.id.tex_soar))
        s.tap(R.id.ppack)
        assertEquals("Verse 2", s.text(R.id.tex_soar))
        // Two taps from verse 2: the first reaches verse 1, and the second must leave it there.
        s.tap(R.id.ppack)
        s.tap(R.id.ppack)
        assertEquals("Verse 1", s.text(R.id.tex_soar))
        assertTrue(s.sound().isPlaying)
    }

    // One of each player's own code: S2, S3, S8 and S11 run through S1's.
    private val players = listOf<Class<out Activity>>(S2::class.java, S4::class.java, S5::class.java, S6::class.java, S7::class.java,
        S9::class.java, S10::class.java)

    @Test
    fun rangePlaysFromItsFirstVerseStopsAfterItsEndAndReplays() {
        for (type in players) {
            val s = open(type)
            // shose_a opens the range panel ll_listen, and img_close_shose hides it without
            // choosing anything.
            s.tap(R.id.shose_a)
            assertTrue(s.shown(R.id.ll_listen))
            s.tap(R.id.img_close_shose)
            assertFalse(s.shown(R.id.ll_listen))
            s.tap(R.id.shose_a)
            s.pick(R.id.sp_first, "3")
            s.pick(R.id.sp_end, "5")
            // Confirming the 3 to 5 range hides the panel and starts at verse 3.
            s.tap(R.id.img_shose)
            assertFalse(s.shown(R.id.ll_listen))
            assertEquals("Verse 3", s.text(R.id.tex_soar))
            // Two clip lengths play verses 3 and 4 to their end, so verse 5 is now playing.
            idle(1000)
            idle(1000)
            assertEquals("Verse 5", s.text(R.id.tex_soar))
            assertTrue(s.sound().isPlaying)
            // When verse 5 ends, playback stops, replayy appears and the text stays on the range's
            // last verse; replayy then restarts from verse 3.
            idle(1000)
            assertFalse(s.sound().isPlaying)
            assertTrue(s.shown(R.id.replayy))
            assertEquals(type.simpleName, "Verse 5", s.text(R.id.tex_soar))
            s.tap(R.id.replayy)
            assertFalse(s.shown(R.id.replayy))
            assertEquals("Verse 3", s.text(R.id.tex_soar))
            assertTrue(s.sound().isPlaying)
        }
    }

    @Test
    fun looopKeepsItsOwnStateApartFromPauseAndReleasesTheClipWhenTheScreenCloses() {
        for (type in players) {
            val screen = Robolectric.buildActivity(type).setup().visible()
            val s = screen.get()
            s.tap(R.id.pplay)
            s.tap(R.id.looop)
            assertEquals(type.simpleName, "تكرار الاية باستمرار", ShadowToast.getTextOfLatestToast())
            // pplay was tapped before looop, so this tap resumes playback; the toggle must leave
            // the pause state as it found it.
            s.tap(R.id.pplay)
            assertTrue(type.simpleName, s.sound().isPlaying)
            assertEquals(R.drawable.ppause, s.background(R.id.pplay))
            val sound = shadowOf(s.sound())
            // Destroying the screen must release its player; ShadowMediaPlayer reports END only
            // after release.
            screen.destroy()
            assertEquals(type.simpleName, ShadowMediaPlayer.State.END, sound.state)
        }
    }

    @Test
    fun playPausesAndResumesLooopRepeatsTheClipAndBackStops() {
        val s = open(S1::class.java) as S1
        s.tap(R.id.pplay)
        assertFalse(s.sound!!.isPlaying)
        assertEquals(R.drawable.pplay, s.background(R.id.pplay))
        s.tap(R.id.pplay)
        assertTrue(s.sound!!.isPlaying)
        assertEquals(R.drawable.ppause, s.background(R.id.pplay))

        s.tap(R.id.looop)
        assertEquals("تكرار الاية باستمرار", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.rep1, s.background(R.id.looop))
        // With repeat on, the finished clip restarts on verse 1 instead of advancing; switching
        // repeat off brings back automatic advance.
        idle(1000)
        assertEquals("Verse 1", s.text(R.id.tex_soar))
        assertTrue(s.sound!!.isPlaying)
        s.tap(R.id.looop)
        assertEquals("ايقاف التكرار والتشغيل التلقائى", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.rep2, s.background(R.id.looop))
        idle(1000)
        assertEquals("Verse 2", s.text(R.id.tex_soar))

        // Back must stop the clip, finish the screen and abandon focus with the same listener it
        // requested.
        s.onBackPressed()
        assertFalse(s.sound!!.isPlaying)
        assertTrue(s.isFinishing)
        assertSame(s, s.focus().lastAbandonedAudioFocusListener)
    }

    @Test
    fun focusLossPausesADuckLowersAPlayingClipAndRegainingWhilePausedRestoresFullVolume() {
        val s = open(S4::class.java) as S4
        val listener = s.focus().lastAudioFocusRequest.listener
        // A duck lowers the volume to 0.1, a transient loss pauses the clip, and regaining focus
        // while paused sets the volume back to 1.0.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        assertEquals(0.1f, shadowOf(s.sound).leftVolume, 0f)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(s.sound!!.isPlaying)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(1.0f, shadowOf(s.sound).leftVolume, 0f)
    }
}
