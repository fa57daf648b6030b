/*
 * Holds the user's total and bookmarked info counts, loaded from infos/count and then adjusted
 * locally by deltas. Each setter passes a display string to its change handler, capped at "999+".
 * isEditable reads the count that belongs to a tab.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.mypage.InfoActivity
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataViewModel

class InfoViewModel : DataViewModel() {

    var totalCount: Int = 0
        set(value) {
            field = value
            // For example, 1000 shows "999+" and 999 shows "999". The handler fires on every
            // assignment, even when the value is unchanged.
            totalCountChangeHandler?.invoke(if (field > 999) "999+" else field.toString())
        }
    var bookmarkCount: Int = 0
        set(value) {
            field = value
            bookmarkCountChangeHandler?.invoke(if (field > 999) "999+" else field.toString())
        }

    var totalCountChangeHandler: ((txt: String) -> Unit)? = null
    var bookmarkCountChangeHandler: ((txt: String) -> Unit)? = null

    fun changeBookmarkCount(calculateCount: Int) {
        // The delta is added and clamped at zero, so a count of 3 with a delta of -5 gives 0.
        // Int.MIN_VALUE resets the count to 0.
        bookmarkCount = if (calculateCount != Int.MIN_VALUE) Math.max(bookmarkCount + calculateCount, 0) else 0
    }

    fun changeTotalCount(calculateCount: Int) {
        totalCount = if (calculateCount != Int.MIN_VALUE) Math.max(totalCount + calculateCount, 0) else 0
    }

    fun getInfoCount(startHandler: (() -> Unit)? = null, endHandler: (() -> Unit)? = null) {
        val call = DataRequestService.api().getResourcesTarget("infos", "count")
        NetworkManager.request(call, { startHandler?.invoke() }, { resp ->
            try {
                val data = JsonParser().parse(resp.body()).asJsonObject.get("data").asJsonObject
                // Both setters fire their handlers before dataChanged is set. If parsing fails
                // partway, the counts set so far are kept.
                totalCount = data.get("total_info_count").asInt
                bookmarkCount = data.get("bookmark_info_count").asInt
                dataChanged.set(true)

            } catch (e: Exception) { }

        }, null, { endHandler?.invoke() })

    }

    fun isEditable(tab: InfoActivity.InfoTab): Boolean {
        return when (tab) {
            InfoActivity.InfoTab.DEFAULT -> totalCount > 0
            InfoActivity.InfoTab.BOOKMARK -> bookmarkCount > 0
        }
    }
}
