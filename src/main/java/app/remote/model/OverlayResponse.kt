/*
 * Overlay block of ApiResponse that carries an optional snack-bar payload.
 */
package app.remote.model

import com.google.gson.annotations.SerializedName
import response.text.SnackBarResponse

data class OverlayResponse(
    @SerializedName("snack_bar")
    private val snackBar: SnackBarResponse? = null
)
