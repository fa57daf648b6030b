/*
 * Shows a bottom panel where the user builds a list of payment options with quantities, sees the
 * running total and a discount voucher hint, and returns the choice to the caller. Options and
 * vouchers come from lazily read intent extras. Taps on the upper list flow through
 * PaymentOptionAdapter's subject into the selected list, and plus, minus and close taps flow back
 * through SelectedOptionAdapter's subject. After every change, refreshTotals recomputes the total
 * from the selected adapter's current list and refreshes the price, confirm button and voucher
 * views. Confirm writes the selected options and the chosen voucher's issued id into a RESULT_OK
 * intent and finishes through the sliding finish override.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.ixverel.beautyplastic.R
import app.resources3.DrawableRes
import app.resources3.LayoutIds2
import app.resources3.ResourceIds2
import app.ui.binding.MainContentBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.firstIssuableWithinPrice
import com.ixverel.beautyplastic.model.content.prepaymentevent.firstWithDiscountAbove
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentOptionSelectedViewHolder
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import rx.subjects.PublishSubject
import prepayment.PaymentOptionViewHolder2

/**
 * Holds two lists: listView shows every offered option, and gridView shows the options the user
 * has picked, newest first, each with its own count.
 */
class PrepaymentOptionActivity : BaseBindingActivity<MainContentBinding, ActionViewModel>() {

    /**
     * Rows are matched and treated as unchanged purely by id, so the differ never rebinds a row
     * whose id stays the same.
     */
    class PaymentOptionAdapter :
        ListAdapter<PaymentOption, RecyclerView.ViewHolder>(object :
            DiffUtil.ItemCallback<PaymentOption>() {
            override fun areItemsTheSame(oldItem: PaymentOption, newItem: PaymentOption): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: PaymentOption, newItem: PaymentOption): Boolean {
                return oldItem.id == newItem.id
            }
        }) {
        // Emits the adapter position together with the option at that position when a row is
        // tapped; the activity subscribes in bindViewModel.
        private val clickSubject = PublishSubject.create<Pair<Int, PaymentOption>>()
        val clickEvents = clickSubject.asObservable()

        fun submitOptions(options: List<PaymentOption>) {
            submitList(options)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentOptionViewHolder2 {
            val itemView =
                LayoutInflater.from(parent.context).inflate(LayoutIds2.paymentOptionItem, parent, false)
            // The item is looked up at click time from the position the holder reports, so the
            // emitted option is whatever the list holds then.
            return PaymentOptionViewHolder2(itemView) { position ->
                val option = getItem(position)
                clickSubject.onNext(position to option)
            }
        }

        fun bindOption(holder: PaymentOptionViewHolder2, position: Int) {
            val option = getItem(position)
            holder.bind(option)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindOption(holder as PaymentOptionViewHolder2, position)
        }
    }

    /**
     * Keeps its own mutable list of picked options and hands that same list to the differ on every
     * change.
     */
    class SelectedOptionAdapter :
        ListAdapter<PaymentOption, RecyclerView.ViewHolder>(object :
            DiffUtil.ItemCallback<PaymentOption>() {
            override fun areItemsTheSame(oldItem: PaymentOption, newItem: PaymentOption): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: PaymentOption, newItem: PaymentOption): Boolean {
                return oldItem.id == newItem.id
            }
        }) {
        // Insertion order is newest first, because addOption inserts at index 0.
        private val selectedItems = mutableListOf<PaymentOption>()
        private val actionSubject =
            PublishSubject.create<Pair<PaymentOption, PrepaymentOptionSelectedViewHolder.ClickAction>>()
        val actionEvents = actionSubject.asObservable()

        // Because the same list instance is passed on every submit, the differ sees no new list,
        // and the notifyDataSetChanged call is what makes the rows rebind.
        fun addOption(option: PaymentOption) {
            selectedItems.add(0, option)
            submitList(selectedItems)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrepaymentOptionSelectedViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(LayoutIds2.selectedPaymentOptionItem, parent, false)
            // Forwards the option at the tapped position together with the PLUS, MINUS or CLOSE
            // action to actionSubject.
            return PrepaymentOptionSelectedViewHolder(itemView) { position, action ->
                val option = getItem(position)
                actionSubject.onNext(option to action)
            }
        }

        fun bindSelectedOption(holder: PrepaymentOptionSelectedViewHolder, position: Int) {
            val option = getItem(position)
            holder.bind(option)
        }

        // The count is reset to 1 before removal, so if the same option is picked again it starts
        // at a quantity of 1. Only the first element equal to the option is removed.
        fun removeOption(option: PaymentOption) {
            option.count = 1
            selectedItems.remove(option)
            submitList(selectedItems)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindSelectedOption(holder as PrepaymentOptionSelectedViewHolder, position)
        }
    }

    /**
     * Written by updateVoucherSummary on every refresh and read by submitSelection for the
     * returned issued id; null means no voucher is applied.
     */
    private var selectedVoucher: DiscountVoucher? = null
    private val paymentOptionAdapter by lazy { createPaymentOptionAdapter() }
    private val selectedAdapter by lazy { createSelectedAdapter() }
    /**
     * Mirrors the number of selected rows; refreshTotals updates it.
     */
    private val selectedCount = MutableStateFlow(0)
    /**
     * Each extra is read from the launching intent on first access and then cached for the
     * activity's lifetime.
     */
    private val prepaymentEvent: PrepaymentEvent? by lazy { readPrepaymentEvent(this) }
    private val hasMultiCouponOption by lazy { readMultiCouponExtra(this) }
    private val startPaymentOption: PaymentOption? by lazy { readStartPaymentOption(this) }
    private val paymentOptionList: List<PaymentOption> by lazy { readPaymentOptionList(this) }
    private val discountVouchers: ArrayList<DiscountVoucher>? by lazy { readDiscountVouchers(this) }
    private val fromQuickLink: Boolean by lazy { readFromQuickLink(this) }

    override fun inflateBinding(inflater: LayoutInflater): MainContentBinding {
        return MainContentBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records the screen with the event id, or with null when the extra is missing.
        EventTracker.instance.trackScreen(prepaymentEvent?.id)
    }

    override fun initViews() {
        refreshToggleState()
        // Lowest minimum purchase first; ties go to the larger discount.
        val discount = discountVouchers?.sortedWith(
            compareBy<DiscountVoucher> { it.minimumPurchaseAmount }
                .thenByDescending { it.discountAmount })
            ?.firstOrNull()
        // When any voucher exists, the action and badge cards are hidden and the info card shows
        // either the issuable text or the remaining-amount text for the voucher picked above. For
        // example, among (min 50000, 5000), (min 50000, 10000) and (min 30000, 3000) the third one
        // is picked. The refreshTotals call at the end of this method rewrites priceText through
        // updateVoucherText.
        if (discount != null) {
            binding?.actionCard?.visibility = View.GONE
            binding?.badgeCard?.visibility = View.GONE
            binding?.infoCard?.visibility = View.VISIBLE

            binding?.priceText?.text =
                if (discount.isIssuable) {
                    resources.getString(ResourceIds2.voucherIssuableText)
                } else {
                    String.format(
                        resources.getString(ResourceIds2.voucherRemainingFormat),
                        FormatUtils.formatWonAmount(discount.minimumPurchaseAmount),
                        FormatUtils.formatKoreanUnits(discount.discountAmount)
                    )
                }
        } else {
            // Without vouchers, the action card is shown only when the multi-coupon extra is true.
            binding?.actionCard?.visibility = if (hasMultiCouponOption) View.VISIBLE else View.GONE
            binding?.badgeCard?.visibility = View.GONE
            binding?.infoCard?.visibility = View.GONE
        }
        // Kept hidden until updateVoucherSummary finds a voucher for the current total.
        binding?.infoLayout?.visibility = View.GONE
        binding?.listView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.listView?.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            ).apply {
                val divider =
                    AppCompatResources.getDrawable(
                        Global.newImageLoader(),
                        DrawableRes.optionDivider
                    )
                // If the drawable cannot be loaded, the decoration keeps its default divider.
                if (divider != null) {
                    setDrawable(divider)
                }
            })
        binding?.listView?.itemAnimator = DefaultItemAnimator()
        binding?.listView?.adapter = paymentOptionAdapter
        binding?.gridView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.gridView?.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            ).apply {
                val divider =
                    AppCompatResources.getDrawable(
                        Global.newImageLoader(),
                        DrawableRes.selectedOptionDivider
                    )
                if (divider != null) {
                    setDrawable(divider)
                }
            })
        binding?.gridView?.itemAnimator = DefaultItemAnimator()
        binding?.gridView?.adapter = selectedAdapter

        // Posted so that the slide-in starts after layout, when the panel's height, used as the
        // start offset, has been measured.
        binding?.contentLayout?.post {
            slideInLayout(this)
        }

        refreshTotals()
    }

    override fun initListeners() {
        // Fills the upper list first, then pre-selects the start option from the intent, if any,
        // and recomputes the totals so the confirm button and price match it.
        paymentOptionAdapter.submitOptions(paymentOptionList)
        startPaymentOption?.let {
            // No duplicate check is done here; the start option is simply placed at the top of the
            // selected list.
            selectedAdapter.addOption(it)
            refreshTotals()
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()
        binding?.headerView?.setOnClickListener { onBackClick(this, it) }
        // Catches taps on the action card without doing anything.
        binding?.actionCard?.setOnClickListener { onIgnoredClick(it) }
        binding?.tintText?.setOnClickListener { onToggleClick(this, it) }
        binding?.bottomButton?.visibility = View.VISIBLE
        binding?.bottomButton?.leftButton?.setOnClickListener { onCancelClick(this, it) }
        binding?.bottomButton?.rightButton?.setOnClickListener { onConfirmClick(this, it) }
        // Both subscriptions end automatically when the activity reaches DESTROY.
        paymentOptionAdapter
            .clickEvents
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe { onOptionPicked(this, it) }
        selectedAdapter
            .actionEvents
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe { onOptionAction(this, it) }
    }

    override fun applyEnterTransition() {
        overridePendingTransition(R.anim.transition_enter, R.anim.transition_exit)
    }

    override fun applyExitTransition() {
        overridePendingTransition(R.anim.transition_enter, R.anim.transition_exit)
    }

    // Slides the panel out and finishes shortly after.
    override fun finish() {
        binding?.contentLayout?.let { slideOutView(it) }
        // The animation runs for 300 ms, but the real finish is posted after 150 ms, so the
        // activity closes about halfway through the slide. The back, cancel and confirm paths all
        // end up here.
        binding?.contentLayout?.postDelayed({ super.finish() }, 150L)
    }

    private fun onBackClick(activity: PrepaymentOptionActivity, view: View) {
        activity.finish()
    }

    private fun onToggleClick(activity: PrepaymentOptionActivity, view: View) {
        // Animates the bounds change of every view under the root so the list expands or collapses
        // smoothly instead of jumping.
        TransitionManager.beginDelayedTransition(
            binding?.listView?.rootView as ViewGroup,
            ChangeBounds()
        )
        activity.binding?.listView?.visibility =
            if (activity.binding?.listView?.visibility == View.GONE) View.VISIBLE else View.GONE
        // Keeps the toggle's selected state in line with the new visibility.
        activity.refreshToggleState()
    }

    private fun onCancelClick(activity: PrepaymentOptionActivity, view: View) {
        activity.finish()
    }

    private fun onConfirmClick(activity: PrepaymentOptionActivity, view: View) {
        // confirmSelection runs only through SessionHelper.runIfVerified.
        SessionHelper.runIfVerified(activity) { activity.confirmSelection(activity) }
    }

    private fun confirmSelection(activity: PrepaymentOptionActivity) {
        activity.submitSelection()
    }

    /**
     * Picking an option already in the selected list, by equality, only shows a toast. Otherwise
     * the option is added at the top, totals are recomputed, and the upper list collapses with an
     * animation.
     */
    private fun onOptionPicked(
        activity: PrepaymentOptionActivity,
        item: Pair<Int, PaymentOption>
    ) {
        val option = item.second
        if (activity.selectedAdapter.currentList.contains(option)) {
            Toast.makeText(
                activity,
                activity.resources.getString(ResourceIds2.optionAlreadyAddedText),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        activity.selectedAdapter.addOption(option)
        activity.refreshTotals()
        TransitionManager.beginDelayedTransition(
            binding?.listView?.rootView as ViewGroup,
            ChangeBounds()
        )
        activity.binding?.listView?.visibility = View.GONE
        activity.refreshToggleState()
    }

    private fun onOptionAction(
        activity: PrepaymentOptionActivity,
        item: Pair<PaymentOption, PrepaymentOptionSelectedViewHolder.ClickAction>
    ) {
        val option = item.first
        val action = item.second
        // PLUS and MINUS update the count in place and find the visible holder for that row so
        // only its texts change; CLOSE removes the row and returns early.
        val holder =
            when (action) {
                PrepaymentOptionSelectedViewHolder.ClickAction.PLUS -> {
                    // The count is capped at 10; tapping plus at 10 shows the limit toast and
                    // changes nothing.
                    if (option.count >= 10) {
                        Toast.makeText(
                            activity,
                            activity.resources.getString(ResourceIds2.optionCountLimitText),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    option.count = option.count + 1
                    binding?.gridView?.findViewHolderForAdapterPosition(
                        selectedAdapter.currentList.indexOf(option)
                    ) as? PrepaymentOptionSelectedViewHolder
                }

                PrepaymentOptionSelectedViewHolder.ClickAction.MINUS -> {
                    // The count never drops below 1; removal is only possible through CLOSE.
                    if (option.count <= 1) {
                        Toast.makeText(
                            activity,
                            activity.resources.getString(ResourceIds2.optionCountLimitText),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    option.count = option.count - 1
                    binding?.gridView?.findViewHolderForAdapterPosition(
                        selectedAdapter.currentList.indexOf(
                            option
                        )
                    ) as? PrepaymentOptionSelectedViewHolder
                }

                PrepaymentOptionSelectedViewHolder.ClickAction.CLOSE -> {
                    activity.selectedAdapter.removeOption(option)
                    activity.refreshTotals()
                    return
                }
            }
        // The holder is null when the row is off screen; the new count then shows at the next
        // bind, since the option object itself was changed. Example: paymentPrice 30000 at count 2
        // shows the compact form of 60000 followed by 원.
        holder?.quantityText?.text = option.count.toString()
        holder?.priceText?.text =
            FormatUtils.formatCompactCount(option.paymentPrice * option.count) + "원"
        activity.refreshTotals()
    }

    private fun refreshToggleState() {
        // Selected exactly when the full option list is visible.
        binding?.tintText?.isSelected = binding?.listView?.visibility == View.VISIBLE
    }

    private fun refreshTotals() {
        binding?.noteText?.text = FormatUtils.formatCompactCount(computeTotalPrice()) + "원"
        // The bracketed total line shows only when the total is at least 50000 and there are no
        // vouchers; otherwise it is blanked and hidden.
        if ((computeTotalPrice() >= 50000 && discountVouchers.isNullOrEmpty()) != false) {
            val text =
                String.format(
                    Global.newImageLoader().getString(ResourceIds2.totalPriceFormat),
                    FormatUtils.formatCount(computeTotalPrice())
                )
            binding?.titleText?.text = String.format("(%s)", text)
            binding?.titleText?.visibility = View.VISIBLE
        } else {
            binding?.titleText?.text = " "
            binding?.titleText?.visibility = View.GONE
        }
        // Confirm is enabled only while at least one option is selected.
        binding?.bottomButton?.rightButton?.isEnabled = selectedAdapter.currentList.isNotEmpty()
        selectedCount.value = selectedAdapter.currentList.size
        // Runs last so the voucher views use the same selection that the lines above just showed.
        updateVoucherSummary()
    }

    /**
     * Asks firstIssuableWithinPrice for a voucher that fits the current total; the result drives
     * the discount line and becomes selectedVoucher.
     */
    private fun updateVoucherSummary() {
        val totalPrice = computeTotalPrice()
        val selected =
            discountVouchers?.let {
                it.firstIssuableWithinPrice(totalPrice)
            }
        if (selected != null) {
            binding?.labelText?.text =
                resources.getString(ResourceIds2.voucherDiscountFormat)
                    .format(FormatUtils.formatKoreanUnits(selected.discountAmount))
            // Clamped at zero so a discount larger than the total never shows a negative amount,
            // e.g. total 30000 with discount 50000 gives 0.
            val total = max(totalPrice - selected.discountAmount, 0)
            binding?.valueText?.text = FormatUtils.formatWonAmount(total)
            binding?.infoLayout?.visibility = View.VISIBLE
        } else {
            binding?.infoLayout?.visibility = View.GONE
        }
        // Passes 0 as the amount when no voucher was found.
        updateVoucherText(
            selected?.discountAmount ?: 0,
            totalPrice
        )
        selectedVoucher = selected
    }

    /**
     * Returns a copy of the current selection, including each option's count, plus the chosen
     * voucher's issued id, which is null when none applies.
     */
    private fun submitSelection() {
        val selected = selectedAdapter.currentList
        val result = Intent()
        result.putParcelableArrayListExtra(
            "extra_select_payment_option_list",
            ArrayList(selected)
        )
        result.putExtra(
            "extra_selected_discount_voucher_issued_id",
            selectedVoucher?.discountVoucherIssuedId
        )
        setResult(RESULT_OK, result)
        finish()
    }

    private fun slideInLayout(activity: PrepaymentOptionActivity) {
        activity.binding?.contentLayout?.let { slideInView(it) }
    }

    /**
     * Moves the view down by its own height over 300 ms; the optional listener lets a caller react
     * when it ends.
     */
    private fun slideOutView(view: View, listener: Animation.AnimationListener? = null) {
        TranslateAnimation(
            0f,
            0f,
            0f,
            view.height.toFloat()
        ).apply {
            setAnimationListener(listener)
            duration = 300L
            view.startAnimation(this)
        }
    }

    /**
     * The mirror of slideOutView: starts one view height below and slides up to its laid-out
     * position.
     */
    private fun slideInView(view: View, listener: Animation.AnimationListener? = null) {
        TranslateAnimation(
            0f,
            0f,
            view.height.toFloat(),
            0f
        ).apply {
            setAnimationListener(listener)
            duration = 300L
            view.startAnimation(this)
        }
    }

    private fun onIgnoredClick(view: View) {
        return
    }

    /**
     * Rewrites the voucher hint for the current total. The issuable text wins when the voucher
     * returned by firstWithDiscountAbove from all vouchers is issuable and either nothing is
     * selected or every voucher is issuable. Otherwise the first non-issuable voucher above the
     * applied amount drives a remaining-amount message, or the unavailable text when there is
     * none.
     */
    private fun updateVoucherText(amountValue: Int, totalPrice: Int) {
        val nonIssuable = discountVouchers?.filterNot { it.isIssuable }
        val available = nonIssuable?.let { it.firstWithDiscountAbove(amountValue) }
        val amount = discountVouchers?.let { it.firstWithDiscountAbove(amountValue) }

        binding?.priceText?.text =
            if (amount?.isIssuable == true &&
                (selectedAdapter.currentList.size == 0 || nonIssuable.isNullOrEmpty())
            ) {
                resources.getString(ResourceIds2.voucherIssuableText)
            } else {
                if (available == null) {
                    getString(ResourceIds2.voucherUnavailableText)
                } else {
                    getString(
                        ResourceIds2.voucherRemainingFormat,
                        FormatUtils.formatWonAmount(available.minimumPurchaseAmount - totalPrice),
                        FormatUtils.formatKoreanUnits(available.discountAmount)
                    )
                }
            }
    }

    /**
     * Sums price times count over the selected rows, e.g. 20000 × 2 plus 15000 × 1 gives 55000; an
     * empty selection gives 0.
     */
    private fun computeTotalPrice(): Int {
        var total = 0
        for (option in selectedAdapter.currentList) {
            total += option.paymentPrice * option.count
        }
        return total
    }

    private fun readPrepaymentEvent(activity: PrepaymentOptionActivity): PrepaymentEvent? {
        val intent = activity.intent ?: return null
        // From API 33 the typed getParcelableExtra overload is used; older versions fall back to
        // the untyped call. The other readers below use the same split.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "extra_prepayment_event",
                PrepaymentEvent::class.java
            )
        } else {
            intent.getParcelableExtra<PrepaymentEvent?>("extra_prepayment_event")
        }
    }

    private fun readMultiCouponExtra(activity: PrepaymentOptionActivity): Boolean {
        return activity.intent?.getBooleanExtra(
            "extra_has_multi_coupon_option",
            false
        ) ?: false
    }

    private fun readStartPaymentOption(activity: PrepaymentOptionActivity): PaymentOption? {
        val option =
            activity.intent?.let { intent ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "extra_start_payment_option",
                        PaymentOption::class.java
                    )
                } else {
                    intent.getParcelableExtra<PaymentOption?>("extra_start_payment_option")
                }
            }
        // The start option always begins at a count of 1, whatever count it arrived with.
        return option?.apply { count = 1 }
    }

    private fun readPaymentOptionList(activity: PrepaymentOptionActivity): List<PaymentOption> {
        val list =
            activity.intent?.let { intent ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableArrayListExtra(
                        "extra_payment_option_list",
                        PaymentOption::class.java
                    )
                } else {
                    intent.getParcelableArrayListExtra<PaymentOption>("extra_payment_option_list")
                }
            }
        // Every offered option is reset to a count of 1; a missing extra becomes an empty list, so
        // the upper list then shows nothing.
        return list?.apply {
            forEach { it.count = 1 }
        } ?: listOf()
    }

    private fun readDiscountVouchers(activity: PrepaymentOptionActivity): ArrayList<DiscountVoucher>? {
        // Null when there is no intent or no voucher extra, and callers treat that as having no
        // vouchers.
        return activity.intent?.let { intent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(
                    "extra_discount_voucher",
                    DiscountVoucher::class.java
                )
            } else {
                intent.getParcelableArrayListExtra<DiscountVoucher>("extra_discount_voucher")
            }
        }
    }

    private fun readFromQuickLink(activity: PrepaymentOptionActivity): Boolean {
        return activity.intent.getBooleanExtra(
            "from_quick_link",
            false
        )
    }

    private fun createPaymentOptionAdapter(): PaymentOptionAdapter {
        return PaymentOptionAdapter()
    }

    private fun createSelectedAdapter(): SelectedOptionAdapter {
        return SelectedOptionAdapter()
    }
}
