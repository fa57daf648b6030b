/*
 * Loads the reviews tied to one prepayment coupon taken from the launching intent, shows them as a
 * horizontal list and hosts a fragment for whichever review is selected. initListeners runs
 * requestReviews, which picks an endpoint and enqueues the call. On success, parseReviews fills
 * prepaymentEvent, isSingleCoupon and reviews, then updateViews draws the event card, shows or
 * hides the list, and lets submitReviews choose and show the selected review. List taps go through
 * selectReview, and fragments call back through onCouponScored, onBlindChanged and moveToNext. The
 * isSelected flags are changed in place on the items of reviews, so the adapter is notified per
 * index instead of being given a new list.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.compose.component.item.EventListSmallItemComponent
import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.fragment.prepaymentevent.PrepaymentEventRatingFragment
import com.ixverel.beautyplastic.fragment.prepaymentevent.PrepaymentEventWriteReviewFragment
import com.ixverel.beautyplastic.fragment.prepaymentevent.PrepaymentReviewFragment
import com.ixverel.beautyplastic.helper.BooleanEventBus
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.view.custom.WrapContentLinearLayoutManager
import com.ixverel.beautyplastic.viewmodel.MemoViewModel

import com.ixverel.beautyplastic.databinding.ActivityPrepaymentEventWriteReviewBinding

import kotlinx.coroutines.launch

import ui.dpIntToPx

class PrepaymentEventWriteReviewActivity : BaseBindingActivity<ActivityPrepaymentEventWriteReviewBinding, MemoViewModel>(),
    BaseFragment.MoveToNextListener,
    CouponScoreListener,
    OnBlindChangeListener {

    /**
     * Read from the intent once, on first use. It is null when the extra is missing.
     */
    private val coupon by lazy {
        loadCouponFromIntent()
    }
    /**
     * Index into reviews of the current selection. It is kept across reloads so submitReviews can
     * select the same position again.
     */
    private var selectedPosition: Int? = null
    private var prepaymentEvent: PrepaymentEvent? = null
    /**
     * Null until a parse succeeds. updateViews treats null like false, so the list stays visible.
     */
    private var isSingleCoupon: Boolean? = null
    private var reviews: List<PrepaymentReview> = emptyList()

    /**
     * onSuccess runs only from the success handler. When there is no coupon, or the coupon has
     * neither a scheme nor an id, nothing is requested and onSuccess never runs.
     */
    private fun requestReviews(onSuccess: () -> Unit) {
        val reviewUrl = getPaymentCoupon()
        // Use the coupon's scheme URL when present, otherwise query by coupon id
        val call = when {
            // True only when the scheme is non-null and non-empty. A null coupon gives a null
            // scheme, so it falls through to the id branch.
            reviewUrl?.scheme.isNullOrEmpty().not() -> {
                ApiFactory.apiService.getUrl(
                    url = reviewUrl?.getNormalizedScheme().orEmpty()
                )
            }

            else -> {
                // This returns from requestReviews itself, not just from the when branch.
                val couponId = reviewUrl?.id ?: return
                ApiFactory.apiService.getUrlWithParams(
                    url = "prepayment_events/coupon/book/reviews",
                    param = hashMapOf<String, Any>("coupon_id" to couponId)
                )
            }
        }
        // The start and end handlers are passed as a pair around the request.
        NetworkManager.enqueueRequest(
            api = call,
            startHandler = { setupActivityHelper() },
            successHandler = { response ->
                parseReviews(response.body() as String?)
                onSuccess()
            },
            endHandler = { releaseActivityHelper() }
        )
    }

    private fun getPaymentCoupon(): PaymentCoupon? {
        return coupon
    }

    private fun updateViews() {
        binding?.numberOfUsedCoupon?.visibility = if (isSingleCoupon == true) View.GONE else View.VISIBLE
        setupPrepaymentEventView(prepaymentEvent)
        submitReviews(reviews)
    }

    private fun selectReview(position: Int) {
        val selectedItem = reviews.getOrNull(position) ?: return
        reviews.withIndex().firstOrNull { it.value.isSelected }
            ?.let { previous ->
                previous.value.isSelected = false
                binding?.numberOfUsedCoupon?.adapter?.notifyItemChanged(previous.index)
            }
        selectedItem.isSelected = true
        selectedPosition = position
        binding?.numberOfUsedCoupon?.adapter?.notifyItemChanged(position)
        showReviewFragment(selectedItem)
    }

    private fun parseReviews(
        jsonString: String?
    ) {
        try {
            // Any missing key or wrong type throws here and is swallowed. Fields are assigned
            // only after everything parses, so a failure leaves the earlier state intact and
            // onSuccess still runs with whatever reviews were already held.
            val jsonParser = JsonParser.parseString(jsonString).asJsonObject

            // If data is not an object, nothing is assigned, and onSuccess still redraws with the
            // state already held.
            if (jsonParser["data"].isJsonObject) {
                val data = jsonParser["data"].asJsonObject
                // Read before the reviews are mapped so every parsed review is stamped with
                // the same singleCoupon value.
                val singleCoupon = data["is_single_coupon"].asBoolean
                val prepaymentEventJsonObject =
                    data["prepayment_event"].asJsonObject["data"].asJsonObject
                val parsedEvent =
                    ModelMapper.createModelFromJson(prepaymentEventJsonObject) as? PrepaymentEvent
                val parsedReviews = data["coupon_reviews"].asJsonObject["data"].asJsonArray.map {
                    GsonUtils.gson.fromJson(
                        it,
                        PrepaymentReview::class.java
                    ).apply { isSingleCoupon = singleCoupon }
                }.toList()
                isSingleCoupon = singleCoupon
                this.prepaymentEvent = parsedEvent
                reviews = parsedReviews
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadCouponFromIntent(): PaymentCoupon? {
        return intent?.getParcelableExtra<PaymentCoupon>("extra_prepayment_coupon")
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityPrepaymentEventWriteReviewBinding {
        return ActivityPrepaymentEventWriteReviewBinding.inflate(layoutInflater)
    }

    private fun setupPrepaymentEventView(prepaymentEvent: PrepaymentEvent?) {
        prepaymentEvent?.let {
            // With a null event the container keeps whatever it showed before.
            binding?.eventContainer?.setContent { EventListSmallItemComponent(it) }
        }
    }

    override fun initListeners() {
        requestReviews { updateViews() }
    }

    private fun showReviewFragment(prepaymentReview: PrepaymentReview) {
        val fragment = when {
            // Checks run in order: blind first, then rated, else the write form. A review that is
            // blind and also has a rating gets PrepaymentReviewFragment.
            prepaymentReview.isBlind == true -> PrepaymentReviewFragment.newInstance(prepaymentEvent, prepaymentReview)


            prepaymentReview.rating != null -> PrepaymentEventRatingFragment.newInstance(
                prepaymentReview,
                prepaymentEvent
            )

            else -> PrepaymentEventWriteReviewFragment.newInstance(prepaymentReview)
        }

        // The first fragment is added and later ones replace it. commitAllowingStateLoss lets the
        // commit go through even after state has been saved, for example when a network callback
        // arrives late, but that transaction may then not be restored.
        if (supportFragmentManager.fragments.isEmpty()) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss()
        }

    }

    private fun submitReviews(prepaymentReviews: List<PrepaymentReview>) {
        val localSelectedPosition = selectedPosition
        // For example, a stored position of 3 against a reloaded list of two reviews gives null
        // here, so the coupon-id match and then index 0 are tried.
        val localReview =
            localSelectedPosition?.let { prepaymentReviews.getOrNull(it) }
        // Selection precedence: a still-valid earlier position wins, then the review whose id
        // matches the coupon id, then index 0. With no reviews in the list nothing is selected.
        val selected = if (localSelectedPosition != null && localReview != null) {
            IndexedValue(
                localSelectedPosition,
                localReview
            )
        } else {
            prepaymentReviews.withIndex()
                .firstOrNull { indexedValue: IndexedValue<PrepaymentReview> ->
                    coupon?.id == indexedValue.value.id
                }
                ?: IndexedValue(
                    0,
                    prepaymentReviews.firstOrNull() ?: return
                )
        }
        // The flag is set before submitList so the adapter binds this item as selected.
        selected.value.isSelected = true
        selectedPosition = selected.index
        val adapter = binding?.numberOfUsedCoupon?.adapter
        // If the adapter is some other type, the list is not submitted, but the fragment below is
        // still shown.
        if (adapter is ReviewAdapter) {
            adapter.submitList(prepaymentReviews) {
                // This runs in the submitList callback, after the new list is applied, so the
                // target index exists when scrolling.
                binding?.numberOfUsedCoupon?.layoutManager?.scrollToPosition(selected.index)
            }
        }
        showReviewFragment(selected.value)
    }

    override fun initViews() {
        super.initViews()
        // A tap forwards the adapter position to selectReview, which ignores positions outside
        // reviews.
        val adapter = ReviewAdapter { position ->
            selectReview(position)
        }
        binding?.numberOfUsedCoupon?.apply {
            layoutManager = WrapContentLinearLayoutManager(this@PrepaymentEventWriteReviewActivity)
                .apply { orientation = LinearLayoutManager.HORIZONTAL }
            addItemDecoration(ReviewSpacingDecoration())
        }
        this.binding?.numberOfUsedCoupon?.adapter = adapter
    }

    /**
     * Adds a 6dp right gap after every item except the last. With 3 items, positions 0 and 1 get
     * 6dp and position 2 gets 0.
     */
    class ReviewSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // An adapter that is not set counts as 0 items, so count - 1 is -1.
            val count = parent.adapter?.itemCount ?: 0
            val position = parent.getChildLayoutPosition(view)
            if (position != count - 1) {
                outRect.right = dpIntToPx(6)
            } else {
                outRect.right = 0
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs the whole load again through initListeners, then emits true on the bus. The emission
     * does not wait for the reload to finish.
     */
    override fun onBlindChanged() {
        initListeners()
        lifecycleScope.launch {
            BooleanEventBus.emitEvent(true)
        }
    }

    /**
     * Matches couponId against review ids. An unknown id is ignored.
     */
    override fun onCouponScored(couponId: String, score: Int) {
        val indexedValue = reviews.withIndex().firstOrNull { review ->
            review.value.id == couponId
        } ?: return
        reviews[indexedValue.index].score = score
        // Clearing rating means that, unless the review is blind, showReviewFragment would next
        // choose the write form for it.
        reviews[indexedValue.index].rating = null
        binding?.numberOfUsedCoupon?.adapter?.notifyItemChanged(indexedValue.index)
    }

    /**
     * Does nothing when no review is flagged selected. Otherwise it always opens the write form
     * for that review, whether or not it is blind or rated. Unlike showReviewFragment, it uses
     * plain commit.
     */
    override fun moveToNext() {
        val selectedReview = reviews.firstOrNull { it.isSelected } ?: return
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
            .replace(
                R.id.fragment_container,
                PrepaymentEventWriteReviewFragment.newInstance(selectedReview)
            )
            .commit()
    }
}
