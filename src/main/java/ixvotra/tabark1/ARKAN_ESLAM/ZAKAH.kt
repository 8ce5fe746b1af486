/*
 * Shows the zakah layout as a portrait-locked page; back_activity has the View parameter a layout
 * onClick handler needs and does nothing but finish the activity.
 */
package ixvotra.tabark1.ARKAN_ESLAM

import ixvotra.tabark1.R
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

class ZAKAH : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.zakah)
    }

    fun back_activity(view: View) {
        finish()
    }
}
