/*
 * Holds the coupon book header's UI state, made of two tab label string resources and one red-dot
 * flag per coupon status, and exposes it read-only through uiState. fetchRedDots reads both flags
 * from a single server response. fetchRedDot deletes one status's flag on the server and clears it
 * locally only after the request succeeds. Both build their key from the lowercased enum name plus
 * "_red_dot", so renaming an enum constant changes the key sent to the server.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import com.google.gson.JsonObject
import com.kakao.sdk.common.util.asBooleanOrNull
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.ui.getJsonElement
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.ixverel.beautyplastic.R

class MyCouponBookHeaderViewModel : ActionViewModel() {
    private val mutableUiState = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * Both red dots start hidden until fetchRedDots sets them.
     */
    data class UiState(
        val tabs: List<Int> = listOf(
            R.string.my_coupon_book_upper_available_coupon,
            R.string.my_coupon_book_upper_complete_coupon
        ),
        val availableCouponRedDot: Boolean = false,
        val completeCouponRedDot: Boolean = false,
    )

    enum class CouponStatus {
        AVAILABLE,
        COMPLETE
    }

    fun fetchRedDots() {
        request(
            ServerUrlConfig.apiService.getUrl("users/me/coupon/book/meta/red/dot"),
            successHandler = { r ->
                r.body()?.let { it.parseDataObject() }?.let { obj: JsonObject ->
                    mutableUiState.update {
                        // Reached only when the body parses to a JsonObject; otherwise the
                        // previous flags are kept.
                        it.copy(
                            availableCouponRedDot = hasRedDot(obj, CouponStatus.AVAILABLE),
                            completeCouponRedDot = hasRedDot(obj, CouponStatus.COMPLETE),
                        )
                    }
                }
            }
        )
    }

    // Removes the badge's red dot on the server, then clears it in the UI state.
    fun fetchRedDot(badgeType: CouponStatus?) {
        // A null badge type sends no request and leaves the state as it is.
        badgeType ?: return
        request(
            ServerUrlConfig.apiService.deleteUrl("users/me/coupon/book/meta/red/dot/${badgeType.name.lowercase()}_red_dot"),
            successHandler = {
                when (badgeType) {
                    CouponStatus.AVAILABLE -> {
                        mutableUiState.update {
                            it.copy(
                                availableCouponRedDot = false,
                            )
                        }
                    }

                    else -> {
                        mutableUiState.update {
                            it.copy(
                                completeCouponRedDot = false,
                            )
                        }
                    }
                }
            }
        )
    }

    private fun hasRedDot(json: JsonObject, badgeType: CouponStatus): Boolean {
        // A missing key or a value that asBooleanOrNull cannot read gives false; for example,
        // {"available_red_dot": true} yields true for AVAILABLE and false for COMPLETE.
        return json.getJsonElement("${badgeType.name.lowercase()}_red_dot")?.asBooleanOrNull() == true
    }
}
