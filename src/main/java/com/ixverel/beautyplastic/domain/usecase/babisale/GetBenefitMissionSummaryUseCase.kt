/*
 * Fetches the benefit mission summary for a placement and returns at most the first three missions
 * that have both an id and a name. The data array is parsed into the private Dto through the
 * companion's type token, and a failed request or any parse exception becomes an empty list.
 */
package com.ixverel.beautyplastic.domain.usecase.babisale

import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.model.content.babisale.BenefitMission
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiService2
import java.lang.reflect.Type

class GetBenefitMissionSummaryUseCase(private val apiService: ApiService2) {
  suspend fun fetchBenefitMissions(placement: String = "babi_sale"): List<BenefitMission> {
    val result =
        apiService.get(
            "/missions/benefit-summary",
            mapOf("placement" to placement),
        )

    return when (result) {
      is ApiResult.Failure -> emptyList()
      is ApiResult.Success -> {
        try {
          val dataElement = JsonParser.parseString(result.data as String).asJsonObject.get("data")
          // Gson may yield null entries for JSON nulls in the array
          GsonUtils.gson.fromJson<List<Dto?>>(dataElement, missionListType)
              .mapNotNull { it?.toMission() }
              .take(3)
        } catch (e: Exception) {
          emptyList()
        }
      }
    }
  }

  private data class Dto(
      @SerializedName("mission_id") private var missionId: Long?,
      @SerializedName("name") private var name: String?,
      @SerializedName("total_point") private var totalPoint: Int?,
      @SerializedName("scheme") private var scheme: String?,
  ) {
    /**
     * A missing total point becomes 0, and scheme is passed through even when null.
     */
    fun toMission(): BenefitMission? {
      val id = missionId ?: return null
      val name = name ?: return null
      return BenefitMission(
          missionId = id,
          name = name,
          totalPoint = totalPoint ?: 0,
          scheme = scheme,
      )
    }
  }

  companion object {
    private val missionListType: Type = object : TypeToken<List<Dto>>() {}.type
  }
}
