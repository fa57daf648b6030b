/*
 * Gson TypeToken for a bare List<FavoriteCategoryResponse> JSON array, without any wrapper.
 */
package app.remote.api

import com.pritalix.remote.model.category.FavoriteCategoryResponse
import com.google.gson.reflect.TypeToken

class FavoriteCategoryListToken : TypeToken<List<FavoriteCategoryResponse>>()
