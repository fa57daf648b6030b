/*
 * Extension functions that shorten common Android view, widget and activity calls. Listener-based
 * widgets are wrapped as RxJava observables: each helper installs a listener that pushes every new
 * value into a subject or emitter. Animation helpers change scale, alpha, height and layout
 * bounds, and the heartbeat animation is gated by one file-level flag. Text helpers build
 * underlined, colored, clickable spans for pattern matches and render a countdown that reposts
 * itself every interval while time remains. The rest wrap Activity Result registration and keep a
 * ViewPager and a MutableStateFlow in sync in both directions.
 */
package com.ixverel.beautyplastic.extension

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.helper.ActivityHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty
import com.ixverel.beautyplastic.utils.DateUtil.RemainTime
import com.ixverel.beautyplastic.view.custom.RoundRectTextView

import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import rx.Emitter
import rx.Observable
import rx.subjects.PublishSubject

/**
 * One flag shared by every heartBeatAnimation call on every view. It is set when a pulse starts
 * and cleared only when that pulse ends, so while any view is pulsing, calls on all other views
 * return without animating.
 */
private var isAnimating = false
/**
 * Default countdown tick for remainTimeUntilExpired, in milliseconds.
 */
private const val TIME_TICK = 1000L

/**
 * State specs for a ColorStateList, which uses the first entry that matches. The empty array
 * matches any state, so it must stay last as the default.
 */
val COLOR_ACTION_STATES = arrayOf(
    intArrayOf(android.R.attr.state_pressed),
    intArrayOf(android.R.attr.state_focused),
    intArrayOf(android.R.attr.state_selected),
    intArrayOf()
)

val COLOR_CHECKED_STATES = arrayOf(
    intArrayOf(android.R.attr.state_pressed),
    intArrayOf(android.R.attr.state_focused),
    intArrayOf(android.R.attr.state_checked),
    intArrayOf()
)

/**
 * setOnCheckedChangeListener replaces any earlier listener, so only the observable from the latest
 * call receives values. The subject never completes.
 */
fun AppCompatCheckBox.checkedChanged(): Observable<Boolean> {
    return PublishSubject.create<Boolean>().apply {
        this@checkedChanged.setOnCheckedChangeListener { compoundButton, b -> onNext(b) }
    }.asObservable()
}

fun MaterialCardView.checkedChanged(): Observable<Boolean> {
    return PublishSubject.create<Boolean>().apply {
        this@checkedChanged.setOnCheckedChangeListener { materialCardView, b -> onNext(b) }
    }.asObservable()
}

fun<T : View> Fragment.findViewById(@IdRes viewId: Int): T? = view?.findViewById(viewId)

fun ChipGroup.checkedChanged(): Observable<Int> {
    return PublishSubject.create<Int>().apply {
        this@checkedChanged.setOnCheckedChangeListener { chipGroup, i ->
            onNext(i)
        }
    }.asObservable()
}

/**
 * Returns the adapter position of the view the snap helper would settle on. If the layout manager
 * is null or no snap view is found, defaultPosition is returned.
 */
fun SnapHelper.findSnapViewPosition(
    layoutManager: RecyclerView.LayoutManager?,
    defaultPosition: Int = -1
): Int {
    layoutManager ?: return defaultPosition
    return findSnapView(layoutManager)?.let(layoutManager::getPosition) ?: defaultPosition
}

fun TextView.applyTextStyle(@StyleRes styleResId: Int) {
    setTextAppearance(styleResId)
}

/**
 * addOnOffsetChangedListener adds rather than replaces, so each call leaves one more listener
 * registered, and none is removed here. The offset is 0 when the bar is fully expanded and becomes
 * more negative as it collapses.
 */
fun AppBarLayout.offsetChanged() : Observable<Int> {
    return PublishSubject.create<Int>().apply {
        this@offsetChanged.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            onNext(offset)
        })
    }.asObservable()
}

/**
 * Observable.create runs once per subscription, so each subscriber registers its own callback, and
 * nothing unregisters it. onErrorResumeNext turns any error into plain completion.
 */
fun ViewPager2.pageChanged() : Observable<Int> {
    return Observable.create<Int>({
        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                it.onNext(position)
            }
        })
    }, Emitter.BackpressureMode.NONE).onErrorResumeNext(Observable.empty())
}

/**
 * Only onTabSelected emits, so tapping the tab that is already selected produces nothing.
 */
fun TabLayout.tabSelected(): Observable<TabLayout.Tab?> {
    return Observable.create<TabLayout.Tab?>({
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            override fun onTabSelected(tab: TabLayout.Tab?) {
                it.onNext(tab)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }, Emitter.BackpressureMode.NONE).onErrorResumeNext(Observable.empty())
}

/**
 * Animates layout changes made after this call, up to the next frame, for the whole hierarchy
 * under the root. The root must be a ViewGroup or the cast throws; a detached view is its own
 * root.
 */
fun View.changeBoundsAnimation() {
    TransitionManager.beginDelayedTransition(rootView as ViewGroup, ChangeBounds())
}

/**
 * Jumps any pending or running transitions under the same root to their end state.
 */
fun View.endBoundsAnimation() {
    TransitionManager.endTransitions(rootView as ViewGroup)
}

/**
 * Animates layoutParams.height from fromHeight to toHeight over 300 ms and requests a layout on
 * every frame. layoutParams must already be set. For example, 200 to 0 collapses the view fully.
 */
fun View.reduceHeightWithAnimation(fromHeight: Int, toHeight: Int) {
    ValueAnimator.ofInt(fromHeight, toHeight).setDuration(300L).apply {
        addUpdateListener { valueAnimator ->
            valueAnimator.animatedValue?.also {
                // animatedValue is typed Any; ofInt yields Int, and this check guards the
                // assignment.
                if (it is Int) {
                    layoutParams.height = it
                    requestLayout()
                }
            }
        }
    }.start()
}

/**
 * Posted so the check runs after the pending layout pass, when layout is available. The callback
 * gets true when the last line has ellipsized characters, and false when layout is still null.
 */
fun TextView.checkEllipsize(callback: (Boolean) -> Unit) {
    post {
        val ellipsisCount = layout?.run { getEllipsisCount(this@checkEllipsize.lineCount - 1) > 0 } ?: false
        callback(ellipsisCount)
    }
}

/**
 * Runs at once if the view already has a nonzero size. Otherwise it waits for the first global
 * layout with both dimensions above zero, then removes the listener so action runs only once.
 */
fun View.afterMeasured(action: () -> Unit) {
    if (measuredWidth > 0 && measuredHeight > 0) action()
    else viewTreeObserver.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (measuredWidth > 0 && measuredHeight > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    action()
                }
            }
        }
    )
}

/**
 * Each PropertyValuesHolder has a single value, so the pulse starts from the current scale.
 * repeatCount 3 with REVERSE gives four 300 ms legs (up, down, up, down), 1200 ms in all, ending
 * at the starting scale. With scaleValue 1.2, the view pulses to 1.2 twice.
 */
fun View.heartBeatAnimation(scaleValue: Float) {
    if (isAnimating) {
        return
    }

    isAnimating = true
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat("scaleX", scaleValue),
        PropertyValuesHolder.ofFloat("scaleY", scaleValue)
    ).apply {
        duration = 300L
        repeatCount = 3
        repeatMode = ObjectAnimator.REVERSE
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Animator calls onAnimationEnd after onAnimationCancel as well, so a cancelled pulse
            // also releases the flag.
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }.start()
}

/**
 * Fades this view from 1 to disappearAlpha while nextImageView fades from disappearAlpha to 1,
 * both over 500 ms. When the fade-in ends, onEnd runs first, and then the alphas are reset: this
 * view back to 1 and nextImageView back to 0.
 */
fun View.animateCrossDissolveTo(
    nextImageView: View,
    disappearAlpha: Float = 0.0f,
    onEnd: (() -> Unit)? = null
) {
    val fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, disappearAlpha)
    val fadeInAnimator = ObjectAnimator.ofFloat(nextImageView, "alpha", disappearAlpha, 1f)
    fadeInAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
            this@animateCrossDissolveTo.alpha = 1f
            nextImageView.alpha = 0f
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })

    AnimatorSet().apply {
        playTogether(listOf(fadeOutAnimator, fadeInAnimator))
        // The AnimatorSet duration overrides the duration of each child animator.
        duration = 500
    }.start()
}

/**
 * Null or empty text leaves the current text unchanged.
 */
fun TextView.addLinks(text: String?, pattern: Pattern) {
    if (text.isNullOrEmpty().not()) {
        this.text = text?.toSpannableStringBuilder(pattern)
    }
}

fun AppCompatActivity.addOnBackPressedCallback(callback: OnBackPressedCallback) {
    this.onBackPressedDispatcher.addCallback(this, callback)
}

/**
 * android.R.id.content is the container that holds the activity's content view. The result is null
 * when there is no window.
 */
fun Activity.contentRootView(): ViewGroup? {
    return window?.decorView?.run {
        findViewById<ViewGroup>(android.R.id.content)
    }
}

// Underlines every word matching the pattern and opens it through SchemeHandler when clicked.
fun String.toSpannableStringBuilder(pattern: Pattern): SpannableStringBuilder {
    // Fast path: for an empty string, or one with no match anywhere, a span-free builder is
    // returned.
    if (isEmpty() || pattern.matcher(this).find().not()) return SpannableStringBuilder(this)
    // The regex splits on space, '|' and newline, because the pipe inside a character class is
    // literal. distinct keeps each matching word to one pass.
    return this.split("[ |\n]".toRegex())
        .asSequence()
        .filter { pattern.matcher(it).find() }
        .distinct()
        .run {
            val spannableStringBuilder = SpannableStringBuilder(this@toSpannableStringBuilder)
            for (spannable in this) {
                var link = spannable
                pattern.matcher(link).run {
                    // Drops the characters before the match start and keeps the match and whatever
                    // follows it. For example, in "(abc" with a match at index 1, the word becomes
                    // "abc".
                    if (find()) {
                        link = link.drop(this.toMatchResult().start())
                    }
                }
                // indexOf finds only the first occurrence in the full string, so a word that
                // appears several times gets its spans at its first position only.
                val target = this@toSpannableStringBuilder.indexOf(link)
                val end = target + link.length
                spannableStringBuilder.setSpan(
                    SingleClickableSpan {
                        // ActivityHelper.currentActivity is read when the span is clicked, not
                        // when the spans are built, and the trimmed word is passed on.
                        SchemeHandler.handleScheme(
                            ActivityHelper.currentActivity,
                            link
                        )
                    }, target, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    UnderlineSpan(),
                    target,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            Global.appContext,
                            R.color.point_color
                        )
                    ),
                    target,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return@run spannableStringBuilder
        }
}

/**
 * Launches an Intent and returns the ActivityResult. The Activity Result API requires registration
 * before the owner reaches STARTED.
 */
fun Fragment.registerForActivityResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
}

fun BaseActivity.registerForActivityResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
}

/**
 * The launcher takes one permission name, and the callback receives whether it was granted.
 */
fun Fragment.registerPermissionForActivityResult(callback: ActivityResultCallback<Boolean>): ActivityResultLauncher<String> {
    return registerForActivityResult(ActivityResultContracts.RequestPermission(), callback)
}

fun BaseActivity.registerPermissionForActivityResult(callback: ActivityResultCallback<Boolean>): ActivityResultLauncher<String> {
    return registerForActivityResult(ActivityResultContracts.RequestPermission(), callback)
}

/**
 * The callback receives a map from each requested permission to its granted flag.
 */
fun Fragment.registerMultiplePermissionForActivityResult(callback: ActivityResultCallback<Map<String, Boolean>>): ActivityResultLauncher<Array<String>> {
    return registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), callback)
}

/**
 * Posts a runnable that recomputes the time, renders it and calls onUpdate. While isRemaining is
 * true, it reposts itself every interval. Once time runs out, the final text stays and the loop
 * stops. Passing the returned runnable to removeCallbacks cancels pending ticks.
 */
fun TextView.remainTimeUntilExpired(
    currentRemainTime: () -> RemainTime,
    prefix: String = "",
    postfix: String = "",
    interval: Long = TIME_TICK,
    onUpdate: ((RemainTime) -> Unit)? = null) : Runnable {

    val runnable = object : Runnable {
        override fun run() {
            currentRemainTime.invoke().let {
                setupRemainTime(this@remainTimeUntilExpired, it, prefix, postfix)
                onUpdate?.invoke(it)
                if (it.isRemaining) {
                    this@remainTimeUntilExpired.postDelayed(this, interval)
                }
            }
        }
    }

    this.post(runnable)
    return runnable
}

private fun setupRemainTime(textView: TextView, remainTime: RemainTime, prefix: String, postfix: String) {
    textView.text = getRemainTime(remainTime, prefix, postfix)
}

/**
 * A positive day count is written first with its suffix, followed by zero-padded hours, minutes
 * and seconds. For example, 0 days, 3 h, 5 min, 9 s gives prefix + "03:05:09" + postfix.
 * String.format uses the default locale.
 */
fun getRemainTime(remainTime: RemainTime, prefix: String, postfix: String): String {
    return StringBuilder(prefix).apply {
        if (remainTime.day > 0) {
            append("${remainTime.day}일 ")
        }
        append(String.format("%02d:%02d:%02d", remainTime.hours, remainTime.minutes, remainTime.seconds))
    }.append(postfix).toString()
}

fun RoundRectTextView.setupUserIdentity(identity: ColorTextProperty) {
    this.text = identity.text
    // A missing background color falls back to white, and on the next line a missing text color
    // falls back to grey_800.
    this.backgroundViewColor = ColorStateList.valueOf(identity.backgroundColor?.toColor() ?: Color.WHITE)
    this.setTextColor(identity.textColor?.toColor() ?: ContextCompat.getColor(Global.appContext, R.color.grey_800))
}

/**
 * Two-way binding. Flow emissions move the pager with a smooth scroll, and user swipes write the
 * page back. The collector calls setCurrentItem, so the scope must run on the main thread, and
 * collection lasts as long as the scope. The page listener is never removed.
 */
fun ViewPager.setupWithFlow(coroutineScope: CoroutineScope, selectedTabIndex: MutableStateFlow<Int>) {
    coroutineScope.launch {
        selectedTabIndex.collect {
            setCurrentItem(it, true)
        }
    }
    addOnPageChangeListener(
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(page: Int) {
                // After a flow-driven setCurrentItem, onPageSelected reports the same page. This
                // check returns early there, so the value is not written back.
                if (selectedTabIndex.value == page) {
                    return
                }
                selectedTabIndex.value = page
            }
        }
    )
}
