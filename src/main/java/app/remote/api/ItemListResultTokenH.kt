/*
 * Gson TypeToken recording ApiResponse<List<ContentItem>> for wrapped content-item list responses.
 */
package app.remote.api

import app.remote.model.ApiResponse
import app.remote.model.ContentItem
import com.google.gson.reflect.TypeToken

class ItemListResultTokenH : TypeToken<ApiResponse<List<ContentItem>>>()
