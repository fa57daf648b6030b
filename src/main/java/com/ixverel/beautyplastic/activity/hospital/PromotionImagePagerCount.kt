/*
 * Reports the image list's size as a count, read on each call.
 */
package com.ixverel.beautyplastic.activity.hospital

class PromotionImagePagerCount(
    private val images: List<String>
) : () -> Int {
    override fun invoke(): Int = images.size
}
