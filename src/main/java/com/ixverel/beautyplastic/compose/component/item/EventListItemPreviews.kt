/*
 * Provides design-time previews of the event list items and of the treatment-attribute badges in
 * EventCellBlockItemComponent. The list previews build labeled columns from TestDataEvent test
 * types and sizes, pairing a Text label naming each case with the item that renders it. The
 * attribute previews go through createAttributeListModel and PreviewAttributeEvent, which set an
 * Event's name and attribute list directly. They vary only the attributes: each single sample,
 * growing prefixes of badgeSamples, a hidden case with no attributes, and edge values.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.unit.BadgeComponent
import app.badge.EventCellBlockComponent
import app.talk.cell.EventCellSubject
import app.talk.cell.EventCellTag
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.EventCell
import com.pritalix.com.core.ui.component.block.AdBadgeBlockComponent
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.component.block.VerticalBadgeStackBlockComponent
import com.pritalix.com.core.ui.component.unit.AdBadgeStyle
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.EventHighlightBlock
import com.ixverel.beautyplastic.compose.component.block.EventMetaInfoBlock
import com.ixverel.beautyplastic.compose.component.block.EventPriceSummaryBlock
import com.ixverel.beautyplastic.compose.component.block.EventSubDescriptionBlock
import com.ixverel.beautyplastic.compose.component.item.ui.EventTooltip
import com.ixverel.beautyplastic.compose.component.item.ui.TooltipStyle
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.hasTreatmentAttributes
import eventmodifier.eventClickable
import eventmodifier.isExhaustedState
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.R
import theme.shapeTokens
import theme.AppTheme

/**
 * Previews index these three entries directly, so reordering them changes which single-attribute
 * preview shows which value.
 */
val badgeSamples = listOf(
    Event.AttributeValue("샷", listOf("300")),
    Event.AttributeValue("종류", listOf("울쎄라피 프라임")),
    Event.AttributeValue("수면마취여부", listOf("포함"))
)

@Preview(showBackground = true)
@Composable
fun EventListItemPreview() {
    // Each constant is read once and used both for its label text and for building the small-item
    // test data, so a label and its data always name the same type.
    val maxTestType = TestDataEvent.TestType.MAX
    val minTestType = TestDataEvent.TestType.MIN

    // The fixed head holds six slots: a section label, then a label-and-item pair each for MAX and
    // MIN at SMALL size, then the large-item section label. plus appends a label-and-large-item
    // pair per TestType entry, so with n entries the column has 6 + 2n slots.
    PreviewColumn(
        listOf<@Composable () -> Unit>(
            { Text("EventListSmallItemComponent", Modifier.padding(4.dp)) },

            { Text(maxTestType.name, Modifier.padding(4.dp)) },
            {
                EventListSmallItemComponent(TestDataEvent(maxTestType, TestDataEvent.TestSize.SMALL))
            },

            { Text(minTestType.name, Modifier.padding(4.dp)) },
            {
                EventListSmallItemComponent(TestDataEvent(minTestType, TestDataEvent.TestSize.SMALL))
            },

            { Text("EventListLargeItemComponent", Modifier.padding(4.dp)) },
        ).plus(
            TestDataEvent.TestType.entries.flatMap {
                // Each enum entry contributes exactly two slots, its name and then a large item
                // built from the type alone, in declaration order.
                listOf<@Composable () -> Unit>(
                    { Text(it.name, Modifier.padding(4.dp)) },
                    { EventListLargeItemComponent(TestDataEvent(it)) }
                )
            }
        )
    )
}

@Preview(showBackground = true)
@Composable
fun EventListItemMiniPreview() {
    // Same large-item section as the tail of EventListItemPreview, without the small items: one
    // header plus two slots per TestType, so 1 + 2n slots. values() and entries list the constants
    // in the same declaration order.
    PreviewColumn(
        listOf<@Composable () -> Unit>(
            { Text("EventListLargeItemComponent", Modifier.padding(4.dp)) }
        ).plus(
            TestDataEvent.TestType.values().flatMap {
                listOf<@Composable () -> Unit>(
                    { Text(it.name, Modifier.padding(4.dp)) },
                    { EventListLargeItemComponent(TestDataEvent(it)) }
                )
            }
        )
    )
}

@Preview(showBackground = true)
@Composable
private fun EventCellTreatmentAttributeSinglePreview() {
    // Each single preview picks one badgeSamples entry by index. The last pair reuses the first
    // entry with the flag false, so the same attribute appears both present and hidden.
    PreviewColumn(
        listOf<@Composable () -> Unit>(
            { Text("single 1", Modifier.padding(4.dp)) },
            { EventCellBlockItemComponent(createAttributeListModel(listOf(badgeSamples[0]))) },
            { Text("single 2", Modifier.padding(4.dp)) },
            { EventCellBlockItemComponent(createAttributeListModel(listOf(badgeSamples[1]))) },
            { Text("single 3", Modifier.padding(4.dp)) },
            { EventCellBlockItemComponent(createAttributeListModel(listOf(badgeSamples[2]))) },
            { Text("single hidden", Modifier.padding(4.dp)) },
            { EventCellBlockItemComponent(PreviewAttributeEvent(listOf(badgeSamples[0]), false, "")) },
        )
    )
}

@Preview(showBackground = true)
@Composable
private fun EventCellTreatmentAttributeCompositePreview() {
    PreviewColumn(
        listOf<@Composable () -> Unit>(
            { Text("empty", Modifier.padding(4.dp)) },
            {
                // An empty list still yields a non-null attribute list holding one
                // TreatmentAttribute with no values. This differs from the hidden case in the
                // single preview, where attributes is null.
                EventCellBlockItemComponent(createAttributeListModel(emptyList()))
            },
            { Text("1", Modifier.padding(4.dp)) },
            {
                // take(1) and take(2) grow the list from the front, so the steps show the first
                // sample, then the first two samples of badgeSamples.
                EventCellBlockItemComponent(createAttributeListModel(badgeSamples.take(1)))
            },
            { Text("2", Modifier.padding(4.dp)) },
            {
                EventCellBlockItemComponent(createAttributeListModel(badgeSamples.take(2)))
            },
            { Text("all", Modifier.padding(4.dp)) },
            {
                EventCellBlockItemComponent(createAttributeListModel(badgeSamples))
            },
        )
    )
}

@Preview(showBackground = true)
@Composable
private fun EventCellCouponPricePreview() {
    // The same MAX and MIN large items as in EventListItemPreview, on their own in a separate
    // preview.
    PreviewColumn(
        listOf<@Composable () -> Unit>(
            { Text("MAX", Modifier.padding(4.dp)) },
            { EventListLargeItemComponent(TestDataEvent(TestDataEvent.TestType.MAX)) },
            { Text("MIN", Modifier.padding(4.dp)) },
            { EventListLargeItemComponent(TestDataEvent(TestDataEvent.TestType.MIN)) },
        )
    )
}

@Preview(showBackground = true)
@Composable
private fun EventCellTreatmentAttributeEdgePreview() {
    PreviewColumn(
        listOf<@Composable () -> Unit>(
            { Text("long value", Modifier.padding(4.dp)) },
            {
                // The value repeats one phrase three times inside a single string, so it is one
                // long value rather than three values.
                EventCellBlockItemComponent(
                    createAttributeListModel(
                        listOf(Event.AttributeValue("종류", listOf("울쎄라피 프라임 울쎄라피 프라임 울쎄라피 프라임")))
                    )
                )
            },
            { Text("empty value", Modifier.padding(4.dp)) },
            {
                // A list holding one empty string, not an empty list, so the attribute has a value
                // entry whose text is empty.
                EventCellBlockItemComponent(createAttributeListModel(listOf(Event.AttributeValue("종류", listOf("")))))
            },
            { Text("repeated", Modifier.padding(4.dp)) },
            {
                // Six attributes, each appearing twice, to show how duplicates render.
                EventCellBlockItemComponent(createAttributeListModel(badgeSamples + badgeSamples))
            },
        )
    )
}

/**
 * Fixes the flag to true and the third argument to "", so the previews vary only the attribute
 * list.
 */
private fun createAttributeListModel(
    list: List<Event.AttributeValue>,
): PreviewAttributeEvent {
    return PreviewAttributeEvent(list, true, "")
}

/**
 * An event holding one attribute group with [values]; isVisible false leaves the event without
 * attributes, so the cell shows none.
 */
private class PreviewAttributeEvent(
    values: List<Event.AttributeValue>,
    isVisible: Boolean,
    categoryName: String,
) : Event() {
    /**
     * The init block runs after Event's constructor, so these assignments replace whatever Event
     * set for name and attributes.
     */
    init {
        // Twelve repetitions of the word, each followed by a space, make a long title, so every
        // attribute preview shows its badges next to a long name.
        name = "Title Title Title Title Title Title Title Title Title Title Title Title "
        // The flag chooses between one TreatmentAttribute wrapping all the values and null. The
        // first argument is always null, and categoryName is the empty string in every call shown
        // here.
        attributes = if (isVisible) listOf(Event.TreatmentAttribute(null, categoryName, values)) else null
    }
}
