/*
 * Models a themed exhibition cell that carries its own list of event models and chooses between
 * two layouts. bindData first binds this exhibition through ExhibitionCellBinderB and then passes
 * events to DataBindHelper.bindList. Because events and index are mutable and outside the
 * constructor, they should be set before binding. getLayoutId switches to the best-exhibition
 * layout when tags contain 101. isEqualTo compares the content fields, including events, while
 * equals and hashCode defer to Model.
 */
package com.ixverel.beautyplastic.model.content.event

import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import android.content.Context

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.event.ExhibitionCellBinderB
import com.ixverel.beautyplastic.helper.DataBindHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.viewmodel.ViewModel

data class ExhibitionB(
    val title1 : String,
    val title2 : String,
    @SerializedName("theme_tags")
    val tags : List<Int>,
    @SerializedName("bg_thumbnail_color")
    val backgroundColor : String,
    @SerializedName("bg_thumbnail_image")
    val thumbnailImage : String? = null,
) : Model(), ModelLayoutBindable, ModelDataBindable{

    var index : Int? = null
    /**
     * Starts empty, so bindList receives an empty list until the events are assigned.
     */
    var events : List<Model> = listOf()


    override fun bindData(context: Context, viewModel: ActionViewModel) {
        ExhibitionCellBinderB().bind(this,context,viewModel)
        DataBindHelper.bindList(this.events,context,viewModel)
    }

    override fun getLayoutId(): Int = when{
        isBestExhibition() -> R.layout.viewholder_best_exhibition_cell_b
        else -> R.layout.viewholder_exhibition_cell_b
    }

    fun isBestExhibition() : Boolean {
        return tags.contains(101) //101은 best_exh id
    }

    override fun isEqualTo(model: Model?): Boolean {
        // Model's own check must pass first. Index is not compared, so two cells that differ only
        // in index count as equal here.
        return super.isEqualTo(model) && model is ExhibitionB &&
                title1 == model.title1 &&
                title2 == model.title2 &&
                tags == model.tags &&
                backgroundColor == model.backgroundColor &&
                thumbnailImage == model.thumbnailImage &&
                events == model.events
    }

    /**
     * Defers to Model instead of the data-class field comparison. Field checks live in
     * isEqualTo.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
