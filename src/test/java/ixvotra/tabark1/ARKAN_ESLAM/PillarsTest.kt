/*
 * Exercises the pillars screens under Robolectric, with one-second fake sounds and a main-looper
 * clock that moves only through idle. Each test opens a screen, taps views, lets set amounts of
 * time pass, then reads visibility, text, drawable resources and the next started activity.
 * Together they cover the ARKAN menu's timed reveal and image swap, ELSALAH's staggered cards, the
 * two paged walkthroughs, AZAN's play/pause toggle and every page's back control.
 */
package ixvotra.tabark1.ARKAN_ESLAM

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ixvotra.tabark1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PillarsTest {
    @Before
    fun device() {
        // Every sound decodes at once and lasts one second; animations leave the clock alone.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowChoreographer.setPaused(true)
    }

    /**
     * setup() runs create, start and resume, and visible() attaches the window so that clicks and
     * visibility checks behave as they would on screen.
     */
    private fun <T : Activity> open(type: Class<T>) = Robolectric.buildActivity(type).setup().visible().get()
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.image(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /** Taps a view and returns the screen it opened, if any. */
    private fun Activity.open(id: Int, wait: Long = 75): String? {
        findViewById<View>(id).performClick()
        idle(wait)
        // nextStartedActivity takes the intent off the shadow's queue, so each tap reports only
        // what it started, or null if it started nothing.
        return shadowOf(this).nextStartedActivity?.component?.className?.substringAfterLast('.')
    }

    /** Taps the back control, whose layout onClick is back_activity. */
    private fun Activity.tapBack() {
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains Back, ignoring case, and
        // single() fails unless exactly one view matches.
        window.decorView.findViewsWithText(found, "Back", View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
    }

    @Test
    fun arkanPanelsPopInOpenTheirScreensImagesSwapAndBackFinishes() {
        val arkan = open(ARKAN::class.java)
        val panels = listOf(R.id.l_arkan1, R.id.l_arkan2, R.id.l_arkan3, R.id.l_arkan4, R.id.l_arkan5)
        // At 299 ms the first panel is still hidden; after 1500 ms in all, all five panels are
        // shown.
        idle(299)
        assertFalse(arkan.shown(R.id.l_arkan1))
        idle(1201)
        assertTrue(panels.all { arkan.shown(it) })
        assertEquals(listOf("SHAHADA", "ELSALAH", "ZAKAH", "RAMADAN", "HAG"), panels.map { arkan.open(it) })

        assertTrue(arkan.shown(R.id.baby_imag))
        // Five taps at 75 ms each add 375 ms, so the girl image is checked near 5.4 s after
        // opening and the baby image again near 10.4 s.
        idle(3500)
        assertTrue(arkan.shown(R.id.girl_img))
        assertFalse(arkan.shown(R.id.baby_imag))
        idle(5000)
        assertTrue(arkan.shown(R.id.baby_imag))
        assertFalse(arkan.shown(R.id.girl_img))

        arkan.tapBack()
        assertTrue(arkan.isFinishing)
    }

    @Test
    fun staticPagesCloseWithTheirBackControl() {
        for (type in listOf(SHAHADA::class.java, ZAKAH::class.java, RAMADAN::class.java, HAG::class.java)) {
            val page = open(type)
            page.tapBack()
            assertTrue(type.simpleName, page.isFinishing)
        }
    }

    @Test
    fun elsalahRevealsItsCardsInTurnAndTheFirstThreeOpenTheirScreens() {
        val salah = open(ELSALAH::class.java)
        idle(300)
        // At 300 ms only the third card is shown; by 1700 ms the other four have appeared.
        assertEquals(listOf(false, false, true, false, false), listOf(R.id.cvc1, R.id.cvc2, R.id.cvc3, R.id.cvc4, R.id.cvc5).map { salah.shown(it) })
        idle(1400)
        assertTrue(listOf(R.id.cvc1, R.id.cvc2, R.id.cvc4, R.id.cvc5).all { salah.shown(it) })
        // The fourth card starts no activity, so open returns null for it.
        assertEquals(listOf("Atawadaa", "AZAN", "PRAYING", null), listOf(R.id.cvc1, R.id.cvc2, R.id.cvc3, R.id.cvc4).map { salah.open(it) })
        salah.tapBack()
        assertTrue(salah.isFinishing)
    }

    @Test
    fun atawadaaWalksItsNineImagesWrapsToTheFirstAndGoingBackStopsThere() {
        val wudu = open(Atawadaa::class.java)
        assertEquals(R.drawable.wa1, wudu.image(R.id.imge_wad))
        // leftgow steps forward: eight taps from wa1 reach the ninth image, babys_img. rightgow
        // steps back to wa8, two more left taps wrap past the ninth image to wa1, and rightgow on
        // wa1 leaves it there.
        repeat(8) { wudu.findViewById<View>(R.id.leftgow).performClick() }
        assertEquals(R.drawable.babys_img, wudu.image(R.id.imge_wad))
        wudu.findViewById<View>(R.id.rightgow).performClick()
        assertEquals(R.drawable.wa8, wudu.image(R.id.imge_wad))
        repeat(2) { wudu.findViewById<View>(R.id.leftgow).performClick() }
        assertEquals(R.drawable.wa1, wudu.image(R.id.imge_wad))
        wudu.findViewById<View>(R.id.rightgow).performClick()
        assertEquals(R.drawable.wa1, wudu.image(R.id.imge_wad))
    }

    @Test
    fun prayingWalksItsThirteenPagesWrapsToTheFirstAndGoingBackStopsThere() {
        val praying = open(PRAYING::class.java)
        fun page() = listOf(praying.text(R.id.texer1), praying.text(R.id.texer2), praying.text(R.id.texer3))
        assertEquals(listOf("Step 1", "Intention", "Standing"), page())
        assertEquals(R.drawable.sa1, praying.image(R.id.imger1))
        // leftgo steps forward: twelve taps from step 1 reach step 13, the thirteenth tap wraps to
        // step 1, and rightgo on step 1 does nothing.
        repeat(12) { praying.findViewById<View>(R.id.leftgo).performClick() }
        assertEquals(listOf("Step 13", "Prayer complete", "Done"), page())
        assertEquals(R.drawable.babys_img, praying.image(R.id.imger1))
        praying.findViewById<View>(R.id.leftgo).performClick()
        assertEquals("Step 1", praying.text(R.id.texer1))
        assertEquals(R.drawable.sa1, praying.image(R.id.imger1))
        praying.findViewById<View>(R.id.rightgo).performClick()
        assertEquals("Step 1", praying.text(R.id.texer1))
    }

    @Test
    fun azanTapsPlayAndPauseWithTheirImagesAndBackStops() {
        val azan = open(AZAN::class.java)
        azan.findViewById<View>(R.id.azan_play).performClick()
        assertTrue(azan.player!!.isPlaying)
        assertEquals(R.drawable.pause, azan.image(R.id.azan_play))
        azan.findViewById<View>(R.id.azan_play).performClick()
        assertFalse(azan.player!!.isPlaying)
        assertEquals(R.drawable.play, azan.image(R.id.azan_play))
        // Started again so that back has something to stop; back must then stop the player and
        // finish the screen.
        azan.findViewById<View>(R.id.azan_play).performClick()
        azan.onBackPressed()
        assertFalse(azan.player!!.isPlaying)
        assertTrue(azan.isFinishing)
    }
}
