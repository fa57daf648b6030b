/*
 * Gson response model for a coloured text with an optional underline, read as a ContentItem. Every
 * field is private, and all fields are nullable except the underline colour's fields.
 */
package response.text

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

data class ColorTextPropertyResponse(
    @SerializedName("text")
    private val text: String?,
    @SerializedName("text_color")
    private val textColor: String?,
    @SerializedName("under_line")
    private val underLine: TextUnderLineResponse?,
): ContentItem() {

    data class TextUnderLineResponse(
        @SerializedName("line_height")
        private val lineHeight: Int?,
        @SerializedName("line_color")
        private val lineColor: TextUnderLineColorResponse?
    ) {
        /**
         * color and alpha are declared non-null, unlike the fields above, so each line_color
         * object is expected to carry both keys.
         */
        data class TextUnderLineColorResponse(
            @SerializedName("color")
            private val color: String,
            @SerializedName("alpha")
            private val alpha: Int,
        )
    }
}
