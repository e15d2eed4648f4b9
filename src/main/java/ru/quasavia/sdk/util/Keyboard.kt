package ru.quasavia.sdk.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard of the view that has focus; with nothing focused, that of the window.
 */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: window?.decorView ?: View(this)
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
