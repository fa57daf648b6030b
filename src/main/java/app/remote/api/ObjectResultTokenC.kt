/*
 * Gson TypeToken for ApiResponse<Any>, same target type as ObjectResultToken.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.google.gson.reflect.TypeToken

class ObjectResultTokenC : TypeToken<ApiResponse<Any>>()
