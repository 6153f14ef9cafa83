package com.fenrenex.mashary.model

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "Track")
class Track : Model() {
    @Column
    var title: String = ""
    // The id_2 of the track's category.
    @Column
    var categoryId: Long? = null
    @Column
    var url: String = ""
}
