/*
 * On creation this screen shows a consent dialog and asks for READ_PHONE_STATE. Agreeing requests
 * the permission; disagreeing opens an exit dialog whose confirm requests it and whose cancel
 * finishes the activity. A denial shows the refuse dialog, which again re-requests or finishes, so
 * the user loops until granting or leaving. Two rows open the agreement and privacy pages.
 */
package com.drarotia.adcf.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.drarotia.adcf.widegt.dialogs.ExitAppDialog
import com.drarotia.adcf.widegt.dialogs.PermissionRefuseDialog
import com.drarotia.adcf.widegt.dialogs.ProtocolDialog
import com.drarotia.app.R

class MySettingActivity : Activity() {
    /**
     * Built lazily, so it exists only after the first refusal, and the same instance is reused on
     * every later one.
     */
    private val permissionRefuseDialog: PermissionRefuseDialog by lazy {
        PermissionRefuseDialog(this, object : PermissionRefuseDialog.OnPermissionRefuseDialogCallback {
            override fun onConfer() {
                permissionRefuseDialog.dismiss()
                requestPermission()
            }

            override fun onIgnore() = finish()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_setting)
        // AppTest expects a second click within the 800 ms to start nothing.
        findViewById<View>(R.id.row_user_agreement).let { it.setOnClickListener(DomainClickListener(it, 800L, this)) }
        findViewById<View>(R.id.row_privacy_policy).let { it.setOnClickListener(DomainPathClickListener(it, 800L, this)) }
        ProtocolDialog(this).apply {
            agreeFun = ::requestPermission
            noAgreeFun = {
                ExitAppDialog(this@MySettingActivity, object : ExitAppDialog.OnExitAppDialogCallback {
                    override fun onConfer(exitAppDialog: ExitAppDialog) {
                        exitAppDialog.dismiss()
                        requestPermission()
                    }

                    override fun onIgnore() = finish()
                }).show()
            }
        }.show()
    }

    /**
     * Request code 0 is the only one used, and onRequestPermissionsResult does not check it.
     */
    private fun requestPermission() = requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 0)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // firstOrNull also treats an empty result array as a refusal.
        if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) permissionRefuseDialog.show()
    }
}
