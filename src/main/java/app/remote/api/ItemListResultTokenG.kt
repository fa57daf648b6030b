/*
 * Gson TypeToken capturing ApiResponse<List<ContentItem>>, preserving the nested list element
 * type.
 */
package app.remote.api

import app.remote.model.ApiResponse
import app.remote.model.ContentItem
import com.google.gson.reflect.TypeToken

class ItemListResultTokenG : TypeToken<ApiResponse<List<ContentItem>>>()
