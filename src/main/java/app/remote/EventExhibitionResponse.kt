/*
 * Gson model for an exhibition label: its name plus background and text color strings, each null
 * when its key is absent.
 */
package app.remote

import com.google.gson.annotations.SerializedName

data class EventExhibitionResponse(

    @SerializedName("name")
    private var name : String? = null,

    @SerializedName("bg_color")
    private var bgColor : String? = null,

    @SerializedName("text_color")
    private var textColor : String? = null
)
