/*
 * Gson TypeToken capturing ApiResponse<List<ContentItem>> for wrapped lists of content items.
 */
package app.remote.api

import app.remote.model.ApiResponse
import app.remote.model.ContentItem
import com.google.gson.reflect.TypeToken

class ItemListResultTokenA : TypeToken<ApiResponse<List<ContentItem>>>()
