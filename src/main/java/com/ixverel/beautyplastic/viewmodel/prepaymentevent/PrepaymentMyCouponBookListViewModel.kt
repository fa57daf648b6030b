/*
 * Loads the user's prepayment coupon book list one page at a time for a single tab. On the first
 * non-empty page it puts header rows ahead of the items. Each response also updates the
 * empty-state point and image fields. Changing the sub filter stores the new value and then calls
 * refresh, so the requests that follow use it.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.fragment.prepaymentevent.PrepaymentMyCouponBookListFragment
import com.ixverel.beautyplastic.model.content.banner.LocalTextNudgeBanner
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call

/**
 * The tab supplies the filter scheme for first-page requests. A null tab sends an empty filter.
 */
class PrepaymentMyCouponBookListViewModel(private var tab: PrepaymentMyCouponBookListFragment.TabTitle?) : DataListViewModel() {
    enum class SubFilter {
        ALL,
        BEFORE,
        DOING;

        /**
         * This value is sent as sub_filter, but only when the tab is AVAILABLE.
         */
        val scheme: String
            get() {
                return when(this) {
                    ALL -> "all"
                    BEFORE -> "before"
                    DOING -> "doing"
                }
            }
    }

    var subFilter: SubFilter = SubFilter.ALL
    /**
     * Both fields are filled from no_data in each response. If those fields are missing or
     * malformed, they keep their previous values, because the parse error is swallowed.
     */
    var noDataPoint: Int? = null
    var noDataImage: String? = null

    fun changeSubFilter(subFilter: SubFilter) {
        this.subFilter = subFilter
        this.refresh()
    }

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        this.notifyHandler(startHandler)

        val params = HashMap<String, Any>()
        params["filter"] = this.tab?.scheme ?: ""
        if(this.tab == PrepaymentMyCouponBookListFragment.TabTitle.AVAILABLE) {
            params["sub_filter"] = this.subFilter.scheme
        }

        // A non-empty nextLink is requested as it is, and the params above are not sent. Otherwise
        // the first page is fetched; for example, tab AVAILABLE with subFilter DOING sends filter
        // set to the tab scheme and sub_filter=doing.
        val request: Call<String> = if(this.nextLink != null && this.nextLink?.isNotEmpty() == true) {
            DataRequestService.api().getUrl(this.nextLink)
        }
        else {
            DataRequestService.api().getUrl("prepayment_events/coupon/book/list", params)
        }

        NetworkManager.request(request, null, { response ->
            try {
                val jpResponse = JsonParser.parseString(response.body()).asJsonObject
                noDataPoint = jpResponse.get("no_data").asJsonObject.get("point").asInt
                noDataImage = jpResponse.get("no_data").asJsonObject.get("point_image").asString
            }
            catch (ignore: Exception) {}

            // successHandler is notified before the new rows are appended.
            this.notifyHandler(successHandler)

            val dataList = makeSpaceDataList(parseModels(response.body()))
            // Header rows are added only when nothing is listed yet and this page has items. Later
            // pages and empty results get no header rows.
            if(this.dataList.isEmpty() && dataList.isNotEmpty()){
                // The review-point nudge banner and its separator appear only for a parsed point
                // above zero. A point of 0 or null leaves only the white separator.
                noDataPoint?.also { savedPoint ->
                    if(savedPoint > 0) {
                        this.dataList.add(SeparatorLine(height = 8, marginHorizontal = 4))
                        this.dataList.add(LocalTextNudgeBanner("후기 쓰면 ${ StringUtil.toNumFormat(savedPoint) } 포인트 즉시 지급!", R.drawable.ic_point, R.color.treatment_100, R.color.treatment_200, R.color.treatment_800).apply { type = "nudge_banner.cell" })
                    }
                }
                this.dataList.add(SeparatorLine(8, R.color.white, 0, 0))
            }

            // The parsed models, passed through makeSpaceDataList, go after any header rows.
            this.appendDataList(dataList)
        }, null, endHandler)
    }
}
