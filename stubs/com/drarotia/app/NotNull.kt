// Stand-in for the app's string decoder, which this project lacks: the app's strings stay hidden, so it hands `data` back undecoded.
package com.drarotia.app

object NotNull {
    fun decode(data: String, key: String): String = data
}
