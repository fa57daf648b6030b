/*
 * Gson model wrapping a single color text under the "identity" key. Its setter is private, so only
 * Gson reflection fills it.
 */
package response

import com.google.gson.annotations.SerializedName

class IdentityResponse {
    @SerializedName("identity")
    var identity: ColorTextResponse? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdentityResponse) return false

        if (identity != other.identity) return false

        return true
    }

    /**
     * A missing identity hashes as 0.
     */
    override fun hashCode(): Int {
        return identity?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "WIdentityResponse(identity=$identity)"
    }
}
