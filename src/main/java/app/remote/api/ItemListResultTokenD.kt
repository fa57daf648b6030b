/*
 * Gson TypeToken capturing ApiResponse<List<ContentItem>> so list elements become ContentItem.
 */
package app.remote.api

import app.remote.model.ApiResponse
import app.remote.model.ContentItem
import com.google.gson.reflect.TypeToken

class ItemListResultTokenD : TypeToken<ApiResponse<List<ContentItem>>>()
