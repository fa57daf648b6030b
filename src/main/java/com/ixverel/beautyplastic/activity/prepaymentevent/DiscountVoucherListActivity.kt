/*
 * Shows a list of discount vouchers on top of AbstractDataListActivity. createViewModel reads an
 * optional prepayment coupon id and a previously selected issued id from the intent and passes
 * both to the view model. initViews uses that coupon id to pick the title and whether the action
 * button appears. bindViewModel subscribes to the view model's loading, selected-voucher, check
 * and error streams until destroy. A positive check result returns the voucher to the caller as
 * RESULT_OK; otherwise the list is refreshed.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources3.ResourceIds2
import app.ui.binding.ListScreenBinding2
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentDiscountVoucherViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class DiscountVoucherListActivity : AbstractDataListActivity<ListScreenBinding2, PrepaymentDiscountVoucherViewModel>() {

    private var prepaymentCouponId: Int? = null //coupon_id for the listing
    private var selectedVoucherIssuedId: String? = null //previous selected issued_id

    override fun initViews() {
        super.initViews()

        // prepaymentCouponId is assigned only in createViewModel, so this branch reflects the
        // intent extra only once that has run.
        if (prepaymentCouponId == null) {
            binding?.navigationBar?.title = getString(ResourceIds2.discountVoucherListTitle)
            binding?.actionButton?.visibility = View.GONE
        } else {
            binding?.navigationBar?.title = getString(ResourceIds2.prepaymentDiscountVoucherTitle)
            binding?.actionButton?.visibility = View.VISIBLE
        }
        // The button shows an amount of "0" until the selected-voucher stream reports an applied
        // voucher.
        binding?.actionButton?.text = getString(ResourceIds2.discountAmountFormat, "0")
        binding?.listView?.addItemDecoration(ItemOffsetDecoration())
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ListScreenBinding2 {
        return ListScreenBinding2.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): PrepaymentDiscountVoucherViewModel {
        // hasExtra keeps an absent coupon separate from a real id of 0: absent gives null, and the
        // 0 fallback is never used.
        prepaymentCouponId = if (intent.hasExtra(
                "extra_prepayment_coupon"
            )
        )
            intent.getIntExtra(
                "extra_prepayment_coupon", 0
            )
        else null
        selectedVoucherIssuedId = intent.getStringExtra(
            "extra_selected_discount_voucher_issued_id"
        )
        return PrepaymentDiscountVoucherViewModel(prepaymentCouponId, selectedVoucherIssuedId)
    }

    override fun bindViewModel() {
        super.bindViewModel()

        //toggle empty view
        viewModel?.loadingState?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { t -> t }
            ?.subscribe { updateEmptyViewVisibility(it) }

        //toggle voucher price
        viewModel?.getSelectedVoucherStream()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
        ?.subscribe{ updateVoucherDiscountText(it) }

        //select / deselecting voucher
        viewModel?.getVoucherCheckStream()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe{ handleVoucherSelection(it) }

        // The two callbacks bracket the usability check, setting up the activity helper before it
        // and releasing it when it completes.
        binding?.actionButton?.setOnClickListener {
            viewModel?.checkVoucherUsable(
                onInitialCallback = { setupActivityHelper() },
                onCompleteCallback = { releaseActivityHelper() }
            )
        }

        //error popup to show refresh
        viewModel?.getErrorPopupStream()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { showConfirmDialog(it) }
    }

    //PRIVATE FUNCTION

    private fun updateEmptyViewVisibility(b: Boolean) {
        // The empty view also shows when the view model or its item list is null.
        binding?.emptyView?.visibility = if (viewModel?.items?.isNotEmpty() == true) View.GONE else View.VISIBLE
    }

    private fun updateVoucherDiscountText(voucher: DiscountVoucher?) {
        // A voucher that is not applied counts as no voucher; an applied one with discountAmount
        // 12000 shows 12000 formatted with thousands grouping.
        if (voucher == null || voucher.applied.not()) {
            binding?.actionButton?.text = getString(ResourceIds2.discountAmountFormat, "0")
        } else {
            binding?.actionButton?.text = getString(
                ResourceIds2.discountAmountFormat, FormatUtils.formatThousands(voucher.discountAmount)
            )
        }
    }

    private fun handleVoucherSelection(pair: Pair<Boolean, DiscountVoucher?>?) {
        // A true flag returns the second value, even if null, under
        // extra_applied_discount_voucher; a false flag or a null pair reloads the list.
        if (pair != null && pair.first) {
            val intent = Intent()
            intent.putExtra("extra_applied_discount_voucher", pair.second)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            viewModel?.refresh()
        }
    }



    //CONFIRM DIALOG STUFF
    private fun showConfirmDialog(pair: Pair<String?, String?>) {
        // The dialog appears only when both the title and the message are non-empty; otherwise the
        // error is dropped silently.
        if (!pair.first.isNullOrEmpty() && !pair.second.isNullOrEmpty()) {
            CheckDialogBuilder(supportFragmentManager)
                .setTitle(pair.first)
                .setMessage(pair.second)
                .setNegativeButton(Global.instance().getString(ResourceIds2.retry)) {
                    // The retry button is the dialog's negative button and reloads through
                    // refresh.
                    reloadVouchers()
                }.show()
        }
    }

    private fun reloadVouchers() {
        viewModel?.refresh()
    }

    class ItemOffsetDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // This holds the index of the last item; an empty adapter gives -1, which no child
            // position matches.
            val itemCount = (parent.adapter?.itemCount ?: 0) - 1

            // With 5 items, every item gets 8dp on top, and only position 4 also gets 8dp at the
            // bottom.
            outRect.top = 8.dpIntToPx()

            // Add bottom padding for the last item
            outRect.bottom =
                if (parent.getChildLayoutPosition(view) == itemCount) 8.dpIntToPx()
                else 0

        }
    }
}
