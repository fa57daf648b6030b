/*
 * Extension helpers for views: short property animations, countdown and highlighted text on
 * TextViews, Rx streams for tab and check events, Activity Result launcher registration, snap
 * position lookup and color-state arrays. The pulse animation is guarded by one file-level flag,
 * so only one pulse can run at a time across all views. Countdown runnables repost themselves on
 * the view until no time remains, and the returned Runnable is the handle callers keep.
 * Highlighting splits text into tokens and spans each matching token from its first match to its
 * end, routing clicks to the scheme handler.
 */
package app.ui

import com.ixverel.beautyplastic.R

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.extension.parseColorOrResource
import com.ixverel.beautyplastic.helper.ActivityHolder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty
import com.ixverel.beautyplastic.utils.DateUtils.RemainTime
import com.ixverel.beautyplastic.view.custom.RoundRectTextView

import app.resources3.ColorRes

import rx.Emitter
import rx.Observable
import rx.subjects.PublishSubject

import java.util.regex.Pattern

// Animation & view utilities

/**
 * 뷰에 펄스(pulse) 애니메이션을 적용합니다.
 * 진행 중인 펄스 애니메이션이 있으면 실행하지 않습니다.
 */
fun View.pulse(scaleFactor: Float) {
    // The flag is file-level, not per view, so a pulse on any view blocks new pulses on every
    // other view until onAnimationEnd clears it.
    if (animating) return
    animating = true
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat("scaleX", scaleFactor),
        PropertyValuesHolder.ofFloat("scaleY", scaleFactor)
    ).apply {
        duration = 300
        // With REVERSE mode and three repeats there are four 300 ms passes (out, back, out, back),
        // so the view returns to its starting scale after 1200 ms.
        repeatCount = 3
        repeatMode = ValueAnimator.REVERSE
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // End is the only place the flag is cleared, so the next pulse can start only after
            // this one ends.
            override fun onAnimationEnd(animation: Animator) { animating = false }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        start()
    }
}

/**
 * 뷰의 높이를 애니메이션으로 변경합니다.
 */
fun View.animateHeight(fromHeight: Int, toHeight: Int) {
    ValueAnimator.ofInt(fromHeight, toHeight).apply {
        duration = 300
        // Each frame writes the value into the existing layoutParams and requests a layout, so the
        // view must already have layout params.
        addUpdateListener {
            val v = it.animatedValue
            // animatedValue is typed Any, so the check guards the use as an Int height.
            if (v is Int) {
                layoutParams.height = v
                requestLayout()
            }
        }
        start()
    }
}

/**
 * 두 이미지 뷰 간 교차 페이드(cross-fade) 애니메이션을 실행합니다.
 */
fun View.crossFade(nextImageView: View, secondAlpha: Float = 0f, completed: (() -> Unit)? = null) {
    // This view fades from 1 to secondAlpha while the next view fades from secondAlpha to 1.
    val animator1 = ObjectAnimator.ofFloat(this, "alpha", 1f, secondAlpha)
    val animator2 = ObjectAnimator.ofFloat(nextImageView, "alpha", secondAlpha, 1f)
    animator2.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        // After the completion callback the alphas are reset, this view to 1 and the next view to
        // 0, so the two views' visibility is back where the fade began.
        override fun onAnimationEnd(animation: Animator) { completed?.invoke(); alpha = 1f; nextImageView.alpha = 0f }
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
    })
    AnimatorSet().apply {
        playTogether(listOf(animator1, animator2))
        // The set's duration is applied to both child animators, so each fade lasts 500 ms.
        duration = 500
        start()
    }
}

/**
 * TextView에 TextAppearance 스타일을 적용합니다.
 */
fun TextView.setStyle(textAppearance: Int) {
    // This overload of setTextAppearance needs API level 23 or higher.
    setTextAppearance(textAppearance)
}

/**
 * 루트 뷰에 ChangeBounds 지연 트랜지션을 적용합니다.
 */
fun View.attachAutoTransition() {
    // rootView must be a ViewGroup; bound changes to views under it in the next layout pass are
    // animated.
    TransitionManager.beginDelayedTransition(rootView as ViewGroup, ChangeBounds())
}

// Text view utilities

/**
 * ColorTextProperty로 RoundRectTextView의 텍스트와 색상을 설정합니다.
 */
fun RoundRectTextView.bindColorText(identity: ColorTextProperty) {
    text = identity.text
    // Missing colors fall back to white for the background and to the default text color resource
    // for the text.
    backgroundViewColor = ColorStateList.valueOf(
        identity.backgroundColor?.parseColorOrResource() ?: Color.WHITE
    )
    setTextColor(
        identity.textColor?.parseColorOrResource()
            ?: ContextCompat.getColor(Global.appContext, R.color.text_default)
    )
}

/**
 * 텍스트 말줄임 여부를 비동기로 확인합니다.
 */
fun TextView.checkEllipsize(callback: (Boolean) -> Unit) {
    // Posting defers the check until after layout; a null layout counts as not ellipsized. Only
    // the last line is checked, e.g. lineCount 3 asks getEllipsisCount(2).
    post {
        callback((layout?.getEllipsisCount(lineCount - 1) ?: 0) > 0)
    }
}

/**
 * pulse() 애니메이션 진행 여부입니다.
 */
private var animating = false

/**
 * 카운트다운 텍스트 뷰에 지정한 간격(기본 1초)으로 남은 시간을 표시합니다.
 */
fun TextView.startTextCountdown(currentRemainTime: () -> RemainTime, prefix: String = "", postfix: String = "", intervalTime: Long = 1000L, completed: ((RemainTime) -> Unit)? = null): Runnable {
    // Each tick reads a fresh remaining time, updates the text, reports it and reposts itself
    // after intervalTime ms while time remains; when none remains it stops after that last update.
    val runnable = object : Runnable {
        override fun run() {
            val remainTime = currentRemainTime()
            setCountdownText(remainTime, prefix, postfix)
            // completed runs on every tick, not only at the end, so callers must inspect the
            // RemainTime themselves.
            completed?.invoke(remainTime)
            if (!remainTime.hasRemaining) return
            postDelayed(this, intervalTime)
        }
    }
    // The first tick runs on a later pass of the message loop, not at once; passing the returned
    // runnable to removeCallbacks cancels the pending tick.
    post(runnable)
    return runnable
}

/**
 * TextView에 카운트다운 텍스트를 설정합니다.
 */
private fun TextView.setCountdownText(remainTime: RemainTime, prefix: String, postfix: String) {
    text = formatRemainTime(remainTime, prefix, postfix)
}

/**
 * RemainTime을 "일 시:분:초" 형식으로 포맷합니다.
 */
fun formatRemainTime(remainTime: RemainTime, prefix: String, postfix: String): String {
    val sb = StringBuilder(prefix)
    // Days appear only when positive, e.g. 2 days with parts 3, 4 and 5 and prefix "D-" gives
    // "D-2일 03:04:05".
    if (remainTime.days > 0L) sb.append("${remainTime.days}일 ")
    // %02d pads each part to at least two digits; formatting uses the default locale.
    sb.append(String.format("%02d:%02d:%02d", remainTime.hourPart, remainTime.minutePart, remainTime.secondPart))
    sb.append(postfix)
    return sb.toString()
}

/**
 * Material TabLayout의 탭 선택 이벤트를 RxJava Observable로 변환합니다.
 */
fun TabLayout.addOnTabSelectedListener(): Observable<TabLayout.Tab> {
    // Each subscription adds its own listener bound to that subscriber's emitter;
    // BackpressureMode.NONE passes events on without buffering, and any error ends the stream as
    // an empty completion.
    return Observable.create<TabLayout.Tab>({
        addOnTabSelectedListener(TabSelectionListener(it))
    }, Emitter.BackpressureMode.NONE).onErrorResumeNext(Observable.empty())
}

/**
 * 패턴에 매칭되는 단어에 밑줄, 색상과 스킴 이동 클릭을 적용합니다.
 */
fun String.highlightTargetPattern(pattern: Pattern): SpannableStringBuilder {
    // Empty text, or text with no match anywhere, is returned without spans.
    if (isEmpty() || !pattern.matcher(this).find()) {
        return SpannableStringBuilder(this)
    }
    // Tokens are split on spaces, '|' characters and newlines ('|' is literal inside the
    // brackets); only tokens containing a match are kept, and constrainOnce allows a single pass.
    val splits =
        split(Regex("[ |\n]")).asSequence().filter { pattern.matcher(it).find() }.constrainOnce()
    val ssb = SpannableStringBuilder(this)
    for (item in splits) {
        var replaceData = item
        val matcher = pattern.matcher(replaceData)
        if (matcher.find()) {
            // The span covers the token from its first match on.
            replaceData = replaceData.drop(matcher.toMatchResult().start())
        }
        // indexOf finds the first occurrence in the whole text, so a token appearing twice
        // receives its spans at the first occurrence each time.
        val start = this.indexOf(replaceData)
        val end = start + replaceData.length
        // The activity is looked up when the span is clicked, not when the span is built.
        ssb.setSpan(DebouncedClickableSpan {
            SchemeHandler.handleScheme(ActivityHolder.getActivity(), replaceData)
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    Global.appContext,
                    R.color.link_highlight
                )
            ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return ssb
}

/**
 * TextView에 하이라이트 텍스트를 설정합니다.
 */
fun TextView.setHighlightedText(highlightTextNonNull: String?, pattern: Pattern) {
    // Null or empty input leaves the current text unchanged.
    if (!highlightTextNonNull.isNullOrEmpty()) {
        text = highlightTextNonNull.highlightTargetPattern(pattern)
    }
}

// Activity result utilities

/**
 * Fragment에서 Activity Result 런처를 등록합니다.
 */
fun Fragment.registerForActivityResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<*> {
    // The explicit receiver reaches the framework's two-argument overload, not this one-argument
    // extension, so the call does not recurse.
    return this@registerForActivityResult.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), callback)
}

/**
 * BaseActivity에서 Activity Result 런처를 등록합니다.
 */
fun BaseActivity.registerForActivityResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<*> {
    // As the Activity Result API requires, registration must happen before the activity reaches
    // STARTED, e.g. during field initialization or onCreate.
    return this@registerForActivityResult.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), callback)
}

/**
 * BaseActivity에서 문서 결과 런처를 등록합니다.
 */
fun BaseActivity.registerForActivityDocumentResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<*> {
    // This registers the same StartActivityForResult contract as the other helpers, so the
    // callback receives the full ActivityResult.
    return this@registerForActivityDocumentResult.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), callback)
}

/**
 * Fragment에서 선택 결과 런처를 등록합니다.
 */
fun Fragment.registerForActivityPickResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<*> {
    return this@registerForActivityPickResult.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), callback)
}

/**
 * BaseActivity에서 선택 결과 런처를 등록합니다.
 */
fun BaseActivity.registerForActivityPickResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<*> {
    return this@registerForActivityPickResult.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), callback)
}

/**
 * 스냅 대상 뷰의 위치를 반환하고, 찾지 못하면 기본 위치를 반환합니다.
 */
fun SnapHelper.findSnapPosition(layoutManager: RecyclerView.LayoutManager?, defaultPosition: Int): Int {
    return layoutManager?.let {
        // defaultPosition is returned when the layout manager is null or findSnapView finds no view.
        findSnapView(it)?.let { layoutManager.getPosition(it) }
    } ?: defaultPosition
}

/**
 * MaterialCardView 체크 상태 변경을 RxJava Observable로 변환합니다.
 */
fun MaterialCardView.setCheckedObservable(): Observable<Boolean> {
    // A PublishSubject emits only changes made after subscribing; the current checked state is not
    // replayed. Setting the listener replaces any earlier one on the card.
    val subject = PublishSubject.create<Boolean>()
    setOnCheckedChangeListener { _, isChecked ->
        subject.onNext(isChecked)
    }
    return subject.asObservable()
}

/**
 * AppCompatCheckBox 체크 변경을 RxJava Observable로 변환합니다.
 */
fun AppCompatCheckBox.setCheckedObservable(): Observable<Boolean> {
    // As with the card version, only later changes are emitted, and calling this again replaces
    // the listener, so an earlier Observable stops receiving values.
    val subject = PublishSubject.create<Boolean>()
    setOnCheckedChangeListener { _, isChecked ->
        subject.onNext(isChecked)
    }
    return subject.asObservable()
}

/**
 * Activity의 android.R.id.content ViewGroup을 반환합니다.
 */
fun Activity.getContentRootFrame(): ViewGroup? {
    // Returns null when the activity has no window or no view with that id.
    return window?.decorView?.findViewById(android.R.id.content)
}

/**
 * 눌림, 포커스, 선택, 기본 순서의 상태 배열입니다.
 */
val withPressedState: Array<IntArray> = arrayOf(
    intArrayOf(android.R.attr.state_pressed),
    intArrayOf(android.R.attr.state_focused),
    intArrayOf(android.R.attr.state_selected),
    intArrayOf()
)

/**
 * 눌림, 포커스, 체크, 기본 순서의 상태 배열입니다.
 */
val withCheckedState: Array<IntArray> = arrayOf(
    intArrayOf(android.R.attr.state_pressed),
    intArrayOf(android.R.attr.state_focused),
    intArrayOf(android.R.attr.state_checked),
    intArrayOf()
)
