/*
 * Shows a paged list of exhibitions for one service type, with a collapsible row of tag chips
 * above it. The type travels in the arguments bundle as a string and is parsed in onCreate, and
 * the view-model factory reads it, so that factory must not run before onCreate. In the composed
 * screen, a nested-scroll connection shrinks or restores the header as the list scrolls. Tags come
 * from a view-model stream: each emission refills the chip row and tells a parent
 * EventExhibitionFragment to show or hide the exhibition area. Tapping a chip forwards the
 * category to the view model's selectTag.
 */
package com.ixverel.beautyplastic.fragment.event

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeFragment
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipSize
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.event.ExhibitionViewModel
import kotlin.reflect.KClass

class ExhibitionFragment : ComposeFragment<ExhibitionViewModel>() {

    companion object {
        /**
         * Bundle key for the service type; newInstance writes it and onCreate reads it.
         */
        private const val TYPE = "type"

        @JvmStatic
        fun newInstance(type: AppServiceType.Type) =
            ExhibitionFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE, type.toString())
                }
            }
    }

    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendExhibitionEventList()
    }
    private lateinit var type: AppServiceType.Type

    /**
     * Chooses the tracking screen from the app-wide current service type, not this fragment's own
     * type; any type other than SURGERY or TREATMENTS yields null.
     */
    override fun getUblNavigation(): UblNavigation? {
        return when (AppServiceType.currentServiceType.value) {
            AppServiceType.Type.SURGERY -> {
                UblNavigation.SURGERY_EVENT_EXHIBITION
            }
            AppServiceType.Type.TREATMENTS -> {
                UblNavigation.TREATMENTS_EVENT_EXHIBITION
            }
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so the type is set before anything calls
        // provideViewModelFactory. With no arguments it falls back to the current global type. The
        // round trip relies on toString returning the enum constant name, e.g. "SURGERY" becomes
        // Type.SURGERY; any other string makes valueOf throw IllegalArgumentException.
        type = AppServiceType.Type.valueOf(arguments?.getString(TYPE) ?: AppServiceType.currentServiceType.value.toString())
        super.onCreate(savedInstanceState)
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return InitializerViewModelFactoryBuilder().apply {
            addInitializer(ExhibitionViewModel::class) {
                // The view model receives the type as a string, built the same way as the bundle
                // value.
                ExhibitionViewModel(type.toString())
            }
        }.build()
    }

    override fun viewModelClass(): KClass<ExhibitionViewModel> = ExhibitionViewModel::class

    @Composable
    override fun ComposeContent(dataListArg: Int) {
        val tagList = remember { mutableStateOf(emptyList<FavoriteCategory>()) }
        val scrollState = rememberLazyListState()
        val modifiedHeight = remember { mutableStateOf(0.dp) }
        // The header starts at 0dp current height with a 56dp ceiling, and the connection adjusts
        // it between these bounds as the list scrolls.
        val maxHeight = remember { mutableStateOf(56.dp) }
        val connection = remember { ExitUntilCollapsedScrollConnection(scrollState, modifiedHeight, maxHeight = maxHeight) }
        val viewModel = getViewModel()
        // Handed to the list as its back-to-top event, so returning to the top re-expands a
        // collapsed header.
        val onBackTop = remember(connection) {
            { onFinishAction: () -> Unit ->
                connection.expand()
            }
        }
        Column(
            modifier = Modifier
                .nestedScroll(connection)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header and chip row are composed only once at least one tag has arrived, so an
            // empty tag list takes no space.
            tagList.value.takeIf { it.isNotEmpty() }?.let {
                CollapsingHeaderBox(
                    connection.modifiedHeightDp,
                    scrollState,
                    maxHeight = maxHeight,
                    modifiedHeight = modifiedHeight
                ) {
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        itemsIndexed(tagList.value) { _, category ->
                            val isSelected = category == getViewModel()?.currentTag?.collectAsState()?.value
                            ButtonChipUnitComponent(
                                text = category.name.orEmpty(),
                                onClickAction = { getViewModel()?.selectTag(category) },
                                buttonColorType = if (isSelected) ButtonColorType.COMMON_PRIMARY else ButtonColorType.COMMON_SECONDARY,
                                buttonSize = ButtonChipSize.X_LARGE,
                                isEnabled = !isSelected
                            )
                        }
                    }
                }
            }
            // Weight 1f gives the list all the height left below the header, whatever the header's
            // current size.
            DataListView(
                listState = scrollState,
                viewModel = viewModel,
                pageInfo = dataListArg,
                onBackTopEvent = onBackTop,
                modifier = Modifier.weight(weight = 1f)
            )
        }

        viewModel.ScreenSideEffect {
            initDataListIfEmpty()
            // Each tag emission updates tagList, which recomposes the header. An empty list also
            // asks the parent to hide the exhibition area; a non-empty list asks it to show that
            // area. The calls do nothing if the parent is not an EventExhibitionFragment.
            getViewModel()?.tags?.asObservable()?.subscribe {
                tagList.value = it
                if (it.isEmpty()) {
                    (this@ExhibitionFragment.parentFragment as? EventExhibitionFragment)?.hideExhibition()
                } else {
                    (this@ExhibitionFragment.parentFragment as? EventExhibitionFragment)?.showExhibition()
                }
            }
        }
    }
}
