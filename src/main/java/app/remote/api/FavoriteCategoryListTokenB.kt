/*
 * Gson TypeToken capturing List<FavoriteCategoryResponse> for parsing an unwrapped array.
 */
package app.remote.api

import com.pritalix.remote.model.category.FavoriteCategoryResponse
import com.google.gson.reflect.TypeToken

class FavoriteCategoryListTokenB : TypeToken<List<FavoriteCategoryResponse>>()
