/*
 * Deletes every TempReviewV6 record from the default Realm in an async transaction, whatever
 * upload is passed in.
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.activity.review.TempReviewV6
import com.ixverel.beautyplastic.manager.UploadManager.UploadInfo

import io.realm.Realm
import io.realm.kotlin.where

// Drops every locally saved review draft once an upload has finished
internal object TempReviewDeleter : (UploadInfo) -> Unit {
    override fun invoke(upload: UploadInfo) {
        val realm = Realm.getDefaultInstance().also {
            // executeTransactionAsync runs the block on a background thread and gives it its own
            // Realm instance, which is the one deleteAllTempReviews works on.
            it.executeTransactionAsync { realm ->
                deleteAllTempReviews(realm)
            }
        }
        realm.close()
    }

    private fun deleteAllTempReviews(realm: Realm) {
        // Matches every stored draft, so when none are stored the delete does nothing.
        realm.where<TempReviewV6>()
            .findAll()
            .deleteAllFromRealm()
    }
}
