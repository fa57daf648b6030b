/*
 * Builds the intent for the image pager screen. It passes the image URL list, the starting index,
 * and the optional image grid and review objects.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.etc.ViewPagerImageActivity
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.review.Review

internal class ImageDetailIntent(
    private val images: ArrayList<String>,
    private val index: Int,
    private val imageGrid: ImageGrid?,
    private val review: Review?
) : (Context) -> Intent {

    override fun invoke(context: Context): Intent {
        return Intent(context, ViewPagerImageActivity::class.java).apply {
            putExtra("url_list", images)
            // This is the starting position within url_list, and it is passed on without a range
            // check here.
            putExtra("cur_idx", index)
            putExtra("imageGrid", imageGrid)
            putExtra("review", review)
        }
    }
}
