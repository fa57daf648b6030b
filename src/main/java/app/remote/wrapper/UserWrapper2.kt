/*
 * Gson envelope whose "data" field holds one user, or null.
 */
package app.remote.wrapper

import com.pritalix.remote.model.user.UserResponse
import com.google.gson.annotations.SerializedName

data class WUserWrapper(@SerializedName("data") val user: UserResponse? = null)
