/*
 * Backs the editor for a memo attached to an event ask: it loads the form, holds the memo being
 * edited, uploads it, and deletes it. submitMemo runs first. When the memo had an id at
 * construction, it loads that memo's form; otherwise it loads new-memo meta for askedId. Either
 * way the response's "data" object replaces eventAskMemo and sets readOnly when askType is
 * "event". The setters then change eventAskMemo in place. createSubmitObservable turns the images
 * into files on the io scheduler, builds a multipart form from eventAskMemo, askedId and
 * procedureAreas, and either PUTs or POSTs it. Successful saves and deletes are announced through
 * ContentUpdateHelper, ContentDeletionHelper and AskMemoEventHub.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.pritalix.android.review.write.model.ProcedureArea
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.fragment.etc.UserSessionWebViewRX
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.ChoiceLists
import com.ixverel.beautyplastic.view.custom.SubmitProgress
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.request.ActionDialogEvent
import java.io.File
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import com.ixverel.beautyplastic.viewmodel.review.PRICE_LIMIT_ARRAY
import com.ixverel.beautyplastic.R
import retrofit2.Response
import rx.Completable
import rx.Observable
import app.ui.filterNonNullAndMap

/**
 * askedId is a var because submitMemo may replace it. eventAskMemo is reassigned with each parsed
 * server response, so any reference held outside goes stale after a load or a save.
 */
class EventAskWriteMemoViewModel(
    /**
     * 메모 작성 대상 askedId
     */
    private var askedId: String?,
    var eventAskMemo: EventAskMemo?,
) : ActionViewModel() {
    /**
     * Set only by onMemoFormFetched, to a one-element list or an empty list. New-memo loads leave
     * it unchanged.
     */
    var hierarchyCategories: List<FavoriteCategory.HierarchyCategory> = emptyList()

    /**
     * Assigned from outside. Only the first element's third category id is sent, as category_id.
     */
    var procedureAreas: List<ProcedureArea> = emptyList()
    /**
     * memoId and hasMemoId are taken once from the constructor's memo. Later reassignments of
     * eventAskMemo do not change them, so deleting and form loading always use the original id.
     */
    private val memoId = eventAskMemo?.id
    val hasMemoId = !eventAskMemo?.id.isNullOrEmpty()

    // 이벤트 카테고리 메모인지 여부
    private val readOnly = MutableStateFlow(false)
    /**
     * Read-only view of readOnly, updated after each form or meta load.
     */
    val stateFlowReadOnly: StateFlow<Boolean> = readOnly

    /**
     * Checks the current memo and returns false while it is null.
     */
    fun isEventCategory(): Boolean {
        return eventAskMemo?.askType == "event"
    }

    /**
     * 작성 중 나가기를 확인하는 다이얼로그를 띄운다.
     */
    fun confirmExit(finish: () -> Unit) {
        showDialog(
            ActionDialogEvent(
                CheckDialogBuilder()
                    .setTitle(str = Global.requireAppContext().getString(R.string.event_ask_memo_exit_title))
                    .setMessage(message = Global.requireAppContext().getString(R.string.event_ask_memo_exit_message))
                    .setPositiveButton(
                        str =
                            Global
                                .requireAppContext()
                                .getString(R.string.event_ask_memo_exit_confirm),
                        action = {
                            finish()
                        },
                    ).setNegativeButton(str = Global.requireAppContext().getString(R.string.event_ask_memo_exit_cancel)),
            ),
        )
    }

    // 유효한 한도를 넘어버렸는지 체크
    fun isMaximumPrice(price: Long): Boolean {
        // The comparison is strict, so exactly 90,000,000 still passes and 90,000,001 is over the
        // limit.
        return price > 90_000_000
    }

    // 특정 수치와 일치하는가?
    fun isContainPriceLimitArray(price: Long): Boolean {
        // Only an exact element match counts, not a range.
        return PRICE_LIMIT_ARRAY.contains(price)
    }

    // 금액 100단위 자르는 함수
    fun autoCutting(price: Long): Long {
        // 100단위 미만은 절삭한다.
        return (price / 100).times(100)
    }

    // 금액이 이벤트 할인가의 50% 이상인지 체크
    fun checkEventPrice50Under(price: Long): Boolean {
        // With no memo or no simple ask, discountPrice is null and the check returns false.
        val discountPrice = eventAskMemo?.getAskSimple()?.discountPrice
        // Integer halving rounds down. For a discount price of 30,001 the threshold is 15,000, so
        // a price of 15,000 returns true and 14,999 returns false.
        return discountPrice != null && price >= discountPrice.toLong() / 2
    }

    // 작성된 메모를 삭제한다.
    fun fetchMemo(successHandler: () -> Unit) {
        // When the memo had no id at construction, this returns without a request and
        // successHandler is never called.
        memoId ?: return
        val memoUrl = ServerUrlConfig.apiService.deleteUrl(url = "event_ask_memo/$memoId")
        // Only a success handler is given. The response body is never read, and the follow-up work
        // happens in onDeleteResponse.
        request(
            api = memoUrl,
            successHandler = {
                onDeleteResponse(response = it, successHandler = successHandler)
            })
    }

    /**
     * 기존 메모가 있으면 수정 폼을, 없으면 새 메모 폼을 불러온다.
     * successHandler 에는 기존 메모 여부가 전달된다.
     */
    fun submitMemo(
        askedId: String? = null,
        successHandler: (Boolean) -> Unit,
        failureHandler: () -> Unit,
    ) {
        // A null argument keeps the stored askedId, but the raw argument, even when null, is still
        // what fetchMemoForm receives.
        askedId?.let { this.askedId = it }
        // Branches on whether an id existed at construction, not on the current memo.
        if (hasMemoId) {
            fetchMemoForm(
                successHandler = { successHandler(true) },
                failureHandler = failureHandler,
                askedId = askedId,
            )
        } else {
            fetchMemoMeta(
                successHandler = { successHandler(false) },
                failureHandler = failureHandler,
            )
        }
    }

    private fun fetchMemoForm(
        successHandler: () -> Unit,
        failureHandler: () -> Unit,
        askedId: String?,
    ) {
        // 전달된 askedId 가 없으면 메모 id 로 폼을 조회한다.
        val memoRef = askedId ?: memoId ?: return

        // A GET on event_ask_memo/{ref}/form. ref is the passed askedId when present, otherwise
        // the original memo id.
        val memoMetaUrl =
            ServerUrlConfig.apiService.getUrl(
                url =
                    "event_ask_memo/$memoRef/form",
            )
        // On failure the error response is reported to NetworkErrorHandler before the caller's
        // failureHandler runs.
        request(
            api = memoMetaUrl,
            successHandler = {
                onMemoFormFetched(response = it, successHandler = successHandler)
            },
            failureHandler = {
                handleFormFailure(failureHandler = failureHandler, response = it)
            })
    }

    /**
     * 새 메모 작성을 위한 폼 메타 정보를 불러온다.
     */
    private fun fetchMemoMeta(
        successHandler: () -> Unit,
        failureHandler: () -> Unit,
    ) {
        // Without an askedId, neither handler is called and the caller gets no callback.
        val memoRef = askedId ?: return

        // The ask id goes as the ask_id query parameter of a GET on event_ask_memo/form/meta.
        val params = hashMapOf("ask_id" to memoRef)
        val memoMetaUrl =
            ServerUrlConfig.apiService.getUrlWithParams(
                url = "event_ask_memo/form/meta",
                param = ProxyRetrofitQueryMap(params),
            )

        request(
            api = memoMetaUrl,
            successHandler = {
                onCreateMemoResponse(response = it, successHandler = successHandler)
            },
            failureHandler = {
                handleFormFailure(failureHandler = failureHandler, response = it)
            })
    }

    /**
     * Like the other setters, this does nothing while eventAskMemo is null.
     */
    fun setMemoImages(images: List<Image>) {
        eventAskMemo?.setWImages(images)
    }

    fun setRealPrice(realPrice: Int?) {
        eventAskMemo?.realPrice = realPrice
    }

    /**
     * Clears the first doctor marked selected, then marks the first doctor equal to the argument.
     * If none matches, no doctor remains selected, and then fillMultipartBody leaves out the
     * doctor part.
     */
    fun selectDoctor(searchDoctor: SearchDoctor) {
        // 다른 원장님 선택시
        eventAskMemo
            ?.getSearchDoctors()
            ?.find {
                // Compares with true because isSelected can be null, and null counts as not
                // selected.
                it.isSelected == true
            }?.isSelected = false
        eventAskMemo
            ?.getSearchDoctors()
            ?.find { it == searchDoctor }
            ?.isSelected = true
    }

    fun setStarScore(starScore: Int) {
        eventAskMemo?.starScore = starScore
    }

    fun setText(text: String) {
        eventAskMemo?.text = text
    }

    fun setTrustCheckList(trustCheckList: List<String>) {
        eventAskMemo?.trustCheck = trustCheckList
    }

    fun setTrustScore(score: Int) {
        eventAskMemo?.trustScore = score
    }

    /**
     * Emits one SubmitProgress.Completed after all images are written to files and the upload has
     * succeeded. Any failure along the way reaches the subscriber as an error on the main thread.
     */
    fun createSubmitObservable(): Observable<SubmitProgress.Completed> {
        // 이미지 변환도 백그라운드에서
        val images =
            Observable
                .just(eventAskMemo?.getImages() ?: emptyList<Image>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map { imageList ->
                    // 이미지는 먼저 모두 변환된 후에 다음 단계로
                    try {
                        // Pairs each upload filename with the file that saveImageToInternal
                        // returned.
                        val result = mutableListOf<Pair<String, File>>()
                        // An image with a URL is downloaded. Otherwise its local URI is loaded
                        // with orientation applied and passed to downscaleBitmap with 2048.
                        // Filenames use the original index, so a skipped image leaves a gap: [url,
                        // neither, uri] gives files _0 and _2.
                        imageList?.forEachIndexed { index, image ->
                            val imageUrl = image.image
                            val bitmap =
                                if (imageUrl != null) {
                                    ImageUtils.downloadBitmap(imageUrl)
                                } else {
                                    val oriented = image.imageUri?.let { ImageUtils.loadOrientedBitmap(it) }
                                    oriented?.let {
                                        ImageUtils.downscaleBitmap(it, 2048)
                                    }
                                }
                            val saved =
                                if (imageUrl != null || image.imageUri != null) {
                                    val filename = "event_ask_memo_image_${index}.jpg"
                                    val path =
                                        ImageUtils.saveImageToInternal(
                                            Global.requireAppContext(),
                                            bitmap,
                                            filename,
                                        )
                                    // When no path comes back, the image is dropped instead of
                                    // failing the submit.
                                    path?.let { filename to it }
                                } else {
                                    null
                                }
                            saved?.let {
                                result.add(it)
                            }
                        }
                        result
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Rethrowing sends the failure down the stream, so the upload never
                        // starts.
                        throw e
                    }
                }.filterNonNullAndMap()

        // The upload starts only after the whole image list has been produced, and the images must
        // exist as files before they become request parts.
        return images
            .flatMap { imageList ->
                // 이미지 변환된 후 API 호출
                Completable
                    .create { subscriber ->
                        // A failed or error response reaches only the end handler, which then ends
                        // the upload with an error.
                        var completed = false
                        uploadMemoWithImages(
                            images = imageList,
                            successHandler = {
                                completed = true
                                subscriber.onCompleted()
                            },
                            endHandler = {
                                if (!completed) subscriber.onError(IllegalStateException("memo upload failed"))
                            },
                        )
                    }.andThen(Observable.just(SubmitProgress.Completed))
            }.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Creates a FORM-type multipart builder and lets the lambda add parts to it. The caller still
     * has to call build().
     */
    private fun createMultipartBuilder(addParams: MultipartBody.Builder.() -> Unit): MultipartBody.Builder {
        val builder =
            MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
        // 전달되어온 addParams 함수를 builder에 적용 (내부에서 builder.addFormDataPart(...) 호출)
        addParams(builder)
        return builder
    }

    private fun fillMultipartBody(
        images: List<Pair<String, File>>,
        builder: MultipartBody.Builder,
    ) {
        // When eventAskMemo is null, the scores and price go as "0" and the text as an empty
        // string, so these four parts are always sent.
        builder
            .addFormDataPart(
                "trust_score",
                (eventAskMemo?.trustScore ?: 0).toString(),
            ).addFormDataPart(
                "star_score",
                (eventAskMemo?.starScore ?: 0).toString(),
            ).addFormDataPart(
                "real_price",
                (eventAskMemo?.realPrice ?: 0).toString(),
            ).addFormDataPart(
                "text",
                eventAskMemo?.text ?: "",
            )

        images.forEach {
            builder
                .addFormDataPart(
                    "images[]",
                    it.first,
                    it.second.asRequestBody("image/*".toMediaTypeOrNull()),
                )
        }

        // Each checked trust item adds a separate trust_check[] part, and nothing is added when
        // the list is null or empty.
        eventAskMemo?.trustCheck?.forEach {
            builder.addFormDataPart("trust_check[]", it)
        }

        // 선택된 원장님만 보내주도록한다.
        val selectedDoctor =
            eventAskMemo?.getSearchDoctors()?.find {
                it.isSelected == true
            }
        // The selected doctor is written as UTF-8 JSON into an okio Buffer and sent as a doctor
        // part with no filename and a JSON content type.
        if (selectedDoctor != null) {
            try {
                val adapter = GsonUtils.gson.getAdapter(TypeToken.get(SearchDoctor::class.java))
                val buffer = Buffer()

                val outputStreamWriter =
                    OutputStreamWriter(buffer.outputStream(), Charset.forName("UTF-8"))
                val jsonWriter = GsonUtils.gson.newJsonWriter(outputStreamWriter)

                adapter.write(jsonWriter, selectedDoctor)
                // Closing flushes the writer into the buffer. Reading the buffer before this could
                // return incomplete JSON.
                jsonWriter.close()

                val doctorBody =
                    buffer
                        .readByteString()
                        .toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull())
                builder.addFormDataPart("doctor", null, doctorBody)
            } catch (e: Exception) {
                // 직렬화에 실패하면 doctor 파트는 보내지 않는다.
            }
        }
        // The property is copied to a local val so the null-or-empty check can smart-cast it, and
        // an empty id is left out.
        val askId = askedId
        if (!askId.isNullOrEmpty()) {
            builder
                .addFormDataPart(
                    "ask_id",
                    askId,
                )
        }

        // Further procedure areas are ignored, and an empty list leaves out category_id.
        procedureAreas.firstOrNull()?.let {
            builder
                .addFormDataPart(
                    "category_id",
                    it.thirdCategory.id.toString(),
                )
        }
    }

    private fun uploadMemoWithImages(
        images: List<Pair<String, File>>,
        successHandler: () -> Unit,
        endHandler: () -> Unit,
    ) {
        val client =
            createMultipartBuilder {
                fillMultipartBody(images, this)
            }
        // 기존 메모가 있으면 수정, 없으면 새로 등록한다.
        val call =
            if (!eventAskMemo?.id.isNullOrEmpty()) {
                ServerUrlConfig.apiService.putUrl(
                    url =
                        "event_ask_memo/${eventAskMemo?.id}",
                    client.build(),
                )
            } else {
                ServerUrlConfig.apiService.postUrl(
                    url = "event_ask_memo",
                    client.build(),
                )
            }

        // 응답 처리
        request(
            call,
            successHandler = {
                onSubmitResponse(response = it, successHandler = successHandler)
            },
            endHandler = { endHandler() })
    }

    /**
     * When the body fails to parse, eventAskMemo becomes null. The ask update, refresh and success
     * callback still run, while the content action is skipped.
     */
    private fun onSubmitResponse(
        response: Response<String>,
        successHandler: () -> Unit,
    ) {
        // 1. 아스크를 업데이트한다.
        eventAskMemo = parseMemo(jsonString = response.body())
        val asked = Asked(id = askedId, eventAskMemo = eventAskMemo)
        ContentUpdateHelper.setUpdateVariable(asked)
        // 2. 이벤트아스크메모 자체를 업데이트한다.
        ContentUpdateHelper.setUpdateVariable(eventAskMemo)
        // Listeners are refreshed after both update variables are set and before the caller's
        // successHandler runs.
        AskMemoEventHub.emitRefresh()
        successHandler()
        // 3. 작성된 이벤트아스크메모를 기록한다.
        eventAskMemo?.let {
            // The action is CREATE both for a new memo and for an edited one.
            it.type = "event_ask_memo"
            UserSessionWebViewRX.sendContentAction(
                model = it,
                action = UserSessionWebViewRX.ContentAction.CREATE,
            )
        }
        // 4. 선택된 신뢰 항목 지표 측정
        val selectTrusts =
            ChoiceLists.getRatingLabels().filter {
                eventAskMemo?.trustCheck?.contains(it.first) == true
            }
        val trustDetails = selectTrusts.map { it.second }
        EventTracker.trackEventAskWrite(trustDetails, eventAskMemo)
    }

    /**
     * The deleted memo is sent to ContentDeletionHelper, and the ask is sent as an Asked that has
     * only its id and no memo.
     */
    private fun onDeleteResponse(
        response: Response<String>,
        successHandler: () -> Unit,
    ) {
        // 내부 메모만 해제 시키고 외부적으로는 아스크를 업데이트 시켜야한다.
        // 1. 아스크 리프레시
        val asked = Asked(id = askedId)
        ContentUpdateHelper.setUpdateVariable(asked)
        // 2. 삭제사실을 전달한다.
        ContentDeletionHelper.setDeleteVariable(eventAskMemo)
        AskMemoEventHub.emitRefresh()
        successHandler()
    }

    private fun onMemoFormFetched(
        response: Response<String>,
        successHandler: () -> Unit,
    ) {
        // 폼의 카테고리를 선택된 카테고리로 둔다.
        eventAskMemo = parseMemo(jsonString = response.body())
        // True only when the loaded memo's askType is "event". A failed parse gives false.
        readOnly.update { eventAskMemo?.askType == "event" }
        // A null or missing hierarchy category leaves an empty list.
        hierarchyCategories = eventAskMemo?.getHierarchyCategory()?.let { listOf(it) }.orEmpty()
        successHandler()
    }

    private fun onCreateMemoResponse(
        response: Response<String>,
        successHandler: () -> Unit,
    ) {
        // 새 메모로 작성하고 별점은 기본 4로 둔다.
        eventAskMemo =
            parseMemo(jsonString = response.body())?.apply {
                // Clearing the id makes uploadMemoWithImages POST a new memo, and starScore 4
                // replaces any score sent by the server.
                this.id = null
                this.starScore = 4
            }
        readOnly.update { eventAskMemo?.askType == "event" }
        successHandler()
    }

    private fun handleFormFailure(
        failureHandler: () -> Unit,
        response: Response<String>,
    ) {
        // The response is passed with a null second argument before control returns to the caller.
        NetworkErrorHandler.handleResponseError(response, null)
        failureHandler()
    }

    /**
     * Returns null for a null or malformed body, a non-object root, or a missing or JSON-null
     * "data" field. Any exception, including one caused by a null body, becomes null.
     */
    private fun parseMemo(jsonString: String?): EventAskMemo? {
        return try {
            JsonParser
                .parseString(jsonString)
                .asJsonObject
                .takeIf { it.has("data") && !it.get("data").isJsonNull }
                ?.let {
                    GsonUtils.gson.fromJson(it.get("data"), EventAskMemo::class.java)
                }
        } catch (_: Exception) {
            null
        }
    }
}
