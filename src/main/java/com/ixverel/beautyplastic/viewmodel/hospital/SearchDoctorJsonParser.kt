/*
 * Turns a doctor's JSON response into a SearchDoctor model, then derives bottom-banner data and
 * the ask-button choice, link and label from it. parseSearchDoctor is the shared first step, and
 * the other two functions call it on the same string. parseAskButton also reads "bottom_button"
 * from the same data object and needs it to map to ContentMore. Every failure returns null or a
 * NONE triple instead of throwing.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import com.google.gson.JsonObject
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor

import app.ui.getJsonElement

import app.resources3.ResourceIds2

object SearchDoctorJsonParser {
    fun parseSearchDoctor(jsonString: String?): SearchDoctor? {
        return try {
            val resultObject: JsonObject = jsonString?.parseDataObject() ?: return null
            // If the mapper builds a different type, the cast throws and the catch below returns
            // null.
            val model = ModelMapper.createModelFromJson(resultObject) as SearchDoctor

            model
        } catch (e: Exception) {
            return null
        }
    }

    fun parseSummary(jsonString: String?): SearchDoctorViewModel2.SearchDoctorBottomBannerState? {
        return try {
            // A null doctor skips building the state, so the banner gets null rather than a state
            // with empty fields.
            val doctor = parseSearchDoctor(jsonString) ?: return null

            SearchDoctorViewModel2.SearchDoctorBottomBannerState(
                doctor.lastAskUserName,
                doctor.lastAskTime,
                doctor.visitUserCount,
            )
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * The result is (button kind, link scheme, title); the NONE triple always has a null scheme
     * and a null title.
     */
    fun parseAskButton(jsonString: String?): Triple<SearchDoctorDetailAskButton, String?, String?> {
        try {
            val resultObject: JsonObject = jsonString?.parseDataObject()
                ?: return Triple(SearchDoctorDetailAskButton.NONE, null, null)
            val doctor = parseSearchDoctor(jsonString)
                ?: return Triple(SearchDoctorDetailAskButton.NONE, null, null)

            val jsonElement = resultObject.getJsonElement("bottom_button")
            val jsonToModel = jsonElement?.asJsonObject?.let { ModelMapper.createModelFromJson(it) }
            val bottomButton = jsonToModel
                ?: return Triple(SearchDoctorDetailAskButton.NONE, null, null)

            // Any other mapped type falls through to the NONE triple.
            if (bottomButton is ContentMore) {
                val button = when {
                    // This matches only an explicit false, so a null isAsk goes on to the isKakao
                    // check; isAsk false wins even when isKakao is true.
                    doctor.isAsk == false -> SearchDoctorDetailAskButton.ONE
                    doctor.isKakao -> SearchDoctorDetailAskButton.THREE
                    else -> SearchDoctorDetailAskButton.TWO
                }

                // ONE takes its title from the server button; TWO and THREE build it locally, e.g.
                // name "ABCDE" and position "P" pass "ABCD P" to the string resource.
                val title = when (button) {
                    SearchDoctorDetailAskButton.ONE -> bottomButton.title
                    else -> {
                        // 이름이 4자를 넘으면 앞 4자만 사용
                        val doctorName = doctor.name
                            ?.takeIf { it.length > 4 }?.slice(0..3)
                            ?: doctor.name

                        Global.requireAppContext()
                            .getString(ResourceIds2.askDoctorButtonTitle, doctorName + " " + (doctor.position ?: ""))
                    }
                }

                return Triple(button, bottomButton.scheme, title)
            }

            return Triple(SearchDoctorDetailAskButton.NONE, null, null)
        } catch (e: Exception) {
            return Triple(SearchDoctorDetailAskButton.NONE, null, null)
        }
    }
}
