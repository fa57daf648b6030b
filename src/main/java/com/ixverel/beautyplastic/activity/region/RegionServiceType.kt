/*
 * Names the three service tabs of a region screen, each with a string resource title, and picks
 * one from a deep-link string by its URI path alone.
 */
package com.ixverel.beautyplastic.activity.region

import androidx.annotation.StringRes
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.toUri

enum class RegionServiceType(@StringRes val title: Int) {
    ALL(title = R.string.cate_all),
    TREATMENTS(title = R.string.treatment),
    SURGERY(title = R.string.surgery);

    companion object{
        fun of(scheme: String): RegionServiceType{
            // Host and query are not compared; a surgery path yields SURGERY, either treatments
            // path yields TREATMENTS, and any other or null path falls back to ALL.
            return when(scheme.toUri().path){
                "/main/event/surgery" -> SURGERY
                "/main/event/treatments", "babi://v6/main/event/treatments?category_id=prepayment_event".toUri().path -> TREATMENTS
                else -> ALL
            }
        }
    }
}
