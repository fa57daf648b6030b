/*
 * Builds the hospital detail screen's list of display models from a hospital JSON response, and
 * loads doctor names for a question picker. getDataList picks the request URL, enqueues it, and on
 * success runs the body through parseModels, spaces the models, appends them and also hands a
 * Hospital read from the data object to ContentUpdateHelper. parseModels replaces the held
 * hospital with the freshly mapped one, then emits headers and items in a fixed order:
 * introduction, doctors, reviews, YouTube, prepayment events, events, info and facility images. A
 * flag limits the view tracking event to one per instance. searchDoctors caches the doctor list,
 * so getSearchDoctors goes to the network only while that cache is empty, and getSearchDoctor
 * reads it by index.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import android.content.Context
import android.text.TextUtils

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.extension.toDataJsonObject
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem
import com.ixverel.beautyplastic.networks.CancelableCallback
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import retrofit2.Call
import retrofit2.Response

/**
 * hospital is a var because parseModels overwrites it with each mapped response, and later calls
 * such as getDataList, getSearchDoctors and like read the latest one.
 */
class HospitalDetailViewModelOld(var hospital: Hospital) : DataListViewModel() {
    /**
     * Set to true before the tracker call, so parsing again on the same instance never sends a
     * second view event.
     */
    private var isAmplitudeViewEventSend = false
    /**
     * Filled by getSearchDoctors and indexed by getSearchDoctor; its order matches the name list
     * passed to onResult.
     */
    private val searchDoctors: ArrayList<SearchDoctor> = arrayListOf()

    private fun sendAmplitudeViewEvent(hospital: Hospital) {
        if (isAmplitudeViewEventSend) {
            return
        }
        isAmplitudeViewEventSend = true
        EventTracker.shared.sendHospitalDetail(hospital)
    }

    /**
     * Any exception while reading the JSON is caught below, so the models added before the failing
     * section are kept and the remaining sections are dropped.
     */
    override fun parseModels(jsonString: String?): List<Model> {
        val models: MutableList<Model?> = arrayListOf()
        try {
            val root = JsonParser.parseString(jsonString).asJsonObject

            // hospital
            if (root.has("data") && root.get("data").isJsonObject) {
                val data = root.get("data").asJsonObject
                // If data does not map to a Hospital, the list returned here is empty, because
                // nothing has been added yet.
                val mapped = ModelMapper.map(data) as? Hospital ?: return models.filterNotNull()
                // The field is updated first so every later section reads its counts and flags
                // from this response, not from the hospital the view model was created with.
                hospital = mapped
                val hospital = this.hospital
                sendAmplitudeViewEvent(hospital)
                models.add(mapped)
                // The introduction header and text appear only for a non-empty description; a null
                // description is turned into "" for ContentText.
                if (!TextUtils.isEmpty(mapped.description)) {
                    run {
                        val sectionHeader = SectionHeader()
                        sectionHeader.type = "section.header"
                        sectionHeader.title = Global.appContext.getString(R.string.hospital_introduce)
                        models.add(sectionHeader)
                    }
                    val contentText = ContentText(hospital.description ?: "", false)
                    contentText.type = "hospital.introduce"
                    models.add(contentText)
                }

                // doctors
                if (data.has("doctors")) {
                    val doctors =
                        data.getAsJsonObject("doctors")
                    val doctorHeader =
                        GsonUtil.getDateConvertGson().fromJson(doctors, SectionHeader::class.java)
                    // The "show all (count)" label is set only when the header JSON carries a
                    // non-empty scheme; with doctorCount 1200 it reads as the show_all string
                    // followed by the count formatted by StringUtil.toNumFormat in parentheses.
                    doctorHeader.scheme?.takeIf { it.isNotEmpty() }?.let {
                        doctorHeader.subText =
                            String.format(
                                "%s(%s)",
                                Global.appContext.getString(R.string.show_all),
                                StringUtil.toNumFormat(hospital.doctorCount)
                            )
                    }
                    // The doctor header is added even when items is missing, is not an array or is
                    // empty, unlike the reviews and event sections.
                    models.add(doctorHeader)
                    if (doctors.has("items") && doctors.get("items").isJsonArray) {
                        val doctorItems =
                            doctors.getAsJsonArray("items")
                        val doctorList: MutableList<Model> = arrayListOf()
                        // Each element must be a JSON object; any other element throws and stops
                        // the whole parse at this point.
                        for (i in doctorItems) {
                            val doctor = i.asJsonObject
                            val model = ModelMapper.map(doctor)
                            doctorList.add(model)
                        }
                        if (doctorList.isNotEmpty()) {
                            models.addAll(doctorList)
                        }
                    }
                }

                // reviews
                if (data.has("reviews")) {
                    // reviews.items is read as an object and converted whole into one ImageSlide
                    // rather than a list of cells.
                    val reviews = data.get("reviews").asJsonObject
                    if (reviews.has("items") && reviews.get("items").isJsonObject) {
                        val images =
                            GsonUtil.getDateConvertGson()
                                .fromJson(
                                    reviews.get("items"), ImageSlide::class.java
                                ) as ImageSlide?
                        images?.type = "image.slide"
                        // The header and slide are added only when the slide has at least one
                        // image, so an empty review set shows no section at all.
                        if (images?.imageSlideList?.isNotEmpty() == true) {
                            val reviewsHeader = GsonUtil.getDateConvertGson()
                                .fromJson(reviews, SectionHeader::class.java)
                            reviewsHeader.scheme?.takeIf { it.isNotEmpty() }?.let {
                                reviewsHeader.subText =
                                    String.format(
                                        "%s(%s)",
                                        Global.appContext.getString(R.string.show_all),
                                        StringUtil.toNumFormat(hospital.reviewCount)
                                    )
                            }
                            models.add(reviewsHeader)
                            models.add(images)
                        }
                    }
                }

                // youtube
                if (hospital.youtubeVideoCount > 0) {
                    run {
                        val sectionHeader = SectionHeader()
                        sectionHeader.type = "section.header"
                        sectionHeader.scheme = "babi://youtubes"
                        sectionHeader.title = Global.appContext.getString(R.string.hospital_youtube)
                        sectionHeader.subText =
                            String.format(
                                "%s(%s)",
                                Global.appContext.getString(R.string.show_all),
                                StringUtil.toNumFormat(hospital.youtubeVideoCount)
                            )
                        models.add(sectionHeader)
                        // A separator follows the header and comes before the single video cell.
                        models.add(SeparatorLine(8, R.color.white, 0, 0))
                    }
                    //youtube
                    val youtubeVideoModel = YoutubeVideoModel(
                        hospital.youtubeThumbnails,
                        hospital.youtubeTitle
                    )
                    youtubeVideoModel.type = "youtubeideo.cell"
                    models.add(youtubeVideoModel)
                }

                // prepayment_events
                if (data.has("prepayment_events")) {
                    val prepaymentEvent = data.get("prepayment_events").asJsonObject
                    if (prepaymentEvent.has("items")) {
                        val items = prepaymentEvent.get("items").asJsonObject
                        // The whole section, header included, is skipped unless items.data is an
                        // array with at least one element.
                        if (items.has("data") && items.get("data").isJsonArray && items.get("data").asJsonArray.size() > 0) {
                            val prepaymentEventHeader = GsonUtil.getDateConvertGson().fromJson(prepaymentEvent, SectionHeader::class.java)
                            prepaymentEventHeader.scheme?.takeIf { it.isNotEmpty() }?.let {
                                prepaymentEventHeader.subText =
                                    String.format("%s(%s)", Global.appContext.getString(R.string.show_all), StringUtil.toNumFormat(hospital.prepaymentEventCount ?: 0))
                            }
                            models.add(prepaymentEventHeader)

                            // Each array element is mapped on its own and any resulting nulls are
                            // removed at the end; a non-object element throws and ends the parse.
                            models.addAll(items.get("data").asJsonArray.map { ModelMapper.map(it.asJsonObject) })
                        }
                    }
                }

                // event
                if (data.has("events")) {
                    val events =
                        data.get("events").asJsonObject
                    if (events.has("items")) {
                        val items =
                            events.get("items").asJsonObject
                        // Follows the same rules as prepayment events: no header unless items.data
                        // is a non-empty array.
                        if (items.has("data") && items.get("data").isJsonArray && items.get(
                                "data"
                            ).asJsonArray.size() > 0
                        ) {
                            val eventsHeader = GsonUtil.getDateConvertGson()
                                .fromJson(events, SectionHeader::class.java)
                            eventsHeader.scheme?.takeIf { it.isNotEmpty() }?.let {
                                eventsHeader.subText =
                                    String.format(
                                        "%s(%s)",
                                        Global.appContext.getString(R.string.show_all),
                                        StringUtil.toNumFormat(hospital.eventCount)
                                    )
                            }
                            models.add(eventsHeader)
                            models.addAll(items.get("data").asJsonArray.map { ModelMapper.map(it.asJsonObject) })
                        }
                    }
                }

                // info
                if (hospital.operationTime != null || (hospital.visitingHours != null && hospital.visitingHours!!.isNotEmpty()) || (hospital.location != null && hospital.location!!.isNotEmpty())) {
                    run {
                        val sectionHeader = SectionHeader()
                        sectionHeader.type = "section.header"
                        sectionHeader.title =
                            Global.appContext.getString(R.string.title_hospital_info)
                        models.add(sectionHeader)
                    }
                    // data is mapped a second time to get a separate Hospital instance, so
                    // changing its type to the info cell leaves the top Hospital model as it is;
                    // if mapping returns null, only the header remains.
                    val info =
                        ModelMapper.map(data) as? Hospital
                    info?.type = "hospital.info.cell"
                    // The info cell shows operation time expanded, and the user cannot collapse
                    // it.
                    info?.canCollapseOperationTime = false
                    info?.setCollapsedOperationTime(false)
                    models.add(info)
                }

                // images
                if (hospital.images != null && hospital.images!!.data != null && hospital.images!!.data!!.size > 1) {

                    val sectionHeader = SectionHeader()
                    sectionHeader.type = "section.header"
                    sectionHeader.title =
                        Global.appContext.getString(R.string.hospital_facility)
                    models.add(sectionHeader)

                    // the first image is skipped in the facility slide
                    val images = ImageSlide()
                    images.type = "image.slide"
                    images.imageSlideList =
                        hospital.images?.data?.drop(1)?.map { ImageSlideItem(it.image, it.smallImage) }
                            ?.toMutableList()
                    images.collectImageUrls()

                    models.add(images)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // filterNotNull removes a null info model, so callers only ever receive non-null models.
        return models.filterNotNull()
    }

    fun getBlindCountSectionHeaderID(): String {
        return "-2147483648"
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The start handler runs synchronously before the request is created.
        runCallback(startHandler)
        // A pending nextLink takes priority. Otherwise the hospital's scheme, converted to a URL
        // path, is used, and only without a scheme is the hospitals resource fetched by id.
        val call = if (!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink)
        } else {
            if (!hospital.scheme.isNullOrEmpty()) {
                DataRequestService.api().getUrl(hospital.scheme?.schemeToUrlPath())
            } else {
                DataRequestService.api().getResourcesTarget("hospitals", hospital.id)
            }
        }
        addCall(call).enqueue(object : CancelableCallback<String>(this) {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                super.onResponse(call, response)
                // A response needs both a success status and a non-null body. The success handler
                // runs before the models are appended to the list.
                if (response.isSuccessful && response.body() != null) {
                    runCallback(successHandler)
                    appendDataList(makeSpaceDataList(parseModels(response.body())))

                    // The same body is parsed again, this time only its data object straight into
                    // Hospital, and passed to ContentUpdateHelper, separately from the models
                    // built above.
                    ContentUpdateHelper.setUpdateVariable(
                        GsonUtil.getDateConvertGson().fromJson(response.body()?.toDataJsonObject(), Hospital::class.java)
                    )
                } else {
                    // Error statuses and empty bodies both go to the failure handler and then to
                    // NetworkErrorHelper.
                    runCallback(failureHandler)
                    NetworkErrorHelper.handleError(response, null)
                }
                // The end handler runs after both branches, so callers can rely on it to end a
                // loading state.
                runCallback(endHandler)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                super.onFailure(call, t)
                // A cancelled call skips the failure handler but still runs the end handler.
                if (!call.isCanceled) {
                    runCallback(failureHandler)
                }
                runCallback(endHandler)
            }
        })
    }

    fun getSearchDoctor(position: Int): SearchDoctor? {
        // Any index outside 0 until the size, including any index while the cache is empty, gives
        // null instead of throwing.
        return if (0 <= position && position < searchDoctors.size) {
            searchDoctors[position]
        } else {
            null
        }
    }

    fun getSearchDoctors(
        startHandler: Runnable?,
        onResult: ((ArrayList<String>) -> Unit)?,
        endHandler: Runnable?
    ) {
        // When the cache already holds doctors, onResult runs synchronously and neither
        // startHandler nor endHandler is called.
        if (searchDoctors.isNotEmpty()) {
            // Each label is the name, a space and then the position; when the position is null the
            // label ends with that space.
            onResult?.invoke(searchDoctors.map { "${it.name} ${it.position ?: ""}" }.toCollection(ArrayList()))
        } else {
            NetworkManager.request(
                DataRequestService.api().getResourcesTargetAction("hospitals", hospital.id, "asks"),
                startHandler,
                {
                    // With an empty body, onResult is never invoked and the cache is left
                    // unchanged.
                    if (!TextUtils.isEmpty(it.body())) {
                        // The cache is cleared before parsing, so a parse that fails partway
                        // leaves only the doctors added before the failure.
                        searchDoctors.clear()
                        val result = arrayListOf<String>()
                        // Parse errors are swallowed, and onResult still receives the names
                        // collected so far, possibly none.
                        try {
                            val root = JsonParser.parseString(it.body()).asJsonObject
                            val data = root.get("data")
                            // If data is not an array, the cache stays empty and onResult receives
                            // an empty list.
                            if (data.isJsonArray) {
                                val models = data.asJsonArray.map {
                                    ModelMapper.map(it.asJsonObject)
                                }
                                // Only SearchDoctor results are kept, and the labels are built
                                // from this filtered list, so label indexes match getSearchDoctor
                                // positions.
                                searchDoctors.addAll(models.filterIsInstance(SearchDoctor::class.java))
                                result.addAll(searchDoctors.map { "${it.name} ${it.position ?: ""}" })
                            }
                        } catch (e: Exception) {
                        }
                        onResult?.invoke(result)
                    }
                },
                null,
                endHandler
            )
        }
    }

    fun like(context: Context?) {
        // Acts on the hospital currently held, which is the last one mapped by parseModels when a
        // response has been parsed.
        performAction(hospital)
    }

}
