/*
 * Two predicates that pick out review uploads by their status.
 */
package com.pritalix.android.data.repository.review

import com.pritalix.android.data.upload.UploadManagerBridge
import com.pritalix.android.data.upload.UploadManagerBridge.UploadStatus
import com.pritalix.android.data.upload.UploadManagerBridge.UploadType

// 리뷰 제출 시 업로드 결과를 기다리는 데 쓰는 필터
internal fun UploadManagerBridge.UploadInfo.isNotPendingReviewUpload(): Boolean {
    // Returns false only for a review upload that is still Idle, so uploads of any other type
    // always pass.
    return !(type == UploadType.UPLOAD_REVIEW &&
            status is UploadStatus.Idle)
}

/**
 * Returns true only for a review upload that has ended in Success or Failure, and false for any
 * other type.
 */
internal fun UploadManagerBridge.UploadInfo.isFinishedReviewUpload(): Boolean {
    return type == UploadType.UPLOAD_REVIEW &&
            (status is UploadStatus.Success ||
                    status is UploadStatus.Failure)
}
