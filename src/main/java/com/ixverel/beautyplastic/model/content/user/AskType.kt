/*
 * Ask types that Gson maps from the strings "1", "8" and "9", each carrying a matching int value
 * and an event name.
 */
package com.ixverel.beautyplastic.model.content.user

import com.google.gson.annotations.SerializedName

enum class AskType (val value: Int, private val eventName: String) {
    @SerializedName("1")
    NORMAL(1, "일반"),

    @SerializedName("8")
    DOCTOR(8, "의사"),

    @SerializedName("9")
    HOSPITAL(9, "병원");

    fun getEventName () : String{
        return this.eventName
    }
}
