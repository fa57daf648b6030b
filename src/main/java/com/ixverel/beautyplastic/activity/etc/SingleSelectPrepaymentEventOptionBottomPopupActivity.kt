/*
 * Presents a list of payment options as a bottom popup that slides up and hands the tapped option
 * back to the caller as the activity result. createIntent packs the list into the intent, the lazy
 * options property reads it back, and initListeners submits it to the adapter. bindViewModel
 * subscribes to the adapter's click events. A click stores the chosen option with RESULT_OK and
 * calls finish, which, like a tap on the top bar, starts the slide-down and calls the real finish
 * 150 ms later.
 */
package com.ixverel.beautyplastic.activity.etc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentOptionActivity
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.ListScreenBinding6
import com.ixverel.beautyplastic.R
import app.resources3.ColorRes
import com.ixverel.beautyplastic.extension.dpToPx
import extensions.toArrayList

class SingleSelectPrepaymentEventOptionBottomPopupActivity :
    BaseBindingActivity<ListScreenBinding6, MemoViewModel>() {

    companion object {
        /**
         * The list is copied into an ArrayList because putParcelableArrayListExtra only accepts
         * that type, and readOptionsFromIntent reads it back under the same key.
         */
        fun createIntent(
            context: Context,
            paymentOption: List<PaymentOption>,
        ): Intent = Intent(context, SingleSelectPrepaymentEventOptionBottomPopupActivity::class.java)
            .also {
                it.putParcelableArrayListExtra(
                    "prepayment_event_options",
                    paymentOption.toArrayList()
                )
            }
    }

    /**
     * Read once, on first access; an intent without the extra yields an empty list, so the popup
     * shows no rows instead of failing.
     */
    private val options: List<PaymentOption> by lazy {
        readOptionsFromIntent()
    }

    private val adapter: PrepaymentOptionActivity.PaymentOptionAdapter by lazy {
        createAdapter()
    }

    override fun initViews() {
        super.initViews()
        setupRecyclerView()
        binding?.container?.post { slideInOnPost() }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ListScreenBinding6 {
        return ListScreenBinding6.inflate(layoutInflater)
    }

    override fun bindViewModel() {
        super.bindViewModel()
        binding?.topBar?.setOnClickListener(::onCloseClick)
        // Binding to DESTROY ends the subscription when the activity is destroyed, so later clicks
        // are not delivered.
        adapter.clickEvents
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(::onOptionSelected)
    }

    override fun finish() {
        slideOut(binding?.container)
        // The delay lets the slide-down play before the activity closes; because the delay is
        // posted on the container, the real finish only runs when the container exists.
        binding?.container?.postDelayed({ super.finish() }, 150)
    }

    override fun initListeners() {
        super.initListeners()
        adapter.submitOptions(options)
    }

    override fun applyExitTransition() {
        overridePendingTransition(R.anim.enter_animation, R.anim.exit_animation)
    }

    override fun applyEnterTransition() {
        overridePendingTransition(R.anim.enter_animation, R.anim.exit_animation)
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * The position in the pair is ignored; only the option goes back in the result intent, under
     * selected_prepayment_event_option.
     */
    private fun onOptionSelected(pair: Pair<Int, PaymentOption>) {
        val selectedOption = pair.second
        val intent = Intent().apply {
            putExtra("selected_prepayment_event_option", selectedOption)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun createDividerDrawable(): Drawable {
        return ShapeDrawable(RectShape()).apply {
            intrinsicHeight = this@SingleSelectPrepaymentEventOptionBottomPopupActivity.dpToPx(1)
            paint.color = ContextCompat.getColor(this@SingleSelectPrepaymentEventOptionBottomPopupActivity, ColorRes.dividerColor)
        }
    }

    private fun readOptionsFromIntent(): List<PaymentOption> {
        // API 33 added a typed overload of getParcelableArrayListExtra; older versions need the
        // deprecated untyped one.
        val value = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra(
                "prepayment_event_options",
                PaymentOption::class.java
            )
        } else {
            @Suppress("DEPRECATION") intent.getParcelableArrayListExtra<PaymentOption>(
                "prepayment_event_options",
            )
        }
        return value ?: listOf()
    }

    private fun createAdapter(): PrepaymentOptionActivity.PaymentOptionAdapter {
        return PrepaymentOptionActivity.PaymentOptionAdapter()
    }

    private fun setupRecyclerView() {
        val recyclerView = binding?.list
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter

        if (recyclerView != null) {
            // Rows are separated by the rectangle from createDividerDrawable, with height
            // dpToPx(1) and the divider colour, instead of the platform's default divider.
            val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                setDrawable(createDividerDrawable())
            }
            recyclerView.addItemDecoration(decoration)
        }
    }

    private fun slideOut(view: View?, listener: Animation.AnimationListener? = null) {
        if (view == null) return
        // Moves the view down from its resting place by its own height over 300 ms; for example, a
        // 600 px tall container ends 600 px lower.
        val animation = TranslateAnimation(0f, 0f, 0f, view.height.toFloat()).apply {
            setAnimationListener(listener)
            duration = 300
        }
        view.startAnimation(animation)
    }

    private fun slideIn(view: View?, listener: Animation.AnimationListener? = null) {
        if (view == null) return
        // Mirror of slideOut: the view starts its own height below its resting place and rises to
        // offset 0.
        val animation = TranslateAnimation(0f, 0f, view.height.toFloat(), 0f).apply {
            setAnimationListener(listener)
            duration = 300
        }
        view.startAnimation(animation)
    }

    /**
     * Reached through container.post in initViews, so view.height is read later than during setup,
     * where a height of 0 would give an animation that does not move.
     */
    private fun slideInOnPost() {
        slideIn(binding?.container)
    }

}
