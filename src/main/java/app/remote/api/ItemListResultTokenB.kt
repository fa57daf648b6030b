/*
 * Gson TypeToken recording ApiResponse<List<ContentItem>>, keeping both nested generic arguments.
 */
package app.remote.api

import app.remote.model.ApiResponse
import app.remote.model.ContentItem
import com.google.gson.reflect.TypeToken

class ItemListResultTokenB : TypeToken<ApiResponse<List<ContentItem>>>()
