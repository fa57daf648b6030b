package app.remote.api

import app.remote.model.ApiResponse
import com.google.gson.reflect.TypeToken

/** List<Object> with wrapper */
class ObjectListResultToken : TypeToken<ApiResponse<List<Any>>>()
