package com.fensanix.sdk.support.extensions

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp in pixels of the device's screen. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/** The first word of an agent's name, e.g. "Anna" of "Anna Smith", for short texts. */
fun cutName(name: String): String = name.trim().split(" ").first()
