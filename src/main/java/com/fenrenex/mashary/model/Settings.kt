/*
 * Stores one row of player preferences, shuffle and repeat mode, through ActiveAndroid in the
 * "settings" table.
 */
package com.fenrenex.mashary.model

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "settings", id = "id")
class Settings : Model() {
    @Column
    var id: Long = 0
    @Column(name = "playingShuffle")
    var isPlayingShuffle: Boolean = false
    @Column
    var playingRepeatMode: Int = 0

    /**
     * playingRepeatMode holds one of these values as an Int, for example 2 for REPEAT_ALL.
     */
    enum class RepeatMode(val value: Int) {
        REPEAT_NONE(0),
        REPEAT_ONE(1),
        REPEAT_ALL(2)
    }
}
