/*
 * Loads a doctor answer detail page and splits the parsed response into list rows and a bottom
 * "more" button. onLoadCallbacks builds the URL from the answer's scheme when it has one, or else
 * from its id, and queues the call. Each network stage is wrapped so that loading is shown and
 * hidden around the caller's own callbacks. On success it publishes the detail answer, appends the
 * rows, posts the answer's doctor to extraItems and sets moreContent.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.Response

class QnaDoctorAnswerViewModel(
    private val doctorAnswer: QnaDoctorAnswer?,
) : DataListViewModel() {

    private val _moreContent = MutableStateFlow<Model?>(null)
    val moreContent: StateFlow<Model?> = _moreContent.asStateFlow()

    private val _selectedAnswer = MutableStateFlow<QnaDoctorAnswer?>(null)
    val selectedAnswer: StateFlow<QnaDoctorAnswer?> = _selectedAnswer.asStateFlow()

    /** The selected answer's doctor, as extra items shown beside the list. */
    val extraItems = MutableLiveData<List<SearchDoctor?>>()

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        val call = when {
            doctorAnswer != null && !doctorAnswer.scheme.isNullOrEmpty() ->
                ApiFactory.apiService.getUrl(doctorAnswer.scheme?.stripScheme() ?: "")

            else -> {
                // With no answer or no id, this returns before queuing, so neither the loading
                // state nor any caller callback runs.
                val id = doctorAnswer?.id ?: return
                ApiFactory.apiService.getUrl("talks/qna/doctor_answer/$id")
            }
        }

        NetworkManager.enqueueRequest(
            call,
            startHandler = { handleStart(startHandler) },
            successHandler = { response -> handleSuccess(successHandler, response) },
            failureHandler = { response -> handleFailure(failureHandler, response) },
            endHandler = { handleFinish(endHandler) }
        )
    }

    private fun handleStart(start: Runnable?) {
        showLoading()
        runCallback(start)
    }

    private fun handleFinish(finish: Runnable?) {
        hideLoading()
        runCallback(finish)
    }

    private fun handleSuccess(success: Runnable?, response: Response<String>) {
        // The caller's success callback runs before the parsed data is published.
        runCallback(success)

        val parsed = parseJson(response.body())
        // Items of type raw.more.filled go to bottom_button and all others, nulls included, go to
        // data_list; for example, [answer, comment, more] splits into [answer, comment] and
        // [more].
        val grouped = parsed.groupBy {
            if (it?.type == "raw.more.filled") "bottom_button" else "data_list"
        }

        val dataList = grouped["data_list"]
        val bottomButton = grouped["bottom_button"]
        // Null when no answer of the detail type is found, which also clears selectedAnswer.
        val answer = dataList?.firstOrNull { it is QnaDoctorAnswer && it.type == "qna_doctor_answer.detail" }
            as? QnaDoctorAnswer
        val searchDoctors = answer?.searchDoctor

        _selectedAnswer.value = answer

        appendData(makeSpaceDataList(dataList?.toMutableList() ?: ArrayList<Model?>()))
        // Always a one-element list, which holds null when no answer or doctor was found.
        extraItems.postValue(listOf(searchDoctors))
        // Only the first bottom item counts, and the value is null unless that item is a
        // ContentMore.
        _moreContent.value = bottomButton?.firstOrNull() as? ContentMore
    }

    private fun handleFailure(failure: Runnable?, response: Response<String>) {
        NetworkErrorHandler.handleResponseError(response, null)
        runCallback(failure)
    }

}
