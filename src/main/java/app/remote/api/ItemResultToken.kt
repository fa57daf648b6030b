package app.remote.api

import app.remote.model.ApiResponse
import app.remote.model.ContentItem
import com.google.gson.reflect.TypeToken

/** Single ContentItem */
class ItemResultToken : TypeToken<ApiResponse<ContentItem>>()
