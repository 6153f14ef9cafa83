package com.fenrenex.mashary.activity

import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import com.fenrenex.mashary.R
import com.fenrenex.mashary.service.PlayingService

class TrackListActivity : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_list)
        val categoryId = intent.getLongExtra("categoryId", 0)
        setToolbarTitle(trackService.getCategory(categoryId)[0].title)
        val trackList = trackService.getTracks(categoryId)
        val listView = findViewById<ListView>(R.id.track_list_view)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, trackList.map { it.title })
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            PlayerActivity.TRACK_LIST = trackList
            PlayerActivity.TRACK_POSITION = position
            startService(Intent(this, PlayingService::class.java))
        }
    }
}
