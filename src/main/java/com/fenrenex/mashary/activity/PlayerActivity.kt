package com.fenrenex.mashary.activity

import com.fenrenex.mashary.model.Track

class PlayerActivity : CommonActivity() {
    companion object {
        // The tracks in play, the one playing and whether it is paused.
        var TRACK_LIST: List<Track> = ArrayList()
        var TRACK_POSITION = 0
        var TRACK_PAUSED = false
    }
}
