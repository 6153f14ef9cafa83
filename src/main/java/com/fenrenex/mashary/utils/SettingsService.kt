package com.fenrenex.mashary.utils

import com.activeandroid.query.Select
import com.fenrenex.mashary.model.Settings

class SettingsService {
    // The saved settings, or new default ones saved on first use.
    fun load(): Settings =
        Select().from(Settings::class.java).executeSingle() ?: Settings().apply { save() }
}
