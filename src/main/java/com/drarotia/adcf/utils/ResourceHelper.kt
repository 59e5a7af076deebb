/*
 * Holds App's context for string lookups; getString before init throws
 * UninitializedPropertyAccessException.
 */
package com.drarotia.adcf.utils

import android.content.Context

object ResourceHelper {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun getString(resId: Int): String = context.getString(resId)
}
