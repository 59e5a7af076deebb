/*
 * Supplies the fixed path segment "privacy/" as a base path.
 */
package com.drarotia.adcf.utils

object AppConstants {
    fun getBasePath(): String = "privacy/"
}
