/*
 * Declares a builder-style upload queue. beginWith and then each take an UploadType with one or
 * more Worker values and return the bridge, so calls can be chained before the final enqueue,
 * which returns nothing. Progress comes back through uploadStatusChanged as UploadInfo values,
 * each pairing an UploadType with an UploadStatus.
 */
package com.pritalix.android.data.upload

import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.flow.Flow

interface UploadManagerBridge {
    fun beginWith(type: UploadType, worker: Worker): UploadManagerBridge
    fun beginWith(type: UploadType, workers: List<Worker>): UploadManagerBridge
    fun then(type: UploadType, worker: Worker): UploadManagerBridge
    fun then(type: UploadType, workers: List<Worker>): UploadManagerBridge
    fun enqueue()

    val uploadStatusChanged: Flow<UploadInfo>
    fun resetUploadProgressStream()

    data class UploadInfo(val type: UploadType, val status: UploadStatus)

    /**
     * Success carries an untyped result map and Failure an error message. Idle, InProgress and
     * Cancelled are singletons with no data.
     */
    sealed class UploadStatus {
        object Idle : UploadStatus()

        data class Success(val result: Map<*, *>) : UploadStatus()

        data class Failure(val errorMessage: String) : UploadStatus()

        object InProgress : UploadStatus()

        object Cancelled : UploadStatus()
    }

    sealed class Worker {
        class DataWorker(val inputData: Map<String, Any?>) : Worker()
        /**
         * TrackedWorker holds the same kind of input map as DataWorker, plus a separate map of
         * event tracking parameters.
         */
        class TrackedWorker(val inputData: Map<String, Any?>, val eventTrackingParams: Map<String, Any?>) : Worker()

        private var data: Map<*, *> = emptyMap<Any, Any>()

        data class ImageInfo(val order: Int, val fileName: String?, val filePath: String?) : Parcelable {
            /**
             * Reads the int and then the two strings in the order writeToParcel writes them.
             * Changing one order without the other would mix up the fields.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(order)
                parcel.writeString(fileName)
                parcel.writeString(filePath)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android
             * uses to rebuild ImageInfo from a Parcel.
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
    }

    enum class UploadType {
        UPLOAD_SIDE_EFFECT_REVIEW,
        UPLOAD_REVIEW
        ;

        companion object
    }
}
