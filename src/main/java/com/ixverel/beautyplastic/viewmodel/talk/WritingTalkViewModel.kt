/*
 * Holds the state of a talk post being composed (title, text, category, vote items and attached
 * images), loads the list of talk categories, and uploads the post as a multipart form.
 * requestPostTalk lets an upload start only when no post has been completed and none is in
 * progress, then calls uploadTalk. uploadTalk builds the form on the IO scheduler and writes
 * resized images to files kept in uploadFileList. On the main thread it posts the form, and its
 * handlers set writeTalkCompleted and isComplete, hide loading, delete those files and clear
 * isUploading. getData fetches categories separately and signals dataChanged.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import android.net.Uri
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.fragment.etc.UserSessionWebViewRX
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.model.content.talk.TalksCategoryResponse
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ImageUtil
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import java.io.File

class WritingTalkViewModel : DataViewModel() {

    /**
     * Sent as "vote[is_multiple]" through toString, and only when voteTextList has entries.
     */
    var isMultiple = 0 // 중복 선택 체크
    var title: String? = null  // 제목
    var text: String? = null  // 내용
    var currentCategory: Variable<TalkCategory?> = Variable(null)// 카테고리
    var consultingType: String? = null// 상담 방식
    var qnaCategory: Category? = null // Q&A에서 사용하는 Category

    /**
     * Paired with voteTextList by index through zip, so the shorter list limits the items sent: 3
     * texts and 2 images send only items 0 and 1. An entry that is null, empty or the text "null"
     * sends the item's text without an image.
     */
    var voteImageList: ArrayList<String?> = arrayListOf()  // 투표 질문 이미지
    var voteTextList: ArrayList<String> = arrayListOf() // 투표 질문 내용
    var imageUriList: ArrayList<Uri> = arrayListOf()  // 첨부 이미지
    /**
     * Emits true when an upload starts, and false when building the form fails or when the network
     * request ends.
     */
    val isShowLoading: PublishSubject<Boolean> = PublishSubject.create()

    var categoryList: ArrayList<TalkCategory>? = null
    var category: Category? = null
    var writeTalkCompleted: Variable<Talk?> = Variable(null)
    /**
     * Set by requestPostTalk to block a second concurrent upload, and cleared on a build failure
     * or in the request's endHandler.
     */
    private var isUploading: Boolean = false
    /**
     * Becomes true after a successful response and false after a failed one; while true,
     * requestPostTalk returns null.
     */
    internal var isComplete = false

    /**
     * Resized copies of vote and attached images, which deleteExtraImageFiles removes after the
     * request ends or the build fails.
     */
    private val uploadFileList: ArrayList<File> = arrayListOf()

    private fun deleteExtraImageFiles() {
        for (file in uploadFileList) {
            file.delete()
        }
    }

    /**
     * Emits one Any after the form is posted; the post's outcome is reported through
     * writeTalkCompleted and isComplete, not through the emitted value.
     */
    private fun uploadTalk(): Observable<Any> {
        isShowLoading.onNext(true)
        return Observable.unsafeCreate<MultipartBody> { emitter ->
            try {
                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                // Each optional field becomes a form part only when it is non-null, so unset
                // fields are omitted rather than sent empty.
                currentCategory.get()?.id?.let { categoryID ->
                    builder.addFormDataPart("category_id", categoryID)
                }
                text?.let { text ->
                    builder.addFormDataPart("text", text)
                }
                title?.let { title ->
                    builder.addFormDataPart("title", title)
                }
                consultingType?.let { consultingType ->
                    builder.addFormDataPart("consulting_type", consultingType)
                }
                qnaCategory?.id?.let { id ->
                    builder.addFormDataPart("concern_id", id)
                }

                if (voteTextList.isNotEmpty()) {
                    builder.addFormDataPart("vote[is_multiple]", isMultiple.toString())
                    voteTextList.zip(voteImageList).forEachIndexed { index, pair ->
                        val bodyTitle = pair.first
                        val bodyImage: String? = pair.second
                        builder.addFormDataPart("vote[items][$index][text]", bodyTitle)
                        // The literal "null" is checked because a path string may hold that text
                        // instead of a real null.
                        if (bodyImage != null && bodyImage.isNotEmpty() && bodyImage != "null") {
                            val uri = Uri.fromFile(File(bodyImage))
                            // If rotateBitmap returns null, the vote item keeps its text part but
                            // gets no image part.
                            ImageUtil.rotateBitmap(uri)?.let { originBitmap ->
                                val resizeBitmap = ImageUtil.getResizedBitmap(originBitmap, 1024)
                                val imagePath = ImageUtil.getImagePath(Global.appContext, resizeBitmap, uri.encodedPath ?: "")
                                val file = File(imagePath)
                                builder.addFormDataPart("vote[items][$index][image]", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
                                uploadFileList.add(file)
                            }
                        }
                    }
                }

                // mapNotNull drops any attached image for which rotateBitmap returns null, so
                // fewer "images[]" parts than URIs can be sent.
                imageUriList.asSequence().mapNotNull { uri ->
                    ImageUtil.rotateBitmap(uri)?.let { originBitmap ->
                        val resizeBitmap = ImageUtil.getResizedBitmap(originBitmap, 2048)
                        File(ImageUtil.getImagePath(Global.appContext, resizeBitmap, uri.encodedPath ?: ""))
                    }
                }.forEach { file ->
                    builder.addFormDataPart("images[]", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
                    uploadFileList.add(file)
                }

                emitter.onNext(builder.build())
            } catch (e: Exception) {
                // On any failure while building, a toast is shown, the temporary files are
                // deleted, the flags are reset and the error is passed downstream.
                e.printStackTrace()
                Global.appContext.showToast(Global.appContext.getString(R.string.send_data_failed))
                deleteExtraImageFiles()
                isUploading = false
                isShowLoading.onNext(false)
                emitter.onError(e)
            } finally {
                emitter.onCompleted()
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { requestBody ->
                    // "stalks" 카테고리는 별도 경로로 등록
                    val url = if ("stalks" != currentCategory.get()?.id) "talks" else "stalks"
                    val request: Call<String> = DataRequestService.api().postContents(url, requestBody)
                    NetworkManager.request(request, successHandler = { response ->
                        (parseData(response.body()) as? Talk)?.let { talk ->
                            EventTracker.shared.run {
                                sendTalkWrite(talk.id, talk.categoryName)
                                writeTalkCompleted.set(talk)
                                sendCreateTalk(talk, consultingType, qnaCategory)
                            }
                            // Only category id "74" also reports a CREATE content action for the
                            // new talk.
                            if (currentCategory.get()?.id == "74") {
                                UserSessionWebViewRX.sendContentAction(talk, UserSessionWebViewRX.ContentAction.CREATE)
                            }
                        }
                        isComplete = true
                    }, failureHandler = { error ->
                        NetworkErrorHelper.handleError(error, null)
                        isComplete = false
                    }, endHandler = {
                        isShowLoading.onNext(false)
                        deleteExtraImageFiles()
                        isUploading = false
                    })
                    Any()
                }
    }


    /**
     * The callbacks are optional; onSuccess runs before the response is parsed, so categoryList is
     * not yet updated when it runs.
     */
    fun getData(onStart: Runnable?, onSuccess: Runnable?, onError: Runnable?, onComplete: Runnable?) {
        val request: Call<String> = DataRequestService.api().getResourcesTargetAction("talks", "meta", "categories")
        NetworkManager.request(request, startHandler = onStart, successHandler = { response ->
            onSuccess?.run()
            val data = GsonUtil.getDateConvertGson().fromJson(response.body(), TalksCategoryResponse::class.java)

            categoryList = data.categories?.filterTo(ArrayList()) { it.id != "popular" }
            this.dataChanged.set(true)
        }, failureHandler = { error ->
            NetworkErrorHelper.handleError(error, null)
            onError?.run()
        }, endHandler = onComplete)
    }

    /**
     * Returns null instead of an Observable when a post was already completed or an upload is
     * running, so callers must handle null.
     */
    fun requestPostTalk(): Observable<Any>? {
        if (isComplete) {
            return null
        }
        if (isUploading) {
            return null
        }
        isUploading = true

        return uploadTalk()
    }
}
