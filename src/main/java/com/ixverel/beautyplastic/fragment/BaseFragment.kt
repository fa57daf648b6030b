/*
 * Turns lifecycle callbacks into boolean streams and uses them to fire analytics only while the
 * screen is really on view. onAttach/onDetach, onStart/onStop, onResume/onPause, onHiddenChanged
 * and the two visibility setters each push a flag into a BehaviorSubject. onActivityCreated
 * combines these subjects into up to three subscriptions: one reports a screen name, one runs a
 * callback, and one tracks a page view. Each fires whenever its combined flag is true and no
 * parent fragment is invisible or hidden. All three end at DESTROY_VIEW, and disposables is
 * cleared in onDestroy.
 */
package com.ixverel.beautyplastic.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixverel.beautyplastic.helper.ProgressDialogManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.trello.rxlifecycle.android.FragmentEvent
import com.trello.rxlifecycle.components.support.RxFragment
import rx.subscriptions.CompositeSubscription
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import rx.Observable
import rx.subjects.BehaviorSubject

abstract class BaseFragment : RxFragment() {
    protected var rootView: View? = null
    @JvmField
    protected var context: Context? = null
    @JvmField
    protected var activity: Activity? = null
    protected val disposables: CompositeSubscription = CompositeSubscription()
    protected val attachedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    /**
     * No initial value, and combineLatest emits nothing until every source has emitted, so the
     * Amplitude and page-view streams stay silent before the first onStart.
     */
    private val startedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    /**
     * No initial value, so screen-name reporting waits for the first onResume.
     */
    private val resumedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    /**
     * Starts true, so a fragment that never receives a visibility call counts as visible.
     */
    protected val userVisibleSubject: BehaviorSubject<Boolean> = BehaviorSubject.create(true)
    protected val hiddenSubject: BehaviorSubject<Boolean> = BehaviorSubject.create(false)
    protected open val screenName: String? = null
    protected open val screenNameEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create(true)
    /**
     * Same subject as screenNameEnabledSubject; pushing false into it suppresses the Amplitude
     * callback.
     */
    protected val customAmplitudeEventCondition get() = screenNameEnabledSubject
    protected open val amplitudeScreenName: String? = null
    open val ublNavigation: UblNavigation? = null
    protected open val pageViewEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create(true)
    /**
     * -1 means no layout; onCreateView then returns rootView unchanged, which is null unless a
     * subclass set it.
     */
    protected open val layoutResId: Int = -1
    protected open var nextCallback: (() -> Unit)? = null
    /**
     * Defaults to nextCallback, so setting nextCallback alone both supplies the callback and
     * enables the Amplitude binding in onActivityCreated.
     */
    open val sendAmplitudeEventVisible: (() -> Unit)?
        get() = nextCallback
    private val userVisibleState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    protected val userVisibleFlow: StateFlow<Boolean> = userVisibleState.asStateFlow()
    protected open fun onViewReady() { bindViews() }

    protected open fun onPostViewCreated() { initData() }

    open fun bindViews() {}

    open fun initData() {}

    protected open fun onViewInitialized(view: View) {}

    /**
     * Updates the subject and the StateFlow together but not the framework hint, so
     * isParentUserVisible in child fragments does not see this value.
     */
    open fun setVisibleToUser(isVisibleToUser: Boolean) {
        userVisibleSubject.onNext(isVisibleToUser)
        userVisibleState.value = isVisibleToUser
    }

    // 생명주기
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each binding ends at DESTROY_VIEW, so a view created again is bound again when this
        // callback runs for it.
        if (!screenName.isNullOrEmpty()) bindScreenNameEvent()
        // Bound also when only sendAmplitudeEventVisible is set, since the subscriber only invokes it
        // and never reads the name.
        if (!amplitudeScreenName.isNullOrEmpty() || sendAmplitudeEventVisible != null) bindAmplitudeScreenNameEvent()
        ublNavigation?.let { bindUblPageViewEvent() }
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A non-Activity context leaves both fields null, so showLoading does nothing and
        // reportScreenName falls back to getActivity().
        this.context = if (context is Activity) context else null
        this.activity = if (context is Activity) context else null
        attachedSubject.onNext(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = layoutResId
        // rootView is never reset in this class, so after onDestroyView a new onCreateView returns
        // the first inflated view instead of inflating again.
        if (rootView == null) {
            if (layoutId != -1) {
                rootView = inflater.inflate(layoutId, container, false)
            }
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() unsubscribes everything added so far and leaves the composite usable.
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        this.context = null
        this.activity = null
        attachedSubject.onNext(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        hiddenSubject.onNext(hidden)
    }

    override fun onPause() {
        super.onPause()
        resumedSubject.onNext(false)
    }

    override fun onResume() {
        super.onResume()
        resumedSubject.onNext(true)
    }

    override fun onStart() {
        super.onStart()
        startedSubject.onNext(true)
    }

    override fun onStop() {
        super.onStop()
        startedSubject.onNext(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hooks run in a fixed order: onViewInitialized with the view, then onViewReady (bindViews
        // by default), then onPostViewCreated (initData by default); an override that skips super
        // loses that default call.
        onViewInitialized(view)
        onViewReady()
        onPostViewCreated()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisibleSubject.onNext(isVisibleToUser)
        userVisibleState.value = isVisibleToUser
    }


    open fun showLoading() {
        // The dialog needs an Activity; with no context nothing is shown.
        context?.let { context ->
            if (context is Activity) {
                ProgressDialogManager.showDialog(context)
            }
        }

    }

    open fun hideLoading() {
        ProgressDialogManager.dismissDialog()
    }

    open fun dismissLoading() = hideLoading()

    open val isLoadingShown: Boolean
        get() = ProgressDialogManager.isDialogShowing()

    interface MoveToNextListener {
        fun moveToNext()
    }

    private fun bindScreenNameEvent() {
        // Every true result reports, so each onResume after onPause, or a repeated visible hint
        // while resumed, sends another screen view; the parent chain is checked only when the
        // flags emit, so a parent change alone does not trigger a report.
        Observable.combineLatest(
            userVisibleSubject,
            resumedSubject,
            { isUserVisible, isResumed -> isUserVisible && isResumed }
        ).map { it && isParentUserVisible(this) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { it }
            .subscribe {
                screenName?.takeIf { it.isNotEmpty() }?.let { reportScreenName(it) }
            }
    }

    protected open fun isParentUserVisible(fragment: Fragment?): Boolean {
        val parentFragment = fragment?.parentFragment
        // The fragment's own hint is not checked. Example: a child whose parent has hint true and
        // whose grandparent has hint false gives false; a fragment with no parent gives true.
        return if (parentFragment == null) true else parentFragment.userVisibleHint && isParentUserVisible(parentFragment)
    }

    private fun reportScreenName(name: String?) {
        if (name.isNullOrEmpty()) return
        val activityFromContext = context as? Activity
        // Tries the context field, then the activity field, then getActivity(); the report is
        // dropped only when all three are null.
        val resolvedActivity = activityFromContext ?: activity ?: getActivity()
        resolvedActivity?.let {
            EventTracker.trackScreenView(it, this, name)
        }
    }

    private fun bindAmplitudeScreenNameEvent() {
        // All five flags must be true; being attached is required here but not for the page-view
        // stream.
        Observable.combineLatest(startedSubject, hiddenSubject, userVisibleSubject, attachedSubject, screenNameEnabledSubject, { isStarted, isHidden, isVisible, isAttached, isScreenNameEnabled ->
            isStarted == true && isHidden == false && isVisible == true && isAttached == true && isScreenNameEnabled == true
        })
            .map(::checkParentVisible)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { it }
            .subscribe { sendAmplitudeEventVisible?.invoke() }
    }

    private fun bindUblPageViewEvent() {
        // Needs not hidden, visible, started and page views enabled; pushing false into
        // pageViewEnabledSubject stops further page views.
        Observable.combineLatest(
            hiddenSubject,
            userVisibleSubject,
            startedSubject,
            pageViewEnabledSubject,
            { isHidden, isVisible, isStarted, isPageViewEnabled -> isHidden == false && isVisible == true && isStarted == true && isPageViewEnabled == true }
        )
            .map(::checkParentVisible)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { it }
            .subscribe { EventTracker.trackUblPageView(ublNavigation) }
    }

    // Visible only when every parent fragment is user-visible and none of them is hidden
    private fun checkParentVisible(childVisible: Boolean): Boolean {
        return childVisible && isParentUserVisible(this) && !isParentHidden(this)
    }

    private fun isParentHidden(fragment: Fragment?): Boolean {
        val parentFragment = fragment?.parentFragment
        // True as soon as any ancestor is hidden; this fragment's own hidden state comes through
        // hiddenSubject instead.
        return if (parentFragment == null) false else parentFragment.isHidden || isParentHidden(parentFragment)
    }
}
