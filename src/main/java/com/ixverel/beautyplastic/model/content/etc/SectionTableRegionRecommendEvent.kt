/*
 * Wraps a list of recommended event models as a single grid section that draws itself through
 * SectionTableRegionRecommendEventItemComponent. Binding, update forwarding and both equality
 * checks all work through the items list, which is fixed at construction and also returned by
 * eventItems and getItems().
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context
import androidx.compose.runtime.Composable
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.SectionTableRegionRecommendEventItemComponent
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * The items getter is renamed for the JVM because its default name getItems would clash with the
 * getItems() override from SectionTableItem.
 */
class SectionTableRegionRecommendEvent(
    @get:JvmName("itemsValue") val items: List<Model>,
) : Model(), SectionTableItem, ModelLayoutBindable, ModelDataBindable, ModelComposable {
    override fun getLayoutId(): Int?
        = LayoutIds2.launcherGrid

    val eventItems: List<Model>
        get() = items

    override fun getItems(): List<Any> = items

    override fun equals(other: Any?): Boolean {
        // Another instance matches only on equal base fields and equal items; any other object
        // counts as equal when the items list contains it.
        if (other is SectionTableRegionRecommendEvent) return super.equals(other) && items == other.items
        return this.items.contains(other)
    }

    override fun hashCode(): Int {
        // Mixes the base hash and the items hash with the usual 31 multiplier.
        return super.hashCode().times(31) + items.hashCode()
    }

    override fun bindData(
        context: Context,
        viewModel: ActionViewModel
    ) {
        ModelBinder.bindAll(items, context, viewModel)
    }


    override fun onBind(model: Model?) {
        super.onBind(model)
        // Children receive the update only when both their runtime class and their id match model;
        // a null model reaches none of them.
        items.filter { it.javaClass == model?.javaClass && it.id == model?.id }.forEach { it.onBind(model) }
    }

    override fun isEqualTo(other: Model?): Boolean {
        if(super.isEqualTo(other)) {
            // A model of another class gives null here, which never equals the items list.
            if(items == (other as? SectionTableRegionRecommendEvent)?.items) {
                return true
            }
        }
        return false
    }

    @Composable
    override fun composeContent() {
        SectionTableRegionRecommendEventItemComponent(item = this)
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }

    override fun toString(): String {
        return "SectionTableRegionRecommendEvent(items=$items)"
    }

}
