/*
 * Gson TypeToken for ApiResponse<Any>; Gson fills the untyped data with maps, lists or primitives.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.google.gson.reflect.TypeToken

class ObjectResultToken : TypeToken<ApiResponse<Any>>()
