/*
 * Applies the server's share-link configuration to KakaoShareHelper's shared variables through the
 * companion's ShareUrls. It expects a JSON object whose "data" array holds entries with "name",
 * "link" and "image". Each recognised name updates one link base and its fallback image, and
 * unknown names are ignored. An unsuccessful response, an empty body or a request failure leaves
 * the current values untouched.
 */
package com.ixverel.beautyplastic.helper

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.KakaoShareHelper.Companion.urls
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LinksCallback : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Only a successful response with a non-null body is parsed; otherwise the defaults stay
        // in place.
        if (response.isSuccessful && response.body() != null) {
            // Any exception, such as a missing field whose null element is read with asString,
            // ends the loop. Entries before it stay applied and the rest are skipped.
            try {
                JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonArray.forEach { data ->
                    val jObject = data.asJsonObject
                    val name = jObject.get("name").asString
                    name?.apply {
                        when (name) {
                            "review" -> {
                                // The link is set before the image, so an entry without "image"
                                // still updates its link before the exception stops processing.
                                urls.setReviewUrl(jObject.get("link").asString)
                                urls.setReviewImage(jObject.get("image").asString)
                            }
                            "talk" -> {
                                urls.setTalkUrl(jObject.get("link").asString)
                                urls.setTalkImage(jObject.get("image").asString)
                            }
                            "event" -> {
                                urls.setEventUrl(jObject.get("link").asString)
                                urls.setEventImage(jObject.get("image").asString)
                            }
                            "prepayment_event" -> {
                                urls.setPrepaymentUrl(jObject.get("link").asString)
                                urls.setPrepaymentImage(jObject.get("image").asString)
                            }
                            "model" -> {
                                urls.setModelUrl(jObject.get("link").asString)
                                urls.setModelImage(jObject.get("image").asString)
                            }
                            "onemindoctor" -> {
                                urls.setOneDoctorUrl(jObject.get("link").asString)
                                urls.setOneDoctorImage(jObject.get("image").asString)
                            }
                            "search_doctor" -> {
                                urls.setSearchDoctorUrl(jObject.get("link").asString)
                                urls.setSearchDoctorImage(jObject.get("image").asString)
                            }
                            "hospital" -> {
                                urls.setHospitalUrl(jObject.get("link").asString)
                                urls.setHospitalImage(jObject.get("image").asString)
                            }
                            "side_effect_review" -> {
                                urls.setSideEffectUrl(jObject.get("link").asString)
                                urls.setSideEffectImage(jObject.get("image").asString)
                            }
                            "special_exhibition" -> {
                                urls.setExhibitionUrl(jObject.get("link").asString)
                                urls.setExhibitionImage(jObject.get("image").asString)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Nothing is done here, so KakaoShareHelper keeps whatever links it already holds.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {

    }
}
