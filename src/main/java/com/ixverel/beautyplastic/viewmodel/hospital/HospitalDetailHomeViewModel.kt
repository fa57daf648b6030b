/*
 * Fetches a hospital's home feed and flattens the JSON into an ordered list of display models for
 * the inherited data list. getDataList requests nextLink when it is set, otherwise the hospital's
 * home path, and passes the body to parseModels. parseModels handles two payload shapes. When data
 * maps to a Hospital, it emits a gallery, the head model and an info cell, and stores that
 * Hospital. Otherwise it emits sections in a fixed order: prepayment events, events, treatments,
 * reviews, doctors, blind count and videos, then a closing info card. The review row reads the
 * stored hospital, so that state carries over between pages.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.TreatmentOption
import com.ixverel.beautyplastic.model.content.hospital.BlindCount
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.HospitalInfo
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem
import com.ixverel.beautyplastic.model.content.notification.Info
import com.ixverel.beautyplastic.networks.CancelableCallback
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import retrofit2.Response

class HospitalDetailHomeViewModel(hospital: Hospital) : DataListViewModel() {
    /**
     * Starts as the constructor value and is replaced whenever a response maps to a Hospital; both
     * the request path and the review star average read it.
     */
    var hospital:Hospital = hospital

    @Suppress("UNCHECKED_CAST")
    override fun parseModels(jsonString: String?): List<Model> {
        val modelList = mutableListOf<Model>()

        try {
            // A malformed or non-object body throws here; the catch below then returns an empty
            // list.
            val responseObject = JsonParser.parseString(jsonString).asJsonObject

            // Runs before the data check, so the paging link is read even from a response that has
            // no data.
            parseNextLink(responseObject)

            if(!responseObject.has("data"))
                return modelList

            val body = responseObject["data"].asJsonObject
            // The mapped type of the whole body decides the branch: a Hospital takes the
            // early-return path, and anything else falls through to the section parsing.
            val headModel = ModelMapper.map(body)

            if(headModel is Hospital) {
                this.hospital = headModel

                // The gallery is emitted only for a non-empty image list and goes first, above the
                // head model.
                if(!hospital?.images?.data.isNullOrEmpty()) {
                    val imageGallery = ImageSlide()
                    imageGallery.type = "image.gallery"
                    imageGallery.imageSlideList = hospital?.images?.data?.map {
                        ImageSlideItem(it.image, it.smallImage)
                    }?.toMutableList()

                    imageGallery.collectImageUrls()
                    modelList.add(imageGallery)

                }

                modelList.add(headModel)

                // The info cell needs a non-null operationTime or a non-empty visitingHours or
                // location. For example, with operationTime null, visitingHours empty and location
                // non-empty, the cell is still added.
                if(hospital?.operationTime != null || (hospital?.visitingHours != null && hospital?.visitingHours?.isNotEmpty() == true) || (hospital?.location != null && hospital?.location?.isNotEmpty() == true)) {
                    // The cell is a second mapping of the same body, retyped as the info cell and
                    // forced to show operation time expanded with no collapse toggle.
                    val infoListModel = ModelMapper.map(body) as? Hospital
                    infoListModel?.type = "hospital.info.cell"
                    infoListModel?.canCollapseOperationTime = false
                    infoListModel?.setCollapsedOperationTime(false)

                    // A parking row is appended only when isParking equals 1, and only if infos
                    // and its list are non-null.
                    if(infoListModel?.isParking == 1) {
                        infoListModel.infos?.hospitalInfoList?.add(HospitalInfo().also { it.type = "parking" })
                    }

                    // added even when the mapping does not give a Hospital
                    (modelList as MutableList<Model?>).add(infoListModel)
                }

                // a hospital payload ends the list here
                return modelList
            }


            //이벤트
            if(body.has("prepayment_events")) {
                // As in the sections below, a header and its items are added only when items.data
                // is a non-empty array. A count read with asInt must be present, or the throw ends
                // parsing and drops every later section.
                val okkiEventsJSONObject = body["prepayment_events"].asJsonObject
                if(okkiEventsJSONObject.has("items")) {
                    val itemsJSONObject = okkiEventsJSONObject["items"].asJsonObject
                    if(itemsJSONObject.has("data") && itemsJSONObject["data"].isJsonArray) {
                        if(itemsJSONObject["data"].asJsonArray.size() > 0) {
                            val section = GsonUtil.getDateConvertGson().fromJson(okkiEventsJSONObject, SectionHeader::class.java)
                            if(section.scheme?.isNotEmpty() == true) {
                                section.subText = StringUtil.makeShowAllText(body["prepayment_event_count"].asInt)
                            }
                            modelList.add(section)

                            modelList.addAll(itemsJSONObject["data"].asJsonArray.map { ModelMapper.map(it.asJsonObject) })
                        }
                    }
                }
            }


            //핫 이벤트
            if(body.has("events")) {
                val eventsJSONObject = body["events"].asJsonObject
                // Read before items is checked, so event_count is required whenever events is
                // present.
                val eventCount = body["event_count"].asInt
                if(eventsJSONObject.has("items")) {
                    val itemsJSONObject = eventsJSONObject["items"].asJsonObject
                    if(itemsJSONObject.has("data") && itemsJSONObject["data"].isJsonArray) {
                        if(itemsJSONObject["data"].asJsonArray.size() > 0) {
                            val section = GsonUtil.getDateConvertGson().fromJson(eventsJSONObject, SectionHeader::class.java)
                            if(section.scheme?.isNotEmpty() == true) {
                                section.subText = StringUtil.makeShowAllText(eventCount)
                                // A count of 5 sets both subText and totalCount to 5, while a
                                // count of 2 sets only subText. totalCount is only set above 3,
                                // and only when the header has a scheme.
                                if(eventCount > 3) {
                                    section.totalCount = eventCount
                                }
                            }
                            modelList.add(section)

                            modelList.addAll(itemsJSONObject["data"].asJsonArray.map { ModelMapper.map(it.asJsonObject) })
                        }
                    }
                }
            }


            //시술 정보
            if(body.has("treatment_info")) {
                val treatmentInfoJSONObject = body["treatment_info"].asJsonObject
                val treatmentCount = body["treatment_count"].asInt
                if(treatmentInfoJSONObject.has("items")) {
                    val itemsJSONObject = treatmentInfoJSONObject["items"].asJsonObject
                    if(itemsJSONObject.has("data") && itemsJSONObject["data"].isJsonArray) {
                        if(itemsJSONObject["data"].asJsonArray.size() > 0) {
                            val section = GsonUtil.getDateConvertGson().fromJson(treatmentInfoJSONObject, SectionHeader::class.java)
                            // Unlike the other sections, totalCount is always set and no show-all
                            // text is added.
                            section.totalCount = treatmentCount
                            modelList.add(section)

                            // Items are parsed directly as TreatmentOption, and each one gets its
                            // zero-based array position as index.
                            modelList.addAll(itemsJSONObject["data"].asJsonArray.mapIndexed { index, jsonElem -> GsonUtil.getDateConvertGson().fromJson(jsonElem.asJsonObject, TreatmentOption::class.java).also { checkPurchased ->
                                checkPurchased.index = index
                            }})
                        }
                    }
                }
            }


            //리뷰
            if(body.has("reviews")) {
                val reviewsJSONObject = body["reviews"].asJsonObject
                val reviewCount = body["review_count"].asInt
                // The review header is added whenever reviews is present, even with zero reviews
                // or no items. totalCount is set only above 6.
                val section = GsonUtil.getDateConvertGson().fromJson(reviewsJSONObject, SectionHeader::class.java)
                if(section.scheme?.isNotEmpty() == true) {
                    section.subText = StringUtil.makeShowAllText(reviewCount)
                    if(reviewCount > 6) {
                        section.totalCount = reviewCount
                    }
                }
                modelList.add(section)

                if(reviewCount > 0) {
                    // Taken from the stored hospital, so a null starAvg or hospital becomes the
                    // text "null".
                    val starAvg = hospital?.starAvg.toString()

                    val reviewHeader = "$starAvg (${StringUtil.toNumFormat(reviewCount)})"
                    val spannableString = SpannableString(reviewHeader)
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, starAvg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // For "4.5 (12)", bold covers characters 0 to 3 and the 13dp span covers 4 to
                    // 8. The span starts one past starAvg so that the separating space stays
                    // unstyled.
                    spannableString.setSpan(AbsoluteSizeSpan(13.dpToPx()), starAvg.length + 1, reviewHeader.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // The text is passed as a plain string, so the styling survives only through
                    // the spannableString set below.
                    val reviewAvg = ContentText(spannableString.toString(), false)
                    reviewAvg.type = "raw.text"
                    reviewAvg.startIcon = R.drawable.ic_reviewstar_sm
                    reviewAvg.textSize = 32
                    reviewAvg.paddingTop = 8
                    reviewAvg.paddingBottom = 8
                    reviewAvg.spannableString = spannableString
                    modelList.add(reviewAvg)
                }

                // 리뷰 이미지
                val reviewItems = reviewsJSONObject.getOrNull("items")
                // The image slide is parsed only when items is an object whose data array is
                // non-empty. It is added only if the parsed slide list is non-empty too.
                if(reviewsJSONObject.has("items") && reviewItems != null && reviewItems.isJsonObject && reviewItems.asJsonObject?.get("data")?.asJsonArray?.isEmpty() == false) {
                    val reviewImages = GsonUtil.getDateConvertGson().fromJson(reviewsJSONObject["items"], ImageSlide::class.java)
                    reviewImages?.type = "image.slide"
                    if(reviewImages?.imageSlideList != null && reviewImages.imageSlideList?.isNotEmpty() == true)
                        modelList.add(reviewImages)
                }
            }


            //전문의정보
            if(body.has("doctors")) {
                val doctorsJSONObject = body["doctors"].asJsonObject
                val doctorCount = body["doctor_count"].asInt
                if(doctorsJSONObject.has("items")) {
                    val itemsJSONObject = doctorsJSONObject["items"].asJsonObject
                    if(itemsJSONObject.has("data") && itemsJSONObject["data"].isJsonArray) {
                        if(itemsJSONObject["data"].asJsonArray.size() > 0) {
                            val section = GsonUtil.getDateConvertGson().fromJson(doctorsJSONObject, SectionHeader::class.java)
                            if(section.scheme?.isNotEmpty() == true) {
                                section.subText = StringUtil.makeShowAllText(doctorCount)
                                // As with events, totalCount appears only above 3 doctors, and
                                // only for a header with a scheme.
                                if(doctorCount > 3) {
                                    section.totalCount = doctorCount
                                }
                            }
                            modelList.add(section)

                            modelList.addAll(itemsJSONObject["data"].asJsonArray.map { ModelMapper.map(it.asJsonObject) })
                        }
                    }
                }
            }


            //블라인드
            if(body.has("defamations")) {
                val defamationsJSONObject = body["defamations"].asJsonObject
                // The blind count has no count or emptiness check: it is added under a fixed
                // medium header whenever defamations exists.
                val defamation = GsonUtil.getDateConvertGson().fromJson(defamationsJSONObject, BlindCount::class.java)
                defamation.type = "blind_count.cell"

                val blindTitle = Global.appContext.getString(R.string.title_hospital_blind)
                val bTitle = SectionHeader("section.header", blindTitle)
                bTitle.setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                modelList.add(bTitle)


                modelList.add(defamation)
            }

            //유튜브
            if(body.has("youtube_video_count")) {
                // This header is built locally rather than parsed. Once the count is positive,
                // youtube_thumbnails and youtube_title must be present, or the throw drops the
                // rest.
                val youtubeVideoCount = body["youtube_video_count"].asInt
                if(youtubeVideoCount > 0) {
                    val section = SectionHeader()
                    section.id = "youtubes"
                    section.type = "section.header"
                    section.scheme = "babi://youtubes"
                    section.title = Global.appContext.getString(R.string.hospital_youtube)
                    section.subText = StringUtil.makeShowAllText(youtubeVideoCount)
                    modelList.add(section)
                    modelList.add(SeparatorLine(8, R.color.white, 0, 0))

                    val youtubesUrl = body["youtube_thumbnails"].asString
                    val youtubesTitle = body["youtube_title"].asString

                    val youtubeModel = YoutubeVideoModel(youtubesUrl, youtubesTitle).apply { this.type = "youtubeideo.cell" }

                    modelList.add(youtubeModel)
                }
            }

            //정보 수정 및 문의하기 카드
            val info = Info()
            // The info card is appended on every successful parse, but any earlier exception skips
            // it.
            info.type = "info.cell"
            info.scheme = "babi://v6/detail/csmail"
            info.title = "수정 요청 및 문의하기"
            info.subText = "알고계신 정보와 다른 정보가 있나요?"
            info.startIcon = R.drawable.ic_emoji_curious_lg
            info.endIcon = R.drawable.ic_arrow_right
            info.endIconTint = R.color.grey_600

            modelList.add(info)
        } catch(e: Exception) {
            // Parse errors are swallowed, and the models collected so far are returned. Since
            // successHandler has already run, a failed parse still counts as success.
            e.printStackTrace()
        }

        return modelList
    }


    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // Runs synchronously before the request is queued.
        runCallback(startHandler)

        addCall(
            if(!nextLink.isNullOrEmpty())
                DataRequestService.api().getUrl(nextLink)
            else
                DataRequestService.api().getUrl("hospitals/${hospital.id}/home")).enqueue(object:CancelableCallback<String>(this) {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    super.onResponse(call, response)
                    // Success requires a 2xx status and a non-null body. successHandler runs
                    // before parsing, so it fires before the list changes.
                    if(response.isSuccessful && response.body() != null) {
                        runCallback(successHandler)
                        appendDataList(makeSpaceDataList(parseModels(response.body())))
                    }
                    else {
                        // The order is the reverse of the ranking view model: the failure handler
                        // runs first, then the error is handled.
                        runCallback(failureHandler)
                        NetworkErrorHelper.handleError(response, null)
                    }
                    runCallback(endHandler)
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    super.onFailure(call, t)
                    // A cancelled call skips failureHandler, but endHandler still runs on every
                    // path.
                    if(!call.isCanceled)
                        runCallback(failureHandler)
                    runCallback(endHandler)
                }
            })

    }




}
