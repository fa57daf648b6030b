/*
 * A parcelable section model that holds a title, a subtitle, an optional icon and a wrapped list
 * of events. It can be shown in two ways: in Compose through composeContent, or through a layout
 * id followed by bindData, which hands itself and the view model to a SectionEventBinder. The
 * getters adapt the fields to the block-component interfaces and turn null values into empty ones
 * so that renderers need no null checks.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context
import android.os.Parcelable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.RecommendEventItem
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.binding2.SectionEventBinder
import kotlinx.parcelize.Parcelize
import resources.LayoutIds

/**
 * The JvmName on the getter renames the generated items accessor to itemsValue, so it does not
 * clash on the JVM with the getItems override, which has the same name and no parameters.
 */
@Parcelize
data class SectionTableHorizontalEvent(val title: String, val subtitle : String, val icon : String?, @get:JvmName("itemsValue") val items : Wrapper.Events) : Model(), ModelComposable, ModelDataBindable, ModelLayoutBindable, Parcelable, SectionTableHorizontalEventGettable {
    @Composable
    override fun composeContent() {
        RecommendEventItem(this)
    }

    override fun getLayoutId(): Int?
        = LayoutIds.sectionTableHorizontalEvent

    override fun GetImageThumbnail(): String {
        return icon ?: ""
    }

    override fun GetPointedText(): String {
        return subtitle
    }

    @Composable
    override fun GetPointedTextColor(): Color {
        return SemanticColorToken.Content.Primary.default
    }

    override fun GetTitle(): String {
        return title
    }

    override fun getItems(): List<Event> {
        // A null eventList becomes an empty list, so callers can always iterate the result.
        return items.eventList ?: listOf()
    }

    fun getItemsWrapper() = items

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // A new binder is created on every call, and the context argument is not passed to it.
        SectionEventBinder().bind(this, viewModel)
    }

    companion object {
        /**
         * Builds an instance whose wrapper holds a single Event.createSample() item.
         */
        fun createSample() = SectionTableHorizontalEvent(title = "title", subtitle = "subTitle", icon = "", items = Wrapper.Events(listOf(
            Event.createSample())))
    }
}
