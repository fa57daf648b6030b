/*
 * Gson TypeToken recording ApiResponse<List<ContentItem>> via its parameterized generic
 * superclass.
 */
package app.remote.api

import app.remote.model.ApiResponse
import app.remote.model.ContentItem
import com.google.gson.reflect.TypeToken

class ItemListResultTokenE : TypeToken<ApiResponse<List<ContentItem>>>()
