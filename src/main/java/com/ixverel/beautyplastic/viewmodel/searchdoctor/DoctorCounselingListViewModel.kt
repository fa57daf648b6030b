/*
 * Loads one page at a time of doctors who offer counseling for a single review category and
 * appends them to the shared data list. getDataList picks the request URL, then the success
 * handler marks every parsed SearchDoctor as a counseling entry. On the first page only, it puts a
 * section header in front of the doctors. It then refreshes totalCount from the response's
 * pagination metadata.
 */
package com.ixverel.beautyplastic.viewmodel.searchdoctor

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class DoctorCounselingListViewModel(val category: ReviewCategory, val memo: String): DataListViewModel() {
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // A non-empty nextLink means a later page is being fetched; otherwise the first page is
        // requested using the category id in the path.
        val call = if (!nextLink.isNullOrEmpty())
            DataRequestService.api().getUrl(nextLink)
        else
            DataRequestService.api().getUrl("search_doctors/counseling/subject/${category.id}")

        NetworkManager.request(call, startHandler = startHandler, successHandler = {
            runCallback(successHandler)
            val list = parseModels(it.body()).toMutableList()
            list.filterIsInstance<SearchDoctor>().forEach{
                it.setIsDoctorCounseling(true)
            }
            if (this.dataList.isEmpty()) {
                val header = SectionHeader().apply {
                    this.type = "section.header"
                    this.prevTitle = "${category.name} 에 맞는 검증된 의사만 모아왔어요"
                    this.title = "어느 의사에게 상담 받고싶은가요?"
                }
                list.add(0, header)
            }
            this.appendDataList(list)
            try {
                // The total is read from meta.pagination.total. If any key is missing or has the
                // wrong JSON shape, an exception is thrown and swallowed, so totalCount keeps its
                // previous value.
                val total = JsonParser.parseString(it.body()).asJsonObject.get("meta").asJsonObject.get("pagination").asJsonObject.get("total").asInt
                // The value is written only when it differs, so a repeated total causes no write.
                if (totalCount.get() != total) {
                    totalCount.set(total)
                }
            } catch (e: Exception) {
            }
        }, failureHandler = {
            NetworkErrorHelper.handleError(it, null)
            runCallback(failureHandler)
        }, endHandler = endHandler)

    }
}
