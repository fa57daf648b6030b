/*
 * Contract for image data: an image string, a blur flag and a before/after surgery tag, each
 * defaulting to null or false.
 */
package com.pritalix.android.data

import com.google.gson.annotations.SerializedName

interface ImageGettable : Gettable, SchemeGettable {
    enum class SurgeryType(val type: Int?) {
        /**
         * The string names let Gson read the tag from "0" or "1" JSON values.
         */
        @SerializedName("0")
        BEFORE(0),

        @SerializedName("1")
        AFTER(1),
        ;

        companion object {
            /**
             * Maps the raw Int to its enum; null or any value other than 0 or 1 gives null.
             */
            fun from(type: Int?): SurgeryType? =
                when (type) {
                    BEFORE.type -> BEFORE
                    AFTER.type -> AFTER
                    else -> null
                }
        }
    }

    fun GetImage(): String? = null
    fun GetIsImageBlurred(): Boolean = false
    fun GetSurgeryType(): SurgeryType? = null
}
