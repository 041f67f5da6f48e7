/*
 * Adapts a Kotlin lambda to ContentObserver, forwarding each onChange and its selfChange flag to
 * the lambda on the handler's thread.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia

import android.database.ContentObserver
import android.os.Handler

internal class ContentChangeObserver(
    private val observer: (selfChange: Boolean) -> Unit,
    handler: Handler
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        observer(selfChange)
    }
}
