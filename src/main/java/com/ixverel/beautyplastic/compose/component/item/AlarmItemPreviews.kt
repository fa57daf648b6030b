/*
 * Defines composable preview lambdas: a title label plus four that render AlarmItemComponent from
 * fixed sample data. Each lambda passes in a private AlarmItemHolder whose getter builds a new
 * AlarmItemModel on every read. All four models share type BRAZE, the icon, the title and the
 * date. They differ only in which optional fields they fill, so each preview shows a different
 * layout of the item.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import app.resources3.DrawableRes

internal object AlarmItemPreviews {

    /**
     * Renders a heading naming the component, so the preview lambdas below can be grouped under
     * it.
     */
    val label: @Composable () -> Unit = { previewTitle("AlarmItemComponent") }

    val body: @Composable () -> Unit = { AlarmItemComponent(BodyItemModelProvider()) }

    val description: @Composable () -> Unit = { AlarmItemComponent(DescriptionItemModelProvider()) }

    val braze: @Composable () -> Unit = { AlarmItemComponent(BrazeItemModelProvider()) }

    val actionItem: @Composable () -> Unit = { AlarmItemComponent(ActionItemModelProvider()) }

    /**
     * Sample in a checked, non-editable state with a chat count of "3".
     */
    private class BrazeItemModelProvider: AlarmItemHolder {
        override val alarmItemModel: AlarmItemModel get() {
            return AlarmItemModel(
                type = AlarmItemModel.Type.BRAZE,
                icon = com.ixverel.beautyplastic.R.drawable.alarm_icon,
                title = "title",
                date = "14일전",
                checked = true,
                editable = false,
                notiChat = "3"
            )
        }
    }

    /**
     * Sample with the notification dot on and button text set, for the variant that shows an
     * action button.
     */
    private class ActionItemModelProvider: AlarmItemHolder {
        override val alarmItemModel: AlarmItemModel get() {
            return AlarmItemModel(
                type = AlarmItemModel.Type.BRAZE,
                icon = com.ixverel.beautyplastic.R.drawable.alarm_icon,
                title = "title",
                date = "14일전",
                notiDot = true,
                btnText = "사용하기"
            )
        }
    }

    /**
     * Sample that fills only subTitle and body and leaves the flags and counters at their
     * defaults.
     */
    private class BodyItemModelProvider: AlarmItemHolder {
        override val alarmItemModel: AlarmItemModel get() {
            return AlarmItemModel(
                type = AlarmItemModel.Type.BRAZE,
                icon = com.ixverel.beautyplastic.R.drawable.alarm_icon,
                title = "title",
                date = "14일전",
                subTitle = "Subtitle",
                body = "Body",
            )
        }
    }

    /**
     * Sample that is editable and has a description and a chat count.
     */
    private class DescriptionItemModelProvider: AlarmItemHolder {
        override val alarmItemModel: AlarmItemModel get() {
            return AlarmItemModel(
                type = AlarmItemModel.Type.BRAZE,
                icon = com.ixverel.beautyplastic.R.drawable.alarm_icon,
                title = "title",
                date = "14일전",
                editable = true,
                description = "description",
                notiChat = "3"
            )
        }
    }
}
