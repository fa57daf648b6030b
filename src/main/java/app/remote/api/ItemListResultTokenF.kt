/*
 * Gson TypeToken for a wrapped list of ContentItem, ApiResponse<List<ContentItem>>.
 */
package app.remote.api

import app.remote.model.ApiResponse
import app.remote.model.ContentItem
import com.google.gson.reflect.TypeToken

class ItemListResultTokenF : TypeToken<ApiResponse<List<ContentItem>>>()
