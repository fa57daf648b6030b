/*
 * Gson TypeToken recording List<FavoriteCategoryResponse> through its generic superclass at
 * runtime.
 */
package app.remote.api

import com.pritalix.remote.model.category.FavoriteCategoryResponse
import com.google.gson.reflect.TypeToken

class FavoriteCategoryListTokenF : TypeToken<List<FavoriteCategoryResponse>>()
