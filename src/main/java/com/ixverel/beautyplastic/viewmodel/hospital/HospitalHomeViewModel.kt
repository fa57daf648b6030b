/*
 * Loads a hospital's home tab from the server and turns the JSON reply into an ordered list of
 * display models for a data list. `onLoadCallbacks` picks either the stored next-page link or the
 * hospital home endpoint, sends the call, and on success passes the body through `parseJson`,
 * `prepareModels` and `appendData`. `parseJson` first records the next link, then handles the
 * "data" object in one of two ways. If it maps to a `Hospital`, the hospital is published to the
 * UI state flow and gallery, main and info cells are added. Otherwise "data" is read as a bundle
 * of sections (prepayment events, events, treatments, reviews, doctors, defamations, videos) and a
 * contact row is appended. The review rating reads the hospital from the state flow, so it shows
 * whichever hospital was last stored there.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import com.ixverel.beautyplastic.R

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.TreatmentOption
import com.ixverel.beautyplastic.model.content.hospital.BlindCount
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.HospitalInfo
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem
import com.ixverel.beautyplastic.model.content.notification.Info
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.networks.ViewModelCallback
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.core.ModelBinder
import app.ui.getJsonElement
import app.resources3.ColorRes
import app.resources3.DrawableRes
import resources.StringRes
import impressions.ImpressionInjectionConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import retrofit2.Call
import retrofit2.Response

/**
 * The constructor hospital seeds the UI state and supplies the id used for requests and tracking,
 * while customBinders is passed straight to `DataListViewModel`.
 */
class HospitalHomeViewModel(
    hospital: Hospital,
    customBinders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders) {

    /**
     * Starts with the constructor hospital and is replaced only when a parsed response's "data"
     * maps to a `Hospital`; `uiState` exposes it read-only.
     */
    private val hospitalStateFlow = MutableStateFlow(HospitalDetailHomeUiState(hospital))
    val uiState: StateFlow<HospitalDetailHomeUiState> = hospitalStateFlow

    /**
     * Captured once from the constructor hospital and never updated from later responses. The home
     * URL, the navigation snapshot and the default doctors scheme all use this value.
     */
    private val hospitalId: String? = hospital.id

    /**
     * Assigned once in `init` and returned by `defaultConfig`, so every caller gets the same
     * instance.
     */
    private val listFilter: ImpressionInjectionConfig
    init {
        // A null id is sent as an empty string, so the snapshot always has both keys.
        val _snapshot = UblNavigation.HOSPITAL_DETAIL.snapshot(
            mapOf(
                "hospital_id" to (hospitalId ?: ""),
                "tab" to "홈"
            )
        )
        // Hospital cells themselves are excluded from impression tracking
        listFilter = ImpressionInjectionConfig(
            defaultNavigation = _snapshot,
            modelFilter = {
                it !is Hospital
            }
        )
    }

    /**
     * Returns the hospital currently in the state flow, which is the latest parsed one if any
     * response held a hospital.
     */
    fun getHospital(): Hospital = hospitalStateFlow.value.hospital

    override fun defaultConfig(): ImpressionInjectionConfig {
        return listFilter
    }

    /**
     * Callback order is onStart, then either onSuccess or onError, and always onFinish last. For a
     * cancelled call, only onFinish runs after onStart.
     */
    override fun onLoadCallbacks(
        onStart: Runnable?,
        onSuccess: Runnable?,
        onError: Runnable?,
        onFinish: Runnable?
    ) {
        runCallback(onStart)
        val url = nextPageLink
        // A null or empty next-page link means the first page, so the request goes to the hospital
        // home endpoint built from `hospitalId`.
        val hospitalsCall = if (url != null && url.isNotEmpty()) {
            ServerUrlConfig.apiService.getUrl(url)
        } else {
            ServerUrlConfig.apiService.getUrl("hospitals/$hospitalId/home")
        }
        // The call returned by `addCall` is the one enqueued. The callback object forwards to
        // `ViewModelCallback` first in both handlers.
        addCall(hospitalsCall).enqueue(object : ViewModelCallback(this) {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                super.onResponse(call, response)
                // Success needs both a 2xx status and a non-null body. A 2xx with no body takes
                // the error path.
                if (response.isSuccessful && response.body() != null) {
                    // onSuccess runs before the parsed models are appended, so it cannot see the
                    // new rows in the list.
                    this@HospitalHomeViewModel.runCallback(onSuccess)
                    this@HospitalHomeViewModel.appendData(
                        this@HospitalHomeViewModel.prepareModels(this@HospitalHomeViewModel.parseJson(response.body()!!))
                    )
                } else {
                    this@HospitalHomeViewModel.runCallback(onError)
                    NetworkErrorHandler.handleResponseError(response, null)
                }
                this@HospitalHomeViewModel.runCallback(onFinish)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                super.onFailure(call, t)
                // Cancellation is not reported as an error, but onFinish still runs below.
                if (!call.isCanceled) {
                    this@HospitalHomeViewModel.runCallback(onError)
                }
                this@HospitalHomeViewModel.runCallback(onFinish)
            }
        })
    }

    /**
     * Builds the rows in display order into a nullable list. Any exception stops parsing at that
     * point; rows already collected are kept and nulls are dropped at the end. A missing count
     * field or an unexpected JSON type therefore ends the remaining sections without failing the
     * load.
     */
    override fun parseJson(string: String?): List<Model> {
        val arrayList = ArrayList<Model?>()
        try {
            val jsonObject = JsonParser.parseString(string).asJsonObject
            // Runs before the "data" check, so the next-page link is refreshed even when the reply
            // has no data.
            parseNextLink(jsonObject)
            if (jsonObject.has("data")) {
                val jsonObject2 = jsonObject.get("data").asJsonObject
                val hospitalModel = ModelMapper.createModelFromJson(jsonObject2)
                // The type the mapper returns for "data" decides between the single-hospital
                // layout and the sectioned layout.
                if (hospitalModel is Hospital) {
                    // Publishing here means `getHospital` and later `hospitalStateFlow` readers
                    // see this response's hospital.
                    hospitalStateFlow.update { it.copy(hospital = hospitalModel) }

                    // A gallery row is added only when the image list is non-empty. For example,
                    // three images yield one `ImageSlide` with three items placed before the main
                    // hospital cell.
                    if (hospitalModel.images?.data?.isNotEmpty() ?: false) {
                        val imageSlide = ImageSlide()
                        imageSlide.type = "image.gallery"
                        imageSlide.imageSlideList = hospitalModel.images?.data.orEmpty().map {
                            ImageSlideItem(
                                it.image,
                                it.smallImage
                            )
                        }.toMutableList()
                        // Called after the slide list is assigned, so the URL collection sees the
                        // items just built.
                        imageSlide.collectImageUrls()
                        arrayList.add(imageSlide)
                    }
                    arrayList.add(hospitalModel)
                    // With no operation time, no visiting hours and no address there is nothing
                    // for an info cell. The result is then just the gallery (if any) and the main
                    // cell.
                    if ((hospitalModel.operationTime == null) &&
                        (hospitalModel.visitingHours == null || hospitalModel.visitingHours.isEmpty()) &&
                        hospitalModel.address.isNullOrEmpty()
                    ) {
                        return arrayList.filterNotNull()
                    }
                    // A second instance is mapped so the info cell does not share state with the main hospital cell
                    val parseModel = ModelMapper.createModelFromJson(jsonObject2)
                    // If the second mapping is not a `Hospital`, null is added below and later
                    // removed, leaving no info cell.
                    val input = if (parseModel is Hospital) parseModel else null
                    if (input != null) {
                        // The copy is retyped as the info cell and its operation time is kept
                        // expanded and not collapsible. The main cell's instance is left
                        // untouched.
                        input.type = "hospital.info.cell"
                        input.canCollapseOperationTime = false
                        input.setCollapsedOperationTime(false)
                        // Only a value of exactly 1 adds the parking entry. It is appended to the
                        // end of the existing info list, and it is skipped if that list is null.
                        if (input.isParking == 1) {
                            val hospitalInfoList = input.infos?.hospitalInfoList
                            if (hospitalInfoList != null) {
                                val hospitalInfo = HospitalInfo()
                                hospitalInfo.type = "parking"
                                hospitalInfoList.add(hospitalInfo)
                            }
                        }
                    }
                    arrayList.add(input)
                } else {
                    // Sections are appended in this fixed order: prepayment events, events,
                    // treatments, reviews, doctors, defamations, videos, then the contact row.
                    // Each section is skipped when its key is absent.
                    if (jsonObject2.has("prepayment_events")) {
                        val prepaymentEvents =
                            jsonObject2.get("prepayment_events").asJsonObject
                        if (prepaymentEvents.has("items")) {
                            val prepaymentItems =
                                prepaymentEvents.get("items").asJsonObject
                            // A header is added only when items.data is a non-empty array, so an
                            // empty section shows neither header nor rows.
                            if (prepaymentItems.has("data") && prepaymentItems["data"].isJsonArray && prepaymentItems["data"].asJsonArray.size() > 0) {
                                val prepaymentHeader: SectionHeader = GsonUtils.gson.fromJson(prepaymentEvents, SectionHeader::class.java)
                                // The count label is set only for headers that have a scheme. The
                                // count field is read only in that case.
                                if (!prepaymentHeader.scheme.isNullOrEmpty()) {
                                    prepaymentHeader.subText = FormatUtils.formatCountWithLabel(
                                        jsonObject2["prepayment_event_count"].asInt
                                    )
                                }
                                arrayList.add(prepaymentHeader)
                                val asJsonArray = prepaymentItems["data"].asJsonArray
                                val backupArrayList = ArrayList<Model?>(10)
                                for (i: JsonElement in asJsonArray) {
                                    backupArrayList.add(
                                        ModelMapper.createModelFromJson(
                                            i.asJsonObject
                                        )
                                    )
                                }
                                arrayList.addAll(backupArrayList)
                            }
                        }
                    }
                    if (jsonObject2.has("events")) {
                        val jsonElement = jsonObject2.get("events").asJsonObject
                        // The event count is read before the items check, so a missing
                        // "event_count" ends parsing here even when there are no event items.
                        val eventCount = jsonObject2["event_count"].asInt
                        if (jsonElement.has("items")) {
                            val eventsItems = jsonElement["items"].asJsonObject
                            if (eventsItems.has("data") && eventsItems["data"].isJsonArray && eventsItems["data"].asJsonArray.size() > 0) {
                                val eventHeader: SectionHeader = GsonUtils.gson.fromJson(
                                    jsonElement,
                                    SectionHeader::class.java
                                )
                                if (!eventHeader.scheme.isNullOrEmpty()) {
                                    eventHeader.subText = FormatUtils.formatCountWithLabel(eventCount)
                                    // A total is set only above three events. For example, 5
                                    // events gives a total of 5, while 3 events leaves the
                                    // header's parsed value.
                                    if (eventCount > 3) {
                                        eventHeader.totalCount = eventCount
                                    }
                                }
                                arrayList.add(eventHeader)
                                val jsonArray = eventsItems["data"].asJsonArray
                                val backupArrayList2 = ArrayList<Model?>(10)
                                val jsonObjectArrayList: MutableList<JsonElement> =
                                    jsonArray.asList()
                                for (o in jsonObjectArrayList) {
                                    backupArrayList2.add(
                                        ModelMapper.createModelFromJson(
                                            o.asJsonObject
                                        )
                                    )
                                }
                                arrayList.addAll(backupArrayList2)
                            }
                        }
                    }
                    if (jsonObject2.has("treatment_info")) {
                        val jsonElement = jsonObject2.get("treatment_info").asJsonObject
                        val treatmentCount = jsonObject2["treatment_count"].asInt
                        if (jsonElement.has("items")) {
                            val treatmentItems =
                                jsonElement["items"].asJsonObject
                            if (treatmentItems.has("data") && treatmentItems["data"].isJsonArray && treatmentItems["data"].asJsonArray.size() > 0) {
                                val sectionHeader = GsonUtils.gson.fromJson(jsonElement, SectionHeader::class.java)
                                // Treatments always get the total count and never a subtext,
                                // whatever the header's scheme.
                                sectionHeader.totalCount = treatmentCount
                                arrayList.add(sectionHeader)
                                val asJsonArray3 = treatmentItems["data"].asJsonArray
                                val backupArrayList3 = ArrayList<Model?>(10)
                                // Each option gets its zero-based position in server order. For
                                // example, three options get 0, 1 and 2.
                                var index = 0
                                val iterator = asJsonArray3.iterator()
                                while (iterator.hasNext()) {
                                    val nextIndex = index + 1
                                    val asJsonObject2 = iterator.next().asJsonObject
                                    val treatmentOption =
                                        GsonUtils.gson.fromJson(asJsonObject2, TreatmentOption::class.java)
                                    treatmentOption.setIndex(index)
                                    backupArrayList3.add(treatmentOption)
                                    index = nextIndex
                                }
                                arrayList.addAll(backupArrayList3)
                            }
                        }
                    }
                    if (jsonObject2.has("reviews")) {
                        val jsonOject = jsonObject2.get("reviews").asJsonObject
                        // The review header below is added whenever "reviews" exists, even with
                        // zero reviews or no items. The count itself must be present.
                        val reviewCount = jsonObject2["review_count"].asInt
                        val sectionHeader = GsonUtils.gson.fromJson(jsonOject, SectionHeader::class.java)
                        if (!sectionHeader.scheme.isNullOrEmpty()) {
                            sectionHeader.subText = FormatUtils.formatCountWithLabel(reviewCount)
                            // A total is set only above six reviews. For example, 7 gives 7, while
                            // 6 leaves the parsed value.
                            if (reviewCount > 6) {
                                sectionHeader.totalCount = reviewCount
                            }
                        }
                        arrayList.add(sectionHeader)
                        if (reviewCount > 0) {
                            // In this branch "data" did not map to a `Hospital`, so the average
                            // comes from the constructor hospital or from one stored by an earlier
                            // response.
                            val avgRating = getHospital().starAvg
                            val rating = Rating(avgRating.toFloat(), reviewCount)
                            rating.type = "rating.cell"
                            arrayList.add(rating)
                        }
                        val jsonObjectReviews = jsonOject.getJsonElement("items")?.asJsonObject
                            ?.getJsonElement("data")?.asJsonArray
                        // If any step of the items.data chain gives null, no separator or review
                        // table is added, but the header and rating stay.
                        if (jsonObjectReviews != null) {
                            val createSquareArrayList = ArrayList<ReviewSquare?>(10)
                            for (asJsonObject in jsonObjectReviews) {
                                createSquareArrayList.add(GsonUtils.gson.fromJson(
                                    asJsonObject,
                                    ReviewSquare::class.java
                                ))
                            }
                            // All review squares go into one horizontal table row, and any that
                            // failed to map are dropped.
                            var profileModel  =
                                SectionTableHorizontal(
                                    createSquareArrayList.filterNotNull(),
                                )
                            profileModel.type = "raw.table.horizontal"
                            // The separator is added before the table, so it sits between the
                            // rating (or header) and the reviews.
                            arrayList.add(SeparatorLine(8, R.color.separator))
                            arrayList.add(profileModel)
                        }
                    }
                    if (jsonObject2.has("doctors")) {
                        val jsonObject3 = jsonObject2.get("doctors").asJsonObject
                        val doctorCount = jsonObject2["doctor_count"].asInt
                        if (jsonObject3.has("items")) {
                            val doctorItems = jsonObject3["items"].asJsonObject
                            if (doctorItems.has("data") && doctorItems["data"].isJsonArray && doctorItems["data"].asJsonArray.size() > 0) {
                                val sectionHeader = GsonUtils.gson.fromJson(
                                    jsonObject3,
                                    SectionHeader::class.java
                                )
                                // A header without a scheme links to this hospital's doctor list,
                                // built from the constructor id.
                                if (sectionHeader.scheme.isNullOrEmpty()) {
                                    sectionHeader.scheme = "babi://hospitals/$hospitalId/doctors"
                                }
                                // Unlike events and reviews, doctors always get both the count
                                // label and the total, with no threshold.
                                sectionHeader.subText = (FormatUtils.formatCountWithLabel(doctorCount))
                                sectionHeader.totalCount = doctorCount
                                arrayList.add(sectionHeader)
                                val jsonArray2 = doctorItems["data"].asJsonArray
                                val backupArrayList4 = ArrayList<Model?>(10)
                                for (doctor: JsonElement in jsonArray2) {
                                    backupArrayList4.add(
                                        ModelMapper.createModelFromJson(
                                            doctor.asJsonObject
                                        )
                                    )
                                }
                                arrayList.addAll(backupArrayList4)
                            }
                        }
                    }
                    // The section title comes from string resources rather than the JSON. Medium
                    // padding is applied before the header and the blind-count cell are added.
                    if (jsonObject2.has("defamations")) {
                        val fromJson = GsonUtils.gson.fromJson(
                            jsonObject2["defamations"].asJsonObject,
                            BlindCount::class.java
                        )
                        fromJson.type = "blind_count.cell"
                        var header =
                            SectionHeader("section.header", Global.getInstance().getString(StringRes.defamationTitle))
                        header.setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                        arrayList.add(header)
                        arrayList.add(fromJson)
                    }
                    if (jsonObject2.has("youtube_video_count")) {
                        val availableCount = jsonObject2.get("youtube_video_count").asInt
                        // The video section is built entirely locally with a fixed id and scheme.
                        // It is skipped when the count is zero or negative.
                        if (availableCount > 0) {
                            val header = SectionHeader()
                            header.id = ("youtubes")
                            header.type = ("section.header")
                            header.scheme = ("babi://youtubes")
                            header.title = (Global.getInstance().getString(StringRes.youtubeTitle))
                            header.subText = (FormatUtils.formatCountWithLabel(availableCount))
                            arrayList.add(header)
                            arrayList.add(SeparatorLine(8, R.color.separator, 0, 0))
                            // "youtube_thumbnails" and "youtube_title" are read as strings; if
                            // either is missing, the exception ends parsing before the contact row
                            // is added.
                            var youtubeVideoModel = YoutubeVideoModel(
                                jsonObject2.get("youtube_thumbnails").asString,
                                jsonObject2.get("youtube_title").asString
                            )
                            youtubeVideoModel.type = ("youtubeideo.cell")
                            arrayList.add(youtubeVideoModel)
                        }
                    }

                    // The contact row is added last in the sectioned layout, provided no earlier
                    // section threw. It is never added in the single-hospital layout.
                    val info = Info()
                    info.type = "info.cell"
                    info.scheme = "babi://v6/detail/csmail"
                    info.title = "수정 요청 및 문의하기"
                    info.subText = "알고계신 정보와 다른 정보가 있나요?"

                    info.startIcon = DrawableRes.infoStartIcon
                    info.endIcon = DrawableRes.infoEndIcon
                    info.endIconTint = R.color.info_icon_tint
                    arrayList.add(info)
                }

            }
        } catch (exception: Exception) {
            // Only logs the error; the caller receives whatever rows were built before the
            // failure.
            exception.printStackTrace()
        }
        // Removes nulls from failed mappings and from a missing info-cell copy.
        return arrayList.filterNotNull()
    }
}
