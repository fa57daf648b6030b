/*
 * Drives an editing screen for a prepayment-event coupon review. It loads the review and the
 * coupon-book point, then sends each edited field to the server as its own multipart POST. Every
 * submit method builds a form body and hands it to postReview. postReview adds the images_change
 * flag and posts to the review URL keyed by the loaded review's id. It shows and hides loading
 * through statusSubject, checks the reply for a bottom popup, and passes the re-parsed review to a
 * handler that copies only the touched field back. Image uploads first turn grid items into JPEG
 * files on an io thread. postReview does nothing until a review with an id has been loaded.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.BooleanEventBus
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.BottomPopup
import com.ixverel.beautyplastic.model.content.etc.ContentTag
import com.ixverel.beautyplastic.model.content.etc.CouponBookPoint
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReviewVoteContent
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import rx.Observable
import com.ixverel.beautyplastic.utils.ObservableValue
import rx.subjects.PublishSubject
import java.io.File
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import kotlin.properties.Delegates

/**
 * initialReview only seeds the first load: it supplies the id or scheme for the GET and the
 * couponId for the point fetch. Later posts use the id of the review parsed from the server
 * instead.
 */
class PrepaymentEventWriteReviewViewModel(private val initialReview: PrepaymentReview?) : DataListViewModel() {

    /**
     * PublishSubject keeps no last value, so a subscriber attached after an assignment misses it
     * until the next one.
     */
    val couponBookPointSubject: PublishSubject<CouponBookPoint?> by lazy {
        PublishSubject.create<CouponBookPoint?>()
    }
    /**
     * Replaced by parseJson when the review loads, or by setReview. Every submit handler mutates
     * this instance in place.
     */
    private var review: PrepaymentReview? = null
    /**
     * Every assignment emits on couponBookPointSubject, even when the new value equals the old
     * one. Changing a field of the current object does not emit.
     */
    var couponBookPoint: CouponBookPoint? by Delegates.observable<CouponBookPoint?>(null) { _, _, new ->
        couponBookPointSubject.onNext(new)
    }
    /**
     * Before and after photos are kept apart. parseJson, setImages and the upload success handler
     * each overwrite both lists together.
     */
    private val beforeImagesFlow = MutableStateFlow<List<ImageGridItem>>(emptyList())
    private val beforeImagesState: StateFlow<List<ImageGridItem>> = beforeImagesFlow

    private val afterImagesFlow = MutableStateFlow<List<ImageGridItem>>(emptyList())
    private val afterImagesState: StateFlow<List<ImageGridItem>> = afterImagesFlow

    /**
     * Receives SHOW when a request starts and DISMISS when it ends, for both the review GET and
     * every POST.
     */
    private val statusSubject: PublishSubject<LoadingStatus> = PublishSubject.create()

    /**
     * Set to true each time the review has been loaded and parsed, so the screen redraws from it.
     */
    val dataLoadedEvent = ObservableValue(false)
    private val statusObservable: Observable<LoadingStatus> = statusSubject.asObservable()

    /**
     * The four handlers are ignored. The point fetch and the review fetch start together, with no
     * ordering between them.
     */
    override fun onLoadCallbacks(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        loadCouponBookPoint()
        loadReview()
    }

    /**
     * Assigning through the delegated property is what pushes the fetched value to
     * couponBookPointSubject.
     */
    private fun loadCouponBookPoint() {
        NetworkHelper.fetchCouponBookPoint(couponId = initialReview?.id ?: null, successHandler = { couponBookPoint ->
            this.couponBookPoint = couponBookPoint
        })
    }


    private val popupSubject: PublishSubject<BottomPopup> = PublishSubject.create()

    /**
     * A popup is handled only when data.bottom_popup exists and is not JSON null. In that case it
     * emits the popup, refetches the coupon-book point and posts true on BooleanEventBus. Any
     * parse error, such as a missing data object, is swallowed, and nothing is emitted.
     */
    private fun parseBottomPopup(jsonString: String) {
        try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            if (jsonObject["data"].asJsonObject.has("bottom_popup") && !jsonObject["data"].asJsonObject["bottom_popup"].isJsonNull) {
                val bottomPopupJson = jsonObject["data"].asJsonObject.get("bottom_popup").asJsonObject
                val bottomPopup = GsonUtils.gson.fromJson(bottomPopupJson, BottomPopup::class.java)
                popupSubject.onNext(bottomPopup)

                loadCouponBookPoint()
                // BooleanEventBus.emitEvent is called from a coroutine, so it runs in
                // viewModelScope and stops if the ViewModel is cleared.
                viewModelScope.launch {
                    BooleanEventBus.emitEvent(true)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The load does nothing when initialReview or its id is null. A non-empty scheme wins over the
     * id path: with no scheme and id 42, the GET goes to "prepayment_events/coupons/42/review".
     */
    private fun loadReview() {
        val model = initialReview ?: return
        val id = model.id ?: return
        NetworkManager.enqueueRequest(
            if (!model.scheme.isNullOrEmpty()) ServerUrlConfig.apiService.getUrl(model.getNormalizedScheme())
            else ServerUrlConfig.apiService.getUrl("prepayment_events/coupons/${id}/review"),
            {
                statusSubject.onNext(LoadingStatus.SHOW)
            },
            { response ->
                appendData(parseJson(response.body() as String))
                // Set only after appendData, so observers find review and both image flows already
                // filled by parseJson.
                dataLoadedEvent.set(true)
            },
            null,
            {
                statusSubject.onNext(LoadingStatus.DISMISS)
            }
        )
    }

    /**
     * Reads the POST reply shape, data.review.data. The GET reply is parsed by parseJson straight
     * from data instead. A missing level throws, and the method returns null.
     */
    private fun parseReview(jsonString: String): PrepaymentReview? {
        try {
            // JsonParser를 사용하여 전체 JSON 파싱
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            // "data" 키 안의 "review" 키 안의 "data" 객체를 추출
            val dataObject = jsonObject.get("data").asJsonObject.get("review").asJsonObject.get("data").asJsonObject
            // PrepaymentReview 객체 생성
            return GsonUtils.gson.fromJson(dataObject, PrepaymentReview::class.java)
        } catch (e: Exception) {
            e.printStackTrace() // 예외 처리
            return null
        }
    }

    fun getBeforeImagesState(): StateFlow<List<ImageGridItem>> {
        return beforeImagesState
    }

    fun getAfterImagesState(): StateFlow<List<ImageGridItem>> {
        return afterImagesState
    }

    fun getStatusObservable(): Observable<LoadingStatus> {
        return statusObservable
    }

    fun getReview(): PrepaymentReview? {
        return review
    }

    val popupObservable: Observable<BottomPopup> by lazy {
        popupSubject.asObservable()
    }

    /**
     * Returns true only when the review exists and its text is non-empty. A null review or null
     * text gives false.
     */
    fun hasVoteContent(): Boolean {
        return !review?.text.isNullOrEmpty() == true
    }

    /**
     * Calling this with no arguments empties both image lists.
     */
    fun setImages(beforeImages: List<ImageGridItem> = emptyList(), afterImages: List<ImageGridItem> = emptyList()) {
        beforeImagesFlow.value = beforeImages
        afterImagesFlow.value = afterImages
    }

    fun setReview(review: PrepaymentReview?) {
        this.review = review
    }

    /**
     * The four clear methods reset selection on the local tags only and send no request.
     */
    fun clearAgeGroupTags() {
        review?.ageGroupTags?.forEach { it.isSelected = false }
    }

    fun clearGenderTags() {
        review?.genderTags?.forEach { it.isSelected = false }
    }

    fun clearSkinProblemTags() {
        review?.skinProblemTags?.forEach { it.isSelected = false }
    }

    fun clearSkinTypeTags() {
        review?.skinTypeTags?.forEach { it.isSelected = false }
    }

    /**
     * Besides returning at most one model, this sets review and both image flows as side effects.
     * Items whose surgery is BEFORE go to the before list; any other value, including null, goes
     * to the after list. For example, surgeries [BEFORE, AFTER, null] give one before item and two
     * after items. Any exception yields an empty list.
     */
    override fun parseJson(jsonString: String?): List<Model> {
        val models = mutableListOf<Model>()
        try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject

            if (jsonObject["data"].isJsonObject) {
                val dataObject = jsonObject["data"].asJsonObject
                review = GsonUtils.gson.fromJson(dataObject, PrepaymentReview::class.java)

                val images = review?.imageGridItems?.groupBy {
                    if (it.surgery == Image.SurgeryType.BEFORE) "before_images" else "after_images"
                }

                beforeImagesFlow.value = images?.get("before_images") ?: emptyList()
                afterImagesFlow.value = images?.get("after_images") ?: emptyList()

                // review 모델 추가
                review?.let { models.add(it) }
            }
        } catch (e: Exception) {
            // 파싱 과정에서 발생할 수 있는 예외를 처리
        }
        return models
    }

    /**
     * The tag's isSelected is flipped before it is serialized, so the JSON sent carries the new
     * state. Tapping the same tag twice sends true and then false.
     */
    fun submitGender(gender: ContentTag) {
        gender.isSelected = !(gender.isSelected == true)

        // Gson writes the tag as UTF-8 JSON into an okio Buffer. The writer must be closed so the
        // bytes are flushed before readByteString. If serialization fails, the method returns
        // without posting.
        val fileBody: RequestBody = try {
            val adapter = GsonUtils.gson.getAdapter(TypeToken.get(ContentTag::class.java))
            val contentBuffer = Buffer()
            val writer =
                GsonUtils.gson.newJsonWriter(OutputStreamWriter(contentBuffer.outputStream(), Charset.forName("UTF-8")))
            adapter.write(writer, gender)
            writer.close()
            contentBuffer.readByteString()
                .toRequestBody("application/json; charset=UTF-8".toMediaType())
        } catch (e: Exception) {
            null
        } ?: return

        postReview(MultipartBody.Builder().also {
            it.setType(MultipartBody.FORM)
            // The part has a null filename, so it goes as a JSON-typed form field rather than a
            // file.
            it.addFormDataPart("gender", null, fileBody)
        }, false) {
            // Only genderTags is copied from the reply. If the reply fails to parse, the value is
            // null and the local tags become null.
            review?.genderTags = it?.genderTags
        }
    }

    /**
     * Uses the same serialize-then-post pattern as the tag submits, but nothing is toggled.
     * successHandler runs only after the server replies successfully.
     */
    fun submitDoctor(searchDoctor: SearchDoctor, successHandler: () -> Unit) {
        val fileBody: RequestBody = try {
            val adapter = GsonUtils.gson.getAdapter(TypeToken.get(SearchDoctor::class.java))
            val contentBuffer = Buffer()
            val writer =
                GsonUtils.gson.newJsonWriter(OutputStreamWriter(contentBuffer.outputStream(), Charset.forName("UTF-8")))
            adapter.write(writer, searchDoctor)
            writer.close()
            contentBuffer.readByteString()
                .toRequestBody("application/json; charset=UTF-8".toMediaType())
        } catch (e: Exception) {
            null
        } ?: return

        postReview(MultipartBody.Builder().also {
            it.setType(MultipartBody.FORM)
            it.addFormDataPart("doctor", null, fileBody)
        }, false) {
            review?.searchDoctors = it?.searchDoctors
            successHandler.invoke()
        }
    }

    /**
     * The score is sent as plain text, so 4 goes as review_score=4.
     */
    fun submitScore(score: Int, successHandler: () -> Unit) {
        postReview(MultipartBody.Builder().also {
            it.setType(MultipartBody.FORM)
            it.addFormDataPart("review_score", score.toString())
        }, false) {
            review?.score = it?.score
            successHandler.invoke()
        }
    }

    /**
     * The handler parameter shadows the review property, so this.review is needed to reach the
     * local copy.
     */
    fun submitSkinProblem(skinProblem: ContentTag) {
        skinProblem.isSelected = !(skinProblem.isSelected == true)

        val fileBody: RequestBody = try {
            val adapter = GsonUtils.gson.getAdapter(TypeToken.get(ContentTag::class.java))
            val contentBuffer = Buffer()
            val writer =
                GsonUtils.gson.newJsonWriter(OutputStreamWriter(contentBuffer.outputStream(), Charset.forName("UTF-8")))
            adapter.write(writer, skinProblem)
            writer.close()
            contentBuffer.readByteString()
                .toRequestBody("application/json; charset=UTF-8".toMediaType())
        } catch (e: Exception) {
            null
        } ?: return

        postReview(MultipartBody.Builder().also {
            it.setType(MultipartBody.FORM)
            it.addFormDataPart("skin_problem", null, fileBody)
        }, false) { review ->
            this.review?.skinProblemTags = review?.skinProblemTags
        }
    }

    fun submitSkinType(skinType: ContentTag) {
        skinType.isSelected = !(skinType.isSelected == true)

        val fileBody: RequestBody = try {
            val adapter = GsonUtils.gson.getAdapter(TypeToken.get(ContentTag::class.java))
            val contentBuffer = Buffer()
            val writer =
                GsonUtils.gson.newJsonWriter(OutputStreamWriter(contentBuffer.outputStream(), Charset.forName("UTF-8")))
            adapter.write(writer, skinType)
            writer.close()
            contentBuffer.readByteString()
                .toRequestBody("application/json; charset=UTF-8".toMediaType())
        } catch (e: Exception) {
            null
        } ?: return

        postReview(MultipartBody.Builder().also {
            it.setType(MultipartBody.FORM)
            it.addFormDataPart("skin_type", null, fileBody)
        }, false) {
            review?.skinTypeTags = it?.skinTypeTags
        }
    }

    fun submitAgeGroup(age: ContentTag) {
        age.isSelected = !(age.isSelected == true)

        val fileBody: RequestBody = try {
            val adapter = GsonUtils.gson.getAdapter(TypeToken.get(ContentTag::class.java))
            val contentBuffer = Buffer()
            val writer =
                GsonUtils.gson.newJsonWriter(OutputStreamWriter(contentBuffer.outputStream(), Charset.forName("UTF-8")))
            adapter.write(writer, age)
            writer.close()
            contentBuffer.readByteString()
                .toRequestBody("application/json; charset=UTF-8".toMediaType())
        } catch (e: Exception) {
            null
        } ?: return

        postReview(MultipartBody.Builder().also {
            it.setType(MultipartBody.FORM)
            it.addFormDataPart("age_group", null, fileBody)
        }, false) {
            review?.ageGroupTags = it?.ageGroupTags
        }
    }

    /**
     * After the text is saved, the coupon-book point is refetched. successHandler runs after that
     * fetch starts, not after it finishes.
     */
    fun submitText(text: String, successHandler: () -> Unit) {
        postReview(MultipartBody.Builder().also {
            it.setType(MultipartBody.FORM)
            it.addFormDataPart("text", text)
        }, false) { image ->
            review?.text = image?.text
            loadCouponBookPoint()

            successHandler.invoke()
        }
    }

    /**
     * The field name comes from the content itself: a content named "n" with score 3 posts n=3.
     * The method returns without posting if the name or the score is null.
     */
    fun submitVoteContent(content: PrepaymentReviewVoteContent, successHandler: () -> Unit) {
        val key = content.name ?: return
        val value = content.score?.toString() ?: return
        postReview(MultipartBody.Builder().also {
            it.setType(MultipartBody.FORM)
            it.addFormDataPart(key, value)
        }, false) {
            review?.votes = it?.votes
            successHandler.invoke()
        }
    }

    /**
     * Toggles the tag like the other tag submits, but the handler copies back the whole votes
     * list, the same field submitVoteContent refreshes.
     */
    fun submitVoteTag(voteContentTag: PrepaymentReviewVoteContent.PrepaymentVoteContentTag, successHandler: () -> Unit) {
        voteContentTag.isSelected = !(voteContentTag.isSelected == true)

        val fileBody: RequestBody = try {
            val adapter = GsonUtils.gson.getAdapter(TypeToken.get(PrepaymentReviewVoteContent.PrepaymentVoteContentTag::class.java))
            val contentBuffer = Buffer()
            val writer = GsonUtils.gson.newJsonWriter(OutputStreamWriter(contentBuffer.outputStream(),
                    Charset.forName("UTF-8")))
            adapter.write(writer, voteContentTag)
            writer.close()
            contentBuffer.readByteString().toRequestBody("application/json; charset=UTF-8".toMediaType())
        } catch (e: Exception) {
            null
        } ?: return

        postReview(MultipartBody.Builder().also {
            it.setType(MultipartBody.FORM)
            it.addFormDataPart("vote_tag", null, fileBody)
        }, false) {
            review?.votes = it?.votes
            successHandler.invoke()
        }
    }

    /**
     * Returns a cold Observable: nothing runs until it is subscribed. Subscribing emits SHOW,
     * builds files for both lists, then posts once with images_change set to true. The success
     * handler replaces imageGridItems, marks the current coupon-book point as rewarded for images,
     * and refreshes both flows from the new review.
     */
    fun prepareImageUpload(beforeImages: List<ImageGridItem>, afterImages: List<ImageGridItem>): Observable<Unit> {
        return combineImageStreams(beforeImages, afterImages)
                .map { (beforeImages, afterImages) ->
                    postReview(MultipartBody.Builder().also { builder ->
                        builder.setType(MultipartBody.FORM)

                        // The two lists cannot be null here: toImageFlow drops null results, so
                        // combineLatest never builds a pair from them.
                        appendImageParts(beforeImages!!, afterImages!!, builder)
                    }, true) { image ->
                        this.review?.imageGridItems = image?.imageGridItems
                        // This mutates the existing object in place, so couponBookPointSubject
                        // does not emit for the change.
                        couponBookPoint?.getRewardPointImage = true

                        beforeImagesFlow.value = review?.getBeforeImages() ?: emptyList()
                        afterImagesFlow.value = review?.getAfterImages() ?: emptyList()
                    }
                    Unit
                }
    }

    /**
     * Each source emits once, so combineLatest yields at most one pair. If either list fails to
     * build, no pair is produced and postReview is not called. File building runs on the io
     * scheduler, and the mapping that posts runs on the main thread.
     */
    private fun combineImageStreams(
        beforeImages: List<ImageGridItem>, afterImages: List<ImageGridItem>
    ): Observable<Pair<List<Pair<String, File>>?, List<Pair<String, File>>?>> {
        return Observable.combineLatest(
            toImageFlow(beforeImages), toImageFlow(afterImages)
        ) { a, b -> a to b }
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe {
                statusSubject.onNext(LoadingStatus.SHOW)
            }
    }

    /**
     * Observable.just and map run on the subscribing thread, which is io after subscribeOn in
     * combineImageStreams. A null from buildImageParts is filtered out, not emitted.
     */
    private fun toImageFlow(images: List<ImageGridItem>): Observable<List<Pair<String, File>>?> {
        return Observable.just(images)
            .map { buildImageParts(images, it) }
            .filter { it != null }
    }

    /**
     * A remote image path is downloaded. A local URI is loaded with orientation applied and then
     * downscaled. An item with neither is skipped, but its index is still counted, so file names
     * can have gaps. Any exception discards the whole list and returns null.
     */
    private fun buildImageParts(
        images: List<ImageGridItem>, files: List<ImageGridItem>
    ): List<Pair<String, File>>? = try {
        files.foldIndexed(mutableListOf<Pair<String, File>>()) { index, acc, imageFlow ->
            val imagePath = imageFlow.image
            // 원격 이미지는 내려받고, 로컬 이미지는 축소한 뒤 파일로 저장
            val bitmap = if (imagePath != null) ImageUtils.downloadBitmap(imagePath)
            else if (imageFlow.imageUri != null) rotatedImageScaledBitmap(
                ImageUtils.loadOrientedBitmap(imageFlow.imageUri)
            )
            else return@foldIndexed acc
            // The prefix comes from the item's surgery type, not from which list it is in. A
            // BEFORE item at index 2 becomes before_image_2.jpg.
            val fileName = "${
                if (imageFlow.surgery == Image.SurgeryType.BEFORE) "before" else "after"
            }_image_${index}.jpg"
            acc += fileName to File(
                    ImageUtils.saveImageAndGetPath(Global.newImageLoader(), bitmap, fileName))
            acc
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Null passes through unchanged. Otherwise the bitmap is handed to ImageUtils.downscaleBitmap
     * with 2048.
     */
    private fun rotatedImageScaledBitmap(bitmap: Bitmap?): Bitmap? = bitmap?.let {
        ImageUtils.downscaleBitmap(it, 2048)
    }

    private fun appendImageParts(
        beforeImagePaths: List<Pair<String, File>>,
        afterImagePaths: List<Pair<String, File>>,
        body: MultipartBody.Builder
    ) {
        beforeImagePaths.forEach { (name, file) ->
            body.addFormDataPart("images_before[]",
                    name,
                    file.asRequestBody("image/*".toMediaType()))
        }
        afterImagePaths.forEach { (name, file) ->
            body.addFormDataPart("images_after[]",
                    name,
                    file.asRequestBody("image/*".toMediaType()))
        }
    }

    /**
     * This returns silently, with no request and no loading state, while no review with an id has
     * been loaded. images_change is appended to every body, so callers must not add it themselves.
     */
    private fun postReview(body: MultipartBody.Builder, imagesChange: Boolean = false,
                           successHandler: (PrepaymentReview?) -> Unit) {
        val imageId = review?.id ?: return
        body.addFormDataPart("images_change", imagesChange.toString())
        NetworkManager.enqueueRequest(ServerUrlConfig.apiService.postUrl("prepayment_events/coupons/${imageId}/review",
                body.build()), {
            statusSubject.onNext(LoadingStatus.SHOW)
        }, {
            val json = it.body() as String
            // The popup check runs before the review is re-parsed, so a popup and a coupon-point
            // refetch can start before the caller's handler updates the local review.
            parseBottomPopup(json)

            val image = parseReview(json)

            // image is null when the reply lacks data.review.data. Each handler then writes null
            // into the field it copies.
            successHandler.invoke(image)
        }, null, {
            statusSubject.onNext(LoadingStatus.DISMISS)
        })
    }
}
