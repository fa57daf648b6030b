/*
 * Gson maps JSON codes 1, 8 or 9 to these constants by their serialized names. Any other code
 * gives null.
 */
package com.pritalix.remote.model.user

import com.google.gson.annotations.SerializedName

enum class AskType(private val value: Int, private val eventName: String) {
    @SerializedName("1")
    NORMAL(1, "일반"),
    @SerializedName("8")
    DOCTOR(8, "의사"),
    @SerializedName("9")
    HOSPITAL(9, "병원");
}
