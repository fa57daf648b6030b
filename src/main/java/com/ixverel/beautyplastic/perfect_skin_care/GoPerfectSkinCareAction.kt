/*
 * Calling this no-argument function runs goPerfectSkinCare on the held activity.
 */
package com.ixverel.beautyplastic.perfect_skin_care

class GoPerfectSkinCareAction(private val activity: PerfectSkinCareResultActivity) : () -> Unit {
    override fun invoke() = activity.goPerfectSkinCare()
}
