package com.fenrenex.mashary.utils

import android.os.Build

object UtilFunctions {
    fun currentVersionSupportBigNotification(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
}
