/*
 * Gson TypeToken recording ApiResponse<Any>; the data field parses into generic JSON structures.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.google.gson.reflect.TypeToken

class ObjectResultTokenD : TypeToken<ApiResponse<Any>>()
