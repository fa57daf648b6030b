package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.model.content.user.UserStatus
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.apiService
import com.ixverel.beautyplastic.utils.GsonUtils

/**
 * The notification bell's badge: reads the user status and raises FlagCombiner's first flag
 * while any notification badge count is above zero.
 */
object NoticeBadgeHelper {
    fun refresh() {
        NetworkManager.executeWithSuccess(apiService().getStatus()) { response ->
            val json = response.body()?.parseDataObject() ?: return@executeWithSuccess
            val status = GsonUtils.getGson().fromJson(json, UserStatus::class.java) ?: return@executeWithSuccess
            FlagCombiner.firstFlag.set(status.hasAnyBadge())
        }
    }
}
