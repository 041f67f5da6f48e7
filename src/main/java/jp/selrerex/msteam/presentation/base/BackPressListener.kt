/*
 * Declares a single callback, onBack, for implementers to handle back presses.
 */
package jp.selrerex.msteam.presentation.base

interface BackPressListener {
    fun onBack()
}
