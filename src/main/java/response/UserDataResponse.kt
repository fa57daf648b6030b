/*
 * Gson model mapping the JSON "data" object to a user. Equality and hash depend only on that user,
 * and null counts as equal to null.
 */
package response

import com.pritalix.remote.model.user.UserResponse
import com.google.gson.annotations.SerializedName

class UserDataResponse(
    @SerializedName("data")
    val user: UserResponse? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserDataResponse) return false

        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        return user?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "WUserResponse(user=$user)"
    }
}
