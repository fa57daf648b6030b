/*
 * Builds the doctor Q&A ask screen list from two requests made one after the other, both using the
 * same query built from the selected filters. The brief request runs first, and its end callback
 * starts the doctor answer request, so the brief items are appended before the answer items. Each
 * response is parsed into Model rows, such as headers, separators, a banner and items, which are
 * appended to the shared data list. Assigning new filters reloads everything through refresh().
 */
package com.ixverel.beautyplastic.viewmodel.talk

import androidx.core.content.ContextCompat

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.TextBanner
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaBrief
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaUsp
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import kotlin.properties.Delegates

import retrofit2.Response

class DoctorQnaAskViewModel : DataListViewModel() {
    /**
     * Delegates.observable runs refresh() on every assignment, even when the new list equals the
     * old one.
     */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(listOf()) { _, _, _ ->
        refresh()
    }

    private fun fetchBrief(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Both requests build their query from the filters in the same way, so the brief and the
        // doctor answers always reflect the same filter set.
        val queryMap = selectedFilters.toParams().filterNotNull()
        val query = ProxyRetrofitQueryMap(queryMap)
        val url = DataRequestService.api().getUrl("/talks/qna/question/brief", query)
        // The successHandler runs before the parsed rows are appended.
        request(url, startHandler, { response: Response<String> ->
            runCallback(successHandler)
            // A body that cannot be parsed gives an empty list, so nothing is appended.
            appendDataList(parseBrief(response.body()))
        }, { response: Response<String> ->
            NetworkErrorHelper.handleError(response)
            runCallback(failureHandler)
        }, endHandler, true)
    }

    private fun fetchDoctorAnswers() {
        val queryMap = selectedFilters.toParams().filterNotNull()
        val query = ProxyRetrofitQueryMap(queryMap)
        val url = DataRequestService.api().getUrl("/talks/qna/question/doctor_answer", query)
        // This request passes no start, end or failure callbacks, so a failure only shows a toast.
        request(url, successHandler = { response: Response<String> ->
            appendDataList(parseDoctorAnswer(response.body()))
        },
            showFailureToast = true)
    }

    /**
     * Returns the brief followed by a 24 separator when "data" is an object, and an empty list
     * otherwise. A null body, malformed JSON or a missing "data" key throws inside the try, and
     * that also gives an empty list.
     */
    private fun parseBrief(jsonString: String?): List<Model> {
        val result = ArrayList<Model>()
        try {
            val jsonObject =
                JsonParser.parseString(jsonString).asJsonObject
            if (jsonObject["data"].isJsonObject) {
                val dataObject = jsonObject["data"].asJsonObject
                val doctorQnaBrief = GsonUtil.getDateConvertGson()
                    .fromJson(dataObject, DoctorQnaBrief::class.java)
                // This assignment overrides any type value that came from the JSON.
                doctorQnaBrief.type = "qna_talk.brief"
                result.add(doctorQnaBrief)
                result.add(SeparatorLine(24, R.color.white))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * With 2 doctors the result has 9 rows: header, banner, doctor, separator, doctor, separator,
     * the 8 separator, the second header and the USP row.
     */
    private fun parseDoctorAnswer(jsonString: String?): List<Model> {
        val result = ArrayList<Model>()
        try {
            val jsonObject =
                JsonParser.parseString(jsonString).asJsonObject
            // When "data" is not an array, the list stays empty and no headers are added.
            if (jsonObject["data"].isJsonArray) {
                val getList = jsonObject["data"].asJsonArray
                val sectionHeader1st = SectionHeader()
                sectionHeader1st.type = "section.header"
                sectionHeader1st.title =
                    Global.appContext.getString(R.string.doctor_qna_ask_section_header)
                result.add(sectionHeader1st)
                result.add(
                    TextBanner(
                        bannerColor = ContextCompat.getColor(Global.appContext, R.color.white),
                        bannerText = Global.appContext.getString(R.string.doctor_qna_ask_text_banner),
                        textColor = ContextCompat.getColor(Global.appContext, R.color.grey_500)
                    )
                )
                // If one item fails to parse, the catch still returns the rows added so far, such
                // as the headers, the banner and the doctors parsed before it.
                getList.map { item ->
                    GsonUtil.getDateConvertGson()
                        .fromJson(item, SearchDoctor::class.java)
                }.forEach {
                    result.add(it)
                    result.add(SeparatorLine(24, R.color.white))
                }
                result.add(SeparatorLine(8, R.color.white))
                val sectionHeader2nd = SectionHeader()
                sectionHeader2nd.type = "section.header"
                sectionHeader2nd.title =
                    Global.appContext.getString(R.string.doctor_qna_ask_usp_section_header)
                result.add(sectionHeader2nd)
                result.add(DoctorQnaUsp())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The caller's endHandler runs first, and then the doctor answers are requested. So the
        // caller sees the load as finished before those answers are appended.
        fetchBrief(startHandler, successHandler, failureHandler) {
            runCallback(endHandler)
            fetchDoctorAnswers()
        }
    }

    /**
     * A new list is built on every access, offering the beauty-problem Q&A filter and the
     * doctor-answer filter.
     */
    val filters: List<FilterType>
        get() = listOf(
            FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
            FilterType.DoctorAnswer()
        )
}
