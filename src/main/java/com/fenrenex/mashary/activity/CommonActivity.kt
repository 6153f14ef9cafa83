package com.fenrenex.mashary.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import com.fenrenex.mashary.R
import com.fenrenex.mashary.fragment.AboutFragment
import com.fenrenex.mashary.utils.SettingsService
import com.fenrenex.mashary.utils.TrackService

open class CommonActivity : FragmentActivity() {
    val settingsService = SettingsService()
    val trackService = TrackService()

    fun setToolbarTitle(title: String) {
        actionBar?.title = title
    }

    fun startActivity(activity: Class<*>, extras: Bundle) {
        startActivity(Intent(this, activity).putExtras(extras))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_common, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.about) return super.onOptionsItemSelected(item)
        AboutFragment().show(supportFragmentManager, "about")
        return true
    }
}
