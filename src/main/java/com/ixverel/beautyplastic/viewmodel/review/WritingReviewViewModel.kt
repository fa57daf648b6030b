/*
 * Holds the fields of a review being written and sends them to the server as a multipart form.
 * requestPostReviews checks the required fields and refuses repeat submits using isUploading and
 * isComplete, then hands back the Observable from uploadReview. When that Observable is
 * subscribed, it builds the body on an IO thread, resizing each image into a file, and fires the
 * post from the main thread. Loading state goes out through isShowLoading, and the request's final
 * handler deletes the resized files and resets the flags. checkReviewCategories and
 * checkReviewValidate send the same category selections to the server's review check endpoints.
 */
package com.ixverel.beautyplastic.viewmodel.review

import android.net.Uri
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.activity.review.TempReview
import com.ixverel.beautyplastic.activity.review.WriteReviewActivity
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.extension.toServerAlert
import com.ixverel.beautyplastic.fragment.review.ReviewFragment
import com.ixverel.beautyplastic.helper.ActivityHelper
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.EventTracker
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.network.NetworkPopup
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ImageUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataViewModel
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import java.io.File

/**
 * Callers fill the public fields from the form, then call requestPostReviews; the before and after
 * image lists, categories and price all feed the multipart body built in uploadReview.
 */
class WritingReviewViewModel : DataViewModel() {
    var doctor: SearchDoctor? = null
    var rate = 0
    var beforeImages: List<Uri> = ArrayList()
    var afterImages: List<Uri> = ArrayList()
    var mainImage: Uri? = null
    var mainImageType: WriteReviewActivity.ImageType? = null
    var price = ""
    var date = ""
    var text = ""
    var implant = ""
    /**
     * Not read in this class; the ids actually sent are in selectedCategoryIds.
     */
    var categories: List<String> = mutableListOf()
    var selectedCategoryIds: List<String> = mutableListOf()
    var selectedReSurgeries: List<String> = mutableListOf()
    /**
     * Joined with ", " only to label the tracking event after a successful upload.
     */
    var selectedNames: List<String> = mutableListOf()

    /**
     * Set only in the request's final handler and never cleared, so after one finished attempt
     * every later requestPostReviews call returns null.
     */
    private var isComplete = false
    /**
     * Set in requestPostReviews and cleared in the upload handlers or the body-building catch
     * block, so a second tap while a post is in flight is ignored.
     */
    private var isUploading = false

    val isShowLoading = PublishSubject.create<Boolean>()
    val finishPage = PublishSubject.create<Any>()

    // Removes the resized image copies that were written to filesDir for the upload
    private fun deleteExtraImageFiles() {
        val path = Global.appContext.filesDir
        // Each expected path is filesDir plus the URI's encoded path with every slash removed,
        // e.g. "/a/b.jpg" becomes filesDir + "/ab.jpg"; only files with exactly such a name are
        // deleted.
        val beforeImagePaths = beforeImages.map {
            StringBuilder().run {
                append(path.absolutePath)
                append("/")
                append(it?.encodedPath?.replace("/", ""))
                toString()
            }
        }
        val afterImagePaths = afterImages.map {
            StringBuilder().run {
                append(path.absolutePath)
                append("/")
                append(it?.encodedPath?.replace("/", ""))
                toString()
            }
        }
        // listFiles may return null, so the safe calls make a missing listing a no-op.
        path.listFiles()?.asSequence()?.filter {
            beforeImagePaths.contains(it.absolutePath) || afterImagePaths.contains(it.absolutePath)
        }?.forEach {
            it.delete()
        }
    }

    private fun uploadReview(): Observable<Any> {
        // Emitted as soon as this method is called, before any subscription; it is set back to
        // false when the body is emitted or fails.
        isShowLoading.onNext(true)

        // Runs only when the returned Observable is subscribed, so no image is resized and nothing
        // is sent until then.
        val createBody = Observable.unsafeCreate<MultipartBody> { subscriber ->
            try {
                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)

                // The doctor part is left out when the doctor or its id is null or the id is
                // empty.
                doctor?.id?.let { if (it.isNotEmpty()) builder.addFormDataPart("doctor", it) }
                builder.addFormDataPart("price", price)
                builder.addFormDataPart("date", date)
                builder.addFormDataPart("text", text)
                builder.addFormDataPart("implant", implant)

                // A rate of 0 means no rating, so the part is omitted rather than sent as "0".
                if (rate > 0) {
                    builder.addFormDataPart("rating", rate.toString())
                }

                selectedCategoryIds.forEach {
                    builder.addFormDataPart("subcategories[]", it)
                }
                selectedReSurgeries.forEach {
                    builder.addFormDataPart("surgery_re[]", it)
                }

                // URIs with a null or empty encoded path are dropped, and an image whose
                // rotateBitmap returns null is skipped without failing the upload.
                beforeImages.asSequence().filter {
                    it?.encodedPath?.isNotEmpty() == true
                }.mapNotNull {
                    val bitmap = ImageUtil.rotateBitmap(it) ?: return@mapNotNull null
                    val newBitmap = ImageUtil.getResizedBitmap(bitmap, 2048)
                    val file = File(ImageUtil.getImagePath(Global.appContext, newBitmap, it?.encodedPath!!))
                    // The main image is marked only by its part filename, matched on path, so it
                    // can sit in either the before or the after list.
                    val filename = if (mainImage?.path == it.path) "main_image.jpg" else "image.jpg"

                    Pair(filename, file)
                }.forEach {
                    builder.addFormDataPart("images_before[]", it.first, RequestBody.create(MediaType.parse("image/*"), it.second))
                }

                // Same pipeline as the before images, sent under images_after[].
                afterImages.asSequence().filter {
                    it?.encodedPath?.isNotEmpty() == true
                }.mapNotNull {
                    val bitmap = ImageUtil.rotateBitmap(it) ?: return@mapNotNull null
                    val newBitmap = ImageUtil.getResizedBitmap(bitmap, 2048)
                    val file = File(ImageUtil.getImagePath(Global.appContext, newBitmap, it?.encodedPath!!))
                    val filename = if (mainImage?.path == it.path) "main_image.jpg" else "image.jpg"

                    Pair(filename, file)
                }.forEach {
                    builder.addFormDataPart("images_after[]", it.first, RequestBody.create(MediaType.parse("image/*"), it.second))
                }

                subscriber.onNext(builder.build())
            } catch (e: Exception) {
                e.printStackTrace()
                Global.appContext.showToast(Global.appContext.getString(R.string.send_data_failed))
                ReviewFragment.isReviewUploading().set(Pair(ReviewFragment.ReviewType.DEFAULT, false))
                deleteExtraImageFiles()
                isUploading = false

                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { isShowLoading.onNext(false) }
                .doOnError { isShowLoading.onNext(false) }
                .map { body: MultipartBody ->
                    val call = DataRequestService.api().postContents(resource = "reviews", body = body)
                    NetworkManager.request(call,
                            {
                                // First handler: marks a review upload as in progress for
                                // ReviewFragment.
                                ReviewFragment.isReviewUploading().set(Pair(ReviewFragment.ReviewType.DEFAULT, true))
                                isUploading = false
                            },
                            {
                                val eventCategories = selectedNames.joinToString(", ") { name -> name }
                                // The response body is parsed before the try, so a non-object body
                                // throws here, outside the guarded block.
                                val data = JsonParser().parse(it.body()).asJsonObject
                                // Clears every stored TempReview asynchronously, then closes this
                                // Realm instance.
                                Realm.getDefaultInstance().apply {
                                    executeTransactionAsync { realm: Realm? ->
                                        realm?.where(TempReview::class.java)?.findAll()?.deleteAllFromRealm()
                                    }
                                }.close()

                                // Any failure reading data.id, showing the dialog or mapping the
                                // model is swallowed, so tracking and the dialog are skipped
                                // silently.
                                try {
                                    val reviewId = data.get("data").asJsonObject.get("id").asInt
                                    EventTracker.shared.sendReviewWrite(reviewId.toString(), eventCategories)
                                    (ActivityHelper.getCurrentActivity() as? BaseActivity)?.let { activity ->
                                        CheckDialogHelper(activity.supportFragmentManager)
                                                .setTitleText(Global.appContext.getString(R.string.upload_complete))
                                                .setGuideText(Global.appContext.getString(R.string.want_see_review))
                                                .setYesButtonAction(Global.appContext.getString(R.string.dialog_yes)) {
                                                    // Yes opens the new review through its scheme link
                                                    // built from the returned id.
                                                    SchemeHandler.push(activity, "babi://reviews/$reviewId", Global.appContext.getString(R.string.surgery_review))
                                                }
                                                .setNoButtonAction(Global.appContext.getString(R.string.dialog_no), null)
                                                .showDialog()
                                    }

                                    // Only a mapped Review gets the creation event, along with
                                    // whether implant was filled and the rate.
                                    val model = ModelMapper.map(data.get("data").asJsonObject)
                                    if (model is Review) {
                                        EventTracker.shared.sendCreateReview(model, implant.isNotEmpty(), rate)
                                    }
                                } catch (e: Exception) {
                                }
                            },
                            null,
                            {
                                // Final handler: clears the in-progress mark and deletes the
                                // resized copies, and marks this view model complete so it cannot
                                // post again.
                                ReviewFragment.isReviewUploading().set(Pair(ReviewFragment.ReviewType.DEFAULT, false))
                                deleteExtraImageFiles()
                                isUploading = false
                                isComplete = true
                            })

                    return@map Any()
                }

        return createBody
    }

    /**
     * Checks run in order and only the first failure is shown, e.g. with no after images and empty
     * text only the photo message appears; before images are not required.
     */
    private fun validateSubmit(): Boolean {

        when {
            afterImages.isEmpty() -> Global.appContext.getString(R.string.please_input_a_photo_at_least)
            text.isEmpty() -> Global.appContext.getString(R.string.input_content_message)
            doctor == null -> Global.appContext.getString(R.string.error_search_doctor_hospital)
            selectedCategoryIds.isEmpty() -> Global.appContext.getString(R.string.message_operation_part_input2)
            price.isEmpty() -> Global.appContext.getString(R.string.message_cost_input2)
            else -> ""
        }.let {
            if (it.isNotEmpty()) {
                Global.appContext.showToast(it)
                return false
            }
        }

        return true
    }

    /**
     * The loading indicator is driven from the first and last handlers; the body is turned into a
     * message and popup by toServerAlert.
     */
    fun checkReviewCategories(successHandler: (Pair<String, NetworkPopup>) -> Unit) {
        val requestData = HashMap<String, Any?>().apply {
            put("subcategories[]", selectedCategoryIds)
            put("surgery_re[]", selectedReSurgeries)
        }

        val request = DataRequestService.api().getResourcesTargetAction("reviews", "check", "categories", ProxyRetrofitQueryMap(requestData))
        NetworkManager.request(request,
                { isShowLoading.onNext(true) },
                {
                    try {
                        // An empty body ends the handler without calling successHandler, and parse
                        // errors are swallowed the same way.
                        val text = it.body() ?: return@request
                        val (message, dialog) = text.toServerAlert()
                        successHandler(Pair(message, dialog))
                    } catch (e: Exception) {

                    }
                },
                null,
                { isShowLoading.onNext(false) }
        )
    }

    /**
     * Adds price to the category query; successHandler is passed as the request's second handler,
     * the response handler in the other calls, and nothing else is supplied.
     */
    fun checkReviewValidate(successHandler: () -> Unit) {
        val requestData = HashMap<String, Any?>().apply {
            put("subcategories[]", selectedCategoryIds)
            put("surgery_re[]", selectedReSurgeries)
            put("price", price)
        }

        val request = DataRequestService.api().getResourcesTargetAction("reviews", "check", "validate", ProxyRetrofitQueryMap(requestData))
        NetworkManager.request(request, { successHandler() })
    }

    fun requestPostReviews(): Observable<Any>? {
        // Validation comes first, so its toast appears even when the review is already complete or
        // uploading.
        if (!validateSubmit()) return null
        if (isComplete) return null
        if (isUploading) return null

        // Set before the Observable is returned; it is cleared only by the upload's own handlers
        // or failure path.
        isUploading = true
        return uploadReview()
    }
}
