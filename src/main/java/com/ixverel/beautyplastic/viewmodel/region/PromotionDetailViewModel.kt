/*
 * Holds the state for a promotion detail screen. It loads the full promotion, using the id of the
 * promotion it was built with, into a state flow. It also keeps the category and region ids it was
 * given. Separately, it finds a phone number for a hospital and hands it to a callback. Both
 * requests go through the base class's request helper.
 */
package com.ixverel.beautyplastic.viewmodel.region

import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.toDataJsonObject
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.region.Promotion
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class PromotionDetailViewModel(
    private val originPromotion: Promotion?,
    private val selectedPromotionCategoryId: String?,
    private val regionId: String?
) : ViewModel() {

    /**
     * Stays null until a fetchPromotion request succeeds, so observers first see null.
     */
    private val promotion: MutableStateFlow<Promotion?> = MutableStateFlow(null)

    /**
     * Returns the mutable flow itself, so callers can also write to it.
     */
    fun getPromotion() = promotion

    fun getSelectedPromotionCategoryId() = selectedPromotionCategoryId

    fun getRegionId() = regionId

    fun fetchPromotion(onRetry: (() -> Unit)? = null) {
        // With no original promotion, no request is made and the flow keeps its current value.
        val passPromotion = originPromotion ?: return
        val url = DataRequestService.api().getUrl("promotions/${passPromotion.id}")
        // On failure the error is reported and onRetry, if given, runs when its popup is confirmed.
        request(
            api = url,
            successHandler = {
                val jsonData = it.body()?.toDataJsonObject()
                promotion.value = GsonUtil.getDateConvertGson().fromJson(jsonData, Promotion::class.java)
            },
            failureHandler = {
                NetworkErrorHelper.handleError(it, onConfirmErrorPopup = onRetry?.let { runnable -> Runnable { runnable() } })
            }
        )
    }

    fun getVirtualNumber(hospital: Hospital?, responseHandler: (virtualNumber: String?) -> Unit) {
        // A null hospital returns at once, so responseHandler is never called.
        hospital ?: return
        request(
            api = DataRequestService.api().getUrl("hospitals/${hospital.id}/virtual_number"),
            successHandler = {
                val virtualNumber = it.body()?.toJsonObject()?.getOrNull("virtual_number")
                // Falls back to the hospital's own phone number when no virtual number is returned
                responseHandler(if (virtualNumber == null || virtualNumber.isJsonNull) {
                    hospital.phoneNumber
                } else {
                    virtualNumber.asString
                })
            },
            failureHandler = {
                NetworkErrorHelper.handleError(it)
                responseHandler(hospital.phoneNumber)
            }
        )
    }
}
