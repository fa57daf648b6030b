/*
 * Builds the paged list for one treatment event ranking category. getDataList loads the ranking
 * header once, keeps it in garneRaDetailHeader and sends a view-tracking event, then hands over to
 * fetchRankingContents. fetchRankingContents requests the first events page, or nextLink when
 * another page exists. parseData puts the header and a separator in front of the first batch,
 * marks every new model with the TREATMENTS service type and appends the batch. If the list then
 * holds nothing but the header and separator, it adds an empty-state cell.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.GarneRaDetailHeader
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

class EventTreatmentsRankingDetailViewModel : DataListViewModel() {
    /**
     * Must be set before getDataList. Without an id, getDataList and fetchRankingContents return
     * at once and call none of the handlers.
     */
    var rankingCategory: Category? = null
    /**
     * Null until a header parse succeeds. While it stays null, each getDataList call requests the
     * header again before the contents.
     */
    private var garneRaDetailHeader: GarneRaDetailHeader? = null


    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        rankingCategory?.id?.let { categoryId ->
            if (garneRaDetailHeader == null) {
                // load the ranking header first, then its contents
                request(
                    DataRequestService.api().getUrl("treatment_event_rankings/$categoryId"),
                    successHandler = {
                        try {
                            // A body that is not JSON, or that has no "data" object, throws here.
                            // The catch below swallows it and the header stays null, but the end
                            // handler still goes on to the contents.
                            val data = JsonParser.parseString(it.body()).asJsonObject.get("data").asJsonObject
                            garneRaDetailHeader = GsonUtil.getDateConvertGson()
                                .fromJson(data, GarneRaDetailHeader::class.java)

                            // Runs only after a successful parse. Missing names are sent as empty
                            // strings.
                            EventTracker.shared.sendViewEventRankingDetail(
                                garneRaDetailHeader?.categoryName ?: "",
                                garneRaDetailHeader?.title ?: ""
                            )
                        } catch (e: Exception) { }
                    },
                    endHandler = Runnable { fetchRankingContents(startHandler, successHandler, failureHandler, endHandler) }
                )

            } else {
                fetchRankingContents(startHandler, successHandler, failureHandler, endHandler)
            }

        }
    }



    /**
     * The caller's successHandler runs before parseData, so it fires before the new models reach
     * dataList. Later pages pass showFailureToast as false, so a failed page load shows no toast.
     */
    private fun fetchRankingContents(startHandler: Runnable?,
                                     successHandler: Runnable?,
                                     failureHandler: Runnable?,
                                     endHandler: Runnable?
    ) {
        rankingCategory?.id?.let { categoryId ->
            request(
                if (hasNextPage()) DataRequestService.api().getUrl(nextLink) else DataRequestService.api().getUrl("treatment_event_rankings/$categoryId/events"),
                startHandler,
                successHandler = {
                    successHandler?.run()
                    parseData(it.body())
                },
                { response: Response<String> ->
                    NetworkErrorHelper.handleError(response, null)
                    // The error is handled first, and only then does the caller's failureHandler
                    // run.
                    runCallback(failureHandler)
                },
                endHandler, showFailureToast = !hasNextPage()
            )

        }

    }



    internal fun parseData(dataString: String?) {
        val result = arrayListOf<Model?>()

        //add header
        if(garneRaDetailHeader != null && this.dataList.none { it is GarneRaDetailHeader }) {
            // The header and its separator are added only when the header has loaded and dataList
            // holds no header, which in practice means the first page.
            result.add(garneRaDetailHeader)
            result.add(SeparatorLine(16))
        }

        //add content
        parseModels(dataString).apply {
            // Only section headers from this response are restyled. Models appended by earlier
            // pages are left as they are.
            filterIsInstance<SectionHeader>().forEach { sectionHeader ->
                sectionHeader.titlePointColor = R.color.treatment_600
                sectionHeader.sectionHeaderPointType = SectionHeader.SectionHeaderPointType.SKIN_TREATMENT
            }
            // This reaches everything in result, the header, separator and parsed models.
            result.addAll(this)
            result.forEach { it?.appServiceType = AppServiceType.Type.TREATMENTS }
        }

        // Appends to what earlier pages added, so pages build up in order.
        appendDataList(result)

        // show a placeholder when there is nothing besides the header
        if (dataList.all { it is GarneRaDetailHeader || it is SeparatorLine }) {
            // Example: the header has loaded and the contents are empty, so dataList is [header,
            // separator] and the placeholder is added. If the header failed and the contents are
            // empty, dataList is empty, all() is true and the placeholder is still added. Once the
            // Empty cell is in dataList, this check is false for later pages.
            Empty(
                iconColor = "grey_400",
                title = "랭킹을 준비하고 있어요.\n조금만 기다려주세요!",
                viewHeight = 300
            ).apply {
                type = "empty.cell"
                addModel(this)
            }
        }
    }

}
