package com.pritalix.android.data

/**
 * Null is returned when an item provides no scheme.
 */
interface SchemeGettable : Gettable {
    /**
     * 스킴 요청을 날릴 때 여기에 기입하면 됩니다.
     */
    fun GetScheme(): String? = null
}
