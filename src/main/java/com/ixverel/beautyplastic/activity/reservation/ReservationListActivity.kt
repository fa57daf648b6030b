/*
 * Shows the reservation list with one ReservationListViewModel per filter tab. The activity's own
 * view model, built by provideViewModelFactory, serves the ALL tab, and four keyed delegates serve
 * the other tabs. ReservationListScreen gets a tab's model through vmForTab. A filter change is
 * written to the base model, and ublNavigation reads that base model's filter.
 */
package com.ixverel.beautyplastic.activity.reservation

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.ViewModelDelegate
import com.ixverel.beautyplastic.compose.reservation.ReservationListScreen
import com.ixverel.beautyplastic.compose.viewModelDelegate
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.reservation.ReservationListFilter
import com.ixverel.beautyplastic.viewmodel.reservation.ReservationListViewModel

class ReservationListActivity : BaseComposeActivity<ReservationListViewModel>() {

    companion object {
        fun createIntent(context: Context) = Intent(context, ReservationListActivity::class.java)
    }

    // Each tab keeps its own view model, stored under a key built from the filter name
    private fun tabViewModelDelegate(filter: ReservationListFilter): ViewModelDelegate<ReservationListViewModel> =
        viewModelDelegate(
            ReservationListViewModel::class,
            key = "reservation_${filter.name}",
            factory = {
                viewModelFactory {
                    // The lambda captures filter, so each tab's model is built with that tab's
                    // server statuses and label.
                    initializer {
                        ReservationListViewModel(
                            statuses = filter.serverStatuses,
                            tabLabel = Global.instance.getString(filter.labelRes)
                        )
                    }
                }
            }
        )

    /**
     * Each delegate is created when the activity is constructed, under its own key, for example
     * "reservation_CANCEL", so the four tabs never share a model.
     */
    private val progressingTab = tabViewModelDelegate(ReservationListFilter.PROGRESSING)
    private val confirmTab = tabViewModelDelegate(ReservationListFilter.CONFIRM)
    private val cancelTab = tabViewModelDelegate(ReservationListFilter.CANCEL)
    private val completeTab = tabViewModelDelegate(ReservationListFilter.COMPLETE)

    override fun provideViewModelFactory() = viewModelFactory {
        initializer {
            ReservationListViewModel(
                statuses = ReservationListFilter.ALL.serverStatuses,
                tabLabel = Global.instance.getString(ReservationListFilter.ALL.labelRes)
            )
        }
    }

    override fun viewModelClass() = ReservationListViewModel::class

    /**
     * The "tab" parameter uses the base model's filter, and ALL when the model or its filter is
     * null; after choosing CANCEL it carries the CANCEL label string.
     */
    override val ublNavigation: UblNavigation? get() = UblNavigation.MY_PAGE_RESERVATION.withParams(
        mapOf("tab" to Global.instance.getString(
            (viewModel?.filter ?: ReservationListFilter.ALL).labelRes
        ))
    )

    @Composable
    override fun ComposeContent(action: Int) = ReservationListScreen(
        onBackClick = { finish() },
        onFilterChanged = { filter ->
            viewModel?.filter = filter
            pageEvents.tryEmit(true)
        },
        vmForTab = { filter ->
            when (filter) {
                // ALL returns the activity's own model, not a keyed one; this when has no else
                // branch, so a new filter entry needs its own case here.
                ReservationListFilter.ALL -> viewModel
                ReservationListFilter.PROGRESSING -> progressingTab.viewModel
                ReservationListFilter.CONFIRM -> confirmTab.viewModel
                ReservationListFilter.CANCEL -> cancelTab.viewModel
                ReservationListFilter.COMPLETE -> completeTab.viewModel
            }
        }
    )
}
