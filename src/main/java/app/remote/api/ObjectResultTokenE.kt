/*
 * Gson TypeToken capturing ApiResponse<Any> for wrapped responses with unspecified data.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.google.gson.reflect.TypeToken

class ObjectResultTokenE : TypeToken<ApiResponse<Any>>()
