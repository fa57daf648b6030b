/*
 * Gson TypeToken for List<FavoriteCategoryResponse>, same target type as
 * FavoriteCategoryListToken.
 */
package app.remote.api

import com.pritalix.remote.model.category.FavoriteCategoryResponse
import com.google.gson.reflect.TypeToken

class FavoriteCategoryListTokenD : TypeToken<List<FavoriteCategoryResponse>>()
