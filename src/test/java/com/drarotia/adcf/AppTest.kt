/*
 * Robolectric tests that drive MySettingActivity through its consent, exit and permission-refused
 * dialogs and its two page rows. They check which URLs start, whether the permission is requested
 * and when the activity finishes. Each test gets a fresh activity that is set up in a field, so
 * the consent dialog is already showing when the test begins. Helpers click views, run queued
 * main-looper tasks and read back the URL of each started intent.
 */
package com.drarotia.adcf

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.drarotia.adcf.mvp.ui.activity.MySettingActivity
import com.drarotia.adcf.mvp.ui.activity.WebViewActivity
import com.drarotia.adcf.utils.WebLauncher
import com.drarotia.adcf.widegt.dialogs.ExitAppDialog
import com.drarotia.adcf.widegt.dialogs.PermissionRefuseDialog
import com.drarotia.adcf.widegt.dialogs.ProtocolDialog
import com.drarotia.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val agreementUrl = "http://localhost/Drarotia"
    /**
     * Its privacy/ segment is the same text AppConstants.getBasePath returns.
     */
    private val privacyUrl = "http://localhost/privacy/Drarotia"
    private val activity = Robolectric.buildActivity(MySettingActivity::class.java).setup().get()

    /**
     * Runs the tasks queued on the main looper, so the effects of a click are visible before
     * asserting.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Lays the latest dialog out, which draws its links
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog().also { idle() }

    private fun click(dialog: Dialog, id: Int) = dialog.findViewById<View>(id).performClick().also { idle() }

    /**
     * nextStartedActivity removes the intent it returns. Each call therefore gives the next
     * started URL, or null when nothing started.
     */
    private fun startedUrl() = shadowOf(activity).nextStartedActivity?.getStringExtra(WebLauncher.URL)

    private fun linkUrls(dialog: Dialog, id: Int): List<String?> {
        val textView = dialog.findViewById<TextView>(id)
        val text = textView.text as Spanned
        // Clicks every link span in the order getSpans returns them and records the URL each one
        // starts.
        return text.getSpans(0, text.length, ClickableSpan::class.java).map { it.onClick(textView); startedUrl() }
    }

    /**
     * True only when the latest request asked for exactly READ_PHONE_STATE and nothing else.
     */
    private fun permissionAsked() = shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList() == listOf(Manifest.permission.READ_PHONE_STATE)

    @Test
    fun startShowsTheConsentDialog() {
        val dialog = latestDialog()
        assertTrue(dialog is ProtocolDialog && dialog.isShowing)
    }

    @Test
    fun consentDialogLinksOpenThePagesAndAgreeAsksForThePermissionOnce() {
        val dialog = latestDialog() as ProtocolDialog
        assertEquals(listOf(agreementUrl, privacyUrl), linkUrls(dialog, R.id.tv_privacy))
        var agreed = 0
        val agree = dialog.agreeFun
        // Wraps agreeFun to count calls while still passing each one through to the permission
        // request.
        dialog.agreeFun = { agreed++; agree() }
        click(dialog, R.id.btn_agree)
        // The second click must not reach agreeFun again, so agreed stays 1.
        click(dialog, R.id.btn_agree)
        assertEquals(1, agreed)
        assertTrue(permissionAsked())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun disagreeShowsTheExitDialogWhoseConfirmAsksForThePermission() {
        val consent = latestDialog()
        click(consent, R.id.btn_disagree)
        val dialog = latestDialog()
        assertTrue(dialog is ExitAppDialog && dialog.isShowing && !consent.isShowing)
        // The exit dialog carries the same two links as the consent dialog.
        assertEquals(listOf(agreementUrl, privacyUrl), linkUrls(dialog, R.id.content_tv))
        click(dialog, R.id.tv_get_permission)
        assertTrue(permissionAsked())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun exitDialogCancelClosesItAndFinishes() {
        click(latestDialog(), R.id.btn_disagree)
        val dialog = latestDialog()
        click(dialog, R.id.tv_cancel)
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusedPermissionShowsADialogThatAsksAgainOrFinishes() {
        // Calls the result callback directly with a denial, standing in for a refused system
        // request.
        val refuse = { activity.onRequestPermissionsResult(0, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(PackageManager.PERMISSION_DENIED)) }
        refuse()
        val dialog = latestDialog()
        assertTrue(dialog is PermissionRefuseDialog && dialog.isShowing)
        assertEquals(listOf(agreementUrl, privacyUrl), linkUrls(dialog, R.id.content_tv))
        click(dialog, R.id.tv_get_permission)
        assertTrue(permissionAsked())
        assertFalse(activity.isFinishing)
        // The second refusal shows the same lazily created dialog, so latestDialog returns it for
        // the cancel click.
        refuse()
        click(latestDialog(), R.id.tv_cancel)
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun userAgreementRowOpensItsPageOnceWithinTheInterval() {
        val row = activity.findViewById<View>(R.id.row_user_agreement)
        row.performClick()
        assertEquals(agreementUrl, startedUrl())
        row.performClick()
        // This click comes within the 800 ms that MySettingActivity gives the row's listener, so
        // nothing starts.
        assertNull(startedUrl())
    }

    @Test
    fun privacyPolicyRowOpensItsPage() {
        activity.findViewById<View>(R.id.row_privacy_policy).performClick()
        assertEquals(privacyUrl, startedUrl())
    }

    @Test
    fun openShowsTheTitleAndLoadsTheUrl() {
        WebLauncher.open(activity, "Terms", agreementUrl)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // setContentView put the WebView in as the content frame's only child.
        val webView = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("Terms", page.title)
        assertEquals(agreementUrl, shadowOf(webView).lastLoadedUrl)
    }
}
