/*
 * Shows a SectionTableHorizontal as a horizontally scrolling strip, in one of two ways.
 * DataListLazyGridRow spreads data.getItems() over a fixed number of rows taken from
 * getLineCount(). DataListLazyRow walks data.chunkedItems(), where each entry is either one Model
 * or a list whose models sit side by side in a Row. Any other entry shows nothing. In the grid, a
 * ModelComposable draws itself and any other item goes through ModelViewHolderMapper; in the row,
 * every model is drawn by ModelComposer inside a key block.
 */
package com.ixverel.beautyplastic.compose.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.utils.ViewUtils

@Composable
fun DataListLazyGridRow(
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    contentPadding: PaddingValues = PaddingValues(start = 18.dp, top = 0.dp, end = 18.dp, bottom = 0.dp),
    data: SectionTableHorizontal
) {
    // GridCells.Fixed requires a count above zero, so a getLineCount() of 0 makes the grid throw
    // instead of showing nothing.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(data.getLineCount()),
        modifier = Modifier
            // Caps the grid's height at the screen height so it can be measured inside unbounded containers
            .layout { measurable, constraints ->
                val placeable = measurable.measure(
                    constraints.copy(
                        maxHeight = ViewUtils.getScreenHeight()
                    )
                )

                // The grid reports its measured size and is placed at the origin. Because
                // .then(modifier) comes after this layout step, the caller's modifier is measured
                // within the screen-height cap.
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            }
            .then(modifier),
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement
    ) {
        val list = data.getItems()
        // No key or content type is given, so grid items are tracked only by their position in the
        // list.
        items(list) { item ->
            if (item is ModelComposable) {
                // The model is passed to itself as the model argument, so it draws its own
                // content.
                item.composeViewControlledModel(item)
            } else {
                ModelViewHolderMapper.mapComposable(item)
            }
        }
    }
}

@Composable
fun DataListLazyRow(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    contentPadding: PaddingValues = PaddingValues(start = 18.dp, top = 0.dp, end = 18.dp, bottom = 0.dp),
    data: SectionTableHorizontal
) {
    // fillMaxWidth is applied outside the caller's modifier, so the row fills the available width
    // first.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        state = state,
        contentPadding = contentPadding,
        verticalAlignment = verticalAlignment
    ) {
        val list = data.chunkedItems()
        itemsIndexed(
            items = list,
            contentType = { _, _ -> null }
        ) { _, item ->
            if (item is Model) {
                RowItem(item)
            } else if (item is List<*>) {
                // filterIsInstance drops any element of the chunk that is not a Model, so a chunk
                // such as [model, "x"] shows one item.
                MultipleRowItem(
                    list  = item.filterIsInstance<Model>(),
                    state = state
                )
            }
        }
    }
}

@Composable
private fun MultipleRowItem(
    list: List<Model>,
    state: LazyListState
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        list.forEach {
            RowItem(item = it)
        }
    }
}

@Composable
private fun RowItem(item: Model) {
    // key(item) ties each model's composed state to the model, by equality, rather than to its
    // position in the Row.
    key(item) {
        ModelComposer(model = item)
    }
}
