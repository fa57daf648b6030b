/*
 * Gson TypeToken for ApiResponse<List<ContentItem>>, same target type as ItemListResultTokenA.
 */
package app.remote.api

import app.remote.model.ApiResponse
import app.remote.model.ContentItem
import com.google.gson.reflect.TypeToken

class ItemListResultTokenC : TypeToken<ApiResponse<List<ContentItem>>>()
