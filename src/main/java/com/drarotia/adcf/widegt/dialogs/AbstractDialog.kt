/*
 * This base dialog inflates its view binding by reflection, sets the binding's root as content,
 * then passes the binding to initView.
 */
package com.drarotia.adcf.widegt.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class AbstractDialog<VB : ViewBinding>(context: Context) : Dialog(context) {
    init {
        // VB is read from the direct superclass, so only a class extending
        // AbstractDialog<SomeBinding> directly works; a deeper subclass fails this cast.
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        val binding = bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        // initView runs inside this init block, before the subclass's own properties are
        // initialized.
        initView(binding)
    }

    abstract fun initView(binding: VB)
}
