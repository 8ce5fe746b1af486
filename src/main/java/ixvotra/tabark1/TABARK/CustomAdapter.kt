/*
 * Shows titled, numbered image rows in a RecyclerView and turns a tap on a row into a shake
 * followed by a screen launch. The adapter hands each list entry to its ViewHolder, whose bindData
 * fills the row's views, shakes the row, and installs a click listener that picks the target
 * screen from the entry's id.
 */
package ixvotra.tabark1.TABARK

import ixvotra.tabark1.R
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the caller's list without copying it, so the item count and binding read its current
 * contents.
 */
class CustomAdapter(val userDatalist:ArrayList<data>) :
    RecyclerView.Adapter<CustomAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.recycler_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(userDatalist[position])
        holder.mydata = userDatalist[position]
    }
    override fun getItemCount(): Int {
        return userDatalist.size
    }
    class ViewHolder(itemView:View,var mydata: data? = null) : RecyclerView.ViewHolder(itemView) {

        /**
         * Runs on every bind, including rebinds of recycled rows, so each call replaces the
         * previous click listener and replays the shake.
         */
        fun bindData(usermodel: data) {
            val name  = itemView.findViewById<TextView>(R.id.tx_name)
            val number = itemView.findViewById<TextView>(R.id.tx_age)
            val imageView   = itemView.findViewById<ImageView>(R.id.iv_image)
            name.text = usermodel.name
            number.text  = usermodel.id.toString()
            imageView.setImageResource(usermodel.image)

            itemView.setOnClickListener {

                // Ten keyframes over 1000 ms give nine segments of about 111 ms each; the offsets
                // shrink from 25 to 15 to 6 pixels and end at 0, so the row settles where it
                // began.
                ObjectAnimator.ofFloat(itemView, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).apply {
                    duration = 1000
                    start()}
                // Open the selected item's screen after the shake animation has partly played
                Handler().postDelayed({
                    // Ids 0 to 10 map to S1 through S11 in order, so id 4 opens S5; any other id
                    // matches no branch, and the tap only shakes the row.
                    when (usermodel.id) {
                        0 -> {
                            val intent = Intent (itemView.context , S1::class.java)
                            itemView.context.startActivity (intent)}
                        1 -> {
                            val intent = Intent (itemView.context , S2::class.java)
                            itemView.context.startActivity (intent)}
                        2 -> {
                            val intent = Intent (itemView.context , S3::class.java)
                            itemView.context.startActivity (intent)}
                        3 -> {
                            val intent = Intent (itemView.context , S4::class.java)
                            itemView.context.startActivity (intent)}
                        4 -> {
                            val intent = Intent (itemView.context , S5::class.java)
                            itemView.context.startActivity (intent)}
                        5 -> {
                            val intent = Intent (itemView.context , S6::class.java)
                            itemView.context.startActivity (intent)}
                        6 -> {
                            val intent = Intent (itemView.context , S7::class.java)
                            itemView.context.startActivity (intent)}
                        7 -> {
                            val intent = Intent (itemView.context , S8::class.java)
                            itemView.context.startActivity (intent)}
                        8 -> {
                            val intent = Intent (itemView.context , S9::class.java)
                            itemView.context.startActivity (intent)}
                        9 -> {
                            val intent = Intent (itemView.context , S10::class.java)
                            itemView.context.startActivity (intent)}
                        10 -> {
                            val intent = Intent (itemView.context , S11::class.java)
                            itemView.context.startActivity (intent)}}
                }, 500)
            }
            // This shake starts on bind, apart from the one a tap starts, so rows shake as they
            // are bound.
            ObjectAnimator.ofFloat(itemView, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).apply {
                duration = 1000
                start()}}}}
