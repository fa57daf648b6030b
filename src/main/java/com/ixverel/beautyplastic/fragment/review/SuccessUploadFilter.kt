/*
 * Predicate over UploadInfo that is true only once the upload's status is a Status.Success
 * instance.
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.manager.UploadManager.Status
import com.ixverel.beautyplastic.manager.UploadManager.UploadInfo

internal object SuccessUploadFilter : (UploadInfo) -> Boolean {
    override fun invoke(upload: UploadInfo): Boolean {
        return upload.status is Status.Success
    }
}
