/*
 * Runs the upload of a skin analysis once a capture is marked complete. Results come in through
 * the setters, which ignore all input until pictureCompleteState is true. subscribeUiState watches
 * those results and, once skin age and both lists are set, posts their scores and summary as JSON.
 * The reply's per-category URLs go into the image upload state, where subscribeImageUploadState
 * PUTs each captured image that has a URL and reports success or error only after the last upload
 * finishes. Both subscribe methods must be called for this chain to run, and failures before the
 * image uploads reset all state and raise errorState.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.renvivel.perfectlib.SkinAnalysisData
import com.renvivel.perfectlib.SkinTypeAnalysisData
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ImageUtil
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PerfectSkinCareCaptureViewModel : ActionViewModel() {
    /**
     * Feature names that must all be present in the filtered analysis list; if any is missing,
     * requestPostSkinCareIndex raises errorState instead of posting.
     */
    val essentialFeatures = listOf<String>(
        "acne",
        "pore",
        "age_spot",
        "wrinkle",
        "firmness",
    )
    /**
     * Feature names dropped by setSkinCareInfoList before storing, so they never reach the posted
     * index map.
     */
    val exceptFeatures = listOf<String>(
        "moisture",
        "oiliness",
        "eye_bag",
        "radiance",
        "droopy_upper_eyelid",
        "droopy_lower_eyelid",
    )

    private val _uiState = MutableStateFlow(UiState())
    var uiState = _uiState.asStateFlow()

    private val _imageUploadState = MutableStateFlow(ImageUploadState())
    val pictureCompleteState = MutableStateFlow(false)
    val errorState = MutableStateFlow(false)
    /**
     * Called on the main thread, 500 ms after the last PUT of a batch finishes without any
     * exception; the default does nothing.
     */
    var uploadCompleteHandler: () -> Unit = {}
    /**
     * Count of image PUTs not yet finished, shared by the IO coroutines; completeUpload acts only
     * when it drops to zero.
     */
    private val pendingUploads = AtomicInteger(0)
    /**
     * Set by any upload that throws and cleared when the batch ends, so one failure marks the
     * whole batch and the next batch starts clean.
     */
    private val uploadFailed = AtomicBoolean(false)

    /**
     * 포스트 업로드
     */
    fun requestPostSkinCareIndex() {
        // A null analysis list skips to the run block below and is treated as an error; an empty
        // list fails the containsAll check instead.
        _uiState.value.skinAnalysisList?.map { skin -> skin.feature }
            ?.let { skinList ->
                if (!skinList.containsAll(essentialFeatures)) {
                    // Reset comes before raising the error because resetStates clears errorState.
                    resetStates()
                    errorState.value = true
                    return
                }
                // Builds, for example, {index: {acne: score, pore: score, ...}, summary:
                // {skin_age: 34, skin_type: {feature: skinType name}}}; hashMapOf inserts the
                // pairs in order, so a repeated feature keeps its last score.
                val postSkinCareIndexResponseBody = hashMapOf(
                    "index" to hashMapOf(*_uiState.value.skinAnalysisList.orEmpty().map { Pair(it.feature, it.score) }
                        .toTypedArray()),
                    "summary" to hashMapOf(
                        "skin_age" to _uiState.value.skinAge,
                        "skin_type" to hashMapOf(*_uiState.value.skinTypeAnalysisList.orEmpty().map {
                            Pair(
                                it.feature,
                                it.skinType.name
                            )
                        }.toTypedArray())
                    )
                )

                val api = DataRequestService.api()
                var requestBody: RequestBody? = null
                try {
                    val adapter = GsonUtil.getDateConvertGson()
                        .getAdapter(TypeToken.get(HashMap::class.java))
                    // Gson streams into an okio Buffer through a UTF-8 writer; closing jsonWriter
                    // flushes that writer, so the buffer holds the whole JSON before it is read
                    // out as the body.
                    val buffer = Buffer()
                    val writer = buffer.outputStream().writer(Charsets.UTF_8)
                    val jsonWriter = GsonUtil.getDateConvertGson().newJsonWriter(writer)
                    adapter.write(jsonWriter, postSkinCareIndexResponseBody)
                    jsonWriter.close()
                    requestBody = buffer.readByteString()
                        .toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull())
                } catch (e: Exception) {
                    // the request is still sent, without a body
                }

                // The reply is expected to hold a urls object that maps each image category to an
                // upload URL.
                api.postUrl(
                    "skincare/analysis/pft/upload",
                    requestBody
                )
                    .enqueue(object : Callback<String> {
                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            try {
                                // The HTTP status is not checked here; a body that is not a JSON
                                // object holding a urls object of strings throws and lands in the
                                // catch.
                                val json = JsonParser.parseString(response.body()).asJsonObject
                                val urls = json.get("urls").asJsonObject

                                val urlList = mutableMapOf<String, String>()
                                urls.keySet().forEach {
                                    urlList[it] = urls.get(it).asString
                                }
                                // Assigning a new copy emits a new state, which lets the
                                // subscribeImageUploadState collector start the PUTs if images are
                                // already stored.
                                updateImageUploadState(
                                    _imageUploadState.value.copy(
                                        preSignedUrls = urlList
                                    )
                                )
                            } catch (e: Exception) {
                                resetStates()
                                errorState.value = true
                            }
                        }
                        // A network failure gets the same handling as an unreadable reply.
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            resetStates()
                            errorState.value = true
                        }
                    })
            }
            ?: run {
                resetStates()
                errorState.value = true
            }
    }

    /**
     * The null fields of the new UiState keep subscribeUiState from posting again, and setting
     * pictureCompleteState to false makes the setters ignore input until the next capture.
     */
    fun resetStates() {
        updateUiState(UiState())
        updateImageUploadState(ImageUploadState())
        pictureCompleteState.value = false
        errorState.value = false
    }

    /**
     * 이미지 PUT 업로드
     */
    private fun requestPutSkinCareImages() {
        // Only categories that have both a URL and an image are uploaded; URLs for A and B with an
        // image only for A yield [A], leaving B for a later call.
        _imageUploadState.value.preSignedUrls.keys.toMutableList()
            .intersect(_imageUploadState.value.analysisImages.keys.toSet()).toList()
            .also { list ->
                if (list.isEmpty()) return
                showLoading()
                // The whole batch size is added before any coroutine launches, so an early
                // finisher cannot bring the count to zero while others have yet to start.
                pendingUploads.addAndGet(list.size)
                list.forEachIndexed { index, category ->
                    val url = _imageUploadState.value.preSignedUrls[category]
                        ?: return
                    val image = _imageUploadState.value.analysisImages[category]
                        ?: return
                    // Entries are removed from the current maps in place, which emits no new state
                    // but keeps a later call from uploading the same category again.
                    _imageUploadState.value.preSignedUrls.remove(category)
                    _imageUploadState.value.analysisImages.remove(category)

                    // Each upload runs on the IO dispatcher: the bitmap is stored under a file
                    // name built from the category and the current time, then sent with a blocking
                    // PUT.
                    viewModelScope.launch(Dispatchers.IO) {
                        val imagePath = ImageUtil.getImagePath(
                            Global.appContext,
                            image,
                            "perfect_trial_${category}_${System.currentTimeMillis()}.jpg",
                            100
                        )
                        val client = OkHttpClient()
                        val requestBodyImage = File(imagePath).asRequestBody("application/octet-stream".toMediaType())
                        val put = Request.Builder()
                            .url(url)
                            .put(requestBodyImage)
                            .addHeader("Content-Type", "image/jpg")
                            .build()
                        try {
                            // use closes the response; a response with any HTTP status counts as
                            // finished, and only a thrown exception marks the batch as failed.
                            FirebasePerfOkHttpClient.execute(client.newCall(put)).use {
                                completeUpload(index, list, this@PerfectSkinCareCaptureViewModel)
                            }
                        } catch (e: Exception) {
                            uploadFailed.set(true)
                            completeUpload(index, list, this@PerfectSkinCareCaptureViewModel)
                        }
                    }
                }
            }
    }

    private fun completeUpload(
        index: Int,
        list: List<String>,
        viewModel: PerfectSkinCareCaptureViewModel,
    ) {
        // Loading is dismissed only when every pending upload coroutine has finished, whether its
        // PUT succeeded or threw.
        if (pendingUploads.decrementAndGet() == 0) {
            val failed = uploadFailed.getAndSet(false)
            // Posted to the main looper because this runs on an IO coroutine, so hideLoading and
            // the callbacks run on the main thread after 500 ms.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    viewModel.hideLoading()
                    if (failed) {
                        viewModel.errorState.value = true
                    } else {
                        viewModel.uploadCompleteHandler()
                    }
                },
                500L,
            )
        }
    }

    fun setAnalysisImage(name: String, image: Bitmap) {
        // A repeated name replaces the earlier bitmap, and plus builds a new map, so the change is
        // emitted as a new state.
        if (pictureCompleteState.value.not()) return
        updateImageUploadState(
            _imageUploadState.value.copy(
                analysisImages = _imageUploadState.value.analysisImages.plus(Pair(name, image))
                    .toMutableMap()
            )
        )
    }

    fun setSkinAge(age: Int?) {
        if (pictureCompleteState.value.not()) return
        updateUiState(
            _uiState.value.copy(
                skinAge = age
            )
        )
    }

    /**
     * Excluded features are dropped. Null becomes an empty list, which still counts as received
     * for subscribeUiState but then fails the essential feature check.
     */
    fun setSkinCareInfoList(list: List<SkinAnalysisData>?) {
        if (pictureCompleteState.value.not()) return
        updateUiState(
            _uiState.value.copy(
                skinAnalysisList = list?.filter { item ->
                    !exceptFeatures.contains(item.feature)
                } ?: emptyList()
            )
        )
    }

    /**
     * Null becomes an empty list, so the skin_type summary is posted as an empty map.
     */
    fun setSkinTypeList(list: List<SkinTypeAnalysisData>?) {
        if (pictureCompleteState.value.not()) return
        updateUiState(
            _uiState.value.copy(
                skinTypeAnalysisList = list ?: emptyList()
            )
        )
    }

    /**
     * Starts the PUTs whenever the state holds both URLs and images while the capture is complete;
     * collectLatest cancels an older block on a new value, but uploads already launched in
     * viewModelScope keep running.
     */
    fun subscribeImageUploadState() {
        viewModelScope.launch {
            _imageUploadState.combine(pictureCompleteState) { uploadState, isComplete -> uploadState to isComplete }
                .collectLatest { data ->
                    if (data.first.preSignedUrls.isNotEmpty()
                        && data.first.analysisImages.isNotEmpty()
                        && data.second
                    ) {
                        requestPutSkinCareImages()
                    }
                }
        }
    }

    /**
     * Posts once skin age and both lists are non-null and the capture is complete; the URLs are
     * cleared first so stale ones from an earlier post cannot start uploads before the new reply
     * arrives.
     */
    fun subscribeUiState() {
        viewModelScope.launch {
            _uiState.combine(pictureCompleteState) { state, isComplete -> state to isComplete }
                .collectLatest {
                    if (it.first.skinAge != null
                        && it.first.skinAnalysisList != null
                        && it.first.skinTypeAnalysisList != null
                        && it.second
                    ) {
                        updateImageUploadState(
                            _imageUploadState.value.copy(
                                preSignedUrls = mutableMapOf()
                            )
                        )
                        requestPostSkinCareIndex()
                    }
                }
        }
    }

    fun updateImageUploadState(imageUploadState: ImageUploadState) {
        _imageUploadState.value = imageUploadState
    }

    fun updateUiState(uiState: UiState) {
        _uiState.value = uiState
    }


    /**
     * A null field means that result has not arrived yet; subscribeUiState waits until all three
     * are non-null.
     */
    data class UiState(
        var skinAge: Int? = null,
        var skinAnalysisList: List<SkinAnalysisData>? = null,
        var skinTypeAnalysisList: List<SkinTypeAnalysisData>? = null,
    )

    /**
     * Both maps are keyed by image category; requestPutSkinCareImages removes entries from the
     * held instances directly, without emitting a new state.
     */
    data class ImageUploadState(
        var preSignedUrls: MutableMap<String, String> = linkedMapOf<String, String>(),
        var analysisImages: MutableMap<String, Bitmap> = linkedMapOf<String, Bitmap>(),
    )
}
