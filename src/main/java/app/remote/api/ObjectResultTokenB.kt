/*
 * Gson TypeToken capturing ApiResponse<Any>, leaving the data field's shape untyped.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.google.gson.reflect.TypeToken

class ObjectResultTokenB : TypeToken<ApiResponse<Any>>()
