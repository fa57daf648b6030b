/*
 * Model with a count and period text; both must be passed, and only the count can change
 * afterwards.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model

data class WritableEventAskMemoCallOut(
    var writableCount : Int?,
    val writablePeriodText : String?,
) : Model() {

}
