/*
 * Predicate that keeps uploads whose type appears in UploadType.listOfReview(), so it matches any
 * type in that list.
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.manager.UploadManager.UploadInfo
import com.ixverel.beautyplastic.manager.UploadManager.UploadType

internal object ReviewUploadTypeFilter : (UploadInfo) -> Boolean {
    override fun invoke(upload: UploadInfo): Boolean {
        return UploadType.listOfReview().contains(upload.type)
    }
}
