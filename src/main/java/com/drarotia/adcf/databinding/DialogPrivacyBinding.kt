/*
 * Inflates the dialog_privacy layout and wraps its root and three views. It provides the static
 * inflate(LayoutInflater) that AbstractDialog looks up by reflection.
 */
package com.drarotia.adcf.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.drarotia.app.R

// Written by hand in the form that view binding generates for layout dialog_privacy
class DialogPrivacyBinding private constructor(
    override val root: LinearLayout,
    val btnAgree: Button,
    val btnDisagree: Button,
    val tvPrivacy: TextView
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogPrivacyBinding {
            // With no parent and attachToRoot false, the root stays detached so
            // Dialog.setContentView can take it. The cast throws if the layout's root is not a
            // LinearLayout.
            val root = inflater.inflate(R.layout.dialog_privacy, null, false) as LinearLayout
            return DialogPrivacyBinding(root, root.findViewById(R.id.btn_agree), root.findViewById(R.id.btn_disagree), root.findViewById(R.id.tv_privacy))
        }
    }
}
