/*
 * Subclasses supply a layout id, which is set as content at construction. The width becomes
 * widthRatio of the screen width each time the dialog starts.
 */
package com.drarotia.adcf.widegt.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager

abstract class BaseDialog(activity: Activity) : Dialog(activity) {
    var widthRatio = 1f

    init {
        setContentView(getLayoutId())
    }

    abstract fun getLayoutId(): Int
    abstract fun closeEnable(): Boolean
    abstract fun bannerEnable(): Boolean

    override fun onStart() {
        super.onStart()
        // For example, a 1080-pixel screen with widthRatio 0.8 gives 864 pixels; the height wraps
        // the content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * widthRatio).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
