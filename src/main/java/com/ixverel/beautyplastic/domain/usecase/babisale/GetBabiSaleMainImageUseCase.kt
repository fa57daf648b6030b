/*
 * Requests the image list for a placement and returns the non-blank strings found under
 * data.images. A failed request, a payload that is not a String, or any JSON shape error is caught
 * and collapses to an empty list.
 */
package com.ixverel.beautyplastic.domain.usecase.babisale

import com.google.gson.JsonParser
import network.ApiResult
import network.ApiService2

class GetBabiSaleMainImageUseCase(private val apiService: ApiService2) {
  suspend fun fetchMainImages(placement: String = "babi_sale"): List<String> {
    val result =
        apiService.get("/home/main-images", mapOf("placement" to placement))

    return when (result) {
      is ApiResult.Failure -> emptyList()
      is ApiResult.Success -> {
        try {
          // Any exception from the cast or the JSON lookups lands in the catch, so no partial list
          // is returned.
          val root = JsonParser.parseString(result.data as String).asJsonObject
          root.getAsJsonObject("data")
              .getAsJsonArray("images")
              .mapNotNull { it.asString?.takeIf(String::isNotBlank) }
        } catch (e: Exception) {
          emptyList()
        }
      }
    }
  }
}
