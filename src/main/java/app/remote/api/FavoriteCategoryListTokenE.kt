/*
 * Gson TypeToken capturing List<FavoriteCategoryResponse> for a top-level JSON array body.
 */
package app.remote.api

import com.pritalix.remote.model.category.FavoriteCategoryResponse
import com.google.gson.reflect.TypeToken

class FavoriteCategoryListTokenE : TypeToken<List<FavoriteCategoryResponse>>()
