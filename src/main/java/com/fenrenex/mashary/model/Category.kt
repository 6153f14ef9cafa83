package com.fenrenex.mashary.model

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "Category")
class Category : Model() {
    @Column
    var id_2: Long = 0
    @Column
    var title: String = ""
    // Null for the root category.
    @Column
    var parentId: Long? = null
}
