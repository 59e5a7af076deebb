/*
 * A dialog that cannot be cancelled, whose hint text carries two links; each link opens a web
 * page, and the second one adds the base path to its address. All views are wired from init, and
 * choices go back through OnExitAppDialogCallback. Confirming passes the dialog along without
 * closing it, while cancelling dismisses the dialog first and then reports.
 */
package com.drarotia.adcf.widegt.dialogs

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.drarotia.app.NotNull
import com.drarotia.app.R
import com.drarotia.adcf.utils.AppConfig
import com.drarotia.adcf.utils.AppConstants
import com.drarotia.adcf.utils.ResourceHelper
import com.drarotia.adcf.utils.WebLauncher

class ExitAppDialog(
    val activity: Activity,
    private val callback: OnExitAppDialogCallback?
) : BaseDialog(activity) {
    private var tvGetPermission: TextView? = null
    private var tvCancel: TextView? = null

    /**
     * Back presses and outside touches cannot close the dialog. setupHintText looks up views here,
     * so the layout from getLayoutId must already be attached when init runs.
     */
    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        widthRatio = 0.85f
        setupHintText()
    }

    private fun setupHintText() {
        val hint = ResourceHelper.getString(R.string.exit_app_hint)
        val spannableString = SpannableString(hint)

        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebLauncher.open(
                    activity, NotNull.decode("", ""),
                    AppConfig.getInstance().baseDTO.admin_domain_h5
                            + NotNull.decode("", "")
                            + activity.getString(R.string.app_name)
                )
            }

            // Only the color is set and super is not called, so the link takes the link color
            // without the default underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
            }
        }

        // The linked text is six characters long
        spannableString.setSpan(
            clickableSpan1,
            hint.indexOf(NotNull.decode("", "")),
            hint.indexOf(NotNull.decode("", "")) + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebLauncher.open(
                    activity, NotNull.decode("", ""),
                    AppConfig.getInstance().baseDTO.admin_domain_h5 +
                            NotNull.decode("", "") +
                            AppConstants.getBasePath() +
                            NotNull.decode("", "") +
                            activity.getString(R.string.app_name)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
            }
        }

        // Each span starts where indexOf finds its text, so that text must occur in the hint or
        // setSpan throws on a -1 start. A match at index 10 links characters 10 to 15.
        spannableString.setSpan(
            clickableSpan2,
            hint.indexOf(NotNull.decode("", "")),
            hint.indexOf(NotNull.decode("", "")) + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what lets the spans receive taps; without it, the links would show
        // but not respond.
        findViewById<TextView>(R.id.content_tv).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = spannableString
        }
        tvGetPermission = findViewById(R.id.tv_get_permission)
        tvCancel = findViewById(R.id.tv_cancel)

        tvGetPermission?.setOnClickListener { tv: View ->
            callback?.onConfer(this@ExitAppDialog)
        }

        // The dialog is dismissed before onIgnore runs, so the callback acts after it has closed.
        tvCancel?.setOnClickListener { tv: View? ->
            dismiss()
            callback?.onIgnore()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_exit_app

    override fun closeEnable(): Boolean = false
    override fun bannerEnable(): Boolean = false

    interface OnExitAppDialogCallback {
        fun onConfer(exitAppDialog: ExitAppDialog)
        fun onIgnore()
    }
}
