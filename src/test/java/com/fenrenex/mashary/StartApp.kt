package com.fenrenex.mashary

import android.widget.ListView
import com.fenrenex.mashary.activity.SubCategoryListActivity
import com.fenrenex.mashary.model.Category
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The README's start: launches the app as Android's launcher would and prints its first screen.
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(SubCategoryListActivity::class.java).setup().get()
        println(activity.actionBar!!.title)
        val rows = activity.findViewById<ListView>(R.id.track_list_view).adapter
        for (i in 0 until rows.count) println("  " + (rows.getItem(i) as Category).title)
    }
}
