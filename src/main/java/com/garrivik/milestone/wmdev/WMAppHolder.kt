package com.garrivik.milestone.wmdev

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrivik.R

/**
 * This holder class used to hold the name and URL views of a WM application item
 */
class WMAppHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Both are assigned once in init and reused whenever the holder is rebound.
     */
    var nameTxt: TextView
    var urlText: TextView

    /**
     * Views are looked up once per holder instead of on every scroll rebind.
     */
    init {
        nameTxt = itemView.findViewById<View>(R.id.nameTxt) as TextView
        urlText = itemView.findViewById<View>(R.id.urlTxt) as TextView

    }


}
