package com.drarotia.adcf.widegt.dialogs

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.drarotia.app.R
import com.drarotia.adcf.utils.AppConfig
import com.drarotia.adcf.utils.AppConstants
import com.drarotia.adcf.utils.ResourceHelper
import com.drarotia.adcf.utils.WebLauncher

class PermissionRefuseDialog(val activity: Activity, private val mCallback: OnPermissionRefuseDialogCallback?) : BaseDialog(activity) {
    private var mTvGetPermission: TextView? = null
    private var mTvCancel: TextView? = null

    override fun getLayoutId(): Int = R.layout.dialog_permisssion_fail
    override fun bannerEnable(): Boolean = false
    override fun closeEnable(): Boolean = false

    private fun onGetPermissionClicked(view: View) {
        mCallback?.onConfer()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
        mCallback?.onIgnore()
    }

    private fun initView() {
        val contentStr = ResourceHelper.getString(R.string.hzwz_tips_get_permission)
        val spannableString = SpannableString(contentStr)
        val clickSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebLauncher.open(activity,"",AppConfig.getInstance().baseDTO.admin_domain_h5 + "" + activity.getString(R.string.app_name))
            }

            override fun updateDrawState(paint: TextPaint) {
                paint.color = paint.linkColor
            }
        }
        spannableString.setSpan(
                clickSpan1, contentStr.indexOf("", 0),
                contentStr.indexOf("", 0) + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val clickSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebLauncher.open(activity,"",AppConfig.getInstance().baseDTO.admin_domain_h5 + "" + AppConstants.getBasePath() + "" + activity.getString(R.string.app_name))
            }

            override fun updateDrawState(paint: TextPaint) {
                paint.color = paint.linkColor
            }
        }
        spannableString.setSpan(
                clickSpan2,
                contentStr.indexOf("", 0),
                contentStr.indexOf("", 0) + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val tvContent = findViewById<TextView>(R.id.content_tv)
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.text = spannableString
        mTvGetPermission = findViewById(R.id.tv_get_permission)
        mTvCancel = findViewById(R.id.tv_cancel)
        mTvGetPermission?.setOnClickListener { onGetPermissionClicked(it) }
        mTvCancel?.setOnClickListener { onCancelClicked(it) }
    }

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        widthRatio = 0.85f
        initView()
    }

    interface OnPermissionRefuseDialogCallback {
        fun onConfer()
        fun onIgnore()
    }
}
