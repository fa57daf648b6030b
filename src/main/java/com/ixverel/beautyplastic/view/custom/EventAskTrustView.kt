/*
 * Presents a card of trust check boxes plus one not-applicable box and turns the ticks into a
 * score shown on a progress view and published on progressChange. Box changes flow through
 * RxBinding streams: the list boxes are counted and combined with the not-applicable state, and
 * updateProgress shows or hides the progress view and emits the value. Ticking not-applicable
 * unchecks the list boxes, and ticking a list box clears not-applicable. setupBy rebuilds the list
 * boxes from a label list, restores ticks and score from a memo, and binds the streams again. All
 * subscriptions end when the view is detached from the window.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R
import com.jakewharton.rxbinding.widget.RxCompoundButton as CheckBoxEvents
import app.ui.dpIntToPx
import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.view.layout.LayoutEvent
import com.ixverel.beautyplastic.view.layout.RxFrameLayout
import rx.Observable
import rx.subjects.PublishSubject

class EventAskTrustView(context: Context, attrs: AttributeSet?) :
    RxFrameLayout(context, attrs) {
    
    private val contentView by lazy {
        // Inflated with attachToRoot false so that the addView in init attaches it exactly once.
        LayoutInflater.from(context).inflate(R.layout.fr_event_ask_trust, this, false)
    }
    
    private val rootCardView by lazy {
        contentView.findViewById<MaterialCardView>(R.id.carlv)
    }
    
    private val eventAskScoreProgress by lazy {
        contentView.findViewById<EventAskScoreProgressView>(R.id.fevtk_score_progress)
    }
    
    private val trustCheckListGroup by lazy {
        contentView.findViewById<LinearLayoutCompat>(R.id.linevtk_check_group)
    }
    
    private val notApplicableCheckBox by lazy {
        contentView.findViewById<CheckBox>(R.id.chevtk_not_applicable)
    }
    
    /**
     * share() lets several subscribers use one subscription to the subject. A PublishSubject does
     * not replay values sent before a subscriber arrives.
     */
    val progressChange by lazy {
        progressChangeSubject.asObservable().share()
    }
    
    
    private val progressChangeSubject by lazy { PublishSubject.create<Int>() }
    
    init {
        addView(contentView)
        
        val array = context.obtainStyledAttributes(attrs, R.styleable.EventAskTrustView)
        val backgroundCornerRadius =
            array.getDimension(R.styleable.EventAskTrustView_backgroundCornerRadius, 0f)
        array.recycle()
        
        applyCornerRadius(backgroundCornerRadius)
        
        bindCheckBoxes()
        
        setBackgroundColor(Color.TRANSPARENT)
    }
    
    /**
     * combineLatest passes the latest value of each box as an array, and only entries equal to
     * true count: [true, false, true] gives 2.
     */
    private fun countChecked(os: Array<out Any?>) = os.count { it == true }
    
    /**
     * Not-applicable overrides the count: selectCount(3, true) is 1, selectCount(3, false) is 3
     * and selectCount(0, false) is 0.
     */
    private fun selectCount(count: Int, notApplicable: Boolean): Int = if (notApplicable) 1 else count
    
    /**
     * A value of zero or less hides the progress view but is still emitted to subscribers.
     */
    private fun updateProgress(integer: Int) {
        if (integer > 0) {
            eventAskScoreProgress.visibility = VISIBLE
            eventAskScoreProgress.progress = integer
        } else {
            eventAskScoreProgress.visibility = GONE
        }
        
        progressChangeSubject.onNext(integer)
    }
    
    /**
     * Clears only the boxes in the list group, so the not-applicable box that triggered this stays
     * checked.
     */
    private fun uncheckAll(notApplicable: Boolean) {
        checkBoxChildren().forEach { it.isChecked = false }
    }
    
    private fun clearNotApplicable(checked: Boolean) {
        notApplicableCheckBox.isChecked = false
    }
    
    /**
     * The card starts white and takes the view's own background colour when that is a
     * ColorDrawable. In init this runs before setBackgroundColor(TRANSPARENT), so it reads the
     * background set from layout attributes.
     */
    private fun applyCornerRadius(backgroundCornerRadius: Float) {
        rootCardView.radius = backgroundCornerRadius
        rootCardView.setCardBackgroundColor(ContextCompat.getColor(Global.application, R.color.white))
        
        val backgroundColor = (background as? ColorDrawable)?.color
        
        backgroundColor?.let {
            rootCardView.setCardBackgroundColor(it)
        }
    }
    
    /**
     * When childCount is 0 the range 0..-1 is empty. Children that are not AppCompatCheckBox are
     * skipped.
     */
    private fun checkBoxChildren() = LongRange(0, trustCheckListGroup.childCount - 1L)
        .mapNotNull { trustCheckListGroup.getChildAt(it.toInt()) as? AppCompatCheckBox }
    
    /**
     * The not-applicable box goes last, matching label lists whose last entry holds its id.
     */
    private val checkboxViewList get() = checkBoxChildren() + notApplicableCheckBox
    
    private fun isPairChecked(pair: Pair<CheckBox, String>) = pair.first.isChecked
    
    private fun pairName(pair: Pair<CheckBox, String>) = pair.second
    
    private fun bindCheckBoxes() {
        // RxBinding installs the box's single checked-change listener. share() lets both the
        // combined count and the merge below read that one listener, so a second subscription does
        // not replace the first.
        val notApplicableChanges = CheckBoxEvents.checkedChanges(notApplicableCheckBox).share()
        val boxChanges = checkBoxChildren().map { CheckBoxEvents.checkedChanges(it).share() }
        val countChanges = Observable.combineLatest(boxChanges) { countChecked(it) }
        val event = LayoutEvent.ON_DETACHED_FROM_WINDOW
        
        Observable.combineLatest(countChanges, notApplicableChanges, ::selectCount)
            .compose(bindUntilEvent2<Int>(event))
            .subscribe(::updateProgress)
        
        // Unchecking not-applicable is filtered out and does nothing here.
        notApplicableChanges
            .compose(bindUntilEvent2<Boolean>(event))
            .filter { it }
            .subscribe(::uncheckAll)
        
        // Together with the stream above, this keeps not-applicable and the list boxes mutually
        // exclusive.
        Observable.merge(boxChanges)
            .compose(bindUntilEvent2<Boolean>(event))
            .filter { it }
            .subscribe(::clearNotApplicable)
    }
    
    /**
     * Pairs the boxes in order with ids from getRatingLabels and returns the ids of the checked
     * ones. When not-applicable is ticked, its id is included.
     */
    fun getCheckedIds(): List<String> =
        checkboxViewList.zip(ChoiceLists.getRatingLabels()) { checkBox, (id, _) -> checkBox to id }
            .filter(::isPairChecked)
            .map(::pairName)
    
    fun setupBy(eventAskMemo: EventAskMemo) {
        // Children are rebuilt from every label but the last, whose id belongs to the
        // not-applicable box.
        trustCheckListGroup.removeAllViews()
        
        // An askType of exactly "event" selects getRatingLabels; any other value selects the
        // alternate list.
        val labels = if (eventAskMemo.askType == "event") ChoiceLists.getRatingLabels() else ChoiceLists.getAlternateRatingLabels()
        
        val childViewList = labels.dropLast(1)
            .map { (_, name) ->
                AppCompatCheckBox(ContextThemeWrapper(context, R.style.UI_V2)).apply {
                    text = name
                    minHeight = 0
                    minimumHeight = 0
                    
                    8.dpIntToPx().let {
                        setPadding(it, it, it, it)
                    }
                    
                    setTextColor(
                        ContextCompat.getColor(
                            Global.application, R.color.blackLoaded
                        )
                    )
                    setButtonDrawable(R.drawable.chk_btn_filter)
                    buttonTintList = ContextCompat.getColorStateList(Global.application, R.color.sl_dscre)
                }
            }
        
        childViewList.forEachIndexed { idx, view ->
            val marginTopPx = if (idx == 0) 0 else 4.dpIntToPx()
            
            trustCheckListGroup.addView(
                view, ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, marginTopPx, 0, 0) })
        }
        
        // Detaches the listeners left by the previous binding, so restoring states below does not
        // drive old streams. For example, checking not-applicable would otherwise uncheck the
        // restored boxes.
        checkboxViewList.forEach { it.setOnCheckedChangeListener(null) }
        
        val checkBoxList =
            checkboxViewList.zip(labels) { checkBox, (id, _) -> checkBox to id }
        
        checkBoxList.forEach { (checkBox, id) ->
            checkBox.isChecked = eventAskMemo.trustCheck?.contains(id) ?: false
        }
        
        
        bindCheckBoxes()
        
        
        // This runs after binding, so the stored score replaces any value derived from the
        // restored ticks. A null score becomes 0, which hides the bar.
        val progress = eventAskMemo.trustScore ?: 0
        progressChangeSubject.onNext(progress)
        
        if (progress > 0) {
            eventAskScoreProgress.visibility = VISIBLE
            eventAskScoreProgress.progress = progress
        } else {
            eventAskScoreProgress.visibility = GONE
        }
    }
}
