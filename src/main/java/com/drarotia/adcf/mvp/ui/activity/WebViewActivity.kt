/*
 * Shows a page in a full-screen WebView, using the title and address from WebLauncher's extras.
 */
package com.drarotia.adcf.mvp.ui.activity

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import com.drarotia.adcf.utils.WebLauncher

class WebViewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(WebLauncher.TITLE)
        // The URL extra must be present, because !! throws without it.
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra(WebLauncher.URL)!!) })
    }
}
