/*
 * Predicate that matches only uploads whose type equals UploadType.UPLOAD_REVIEW. This is an exact
 * check, unlike ReviewUploadTypeFilter, which tests membership in listOfReview().
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.manager.UploadManager.UploadInfo
import com.ixverel.beautyplastic.manager.UploadManager.UploadType

internal object UploadReviewTypeFilter : (UploadInfo) -> Boolean {
    override fun invoke(upload: UploadInfo): Boolean {
        return upload.type == UploadType.UPLOAD_REVIEW
    }
}
