/*
 * Shows the user's purchased prepayment events, with period filter buttons, an empty state and a
 * reload after refunds. The binding and view model are handed to the base class through
 * createBinding and createViewModel. initViews checks the all-period button, and bindViews wires
 * the subscriptions and click listeners. Both Rx subscriptions are bound to the DESTROY event, so
 * they stop when the activity is destroyed.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityPrepaymentEventPurchasedBinding
import com.ixverel.beautyplastic.helper.PaymentUpdateHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.mypage.PrepaymentEventPurchasedListViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class PrepaymentEventPurchasedListActivity :
    DataListBindingActivity<ActivityPrepaymentEventPurchasedBinding, PrepaymentEventPurchasedListViewModel>() {

    /**
     * Unchecks all five period buttons, so each click handler can then check only its own button
     * and keep exactly one selected.
     */
    private fun clearChecked() {
        binding?.sortAllButton?.isChecked = false
        binding?.sortOneMonthButton?.isChecked = false
        binding?.sortSixMonthButton?.isChecked = false
        binding?.sortOneYearButton?.isChecked = false
        binding?.sortTwoYearButton?.isChecked = false
    }

    override fun bindViews() {
        super.bindViews()
        // Only true emissions pass the filter. The empty view shows when dataList is null or has
        // no items, and is hidden otherwise.
        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                binding?.emptyView?.visibility =
                    if (viewModel?.dataList.isNullOrEmpty())
                        View.VISIBLE
                    else View.GONE
            }

        // Any payment update other than a completed refund is ignored. A refund reloads the list,
        // with the loading indicator shown and dismissed around the refresh.
        PaymentUpdateHelper.observeUpdates()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .filter {
                it == PaymentUpdateHelper.PaymentType.REFUND_COMPLETED
            }
            .subscribe {
                viewModel?.refresh(this::showLoading, this::dismissLoading)
            }

        binding?.apply {
            // Each handler follows the same order: clear all, check itself, then set the matching
            // periodFilter on the view model.
            sortAllButton.setOnClickListener {
                clearChecked()
                sortAllButton.isChecked = true
                viewModel?.periodFilter = PrepaymentEventPurchasedListViewModel.PeriodFilter.DEFAULT
            }
            sortOneMonthButton.setOnClickListener {
                clearChecked()
                sortOneMonthButton.isChecked = true
                viewModel?.periodFilter =
                    PrepaymentEventPurchasedListViewModel.PeriodFilter.ONE_MONTH
            }
            sortSixMonthButton.setOnClickListener {
                clearChecked()
                sortSixMonthButton.isChecked = true
                viewModel?.periodFilter =
                    PrepaymentEventPurchasedListViewModel.PeriodFilter.SIX_MONTH
            }
            sortOneYearButton.setOnClickListener {
                clearChecked()
                sortOneYearButton.isChecked = true
                viewModel?.periodFilter =
                    PrepaymentEventPurchasedListViewModel.PeriodFilter.ONE_YEAR
            }
            sortTwoYearButton.setOnClickListener {
                clearChecked()
                sortTwoYearButton.isChecked = true
                viewModel?.periodFilter =
                    PrepaymentEventPurchasedListViewModel.PeriodFilter.TWO_YEAR
            }

            // The empty view's action button routes through SchemeHandler to the event treatments
            // screen, with the prepayment event category as a query parameter.
            binding?.emptyView?.setActionButtonClickListener {
                SchemeHandler.push(
                    this@PrepaymentEventPurchasedListActivity,
                    "babi://v6/main/event/treatments?category_id=prepayment_event"
                )
            }
        }

    }

    override fun initViews() {
        super.initViews()

        // Only the button is checked here; periodFilter is not set at this point.
        binding?.sortAllButton?.isChecked = true
    }

    /**
     * Names this screen for user tracking.
     */
    override val ublNavigation: UblNavigation
        get() = UblNavigation.MY_PREPAYMENT

    override fun createBinding(layoutInflater: LayoutInflater): ActivityPrepaymentEventPurchasedBinding {
        return ActivityPrepaymentEventPurchasedBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): PrepaymentEventPurchasedListViewModel {
        return PrepaymentEventPurchasedListViewModel()
    }
}
