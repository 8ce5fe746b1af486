/*
 * Checks the home list: on the tall h1000dp screen all eleven rows are laid out at once. The test
 * reads each row's id and name text and taps rows, each tap starting the player screen for its id.
 */
package ixvotra.tabark1.TABARK

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ixvotra.tabark1.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MainActivityTest {
    @Test
    fun homeListShowsTheElevenRowsWithTheirNamesAndIds() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.my_recycler_view)
        // childCount counts only attached rows, which is why the tall screen qualifier is set;
        // with fewer rows the first assertion fails.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals((0..10).map { it.toString() }, rows.map { it.findViewById<TextView>(R.id.tx_age).text.toString() })
        assertEquals("أنشوده الحروف", rows[0].findViewById<TextView>(R.id.tx_name).text.toString())
        assertEquals("الراعى الكذاب", rows[10].findViewById<TextView>(R.id.tx_name).text.toString())
    }

    @Test
    fun aRowTapOpensTheScreenOfItsId() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.my_recycler_view)
        for ((row, screen) in listOf(0 to S1::class.java, 10 to S11::class.java)) {
            list.getChildAt(row).performClick()
            // nextStartedActivity removes the intent it returns, so each pass sees only the start
            // its own tap caused.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
