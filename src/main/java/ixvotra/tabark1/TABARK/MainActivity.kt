/*
 * Sets up the launch screen: it locks the screen to portrait, subscribes the device to the "news"
 * messaging topic, and fills a vertical RecyclerView with eleven fixed entries through
 * CustomAdapter. Each entry's id both appears in its row and selects which screen a tap opens.
 */
package ixvotra.tabark1.TABARK

import ixvotra.tabark1.R
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging

class MainActivity : AppCompatActivity() {
    internal lateinit var uptodown:Animation
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this screen in portrait whatever the device's rotation.
        requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        setContentView(R.layout.activity_main)
         FirebaseMessaging.getInstance().subscribeToTopic("news")

        val recyclerView = findViewById<RecyclerView>(R.id.my_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The ids must run from 0 to 10 to match the branches in CustomAdapter's click handler,
        // and the list order sets the row order from top to bottom.
        val list = ArrayList<data>()
        list.add(data("أنشوده الحروف",0,R.drawable.m001))
        list.add(data("ألوان",1,R.drawable.m002))
        list.add(data("الارنب والتعلب",2,R.drawable.m003))
        list.add(data("أنا الفرخة",3,R.drawable.m004))
        list.add(data("الببغاء",4,R.drawable.m005))
        list.add(data("جدو علي",5,R.drawable.m006))
        list.add(data("البطاطا",6,R.drawable.m007))
        list.add(data("بطة",7,R.drawable.m008))
        list.add(data("الحلو صار يحبى",8,R.drawable.m009))
        list.add(data("النحلة",9,R.drawable.m010))
        list.add(data("الراعى الكذاب",10,R.drawable.m011))


        val adapter = CustomAdapter(list)
        recyclerView.adapter = adapter


    }

    /**
     * Finishes this activity directly instead of running the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }


}
