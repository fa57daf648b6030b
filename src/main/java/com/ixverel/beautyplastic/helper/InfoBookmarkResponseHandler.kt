/*
 * Toggles the info's bookmark flag on each response and keeps InfoContentHelper's list in step
 * with the new value.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.notification.Info
import retrofit2.Response

internal class InfoBookmarkResponseHandler(private val info: Info) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        // Read before the flip, so false here means a bookmark is being added. A null flag throws.
        if (!info.isBookmark!!) {
            EventTracker.shared.star(EventTracker.ContentType.INFO)
        }

        info.isBookmark = !info.isBookmark!!
        ContentUpdateHelper.setUpdateVariable(info)
        if (info.isBookmark!!) {
            // A copy is stored rather than the live object.
            InfoContentHelper.addToList(Info(info))
        } else {
            InfoContentHelper.deleteToList(info)
        }
    }
}
