package com.fenrenex.mashary.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class CustomTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
