/*
 * Shows a slide-up sheet that lists the strings passed under EXTRA_LIST and returns the index of
 * the one the user confirms. A tapped row sends its (position, text) pair through the adapter's
 * selectionStream to applySelection. applySelection writes the text and index into the
 * selectedConsultDoctor label and collapses the list, and tapping that label opens or closes the
 * list again. The confirm button is enabled only while the label has text. Confirming reads the
 * index back from the label's tag and returns it under EXTRA_POSITION with RESULT_OK. finish is
 * overridden so the sheet slides down before the activity really ends.
 */
package com.ixverel.beautyplastic.activity.etc

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.trello.rxlifecycle.android.ActivityEvent
import com.ixverel.beautyplastic.databinding.ActivityDropDownSheetBinding
import rx.Observable
import rx.subjects.PublishSubject
import viewholder.DropDownItemViewHolder

class DropDownSheetActivity : BaseBindingActivity<ActivityDropDownSheetBinding, PlaceholderViewModel>() {

    /**
     * Lazy, so the one adapter instance is shared by initViews (attached to the RecyclerView),
     * bindViewModel (subscribed to its selections) and initData (given the items).
     */
    private val sheetAdapter: DropDownAdapter by lazy {
        DropDownAdapter()
    }

    /**
     * Null when the launching intent has no such extra; initData treats that as a reason to close
     * the sheet.
     */
    private val extraList: ArrayList<String>? by lazy {
        intent?.getStringArrayListExtra(EXTRA_LIST)
    }

    class DropDownAdapter : ListAdapter<String, DropDownItemViewHolder>(ITEM_COMPARE) {

        companion object {
            /**
             * Identity and contents both use string equality, so an edited string is diffed as a
             * removal plus an insertion, not as a change in place.
             */
            private val ITEM_COMPARE = object : DiffUtil.ItemCallback<String>() {

                override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                    return oldItem == newItem
                }
            }
        }

        /**
         * A PublishSubject only delivers to subscribers already attached, so the activity must
         * subscribe in bindViewModel before any row can be tapped.
         */
        private val selectionSubject: PublishSubject<Pair<Int, String>> = PublishSubject.create()
        /**
         * Exposed through asObservable so that code outside the adapter can listen but cannot push
         * selections itself.
         */
        val selectionStream: Observable<Pair<Int, String>> = selectionSubject.asObservable()

        fun submitItems(list: List<String>) {
            submitList(list)
        }

        fun bindItem(holder: DropDownItemViewHolder, position: Int) {
            val item = getItem(position)

            holder.bindText(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
                : DropDownItemViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.container_dropdown_sheet_item,
                            parent, false)

            // The click lambda's Int is used as the adapter position, so tapping the third row of
            // ["a", "b", "c"] emits (2, "c").
            return DropDownItemViewHolder(view) {
                selectionSubject.onNext(
                        Pair(it, getItem(it)))
            }
        }

        override fun onBindViewHolder(holder: DropDownItemViewHolder, position: Int) {
            bindItem(holder, position)
        }
    }

    /**
     * The index is kept in the label's tag because onConfirmClicked later reads it back from there
     * as the result.
     */
    private fun applySelection(activity: DropDownSheetActivity
                               , pair: Pair<Int, String>) {
        val (position, item) = pair

        activity.binding?.selectedConsultDoctor?.text = item
        activity.binding?.selectedConsultDoctor?.tag = position

        // beginDelayedTransition must run before the visibility change so that ChangeBounds
        // animates the layout collapsing from the root view.
        TransitionManager.beginDelayedTransition(activity.binding?.recyclerView?.rootView as ViewGroup, ChangeBounds())
        activity.binding?.recyclerView?.visibility = View.GONE

        activity.updateSelectedState()
    }

    /**
     * A list in any state other than GONE, INVISIBLE included, is switched to GONE. Otherwise it
     * is switched to VISIBLE, with the same animated bounds change.
     */
    private fun onToggleClicked(activity: DropDownSheetActivity, view: View) {
        TransitionManager.beginDelayedTransition(activity.binding?.recyclerView?.rootView as ViewGroup, ChangeBounds())
        activity.binding?.recyclerView?.visibility =
                if (activity.binding?.recyclerView?.visibility == View.GONE) {
                    View.VISIBLE
                }
                else {
                    View.GONE
                }

        activity.updateSelectedState()
    }

    /**
     * The label is marked selected exactly while the list is open, and every visibility change
     * calls this method afterwards to keep the two in step.
     */
    private fun updateSelectedState() {
        binding?.selectedConsultDoctor?.isSelected =
                binding?.recyclerView?.visibility == View.VISIBLE
    }

    /**
     * Moves the view down by its own height over 300 ms. The overridden finish ends the activity
     * after 150 ms, halfway through this slide.
     */
    private fun slideOut(view: View?, listener: Animation.AnimationListener?) {
        if (view == null) return

        val animation = TranslateAnimation(
                0f, 0f,
                0f, view.height.toFloat()
        ).apply {
            this.setAnimationListener(listener)
            this.duration = 300
        }

        view.startAnimation(animation)
    }

    /**
     * Starts the view one full height below its place, so the height must already be laid out;
     * initViews calls it through post for that reason.
     */
    private fun slideIn(view: View?, listener: Animation.AnimationListener?) {
        if (view == null) return

        val animation = TranslateAnimation(
                0f, 0f,
                view.height.toFloat(), 0f
        ).apply {
            this.setAnimationListener(listener)
            this.duration = 300
        }

        view.startAnimation(animation)
    }

    /**
     * Calls Activity.finish through super, skipping the override below that would start another
     * slide-out and schedule itself again.
     */
    private fun finishDelayed() {
        super.finish()
    }

    override fun initViews() {
        super.initViews()

        binding?.recyclerView?.apply {
            this.layoutManager =
                    LinearLayoutManager(this@DropDownSheetActivity,
                            RecyclerView.VERTICAL, false)

            // When the divider drawable cannot be resolved, the decoration keeps its default
            // divider.
            DividerItemDecoration(this@DropDownSheetActivity
                    , DividerItemDecoration.VERTICAL)
                    .apply {
                        AppCompatResources.getDrawable(
                                this@DropDownSheetActivity,
                                R.drawable.panel_divider_h_1px
                        )?.let {
                            this.setDrawable(it)
                        }
                    }
                    .let {
                        this.addItemDecoration(it)
                    }

            this.itemAnimator = DefaultItemAnimator()
            this.adapter = sheetAdapter
        }

        // The list's starting visibility comes from the layout, so the label's selected state is
        // synced once here.
        updateSelectedState()

        // Sets the starting state of the confirm button. After that, the text-change subscription
        // in bindViewModel keeps it up to date.
        binding?.bottomButtons?.rightButton?.isEnabled =
                binding?.selectedConsultDoctor?.text?.isNotEmpty() ?: false

        // Posting waits for layout, so dropDownView has a nonzero height when slideIn reads it.
        binding?.dropDownView?.let { container ->
            container.post {
                slideInList(this)
            }
        }
    }

    private fun slideInList(activity: DropDownSheetActivity) {
        slideIn(activity.binding?.dropDownView, null)
    }

    override fun bindViewModel() {
        super.bindViewModel()

        // Tapping the background and the left button both go through the overridden finish, so the
        // sheet slides out and no OK result is set.
        binding?.dropDownBackground?.setOnClickListener {
            finish()
        }

        binding?.selectedConsultDoctor?.setOnClickListener {
            onToggleClicked(this, it)
        }

        binding?.bottomButtons?.leftButton?.setOnClickListener {
            finish()
        }

        binding?.bottomButtons?.rightButton?.setOnClickListener {
            onConfirmClicked(this)
        }

        // Maps each label text change to "is non-empty" and drives the confirm button with it
        // until the activity is destroyed.
        binding?.selectedConsultDoctor?.let { label ->
            RxTextView.textChanges(label)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .map { textCharSequence ->
                        textCharSequence.toString().isNotEmpty()
                    }
                    .subscribe {
                        updateConfirmEnabled(it)
                    }
        }

        sheetAdapter
                .selectionStream
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe {
                    applySelection(this, it)
                }
    }

    private fun updateConfirmEnabled(enabled: Boolean) {
        binding?.bottomButtons?.rightButton?.isEnabled = enabled
    }

    private fun onConfirmClicked(activity: DropDownSheetActivity) {
        try {
            // The tag holds an Int only after applySelection has run. Before that, the cast
            // throws, the empty catch swallows it, and the sheet stays open.
            val position = activity.binding?.selectedConsultDoctor?.tag as Int
            val intent = Intent().apply {
                putExtra(EXTRA_POSITION, position)
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
        catch (e: Exception) {
        }
    }

    // Slides the sheet out before the activity actually finishes.
    override fun finish() {
        // postDelayed uses 150 ms, so the real finish happens while the 300 ms slide is still
        // running.
        slideOut(binding?.dropDownView, null)

        binding?.dropDownView?.postDelayed({
            finishDelayed()
        }, 150)
    }

    override fun inflateBinding
            (layoutInflater: LayoutInflater): ActivityDropDownSheetBinding {
        return ActivityDropDownSheetBinding.inflate(layoutInflater)
    }

    override fun initData() {
        val list = extraList

        // An empty list is still submitted and shows no rows; only a missing extra closes the
        // sheet.
        if (list != null) {
            sheetAdapter.submitItems(list)
        }
        else {
            finish()
        }
    }

    /**
     * Enter and exit use the same pair of sheet animations.
     */
    override fun applyEnterTransition() {
        overridePendingTransition(R.anim.sheet_enter, R.anim.sheet_exit)
    }

    override fun applyExitTransition() {
        overridePendingTransition(R.anim.sheet_enter, R.anim.sheet_exit)
    }

    override val pageName: String get() {
        return Global.getInstance().getString(R.string.drop_down_sheet_title)
    }

    companion object {
        /**
         * The caller must put an ArrayList of strings under this key; the result's EXTRA_POSITION
         * is an index into that list.
         */
        const val EXTRA_LIST: String = "extra_list"

        const val EXTRA_POSITION: String = "extra_position"
    }
}
