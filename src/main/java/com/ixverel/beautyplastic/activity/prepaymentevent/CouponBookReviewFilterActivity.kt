/*
 * Shows review categories for a prepayment event as toggle tags and returns the ones the user
 * picks as the activity result. onCreate seeds the selection from the launching intent. initData
 * requests the event's category list and, on success, fills the flexbox with one tag per category,
 * each starting selected when the incoming selection contains it. Tapping a tag adds or removes
 * its category, and both bottom handlers end in apply, which logs the selection, returns it under
 * the key it was read from and finishes.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast

import com.google.android.flexbox.FlexboxLayout
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityPrepaymentReviewFilterBinding
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class CouponBookReviewFilterActivity :
    BaseBindingActivity<ActivityPrepaymentReviewFilterBinding, ActionViewModel>() {
    /**
     * Read lazily from the launching intent; it is null when the extra is absent, and then no
     * options request is made.
     */
    private val prepaymentEvent: PrepaymentEvent? by lazy {
        intent?.getParcelableExtra(EXTRA_PREPAYMENT_EVENT)
    }
    /**
     * Full category list from the last successful response; it stays empty until then, and the
     * reset handler rebuilds the tags from it.
     */
    private var prepaymentReviewOptions: List<Category> = emptyList()
    /**
     * Current picks: tags read it when built and change it on tap, and apply returns it.
     */
    private var selectedReviewOptions: List<Category> = emptyList()

    override fun createBinding(layoutInflater: LayoutInflater): ActivityPrepaymentReviewFilterBinding =
        ActivityPrepaymentReviewFilterBinding.inflate(layoutInflater)

    override fun bindViews() {
        super.bindViews()
        binding?.bottomTwoButton?.setOnClickListeners(
            {
                // First handler: clear the selection, rebuild every tag so all show unselected,
                // then return the empty selection.
                selectedReviewOptions = emptyList()
                binding?.prepaymentEventOptions?.removeAllViews()
                setupPrepaymentReviewOptions(
                    binding?.prepaymentEventOptions,
                    prepaymentReviewOptions
                )
                apply()
                Toast.makeText(this, R.string.all_filter_reset, Toast.LENGTH_SHORT).show()
            },
            {
                apply()
            }
        )
    }

    override fun initData() {
        super.initData()
        fetchPrepaymentEventOptions(
            startHandler = this::showLoading,
            successHandler = {
                binding?.prepaymentEventOptions?.removeAllViews()
                setupPrepaymentReviewOptions(
                    binding?.prepaymentEventOptions,
                    prepaymentReviewOptions
                )
            },
            finallyHandler = this::dismissLoading
        )
    }

    private fun fetchPrepaymentEventOptions(
        startHandler: Runnable,
        successHandler: Runnable,
        finallyHandler: Runnable
    ) {
        // Without an event id no request is made, but finallyHandler still runs so the loading
        // state is closed.
        val eventId = prepaymentEvent?.id ?: run {
            finallyHandler.run()
            return
        }

        val url = DataRequestService.api()
            .getUrl("prepayment_events/$eventId/reviews/options")

        NetworkManager.request(
            url,
            startHandler = startHandler,
            successHandler = {
                try {
                    // Expects an object with a "categories" array, and each element becomes a
                    // Category, so two elements give a two-item list; a parse error skips
                    // successHandler and leaves the old options in place.
                    val json = JsonParser.parseString(it.body()).asJsonObject
                    prepaymentReviewOptions = json.get("categories")
                        .asJsonArray
                        .map { category -> GsonUtil.dateConvertGson.fromJson(category, Category::class.java) }
                    successHandler.run()
                } catch (e: Exception) {
                    // Malformed response: keep the current options
                }
            },
            endHandler = finallyHandler
        )
    }

    private fun setupPrepaymentReviewOptions(
        parent: FlexboxLayout?,
        prepaymentReviewOptions: List<Category>
    ) {
        // Builds one tag per call and recurses on the rest: [A, B, C] adds A, then B, then C and
        // stops at the empty list, so recursion depth equals the list size.
        if (prepaymentReviewOptions.isEmpty()) return
        val category = prepaymentReviewOptions.firstOrNull() ?: return

        val v = TagButtonView(this)
        v.labelView?.text = category.name
        v.setOnClickListener {
            // Flips the tag's current state and updates the selection to match before redrawing
            // the tag.
            val toggled = !v.selected
            selectedReviewOptions = if (toggled) {
                selectedReviewOptions + category
            } else {
                selectedReviewOptions - category
            }
            v.applySelected(toggled)
        }
        // A tag whose category is in the incoming selection starts selected.
        val selected = selectedReviewOptions.contains(category)
        v.applySelected(selected)

        parent?.addView(v)
        setupPrepaymentReviewOptions(parent, prepaymentReviewOptions - category)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields null, so the selection starts empty.
        selectedReviewOptions = intent?.getParcelableArrayListExtra(
            EXTRA_SELECTED_PREPAYMENT_OPTIONS
        ) ?: emptyList()
    }

    private fun apply() {
        EventTracker.shared.sendPrepaymentReviewOptionFilterSelect(selectedReviewOptions)
        val intent = Intent().apply {
            // Copied into an ArrayList for the Intent extra; the key matches the one read in
            // onCreate.
            putParcelableArrayListExtra(
                EXTRA_SELECTED_PREPAYMENT_OPTIONS,
                ArrayList(selectedReviewOptions)
            )
        }
        setResult(RESULT_OK, intent)
        finish()
    }
}
