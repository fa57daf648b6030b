/*
 * Runs upload work in ordered stages for each upload type on a background coroutine and reports
 * each type's progress through both an Rx subject and a SharedFlow. Callers queue worker groups
 * under a type, then call enqueue(), which takes everything queued so far and runs the types one
 * after another. Within a type, groups run in the order they were added, and the workers of one
 * group run concurrently. Each group's merged results are added to the input of every worker in
 * the next group. A Failure ends the run, and the entries of later types are put back in the
 * shared queue, which is guarded by this object's lock.
 */
package com.ixverel.beautyplastic.manager

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.ImageUtils
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import app.ui.CollectionUtils

object UploadManager {

    /**
     * Keeps no replay, so an observer only sees events sent after it subscribed; reset() swaps in
     * a new subject, and observables taken earlier get nothing after that.
     */
    private var uploadSubject = PublishSubject.create<UploadInfo>()

    /**
     * replay = 1 gives a late collector the latest status, and the 64-slot extra buffer lets
     * emit() go ahead without waiting while there is room.
     */
    private var uploadFlow = MutableSharedFlow<UploadInfo>(replay = 1, extraBufferCapacity = 64)

    /**
     * Each entry is one stage of work; list order decides stage order within a type.
     */
    private val pendingUploads = mutableListOf<Pair<UploadType, List<Worker>>>()

    /**
     * Wraps the worker in a group of its own, so it runs after every earlier group of the same
     * type and receives their merged results; returns this so calls can be chained.
     */
    @Synchronized
    fun addWorker(type: UploadType, worker: Worker): UploadManager {
        pendingUploads.add(type to listOf(worker))
        return this
    }

    @Synchronized
    fun addWorkers(type: UploadType, workers: List<Worker>): UploadManager {
        pendingUploads.add(type to workers)
        return this
    }

    @Synchronized
    fun enqueue() {
        // Each call makes its own scope, so the cancel() in one run does not touch another run.
        val scope = CoroutineScope(Dispatchers.Default)
        // Copying and then clearing under the lock means workers added while this run is going
        // wait for the next enqueue().
        val snapshot = pendingUploads.toList()
        pendingUploads.clear()
        scope.launch {
            // groupBy keeps first-seen type order and entry order, e.g. (A,g1),(B,g2),(A,g3) gives
            // A:[g1,g3], B:[g2], so g3 runs before any of B.
            val uploadGroups = snapshot.groupBy { it.first }
            uploadGroups.forEach { (type, uploads) ->
                uploadSubject.onNext(UploadInfo(type, UploadStatus.Started))
                uploadFlow.emit(UploadInfo(type, UploadStatus.Started))

                // Starts empty for each type, so types never see each other's results.
                var accumulatedResult = mapOf<String, Any?>()
                uploads.asSequence().map { it.second }.forEach { workers ->
                    // Each worker group receives the merged result of the previous group
                    val deferreds = workers.map { worker ->
                        worker.inputData = worker.inputData + accumulatedResult
                        // The accumulated map is added on top of the worker's own input, so on a
                        // key clash the previous stage's value wins; each async then runs
                        // concurrently in the launch scope.
                        async {
                            worker.doWork()
                        }
                    }
                    // Sent once per stage, so a type with three stages emits Running three times.
                    uploadSubject.onNext(UploadInfo(type, UploadStatus.Running))
                    uploadFlow.emit(UploadInfo(type, UploadStatus.Running))

                    // Results come back in the same order as the workers list.
                    val results = deferreds.awaitAll()
                    if (results.any { it is UploadStatus.Failure }) {
                        // first() follows worker-list order, not finishing order.
                        val failure = results.filterIsInstance<UploadStatus.Failure>().first()
                        uploadSubject.onNext(UploadInfo(type, failure))
                        uploadFlow.emit(UploadInfo(type, failure))
                        // Only the first Failure is reported. Returning from launch also skips any
                        // later types in this run, and their entries go back to pendingUploads.
                        cancel(failure.errorMessage)
                        // Example: keys [A, B, C] and A fails gives [B, C]; entries of the failed
                        // type itself are not re-queued.
                        val laterTypes = uploadGroups.keys.dropWhile { it != type }.drop(1)
                        // Inserting at index 0 puts them ahead of entries added during the run
                        // while keeping their original order.
                        synchronized(this@UploadManager) { pendingUploads.addAll(0, snapshot.filter { it.first in laterTypes }) }
                        return@launch
                    }

                    // Values under the same key are collected into a list ordered by image order
                    val merged = LinkedHashMap<String, Any?>()
                    // Example: two successes {"file_path[]": info(order=2)} and {"file_path[]":
                    // info(order=1)} merge to [info2, info1], which the sort below turns into
                    // [info1, info2].
                    results.asSequence().filterIsInstance<UploadStatus.Success>().forEach { success ->
                        success.result.keys.forEach { key ->
                            val value = success.result[key]
                            if (merged.containsKey(key)) {
                                val existing = merged[key]
                                // A value that is itself a list is appended as a single element,
                                // not spread out.
                                merged[key] = if (existing is List<*>) existing + listOf(value) else listOf(existing, value)
                            } else {
                                merged[key] = value
                            }
                        }
                    }
                    merged.forEach { (key, value) ->
                        if (value is List<*>) {
                            // Elements that are not ImageInfo get a null order, which compareBy
                            // places first.
                            merged[key] = value.sortedWith(compareBy<Any?> { (it as? Worker.ImageInfo)?.order })
                        }
                    }
                    // Replaces the old map rather than adding to it, so keys from earlier stages
                    // survive only if a later worker returns them again.
                    accumulatedResult = merged.toMap()
                }
                // Carries only the last stage's merged map; a stage with no workers produces an
                // empty map.
                uploadSubject.onNext(UploadInfo(type, UploadStatus.Success(accumulatedResult)))
                uploadFlow.emit(UploadInfo(type, UploadStatus.Success(accumulatedResult)))
                // Entries were taken out of pendingUploads when this run began, so a later
                // enqueue() won't run them again.

                uploadSubject.onNext(UploadInfo(type, UploadStatus.Idle))
                // Only types that finished every stage reach Idle; a failed type stops at its
                // Failure.
                uploadFlow.emit(UploadInfo(type, UploadStatus.Idle))
            }
        }
    }

    fun observeUploads(): Observable<UploadInfo> {
        // Bound to the subject that exists when this is called; events are delivered on the main
        // thread.
        return uploadSubject.asObservable().observeOn(AndroidSchedulers.mainThread())
    }

    fun observeUploadFlow(): SharedFlow<UploadInfo> {
        // A read-only view of the flow held at call time; after reset() it no longer receives
        // events.
        return uploadFlow.asSharedFlow()
    }

    /**
     * Not synchronized; the new flow has no replay and no extra buffer, so a late collector misses
     * the current status and emit() waits on slow collectors.
     */
    fun reset() {
        uploadSubject = PublishSubject.create()
        uploadFlow = MutableSharedFlow()
    }

    @Synchronized
    fun appendWorker(type: UploadType, worker: Worker): UploadManager {
        pendingUploads.add(type to listOf(worker))
        return this
    }

    @Synchronized
    fun appendWorkers(type: UploadType, workers: List<Worker>): UploadManager {
        pendingUploads.add(type to workers)
        return this
    }
    
    // Define upload types
    enum class UploadType {

        UPLOAD_SIDE_EFFECT_REVIEW,

        UPLOAD_REVIEW;

        companion object {
            /**
             * Holds only the side effect review type, unlike listOfReview().
             */
            fun getDefaultTypes() = listOf(
                UPLOAD_SIDE_EFFECT_REVIEW
            )

            /**
             * Every review upload type: a review and a side effect review.
             */
            fun listOfReview() = listOf(UPLOAD_REVIEW, UPLOAD_SIDE_EFFECT_REVIEW)
        }
    }
    
    // Define upload status
    sealed class UploadStatus {
        object Idle : UploadStatus()
        object Running : UploadStatus()
        object Started : UploadStatus()
        /**
         * result is the merged output of a type's final stage.
         */
        class Success(val result: Map<String, Any?>) : UploadStatus()
        class Failure(val errorMessage: String) : UploadStatus()
    }
    
    // Upload info class
    data class UploadInfo(
        val type: UploadType,
        val status: UploadStatus
    )
    
    // Base class for upload workers
    sealed class Worker {
        private val initialData: Map<String, Any?> = emptyMap()

        /**
         * enqueue() overwrites this before each run, adding the previous stage's results.
         */
        abstract var inputData: Map<String, Any?>

        protected fun getErrorMessage(): String {
            // Reads the text from the input under "error_message", so the caller sets the failure
            // text ahead of time; the caught exception's message is not used.
            return inputData["error_message"]?.toString() ?: "Unknown Error"
        }

        /**
         * Returning Failure instead of throwing lets enqueue() report the message and stop the
         * type.
         */
        abstract suspend fun doWork(): UploadStatus

        /**
         * 이미지 기본 정보
         */
        data class ImageInfo(
            val order: Int,         // 이미지 순서 (업로드 시 순서 보장용)
            val fileName: String?,  // 파일명 (예: "image_1.jpg")
            val filePath: String?   // 내부 저장 파일 경로
        ): Parcelable {
            /**
             * Reads the fields in the same order writeToParcel writes them: an int, then two
             * strings.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(order)
                parcel.writeString(fileName)
                parcel.writeString(filePath)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Parcelable requires the companion to be named CREATOR so the framework can rebuild
             * instances.
             */
            companion object CREATOR : Parcelable.Creator<ImageInfo> {
                override fun createFromParcel(parcel: Parcel): ImageInfo {
                    return ImageInfo(parcel)
                }

                override fun newArray(size: Int): Array<ImageInfo?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * 이미지 변환용 Worker
         * - Uri 문자열을 이미지로 변환하고 파일 경로 반환
         * - 이미지 순서(order) 정보 포함
         */
        class ImageConvertWorker(override var inputData: Map<String, Any?>) : Worker() {

            override suspend fun doWork(): UploadStatus {
                val path = Uri.parse(inputData["path"]?.toString())
                return try {
                    val bitmap = ImageUtils.loadScaledBitmap(path, 2048)
                    val imageFile = ImageUtils.saveImageToInternal(
                        Global.getAppContext(), bitmap,
                        path.encodedPath ?: ""
                    )
                    // A null file ends the work with a fixed Failure message.
                    imageFile ?: return UploadStatus.Failure("파일 변환 실패")

                    val imageInfo = ImageInfo(
                        order = inputData["order"] as? Int ?: 0,
                        fileName = inputData["file_name"]?.toString(),
                        filePath = imageFile.absolutePath,
                    )

                    // Workers that share the default key are merged by enqueue() into one list
                    // sorted by order.
                    UploadStatus.Success(mapOf((inputData["key_name"]?.toString() ?: "file_path[]") to imageInfo))
                } catch (e: Exception) {
                    UploadStatus.Failure(getErrorMessage())
                }
            }
        }

        /**
         * 서버 업로드용 Worker
         * - ImageInfo 변환 후 서버에 업로드
         * - 이미지 순서(order), 파일 정보 포함
         */
        class UploadToServerWorker(
            override var inputData: Map<String, Any?>,
            private val eventTrackingParams: Map<String, Any?> = emptyMap()
        ) : Worker() {

            // Keys excluded from the multipart body
            private val requiredKeys = listOf("url", "filters")

            override suspend fun doWork(): UploadStatus {
                // Without a "url" entry no request is made.
                val url = inputData["url"]?.toString() ?: return UploadStatus.Failure("[업로드 실패] Upload URL 미지정")

                return try {
                    val filteredData = CollectionUtils.removeNullValues(inputData)

                    val (response, scheme) = uploadMultipart(url, filteredData)

                    // The next stage's workers receive these two keys in their input.
                    UploadStatus.Success(mapOf("response_body" to response, "scheme" to scheme))
                } catch (e: Exception) {
                    val originalMsg = e.message ?: e.localizedMessage ?: "Unknown Error"
                    // A message that looks like a JSON body with a "message" field is passed on as
                    // is; any other message is prefixed. The failure handler below supplies the
                    // error body as the message.
                    val errMsg = if (originalMsg.startsWith("{") && originalMsg.contains("\"message\"")) {
                        originalMsg
                    } else {
                        "[업로드 실패] ${originalMsg}"
                    }
                    UploadStatus.Failure(errMsg)
                }
            }

            private suspend fun uploadMultipart(url: String, map: Map<String, Any?>): Pair<String?, String?> {
                // Turns the callback-based request into a suspend call that resumes once with a
                // result or an exception.
                return suspendCancellableCoroutine { continuation ->
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

                    // Every other key is sent, including keys accumulated from earlier stages.
                    map.filterKeys { it !in requiredKeys }.forEach { (key, value) ->
                        addPart(multipartBuilder, key, value)
                    }

                    val call = ServerUrlConfig.getApiService().uploadFile(url, multipartBuilder.build())

                    // Cancelling the run's scope therefore also cancels the HTTP call.
                    continuation.invokeOnCancellation { call.cancel() }

                    NetworkManager.enqueueRequest(
                        call,
                        successHandler = { response ->
                            val rawResponse = response.body()
                            val dataObject = rawResponse?.parseDataObject()
                            val model = dataObject?.let { ModelMapper.createModelFromJson(it) }
                            val scheme = buildModelUri(model)
                            continuation.resume(rawResponse to scheme)
                        },
                        failureHandler = { response ->
                            val errBody = response.errorBody()?.string()
                            NetworkErrorHandler.handleError(response.code(), errBody, showDialog = false)
                            val msg = if (errBody.isNullOrEmpty()) "HTTP ${response.code()}" else errBody
                            continuation.resumeWithException(Exception(msg))
                        },
                        endHandler = {
                            val list = map.values.mapNotNull {
                                // Only values that are themselves ImageInfo with a path are
                                // collected; ImageInfo held inside lists are not.
                                asImageInfo(it)
                            }
                            processImages(list)
                        }
                    )
                }
            }

            private fun addPart(builder: MultipartBody.Builder, name: String, value: Any?) {
                // Arrays and collections are flattened recursively, and each element becomes its
                // own part under the same name; nulls add nothing.
                when (value) {
                    is Array<*> -> value.forEach { addPart(builder, name, it) }
                    is Collection<*> -> value.forEach { addPart(builder, name, it) }
                    null -> return
                    else -> {
                        val imageInfo = asImageInfo(value)

                        if (imageInfo?.filePath != null) {
                            val file = File(imageInfo.filePath)
                            builder.addFormDataPart(name, imageInfo.fileName,
                                file.asRequestBody("image/*".toMediaType()))
                        } else {
                            builder.addFormDataPart(name, value.toString())
                        }
                    }
                }
            }

            private fun buildModelUri(model: Model?): String? {
                // Builds the app link from the parsed model's id; any other model type gives null.
                return when (model) {
                    null -> null
                    is SideEffect -> "babi://side_effect_reviews/${model.id}"
                    is Review -> "babi://reviews/${model.id}"
                    else -> null
                }
            }

            private fun processImages(list: List<ImageInfo>) {
                val filesDir = Global.getAppContext().filesDir
                // The directory is listed once per image and only at the top level, so files in
                // subfolders are never matched.
                list.asSequence().map { createFileDeleter(Uri.parse(it.filePath)) }.forEach { handler ->
                    filesDir.listFiles()?.forEach(handler)
                }
            }

            /**
             * This matches only the file whose absolute path equals the encoded path of inputUri.
             */
            private fun createFileDeleter(inputUri: Uri): (File) -> Unit = { file: File ->
                val path = inputUri.encodedPath
                if (file.absolutePath == path) {
                    file.delete()
                }
            }

            /**
             * An ImageInfo without a filePath counts as no image.
             */
            private fun asImageInfo(value: Any?): ImageInfo? = (value as? ImageInfo)?.takeIf { it.filePath != null }
        }
    }
}
