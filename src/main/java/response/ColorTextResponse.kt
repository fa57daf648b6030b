/*
 * Gson model for a text with a color, read from the JSON keys "text" and "color". Equality and
 * hashing cover both values, including the private color, and a null value counts as equal to
 * null.
 */
package response

import com.google.gson.annotations.SerializedName

class ColorTextResponse(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("color")
    private val color: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorTextResponse) return false

        if (text != other.text) return false
        if (color != other.color) return false

        return true
    }

    /**
     * A null value hashes as 0 before the 31 multiplier combines the two.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ColorTextPropertyResponse(text=$text, color=$color)"
    }
}
