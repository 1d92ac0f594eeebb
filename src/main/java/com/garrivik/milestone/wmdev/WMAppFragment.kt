/*
 * Shows the saved WM application list in a vertical RecyclerView: onCreateView inflates the
 * layout, reads the stored list from PreferenceManager and hands it to a WMAppAdapter.
 */
package com.garrivik.milestone.wmdev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrivik.R
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.prefs.PreferenceManager

/**
 * This fragment used to show the list of saved WM applications
 */
class WMAppFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fraglayout, container, false)
        val recyclerView = view.findViewById<View>(R.id.mRecyerID) as RecyclerView
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        // The list is read once per view creation, so later saves appear only after the view is
        // recreated; WMDevFragment opens this screen only when the list is non-null.
        val urlList = PreferenceManager.getWMAppList()
        val cameraUtilsAdapter = WMAppAdapter(urlList)
        recyclerView.adapter = cameraUtilsAdapter


        return view
    }
}
