package com.fenrenex.mashary

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper.getMainLooper
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.fenrenex.mashary.activity.SubCategoryListActivity
import com.fenrenex.mashary.activity.TrackListActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val launcher = buildActivity(SubCategoryListActivity::class.java).setup().get()

    @Test
    fun listsSubCategoriesAndOpensTheTappedOne() {
        assertEquals("Mashary", launcher.actionBar!!.title)
        val list = launcher.findViewById<ListView>(R.id.track_list_view)
        val row = list.adapter.getView(1, null, list)
        assertEquals("Supplications", row.findViewById<TextView>(R.id.sub_category_title_text_view).text)
        // There is no category/0.jpg asset, so the row shows the logo.
        val logo = (launcher.getDrawable(R.drawable.logo) as BitmapDrawable).bitmap
        assertTrue(logo.sameAs((row.findViewById<ImageView>(R.id.sub_category_image_view).drawable as BitmapDrawable).bitmap))

        list.performItemClick(row, 1, 1)
        val intent = shadowOf(launcher).nextStartedActivity
        assertEquals(2L, intent.getLongExtra("categoryId", -1))
        val tracks = buildActivity(TrackListActivity::class.java, intent).setup().get()
        assertEquals("Supplications", tracks.actionBar!!.title)
        val trackRows = tracks.findViewById<ListView>(R.id.track_list_view).adapter
        assertEquals(listOf("Morning", "Evening"), (0 until trackRows.count).map { trackRows.getItem(it) })
    }

    @Test
    fun aboutFromTheMenuShowsVersionAndOpensLinks() {
        val menu = shadowOf(launcher).optionsMenu
        assertEquals("About", menu.findItem(R.id.about).title)
        menu.performIdentifierAction(R.id.about, 0)
        shadowOf(getMainLooper()).idle()
        val view = launcher.supportFragmentManager.findFragmentByTag("about")!!.requireView()
        assertEquals("Version 1.0", view.findViewById<TextView>(R.id.aboutVersion).text.toString())
        for ((line, url) in listOf(R.id.fenrenexWebsite to "https://www.fenrenex.com", R.id.fenrenexFacebook to "https://www.facebook.com/fenrenex")) {
            view.findViewById<TextView>(line).performClick()
            val chooser = shadowOf(launcher).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val target = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_VIEW to url, target.action to target.dataString)
        }
    }
}
