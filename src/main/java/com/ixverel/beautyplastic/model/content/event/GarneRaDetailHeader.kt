/*
 * Header for an event ranking detail screen. Its nullable fields are plain @JvmField fields with
 * no accessors, and are left null until set from outside. It can render through Compose via
 * GarneRaDetailHeaderItemComponent or through the legacy layout ID, and the constructor stamps its
 * type string.
 */
package com.ixverel.beautyplastic.model.content.event

import android.content.Context

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

import garnera.GarneRaDetailHeaderItemComponent

import app.resources3.LayoutIds2

open class GarneRaDetailHeader : Model, ModelLayoutBindable,
    ModelDataBindable, ModelComposable {
    @JvmField
    var categoryName: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var description: String? = null

    @JvmField
    var image: String? = null

    @JvmField
    var tags: List<String>? = null

    @Composable
    override fun ComposeModel() {
        GarneRaDetailHeaderItemComponent(
          header = this,
        )
    }
    override fun getLayoutId(): Int?
        = LayoutIds2.event_rank_detail_header
    @Composable
    override fun composeViewControlledModel(block : ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }
    /**
     * Every instance, including subclasses of this open class, starts with this fixed type unless
     * it is reassigned afterwards.
     */
    constructor() : super() {
        type = "treatment_event_ranking.detail"
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        
    }
}
