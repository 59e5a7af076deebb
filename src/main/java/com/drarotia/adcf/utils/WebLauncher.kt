/*
 * Starts WebViewActivity with a title and URL, stored under the TITLE and URL extra keys that the
 * activity reads back.
 */
package com.drarotia.adcf.utils

import android.content.Context
import android.content.Intent
import com.drarotia.adcf.mvp.ui.activity.WebViewActivity

object WebLauncher {
    const val TITLE = "title"
    const val URL = "url"

    fun open(context: Context, title: String, url: String) {
        context.startActivity(Intent(context, WebViewActivity::class.java).putExtra(TITLE, title).putExtra(URL, url))
    }
}
