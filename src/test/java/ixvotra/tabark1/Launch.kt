package ixvotra.tabark1

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The start: runs one screen of the app under Robolectric, which stands in for the device, and
 * prints its views. Not a test (surefire's *Test pattern skips it); run it with
 * `mvn -q test -Dtest=Launch`, and choose with -D:
 * - screen: the activity, e.g. ARKAN_ESLAM.ARKAN (default TABARK.MainActivity);
 * - steps: comma-separated, done in order: a view's id or its text taps it (the first clickable
 *   view holding it) and lets 600 ms pass; @N lets N ms pass (clips last 1000 ms);
 *   sp_first=3 picks 3 in that spinner; back presses the back key.
 * A screen that a tap opens is started and followed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class Launch {
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun start() {
        // The device's part: every clip decodes at once and lasts one second, and time passes only
        // as the steps say (animations leave the clock alone).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowChoreographer.setPaused(true)
        val name = System.getProperty("screen") ?: "TABARK.MainActivity"
        var activity = open("ixvotra.tabark1.$name", null)
        // Steps split on commas, so no single step can contain one; blank steps are dropped.
        for (step in (System.getProperty("steps") ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("-- $step")
            when {
                // A non-number after @ throws.
                step.startsWith("@") -> looper.idleFor(Duration.ofMillis(step.drop(1).toLong()))
                step == "back" -> activity.onBackPressed()
                '=' in step -> {
                    val spinner = find(activity, step.substringBefore('=')) as Spinner
                    val value = step.substringAfter('=')
                    // Each item is compared with the value as given, so it must match exactly;
                    // first() throws when nothing matches.
                    spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == value })
                }
                else -> {
                    var view = find(activity, step) ?: error("no view $step")
                    // Climbs to the nearest clickable ancestor, such as the row holding a tapped
                    // text; at the root the parent is not a View, so it fails.
                    while (!view.isClickable) view = view.parent as? View ?: error("nothing to tap at $step")
                    view.performClick()
                    looper.idleFor(Duration.ofMillis(600))
                }
            }
            // nextStartedActivity removes the intent it returns, so each opened screen is followed
            // once.
            val next = shadowOf(activity).nextStartedActivity
            if (next != null) {
                println("== opened ${next.component!!.shortClassName}")
                // The started intent is passed on so the new screen gets its extras; the previous
                // activity is no longer driven.
                activity = open(next.component!!.className, next)
            }
        }
        print(activity)
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(name: String, intent: Intent?): Activity =
        Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().visible().get()
            .also { looper.idleFor(Duration.ofMillis(20)) } // one frame: lists lay out their rows

    private fun find(activity: Activity, key: String): View? {
        val id = activity.resources.getIdentifier(key, "id", activity.packageName)
        // getIdentifier gives 0 for an unknown name; then, or when this screen lacks the id, the
        // exact text is matched instead.
        if (id != 0) activity.findViewById<View>(id)?.let { return it }
        return all(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == key }
    }

    /**
     * Depth-first, each parent listed before its children.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finished)" else ""}")
        val content = activity.findViewById<View>(android.R.id.content)
        // drop(1) skips the content frame itself.
        for (view in all(content).drop(1)) {
            // Counts ancestors up to content's parent, so a direct child of content gets depth 1
            // and no indent.
            val depth = generateSequence(view.parent) { it.parent }.takeWhile { it != content.parent }.count()
            // Views with no id or no resource name print no #name.
            val id = if (view.id > 0) runCatching { activity.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val visibility = when (view.visibility) { View.VISIBLE -> ""; View.INVISIBLE -> " invisible"; else -> " gone" }
            val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
            val image = (view as? ImageView)?.let { i -> listOf("image" to i.drawable, "background" to i.background)
                .mapNotNull { (k, d) -> res(activity, d)?.let { " $k=$it" } }.joinToString("") } ?: ""
            val selected = (view as? Spinner)?.selectedItem?.let { " selected=$it of ${view.count}" } ?: ""
            println("  ".repeat(depth - 1) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + visibility + text + image + selected)
        }
        // Walks the superclasses so a player field declared in S1 is reported for S2 too.
        var type: Class<*>? = activity.javaClass
        while (type != null) {
            for (field in type.declaredFields.filter { it.type == MediaPlayer::class.java }) {
                field.isAccessible = true
                val player = field.get(activity) as MediaPlayer?
                println("audio ${field.name}: " + (player?.let { if (it.isPlaying) "playing" else "not playing" } ?: "none"))
            }
            type = type.superclass
        }
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
    }

    private fun res(activity: Activity, drawable: android.graphics.drawable.Drawable?) =
        drawable?.let { shadowOf(it).createdFromResId }?.takeIf { it != 0 }
            ?.let { activity.resources.getResourceEntryName(it) }
}
