package ru.syrolia.order.payment.quasavia.ui

import androidx.fragment.app.Fragment

/**
 * Keyboard for the focused view of a payment screen; does nothing while the fragment has no view.
 */
internal object KeyboardUtils {

    fun show(fragment: Fragment) {
        val view = fragment.view?.findFocus() ?: return
        ru.syrolia.utils.KeyboardUtils.showKeyboard(view)
    }

    fun hide(fragment: Fragment) {
        ru.syrolia.utils.KeyboardUtils.hideKeyboard(fragment.view?.findFocus() ?: fragment.view)
    }
}
