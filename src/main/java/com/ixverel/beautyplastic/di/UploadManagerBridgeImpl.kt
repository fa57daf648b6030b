/*
 * Adapts the UploadManager singleton to the UploadManagerBridge interface in both directions.
 * Going down, beginWith and then convert the bridge's type and workers to UploadManager's own
 * types and forward them, returning this so that a chain can end with enqueue. Coming back up, a
 * coroutine started at construction collects UploadManager's upload flow, maps each item's type
 * and status, and re-emits it on a shared flow exposed as uploadStatusChanged.
 */
package com.ixverel.beautyplastic.di

import com.pritalix.android.data.upload.UploadManagerBridge
import com.pritalix.android.data.upload.UploadManagerBridge.UploadInfo
import com.pritalix.android.data.upload.UploadManagerBridge.UploadStatus
import com.pritalix.android.data.upload.UploadManagerBridge.UploadType
import com.pritalix.android.data.upload.UploadManagerBridge.Worker
import com.ixverel.beautyplastic.manager.UploadManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Implementation of [UploadManagerBridge] that delegates to the legacy [UploadManager].
 */
class UploadManagerBridgeImpl @Inject constructor() : UploadManagerBridge {
    companion object {
        private const val BUFFER_SIZE = 64
    }

    /**
     * Owned by this instance and run on Dispatchers.Default; SupervisorJob keeps a failure in one
     * launched coroutine from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * replay = 1 gives a late subscriber the latest status at once; the 64 extra slots let emit
     * run ahead of slow subscribers before it suspends.
     */
    private val uploadStatusFlow = MutableSharedFlow<UploadInfo>(replay = 1, extraBufferCapacity = BUFFER_SIZE)

    init {
        scope.launch {
            // Collection starts as soon as the instance is built, so statuses are mirrored even
            // before anyone subscribes, and only the latest one is replayed.
            UploadManager.observeUploadFlow().collect(UploadStatusCollector(this@UploadManagerBridgeImpl))
        }
    }

    override val uploadStatusChanged: Flow<UploadInfo>
        get() = uploadStatusFlow.asSharedFlow()

    /**
     * A nested, not inner, class, so it takes the bridge explicitly to reach the private flow and
     * mapping functions.
     */
    private class UploadStatusCollector(private val impl: UploadManagerBridgeImpl) :
        FlowCollector<UploadManager.UploadInfo> {
        override suspend fun emit(value: UploadManager.UploadInfo) {
            emitProgress(value)
        }

        suspend fun emitProgress(info: UploadManager.UploadInfo) {
            impl.uploadStatusFlow.emit(
                UploadInfo(
                    type = impl.toBridgeUploadType(info.type),
                    status = impl.toBridgeResultOf(info.status),
                ),
            )
        }
    }

    override fun beginWith(type: UploadType, worker: Worker): UploadManagerBridge {
        UploadManager.addWorker(toLegacyUploadType(type), toLegacyWorker(worker))
        return this
    }

    override fun beginWith(type: UploadType, workers: List<Worker>): UploadManagerBridge {
        // The whole list is converted before UploadManager is called, so an unsupported worker
        // throws and nothing from that list is added.
        UploadManager.addWorkers(toLegacyUploadType(type), workers.map { toLegacyWorker(it) })
        return this
    }

    override fun then(type: UploadType, worker: Worker): UploadManagerBridge {
        UploadManager.appendWorker(toLegacyUploadType(type), toLegacyWorker(worker))
        return this
    }

    override fun then(type: UploadType, workers: List<Worker>): UploadManagerBridge {
        UploadManager.appendWorkers(toLegacyUploadType(type), workers.map { toLegacyWorker(it) })
        return this
    }

    override fun enqueue() {
        UploadManager.enqueue()
    }

    override fun resetUploadProgressStream() {
        UploadManager.reset()
    }

    private fun toBridgeResultOf(status: UploadManager.UploadStatus): UploadStatus {
        // The when has no else branch, so every UploadManager status subtype must be listed here
        // for this to compile; Success and Failure carry their result and error message across.
        return when (status) {
            is UploadManager.UploadStatus.Idle -> UploadStatus.Cancelled
            is UploadManager.UploadStatus.Started -> UploadStatus.Idle
            is UploadManager.UploadStatus.Running -> UploadStatus.InProgress
            is UploadManager.UploadStatus.Success -> UploadStatus.Success(status.result)
            is UploadManager.UploadStatus.Failure -> UploadStatus.Failure(status.errorMessage)
        }
    }

    private fun toBridgeUploadType(type: UploadManager.UploadType): UploadType {
        // With no else branch in either direction, a new upload type must be mapped both here and
        // in toLegacyUploadType.
        return when (type) {
            UploadManager.UploadType.UPLOAD_REVIEW -> UploadType.UPLOAD_REVIEW
            UploadManager.UploadType.UPLOAD_SIDE_EFFECT_REVIEW -> UploadType.UPLOAD_SIDE_EFFECT_REVIEW
        }
    }

    private fun toLegacyUploadType(bridge: UploadType): UploadManager.UploadType {
        return when (bridge) {
            UploadType.UPLOAD_REVIEW -> UploadManager.UploadType.UPLOAD_REVIEW
            UploadType.UPLOAD_SIDE_EFFECT_REVIEW -> UploadManager.UploadType.UPLOAD_SIDE_EFFECT_REVIEW
        }
    }

    private fun toLegacyWorker(bridge: Worker): UploadManager.Worker {
        return when (bridge) {
            is Worker.DataWorker -> UploadManager.Worker.ImageConvertWorker(bridge.inputData)
            is Worker.TrackedWorker -> UploadManager.Worker.UploadToServerWorker(
                bridge.inputData,
                bridge.eventTrackingParams,
            )
            else -> {
                // Any Worker subtype other than DataWorker or TrackedWorker ends the call with
                // this exception, thrown out of beginWith or then.
                throw IllegalArgumentException("Unknown worker type: ${bridge::class.simpleName}")
            }
        }
    }
}
