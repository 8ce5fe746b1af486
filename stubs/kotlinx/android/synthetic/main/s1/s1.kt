// Stand-in for the view properties that the retired kotlin-android-extensions plugin made for the
// s1 layout: each one looks its view up with findViewById, typed as the other S screens type it.
package kotlinx.android.synthetic.main.s1

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import ixvotra.tabark1.R

/**
 * Each access calls findViewById again, whereas the plugin cached views per activity.
 */
val Activity.ll_listen: LinearLayout get() = findViewById(R.id.ll_listen)
val Activity.shose_a: LinearLayout get() = findViewById(R.id.shose_a)
val Activity.img_close_shose: ImageView get() = findViewById(R.id.img_close_shose)
val Activity.img_shose: ImageView get() = findViewById(R.id.img_shose)
val Activity.replayy: ImageView get() = findViewById(R.id.replayy)
val Activity.pforward: ImageView get() = findViewById(R.id.pforward)
val Activity.ppack: ImageView get() = findViewById(R.id.ppack)
val Activity.pplay: ImageView get() = findViewById(R.id.pplay)
val Activity.looop: ImageView get() = findViewById(R.id.looop)
val Activity.s_name: TextView get() = findViewById(R.id.s_name)
val Activity.tex_shose: TextView get() = findViewById(R.id.tex_shose)
val Activity.tex_listen: TextView get() = findViewById(R.id.tex_listen)
val Activity.tex_end: TextView get() = findViewById(R.id.tex_end)
val Activity.tex_first: TextView get() = findViewById(R.id.tex_first)
val Activity.tex_soar: TextView get() = findViewById(R.id.tex_soar)
val Activity.sp_first: Spinner get() = findViewById(R.id.sp_first)
val Activity.sp_end: Spinner get() = findViewById(R.id.sp_end)
