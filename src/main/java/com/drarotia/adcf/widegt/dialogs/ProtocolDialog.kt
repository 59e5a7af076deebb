/*
 * Shows a consent dialog that cannot be cancelled by the back button or by touching outside it, so
 * the user must tap one of two buttons. Two fixed ranges of the text become links that open web
 * pages. Each page's address is built from the configured domain and the app name. Each button
 * runs its assigned callback and then dismisses, ignoring taps that repeat too quickly.
 */
package com.drarotia.adcf.widegt.dialogs

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.drarotia.app.R
import com.drarotia.app.NotNull
import com.drarotia.adcf.databinding.DialogPrivacyBinding
import com.drarotia.adcf.utils.AppConfig
import com.drarotia.adcf.utils.AppConstants
import com.drarotia.adcf.utils.ResourceHelper
import com.drarotia.adcf.utils.WebLauncher

class ProtocolDialog(context: Context) : AbstractDialog<DialogPrivacyBinding>(context) {
    /**
     * Runs before dismiss on an accepted agree tap. The default does nothing, so a caller must
     * assign it before the user can tap.
     */
    var agreeFun: (() -> Unit) = {}
    var noAgreeFun: (() -> Unit) = {}
    override fun initView(binding: DialogPrivacyBinding) {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val spannableString = SpannableString(ResourceHelper.getString(R.string.splash_privacy_user_text))
        // Characters 18 to 24 become a link. The offsets are fixed, so the string resource must be
        // at least 25 characters long in every locale, or setSpan throws.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebLauncher.open(context, NotNull.decode("", ""),AppConfig.getInstance().baseDTO.admin_domain_h5+NotNull.decode("", "")+context.getString(R.string.app_name))
            }

            override fun updateDrawState(ds: TextPaint) {
                // Overriding without calling super keeps the link colour but drops ClickableSpan's
                // default underline.
                ds.color = ds.linkColor
            }
        }, 18, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Characters 26 to 31 become the second link, so character 25 belongs to neither link.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Unlike the first link, this address inserts AppConstants.getBasePath() between
                // the decoded segments.
                WebLauncher.open(context, NotNull.decode("", ""),AppConfig.getInstance().baseDTO.admin_domain_h5+NotNull.decode("", "")+ AppConstants.getBasePath()+NotNull.decode("", "")+context.getString(R.string.app_name))

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
            }
        }, 26, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, taps on the spans would not reach their onClick.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPrivacy.text = spannableString
        binding.btnAgree.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, so agree and disagree are throttled
            // independently.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                // Ignore repeated taps within 800 ms
                if (now - lastClickTime > 800L) {
                    // For example, a tap at 1000 ms is accepted, and a second tap at 1500 ms is
                    // dropped because 500 is not greater than 800.
                    lastClickTime = now
                    agreeFun.invoke()
                    dismiss()
                }
            }
        })
        binding.btnDisagree.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                // Ignore repeated taps within 800 ms
                if (now - lastClickTime > 800L) {
                    lastClickTime = now
                    noAgreeFun.invoke()
                    dismiss()
                }
            }
        })
    }


}
