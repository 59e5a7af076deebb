/*
 * Lazily builds one AppConfig whose admin_domain_h5 is read through ResourceHelper, so
 * App.onCreate must have run first.
 */
package com.drarotia.adcf.utils

import com.drarotia.app.R

class BaseDTO(val admin_domain_h5: String)

class AppConfig private constructor() {
    val baseDTO = BaseDTO(ResourceHelper.getString(R.string.admin_domain_h5))

    companion object {
        private var instance: AppConfig? = null

        fun getInstance(): AppConfig = instance ?: AppConfig().also { instance = it }
    }
}
