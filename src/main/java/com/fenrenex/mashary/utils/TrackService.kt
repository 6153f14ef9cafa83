package com.fenrenex.mashary.utils

import com.activeandroid.query.Select
import com.fenrenex.mashary.model.Category
import com.fenrenex.mashary.model.Track

class TrackService {
    fun getCategory(id: Long): List<Category> =
        Select().from(Category::class.java).where("id_2 = ?", id).execute()

    fun getChildCategories(id: Long): List<Category> =
        Select().from(Category::class.java).where("parentId = ?", id).execute()

    fun getTracks(categoryId: Long): List<Track> =
        Select().from(Track::class.java).where("categoryId = ?", categoryId).execute()
}
