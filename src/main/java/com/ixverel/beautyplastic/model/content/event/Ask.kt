/*
 * Event ask model serving both view-based lists and Compose. getLayoutId picks a cell layout from
 * the type key: "ask.point.cell" gives th_cell_ask_point, while null or any unlisted type falls
 * back to th_cell_loading. composeContent ignores the type. Most fields are mutable and start
 * null, so cells must handle missing values.
 */
package com.ixverel.beautyplastic.model.content.event

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.event.AskEndCell
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.content.mission.Mission
import com.ixverel.beautyplastic.R

open class Ask : Model, ModelLayoutBindable, ModelComposable {

    var createdAt: String? = null
    var name: String? = null
    var categoryName: String? = null
    /**
     * A val, so it stays 0 from construction on, unlike the other fields.
     */
    val price: Int? = 0
    var imageUrl : String?=null

    // Cell layout depends on the model's type key
    override fun getLayoutId(): Int = when (type) {
        "ask.count.cell" -> R.layout.th_cell_ask_count
        "ask.cell" -> R.layout.th_cell_ask
        "ask.end.survey.cell" -> R.layout.th_cell_ask_complete
        "ask.point.cell" -> R.layout.th_cell_ask_point
        else -> R.layout.th_cell_loading
    }
    var phoneNumber: String? = null
    var askedCountMessage: String? = null
    var askCompleteMessage: String? = null
    var askCompleteTitle: String? = null
    var askCompleteInfo: String? = null
    var askedCount: Int? = null
    /**
     * Starts false, and nothing in this class sets it.
     */
    var countAnimated : Boolean=false
    private var mission : Mission?=null

    /**
     * Both constructors go straight to Model, with or without an id.
     */
    constructor() : super()
    constructor(id: String) : super(id)

    /**
     * Draws AskEndCell for every type, whatever layout getLayoutId chose.
     */
    @Composable
    override fun composeContent() {
        AskEndCell(this@Ask)
    }
}
