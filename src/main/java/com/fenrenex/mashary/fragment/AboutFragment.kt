/*
 * Shows an About dialog that adds the installed app version to a label and opens two web links
 * from string resources. onCreateView inflates the layout and looks up three TextViews. It
 * registers the fragment as the click listener for the two link views and writes the version text.
 * onClick maps each view id to a URL, and goToUrl hands that URL to an app the user picks.
 */
package com.fenrenex.mashary.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.fenrenex.mashary.R

class AboutFragment : DialogFragment(), View.OnClickListener {

    private var facebookTV: TextView? = null
    private var websiteTV: TextView? = null
    private var versionTV: TextView? = null


    /**
     * Reads versionName from the package manager for this app's own package and falls back to an
     * empty string if the package lookup fails; activity!! throws if the fragment is not attached.
     */
    private val appVersionName: String
        get() {
            return try {
                val pInfo = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0)
                pInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }

        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        // requestFeature only works before the window gets its content, which is why this runs
        // before the dialog shows the inflated view; it removes the dialog's title bar.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)


        val rootView = inflater.inflate(R.layout.fragment_about, container, false)

        /*
        *  Initialization
        * */
        facebookTV = rootView.findViewById<View>(R.id.fenrenexFacebook) as TextView
        websiteTV = rootView.findViewById<View>(R.id.fenrenexWebsite) as TextView
        versionTV = rootView.findViewById<View>(R.id.aboutVersion) as TextView

        /*
         * Set Listener
         * */
        facebookTV!!.setOnClickListener(this)
        websiteTV!!.setOnClickListener(this)

        /*
        * Get app version
        * */
        val version = versionTV!!.text.toString() + " " + appVersionName
        versionTV!!.text = version



        return rootView
    }

    /**
     * Clicks from any id other than the two link views fall through the when and do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.fenrenexWebsite -> goToUrl(resources.getString(R.string.web_url))
            R.id.fenrenexFacebook -> goToUrl(resources.getString(R.string.face_url))
        }
    }

    /**
     * Wraps an ACTION_VIEW intent in a chooser, so the user is asked which app opens the URL each
     * time.
     */
    private fun goToUrl(url: String) {
        val uriUrl = Uri.parse(url)
        val launchBrowser = Intent(Intent.ACTION_VIEW)
        launchBrowser.data = uriUrl
        val chooserTitle = getString(R.string.chooser_title)
        startActivity(Intent.createChooser(launchBrowser, chooserTitle))
    }
}
