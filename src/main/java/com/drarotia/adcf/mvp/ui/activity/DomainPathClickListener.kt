/*
 * Throttles clicks on one target view the same way as DomainClickListener, then opens a web page
 * whose address adds AppConstants.getBasePath() and another decoded segment between the admin
 * domain and the app name.
 */
package com.drarotia.adcf.mvp.ui.activity

import android.view.View
import android.view.View.OnClickListener
import android.widget.Checkable
import com.drarotia.app.NotNull
import com.drarotia.app.R
import com.drarotia.adcf.utils.AppConfig
import com.drarotia.adcf.utils.AppConstants
import com.drarotia.adcf.utils.WebLauncher
import com.sw.common.exception.lastClickTime

class DomainPathClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: MySettingActivity
) : OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if (currentTimeMillis - target.lastClickTime > intervalMillis || target is Checkable) {
            // The comparison is strictly greater, so a click exactly intervalMillis after the
            // stored time is still dropped; only a later one updates the stamp and opens the page.
            target.lastClickTime = currentTimeMillis
            WebLauncher.open(
                activity,
                NotNull.decode("", ""),
                AppConfig.getInstance().baseDTO.admin_domain_h5 + NotNull.decode("", "") + AppConstants.getBasePath() + NotNull.decode("", "") + activity.getString(R.string.app_name)
            )
        }
    }
}
