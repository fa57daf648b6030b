/*
 * Builds the doctor-answer screen list from two filtered requests run one after the other: a
 * summary object, then an array of doctors. onLoadCallbacks starts the summary request, and its
 * finish callback runs the caller's finish callback before it starts the doctor request, so the
 * summary models are appended before the doctor section. Both parsers turn the JSON "data" field
 * into display models with headers and separators, and stop at the first exception. Setting
 * selectedFilters refreshes the list, and both requests rebuild their query from the current
 * filters.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.TextBanner
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaBrief
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaUsp
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterQueryUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates
import com.ixverel.beautyplastic.R
import retrofit2.Response
import app.ui.CollectionUtils

/**
 * DoctorAnswerListViewModel
 * 의료진 답변하기 화면의 ViewModel입니다.
 */
class DoctorAnswerListViewModel : DataListViewModel() {
    /**
     * Every assignment triggers refresh(), even one with an equal list, because the callback
     * ignores the old and new values.
     */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(listOf()) { _, _, _ ->
        refresh()
    }

    override fun onLoadCallbacks(
        onLoadStarted: Runnable?,
        onLoadSuccess: Runnable?,
        onLoadFailure: Runnable?,
        onLoadFinished: Runnable?
    ) {
        // 요약 로드가 끝나면 의료진 답변 목록을 이어서 요청합니다.
        requestBrief(onLoadStarted, onLoadSuccess, onLoadFailure, Runnable {
            // The caller's finish callback runs first, then the doctor request starts;
            // requestAnswers gets none of the caller's callbacks.
            runCallback(onLoadFinished)
            requestAnswers()
        })
    }

    private fun requestBrief(
        onLoadStarted: Runnable?,
        onLoadSuccess: Runnable?,
        onLoadFailure: Runnable?,
        onLoadFinished: Runnable?
    ) {
        // The filters become a query map with null values removed; requestAnswers builds the same
        // map, so both requests send the same filters.
        val filters = FilterQueryUtils.toQueryMap(selectedFilters)
        val queryMap = ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(filters))
        request(
            ApiFactory.getService().getUrlWithParams("/talks/qna/question/brief", queryMap),
            onLoadStarted,
            { response -> handleBriefResponse(onLoadSuccess, response) },
            { response -> handleBriefFailure(onLoadFailure, response) },
            onLoadFinished,
            true
        )
    }

    private fun handleBriefResponse(onLoadSuccess: Runnable?, response: Response<*>) {
        // The success callback runs before the summary models are appended.
        runCallback(onLoadSuccess)
        appendData(parseBrief(response.body() as String?))
    }

    private fun handleBriefFailure(onLoadFailure: Runnable?, response: Response<*>) {
        NetworkErrorHandler.handleResponseError(response)
        runCallback(onLoadFailure)
    }

    private fun requestAnswers() {
        val filters = FilterQueryUtils.toQueryMap(selectedFilters)
        val queryMap = ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(filters))
        request(
            ApiFactory.getService().getUrlWithParams("/talks/qna/question/doctor_answer", queryMap),
            successHandler = { response -> handleAnswersResponse(response) },
        )
    }

    private fun handleAnswersResponse(response: Response<*>) {
        appendData(parseAnswers(response.body() as String?))
    }

    private fun parseBrief(jsonString: String?): List<Model> {
        val modelList = mutableListOf<Model>()
        try {
            // A null or malformed body, or a missing "data" field, throws here or on the next
            // check, and the catch then returns an empty list.
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            // Only an object payload adds anything; any other shape yields an empty list.
            if (jsonObject.get("data").isJsonObject) {
                val briefJson = jsonObject.get("data").asJsonObject
                // The type is set after Gson parsing, replacing whatever the parse left in that
                // field.
                val brief = GsonUtils.gson.fromJson(briefJson, DoctorQnaBrief::class.java).apply {
                    this.type = "qna_talk.brief"
                }
                modelList.add(brief)
                modelList.add(SeparatorLine(24, R.color.separator_background))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return modelList
    }

    /**
     * Builds the doctor section and the closing etc section from a "data" array. For two doctors
     * the result is header, banner, doctor, separator, doctor, separator, 8-size separator, etc
     * header and USP item, nine models; an empty array still gives five.
     */
    private fun parseAnswers(jsonString: String?): List<Model> {
        val modelList = mutableListOf<Model>()
        try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            // A non-array payload yields nothing, not even the section headers.
            if (jsonObject.get("data").isJsonArray) {
                // 의료진 목록 섹션
                val answersJsonArray = jsonObject.get("data").asJsonArray
                modelList.add(SectionHeader().apply {
                    this.type = "section.header"
                    this.title = Global.requireAppContext().getString(R.string.doctor_qna_answer_header)
                })
                modelList.add(TextBanner(
                    ContextCompat.getColor(Global.requireAppContext(), R.color.separator_background),
                    Global.requireAppContext().getString(R.string.doctor_qna_answer_header_desc),
                    ContextCompat.getColor(Global.requireAppContext(), R.color.banner_text)
                ))

                // All doctors are parsed before any is added, so a bad element adds no doctors but
                // keeps the header and banner already in the list.
                val answers = answersJsonArray.map { GsonUtils.gson.fromJson(it, SearchDoctor::class.java) }
                answers.forEach { answer ->
                    modelList.add(answer)
                    modelList.add(SeparatorLine(24, R.color.separator_background))
                }

                // 기타 섹션
                modelList.add(SeparatorLine(8, R.color.separator_background))
                modelList.add(SectionHeader().apply {
                    this.type = "section.header"
                    this.title = Global.requireAppContext().getString(R.string.doctor_qna_etc_header)
                })
                modelList.add(DoctorQnaUsp())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return modelList
    }

    /**
     * Returns a new list on each call: the body-parts filter in beauty-problem Q&A mode and the
     * doctor-answer filter, the same pair that QnaListViewModel offers.
     */
    fun createFilterTypes(): List<FilterType> {
        return mutableListOf<FilterType>(
            FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
            FilterType.DoctorAnswerFilter(),
        )
    }
}
