/*
 * Loads one doctor Q&A answer detail and splits the response into list rows and an optional bottom
 * button. The request prefers the passed item's scheme and falls back to an id-based path. On
 * success, the detail item is stored in qnaDoctorAnswerDetail, the rows are appended with spacing,
 * its doctor goes into dataListToAdd, and the button is pushed through bottomButtonTrigger to
 * setupBottomButton subscribers.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import rx.Observable
import rx.subjects.PublishSubject

class QnaDoctorAnswerDetailViewModel(private val qnaDoctorAnswer: QnaDoctorAnswer?) : DataListViewModel() {
    /**
     * Stays null until a successful load contains an item of type "qna_doctor_answer.detail".
     */
    var qnaDoctorAnswerDetail: QnaDoctorAnswer? = null

    private val bottomButtonTrigger: PublishSubject<Model> = PublishSubject.create()
    /**
     * Each emitted model is cast to ContentMore, giving null for any other type, and then passed
     * through filterNotNull.
     */
    public val setupBottomButton: Observable<ContentMore> by lazy{
        bottomButtonTrigger.asObservable()
            .map { model -> model as? ContentMore }
            .filterNotNull()
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // A non-empty scheme wins. Otherwise the id builds the path, and if the item or its id is
        // null the method returns without making a request or calling any handler.
        val call: Call<String> = if (qnaDoctorAnswer?.scheme != null && qnaDoctorAnswer.scheme.isNullOrEmpty().not()) {
            DataRequestService.api().getUrl(qnaDoctorAnswer.getNormalizedScheme())
        } else {
            DataRequestService.api().getUrl("talks/qna/doctor_answer/${(qnaDoctorAnswer ?: return)?.id?: return}")
        }

        // On failure, the error helper runs before failureHandler.
        NetworkManager.request(
            api = call,
            startHandler = startHandler,
            successHandler = { response ->
                runCallback(successHandler)
                val dataTriple =
                    parseModels(response.body())
                        .groupBy{
                            // Only type "raw.more.filled" goes to the button bucket; every other
                            // type, null included, goes to the list. A bucket with no items is
                            // absent from the map and reads as null.
                            when (it?.type) {
                                "raw.more.filled" -> "bottom_button"
                                else -> "data_list"
                            }
                        }
                val dataList = dataTriple["data_list"]
                val bottomButtonList = dataTriple["bottom_button"]

                qnaDoctorAnswerDetail = dataList
                    ?.firstOrNull { it is QnaDoctorAnswer && it.type == "qna_doctor_answer.detail" }
                        as? QnaDoctorAnswer

                val doctor = qnaDoctorAnswerDetail?.searchDoctor
                appendDataList(makeSpaceDataList(dataList?.toMutableList() ?: mutableListOf()))
                dataListToAdd.set(listOfNotNull(doctor))

                bottomButtonTrigger.onNext(bottomButtonList?.firstOrNull())
            },
            failureHandler = { response ->
                NetworkErrorHelper.handleError(response, null)
                runCallback(failureHandler)
            },
            endHandler = endHandler
        )
    }
}
