/*
 * Gson TypeToken recording List<FavoriteCategoryResponse>, the element type kept past erasure.
 */
package app.remote.api

import com.pritalix.remote.model.category.FavoriteCategoryResponse
import com.google.gson.reflect.TypeToken

class FavoriteCategoryListTokenC : TypeToken<List<FavoriteCategoryResponse>>()
