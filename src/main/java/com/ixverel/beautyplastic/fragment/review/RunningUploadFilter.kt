/*
 * Predicate over UploadInfo that is true only while the upload's status is a Status.Running
 * instance.
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.manager.UploadManager.Status
import com.ixverel.beautyplastic.manager.UploadManager.UploadInfo

internal object RunningUploadFilter : (UploadInfo) -> Boolean {
    override fun invoke(upload: UploadInfo): Boolean {
        return upload.status is Status.Running
    }
}
