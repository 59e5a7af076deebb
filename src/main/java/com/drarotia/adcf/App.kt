/*
 * Stores the application context in ResourceHelper at startup, before any screen reads strings.
 */
package com.drarotia.adcf

import android.app.Application
import com.drarotia.adcf.utils.ResourceHelper

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        ResourceHelper.init(this)
    }
}
