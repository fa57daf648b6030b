package com.ixverel.beautyplastic.view.custom

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R

/**
 * The trust items an event-ask memo can check, as (value, label) and (value, icon) pairs. The
 * value is what the server keeps in trust_check; "6" is the not-applicable item. Memos of other
 * ask types use the alternate lists, which differ in the first and third items.
 */
object ChoiceLists {

    private fun label(resId: Int): String = Global.requireAppContext().getString(resId)

    val ratingLabels: List<Pair<String, String>> by lazy {
        listOf(
            "1" to label(R.string.rating_label1),
            "2" to label(R.string.rating_label2),
            "3" to label(R.string.rating_label3),
            "4" to label(R.string.rating_label4),
            "5" to label(R.string.rating_label5),
            "6" to label(R.string.rating_label6)
        )
    }

    val alternateRatingLabels: List<Pair<String, String>> by lazy {
        listOf(
            "1" to label(R.string.alternate_rating_label1),
            "2" to label(R.string.rating_label2),
            "3" to label(R.string.alternate_rating_label3),
            "4" to label(R.string.rating_label4),
            "5" to label(R.string.rating_label5),
            "6" to label(R.string.rating_label6)
        )
    }

    val ratingValues: List<Pair<String, Int>> = listOf(
        "1" to R.drawable.rating_icon1,
        "2" to R.drawable.rating_icon2,
        "3" to R.drawable.rating_icon3,
        "4" to R.drawable.rating_icon4,
        "5" to R.drawable.rating_icon5,
        "6" to R.drawable.rating_icon
    )

    val alternateRatingValues: List<Pair<String, Int>> = listOf(
        "1" to R.drawable.alternate_rating_icon1,
        "2" to R.drawable.rating_icon2,
        "3" to R.drawable.alternate_rating_icon3,
        "4" to R.drawable.rating_icon4,
        "5" to R.drawable.rating_icon5,
        "6" to R.drawable.rating_icon
    )
}
