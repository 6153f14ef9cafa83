/*
 * Shows the child categories of one category as a list and opens a track list for whichever child
 * is tapped. onCreate reads the parent id from the intent, fetches its children and its own title
 * through trackService, and hands the children to SubCategoryListAdapter. The activity and the
 * adapter share the same categoryList, so a clicked position indexes the same Category the row
 * shows. Each row shows the category title and a round image taken from the app's assets.
 */
package com.fenrenex.mashary.activity

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.content.ContextCompat
import com.github.siyamed.shapeimageview.CircularImageView
import com.fenrenex.mashary.R
import com.fenrenex.mashary.customView.CustomTextView
import com.fenrenex.mashary.model.Category
import com.fenrenex.mashary.model.Settings
import java.io.IOException
import java.io.InputStream

class SubCategoryListActivity : CommonActivity() {
    private var categoryId: Long = 0
    private lateinit var settings: Settings
    private lateinit var categoryList: ArrayList<Category>
    private lateinit var listAdapter: SubCategoryListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_list)
        settings = settingsService.load()
        // A missing extra yields 0, which is then passed on as the parent id.
        categoryId = intent.getLongExtra("categoryId", 0)
        val categoryServiceList = trackService.getChildCategories(categoryId)
        categoryList = ArrayList(categoryServiceList)
        // The lookup must return at least one Category, because element 0 is read without a check.
        setToolbarTitle(trackService.getCategory(categoryId)[0].title)
        listAdapter = SubCategoryListAdapter(
            this,
            R.layout.sub_category_list,
            categoryList
        )
        val listView = findViewById<ListView>(R.id.track_list_view)
        listView.adapter = listAdapter
        // The position maps straight into categoryList, which is the same list the adapter draws
        // from.
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> onClickAction(position) }
        val downloadListView = findViewById<ListView>(R.id.download_list_view)
        downloadListView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> onClickAction(position) }
    }

    private fun onClickAction(position: Int) {
        val extras = Bundle()
        // The child's id_2 becomes the categoryId extra that TrackListActivity receives.
        extras.putLong("categoryId", categoryList[position].id_2)
        startActivity(TrackListActivity::class.java, extras)
    }

    class SubCategoryListAdapter(mContext: Context, private val resource: Int, private val categoryList: List<Category>) : ArrayAdapter<Category>(mContext, resource, categoryList) {
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A new row is inflated on every call, so no values carry over from an earlier row.
            val view = inflater.inflate(resource, parent, false)
            val category: Category = categoryList[position]
            val subCategoryTitle = view.findViewById<CustomTextView>(R.id.sub_category_title_text_view)
            subCategoryTitle.text = category.title
            var d: Drawable? = null
            try {
                // Image asset is named after the parent category, or the category itself when it has no parent
                val ims: InputStream = view.context.assets.open("category/" + (if (category.parentId == null) category.id_2 else category.parentId) + ".jpg")
                // use closes the asset stream once the drawable has been decoded, even if decoding
                // throws.
                d = ims.use { Drawable.createFromStream(it, null) }
            } catch (e: IOException) {
                // If the asset cannot be opened, the row falls back to the app logo.
                try {
                    d = ContextCompat.getDrawable(view.context, R.drawable.logo)
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
            val iView = view.findViewById<CircularImageView>(R.id.sub_category_image_view)
            iView.setImageBitmap((d as BitmapDrawable).bitmap)
            return view
        }

    }
}
