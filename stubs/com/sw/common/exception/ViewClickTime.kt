// Stand-in for com.sw.common.exception's click time, a library that no registry here serves: each view's last click, kept per view.
package com.sw.common.exception

import android.view.View
import java.util.WeakHashMap

private val clickTimes = WeakHashMap<View, Long>()

var View.lastClickTime: Long
    get() = clickTimes[this] ?: 0L
    set(value) {
        clickTimes[this] = value
    }
