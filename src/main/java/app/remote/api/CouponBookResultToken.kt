/*
 * Gson TypeToken capturing ApiResponse<CouponBookResponse>, matching the coupon-book endpoint's
 * wrapped body.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.pritalix.remote.model.prepaymentevent.CouponBookResponse
import com.google.gson.reflect.TypeToken

class CouponBookResultToken : TypeToken<ApiResponse<CouponBookResponse>>()
