/*
 * Shows an exhibition list with an optional row of category chips above it, placed in a collapsing
 * header driven by nested scrolling of the list. ExhibitionScreen keeps the category list in a
 * MutableState. setupViewModelEffects fills that state from the view model's subject observable,
 * and each change recomposes the header and chips. The chips read the view model's selected
 * category to pick their style and send clicks back through selectCategory. Separately, functions
 * emitted on the view model's event channel are run only while the lifecycle is RESUMED.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.ExpandableSheetScrollConnection
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.event.ExhibitionViewModel

import subscriptions.CompositeDisposable

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import app.badge.ButtonChipBlock

import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule

import app.ui.applyTo

/**
 * Puts a 10dp gap above the chip row. The LazyRow content passes its own scope to
 * buildCategoryItems as both receiver and scope argument.
 */
@Composable
private fun CategoryRow(
    model: ExhibitionViewModel,
    categories: MutableState<List<FavoriteCategory>>,
) {
    Spacer(modifier = Modifier.height(10.dp))

    LazyRow(
        modifier = Modifier.padding(bottom = 12.dp),
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        buildCategoryItems(categories, model, this)
    }
}

@Composable
fun ExhibitionScreen(
    model: ExhibitionViewModel?,
    pageIndex: Int? = null,
    listState: LazyListState = rememberLazyListState(),
    onRefresh: (it: Boolean) -> Unit = ::onRefresh,
    compositeDisposable: CompositeDisposable,
) {
    // A null model renders nothing and starts no effects, since every later step needs it.
    model ?: return
    // Starts empty, so the header stays hidden until the first category emission arrives.
    val categories = remember { mutableStateOf(listOf<FavoriteCategory>()) }
    // The scroll connection and CollapsingHeaderBox share these two heights, so both read and
    // change the same state; the header starts at 0dp against a 56dp expanded height.
    val targetHeightDp = remember { mutableStateOf(0.dp) }
    val expandedHeightDp = remember { mutableStateOf(56.dp) }

    val scrollConnection = remember { ExpandableSheetScrollConnection(listState, targetHeightDp, expandedHeightDp = expandedHeightDp) }
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so collection starts once per composition. It runs in the remembered scope,
    // and each emitted item is invoked as a function only while the lifecycle is RESUMED.
    LaunchedEffect(Unit) {
        model.eventChannel
            .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState = Lifecycle.State.RESUMED)
            .onEach {
                it.invoke()
            }.launchIn(coroutineScope)
    }

    Column(
        modifier = Modifier
            .nestedScroll(scrollConnection)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Reading the state here makes the Column recompose when the list changes; an empty list
        // drops both the header and its trailing 10dp spacer.
        if (categories.getCategories().isNotEmpty()) {
            CollapsingHeaderBox(
                modifiedHeight = scrollConnection.currentHeightDp,
                listState = listState,
                contentHeight = expandedHeightDp,
                currentHeight = targetHeightDp,
                content = {
                    CategoryRow(model, categories)
                }
            )

            Spacer(modifier = Modifier.height(10.dp))
        }
        // The weight gives the list all the height left after the header.
        DataListView(
            modifier = Modifier.weight(1f),
            viewModel = model,
            state = listState,
        )
    }
    OldScreenSideEffect(model) {
        setupViewModelEffects(model, compositeDisposable, onRefresh, categories)
    }
}

/**
 * Default for onRefresh; it ignores the emptiness flag.
 */
private fun onRefresh(it: Boolean) {

}

/**
 * Items are added through the scope argument rather than the receiver. Each chip collects
 * selectedCategoryState and compares by equality: with three categories and the second selected,
 * only the second gets FILL with NEUTRAL_DEFAULT, while the others get OUTLINE with NEUTRAL_SOFT.
 * A null name shows as empty text.
 */
private fun LazyListScope.buildCategoryItems(
    categories: MutableState<List<FavoriteCategory>>,
    model: ExhibitionViewModel,
    scope: LazyListScope,
) {
    val list = categories.getCategories()
    scope.items(
        count = list.size,
        contentType = { null },
        itemContent = {
            val category = list[it]
            val selected = category == model.selectedCategoryState.collectAsState().value
            ButtonChipBlock(
                type = if (selected) ButtonChip.Type.FILL else ButtonChip.Type.OUTLINE,
                size = ButtonChip.Size.LARGE,
                colorSet = if (selected) ButtonRule.ColorSet.NEUTRAL_DEFAULT else ButtonRule.ColorSet.NEUTRAL_SOFT,
                text = category.name ?: "",
                onClick = {
                    model.selectCategory(category)
                },
            )
        }
    )
}

/**
 * initDataListIfEmpty is called on the receiver, while the subscription uses the model argument;
 * the subscription is handed to applyTo together with compositeDisposable.
 */
private fun ExhibitionViewModel.setupViewModelEffects(
    model: ExhibitionViewModel,
    compositeDisposable: CompositeDisposable,
    onCategories: (it: Boolean) -> Unit,
    categories: MutableState<List<FavoriteCategory>>,
) = run {
    // The first page is loaded before the category stream is subscribed.
    initDataListIfEmpty()
    // keep the category list in sync and report whether it is empty
    model.getSubjectObservable()
        .subscribe {
            // Writing the state recomposes its readers. For an empty emission the header
            // disappears and onCategories receives true, which is the value ExhibitionScreen's
            // onRefresh gets.
            categories.setCategories(it)
            onCategories(it.isEmpty())
        }.applyTo(compositeDisposable)

}

private fun MutableState<List<FavoriteCategory>>.setCategories(newCategories: List<FavoriteCategory>) {
    value = newCategories
}

private fun MutableState<List<FavoriteCategory>>.getCategories(): List<FavoriteCategory> {
    return value
}
