/*
 * Gson-mapped display label with a name, background color and text color, all nullable and
 * mutable.
 */
package wallet

import com.google.gson.annotations.SerializedName

data class EventExhibitionResponse(
    @SerializedName("name") var name: String? = null,
    @SerializedName("bg_color") var bgColor: String? = null,
    @SerializedName("text_color") var textColor: String? = null

)
