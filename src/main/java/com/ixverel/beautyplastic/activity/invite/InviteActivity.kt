/*
 * Shows the user's phone contacts as friends to invite, together with reward totals from the view
 * model. The list, paging and search appear only once READ_CONTACTS is granted. Tapping a friend
 * opens an in-layout popup in two steps: INVITE calls the view model to register the invite, then
 * the same popup is reused as NOTIFY to send the returned message by SMS or by LinkHelper. Paging
 * goes through two BehaviorSubjects combined in bindViews, so only one page request is in flight
 * at a time. The app bar state, the popup's visibility and the search mode decide how back
 * presses, dragging and the empty view behave.
 */
package com.ixverel.beautyplastic.activity.invite

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.activity.etc.SchemeWebViewActivity
import com.ixverel.beautyplastic.databinding.ActivityInviteBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.LinkHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.invite.InviteFriend
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.invite.InviteViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import rx.Observable
import rx.subjects.BehaviorSubject

class InviteActivity : DataListBindingActivity<ActivityInviteBinding, InviteViewModel>() {

    enum class Mode {
        DEFAULT,
        SEARCH
    }

    enum class PopupType {
        INVITE,
        NOTIFY
    }

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Turns app bar offsets into a coarse state: offset 0 is EXPANDED and an absolute offset at or
     * beyond totalScrollRange is COLLAPSED. Anything between is IDLE, so with a range of 300 an
     * offset of -150 gives IDLE.
     */
    inner class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

        /**
         * Stays IDLE until the first offset callback, and onBackPressed treats IDLE like
         * collapsed.
         */
        var state: State = State.IDLE
            private set

        override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
            state = if (i == 0){
                State.EXPANDED
            }else if (abs(i) >= appBarLayout.totalScrollRange){
                State.COLLAPSED
            }else{
                State.IDLE
            }
        }
    }

    private val appbarStateChangeListener = AppBarStateChangeListener()
    private var mode = Mode.DEFAULT
    /**
     * Starts from the resource text and is replaced by the condition from inviteInfo, so INVITE
     * popups opened later show the server value.
     */
    private var ageCondition = Global.appContext.getString(R.string.age_condition)
    /**
     * True means no page load is running; it is set false while a load runs and back to true by
     * that load's endHandler.
     */
    private var networkComplete: BehaviorSubject<Boolean> = BehaviorSubject.create(true)
    /**
     * True means a next page is wanted; nextPage sets it and the paging subscriber clears it
     * before loading.
     */
    private var networkRequests: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    override fun createBinding(layoutInflater: LayoutInflater): ActivityInviteBinding {
        return ActivityInviteBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): InviteViewModel{
        return InviteViewModel().apply {
            // Lets the view model ask for another page through the same debounced nextPage path
            // the scroll check uses.
            nextPageHandler = {
                this@InviteActivity.nextPage()
            }
        }
    }

    /**
     * Reward info is fetched even without permission; the contact list and the base data load wait
     * until READ_CONTACTS is granted, and this method is run again after a grant.
     */
    override fun initData() {
        viewModel?.inviteInfo()
        if (isGrantedPermission()){
            viewModel?.initInviteList()
            super.initData()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // On a grant, the permission panel is swapped for the list and withdraw button, then
            // data loading is retried. On a denial, the settings dialog appears only when the
            // system will not show a rationale any more; otherwise the denial is silent.
            READ_CONTACTS_PERMISSIONS_REQUEST -> if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding?.viewRequestPermission?.visibility = View.GONE
                binding?.viewInviteList?.visibility = View.VISIBLE
                binding?.buttonRequestWithdraw?.visibility = View.VISIBLE
                initData()
            }else{
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_CONTACTS")){
                    val activity = this
                    CheckDialogHelper(supportFragmentManager)
                        .setTitleText(getString(R.string.title_deny_permission_read_contacts))
                        .setGuideText(getString(R.string.contents_deny_permission_read_contacts))
                        .setYesButtonAction(getString(R.string.go_app_setting)) { RedirectHelper.goAppDetailSettings(activity) }
                        .setNoButtonAction(getString(R.string.cancel), null)
                        .showDialog()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override val screenName: String get() {
        return Global.appContext.getString(R.string.page_invite)
    }

    override fun loadNextPageIfNeeded() {
        // load the next page once the last visible item is within 10 items of the end
        val totalItemCount = binding?.recyclerView?.adapter?.itemCount
        val lastVisibleItemPosition = (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0

        // A null item count becomes Int.MAX_VALUE, so no load is asked for. With 50 items the
        // threshold is 40, so a last visible position of 40 or more asks for a page; with under 10
        // items the threshold is negative and any position asks.
        if ((totalItemCount?.let { it - 10 } ?: Int.MAX_VALUE) <= lastVisibleItemPosition){
            nextPage()
        }
    }

    private fun isGrantedPermission() : Boolean{
        val permissionCheck = ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS")
        return permissionCheck == PackageManager.PERMISSION_GRANTED
    }

    fun goInviteGuide(){
        val url = if (!AppUtil.isRelease()) "https://sprint.home.service.example/policy/invite_friend" else "https://service.example/policy/invite_friend"
        val title = getString(R.string.guide)
        RedirectHelper.goSchemeWebView(this, url, title, SchemeWebViewActivity.ScreenType.INVITE_GUIDE)
    }

    fun nextPage(){
        // Only the false-to-true change is emitted, so repeated scroll callbacks do not push
        // duplicate requests; the subject always has a value because it was created with one.
        if (networkRequests.value!!.not()){
            networkRequests.onNext(true)
        }
    }

    /**
     * On failure the friend is removed from the list; on success the handler gets the id string
     * that the NOTIFY step needs.
     */
    private fun invite(invite: InviteFriend, onSuccess: ((String) -> Unit)){
        viewModel?.invite(invite, successHandler = onSuccess, onFail = {
            viewModel?.removeModel(invite)
        })
    }

    fun setStatusBarTranslucent(makeTranslucent: Boolean) {
        // The flag is cleared and then added again so that the statusBarColor assignment below
        // takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // dimmed status bar while the invite popup is shown
        window.statusBarColor = if (makeTranslucent) {
            0x5C000000
        }else {
            Color.WHITE
        }
    }

    /**
     * Type "0" opens an SMS to the friend's original number, or an empty number if it is null, and
     * any other type goes to LinkHelper; in both cases the text is the one inviteNotice hands
     * back.
     */
    private fun notifyToFriend(type: String, invite: InviteFriend, id: String){
        viewModel?.inviteNotice(id, type) {
            if (type == "0"){
                RedirectHelper.goSMSMessage(this, invite.originalNumber ?: "", it)
            }else{
                LinkHelper().inviteFriendKakao(this, it)
            }
        }
    }

    /**
     * The same popup views serve both steps, so every listener and text is set again on each call
     * to capture the current friend, type and id. The id stays empty for INVITE and is filled when
     * INVITE succeeds and reopens the popup as NOTIFY.
     */
    fun showInvitePopup(invite: InviteFriend, type: PopupType, id: String = ""){
        (currentFocus as? EditText)?.let { ViewUtil.hideKeyboard(it) }

        binding?.popupInviteClose?.setOnClickListener {
            binding?.popupInvite?.visibility = View.GONE
        }

        binding?.textviewPopupTitle?.text = if (type == PopupType.INVITE) getString(R.string.do_invite) else getString(R.string.complete_invite)
        binding?.textviewPopupBody?.text = if (type == PopupType.INVITE) String.format(getString(R.string.popup_invite_body), invite.name, ageCondition).fromHtml() else String.format(getString(R.string.popup_invite_notify_body), invite.name).fromHtml()
        binding?.buttonInviteSms?.text = if (type == PopupType.INVITE) getString(R.string.do_invite) else getString(R.string.invite_sms)

        binding?.buttonInviteSms?.setOnClickListener {
            if (type == PopupType.INVITE){
                invite(invite) {
                    showInvitePopup(invite, PopupType.NOTIFY, it)
                }
            }else{
                binding?.popupInvite?.visibility = View.GONE
                notifyToFriend("0", invite, id)
            }
        }

        // Only NOTIFY offers the second send option; in INVITE the SMS button is relabelled as the
        // invite action.
        binding?.buttonInviteKakao?.visibility = if (type == PopupType.INVITE) View.GONE else View.VISIBLE
        binding?.buttonInviteKakao?.setOnClickListener {
            binding?.popupInvite?.visibility = View.GONE
            notifyToFriend("1", invite, id)
        }

        binding?.popupInvite?.visibility = View.VISIBLE
    }

    override fun initViews() {
        super.initViews()

        // Exactly one of the permission panel and the invite list is shown, based on the current
        // grant.
        binding?.viewRequestPermission?.visibility = if (isGrantedPermission()) View.GONE else View.VISIBLE
        binding?.viewInviteList?.visibility = if (isGrantedPermission()) View.VISIBLE else View.GONE

        // Placeholders until the inviteInfo stream delivers real amounts.
        binding?.textviewCurrentStackedMoney?.text = "0"
        binding?.textviewTotalMoney?.text = String.format(getString(R.string.total_money), "0")

        val navigationBarView = binding?.navigationBar
        navigationBarView?.title = getString(R.string.title_navigation_invite)
        navigationBarView?.setMenus(arrayOf(
            NavigationBarView.NavigationMenu(NavigationBarView.TextMenu(getString(R.string.guide), R.style.Font_Text6)) {
                goInviteGuide()
            }
        ))

        // Formatted with the resource age condition first; the inviteInfo subscriber formats it
        // again with the server condition.
        binding?.textviewInviteCondition1?.text = String.format(getString(R.string.invite_condition_1), getString(R.string.age_condition)).fromHtml()
        binding?.textviewInviteCondition2?.text = getString(R.string.invite_condition_2).fromHtml()
        binding?.textviewInviteCondition3?.text = getString(R.string.invite_condition_3).fromHtml()

    }

    /**
     * Each InviteFriend row gets a handler that opens the INVITE step; models of other types are
     * left as the base class bound them.
     */
    override fun customBinding(list: List<Model>) {
        super.customBinding(list)

        list.forEach {
            (it as? InviteFriend)?.let {
                it.sendMessageHandler = {
                    showInvitePopup(it, PopupType.INVITE)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While the popup is visible, back does nothing; the popup closes only through its own
        // close or send buttons.
        if (binding?.popupInvite?.visibility == View.VISIBLE) {
            return
        }
        // When the bar is not fully expanded, the first back press expands it instead of leaving.
        if (appbarStateChangeListener.state != State.EXPANDED) {
            binding?.appbar?.setExpanded(true)
            return
        }
        super.onBackPressed()
    }

    override fun bindViews() {
        super.bindViews()

        binding?.appbar?.addOnOffsetChangedListener(appbarStateChangeListener)
        // The empty view fades in as the bar collapses: with a range of 200 and an offset of -50
        // the alpha is 0.25, and it is capped at 1.
        binding?.appbar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding?.emptyView?.alpha = (abs(verticalOffset)
                .coerceAtMost(appBarLayout.totalScrollRange)
                .toFloat() /
                    appBarLayout.totalScrollRange.toFloat())
        })

        // Replacing the bar's behavior blocks dragging it while the popup is on screen.
        val behavior = AppBarLayout.Behavior()
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return binding?.popupInvite?.visibility == View.GONE
            }
        })
        val params = binding?.appbar?.layoutParams as? CoordinatorLayout.LayoutParams
        params?.behavior = behavior

        binding?.navigationBar?.setBackAction {
            finish()
        }

        binding?.buttonRequestWithdraw?.setOnClickListener {
            viewModel?.isAvailableWithDraw {
                RedirectHelper.goRequestWithDraw(this, it)
            }
        }

        binding?.buttonShowHistory?.setOnClickListener {
            RedirectHelper.goInviteNotice(this)
        }

        binding?.buttonRequestPermission?.setOnClickListener {
            requestPermissions(arrayOf("android.permission.READ_CONTACTS"), READ_CONTACTS_PERMISSIONS_REQUEST)
        }

        // Each layout pass of the popup re-reads its visibility and dims or restores the status
        // bar, so showing or hiding the popup from anywhere updates the bar.
        binding?.popupInvite?.let { popupInvite ->
            RxView.globalLayouts(popupInvite)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map {
                    binding?.popupInvite?.visibility == View.VISIBLE
                }
                .subscribe {
                    setStatusBarTranslucent(it)
                }
        }

        // skip(1) drops the initial text emission; clearing the field later restores the full list
        // and leaves search mode.
        binding?.searchBarView?.searchEditText?.let { searchEditText ->
            RxTextView.textChanges(searchEditText)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .skip(1)
                .filter {
                    it.isEmpty()
                }
                .subscribe {
                    viewModel?.showAllInviteList()
                    mode = Mode.DEFAULT
                }
        }

        // Only the IME search action runs a query, and it switches to SEARCH mode so an empty
        // result can show the empty view.
        binding?.searchBarView?.searchEditText?.let { searchEditText ->
            RxTextView.editorActions(searchEditText)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .filter {
                    it == EditorInfo.IME_ACTION_SEARCH
                }
                .subscribe {
                    mode = Mode.SEARCH
                    viewModel?.search(binding?.searchBarView?.searchEditText?.text?.toString() ?: "")
                    ViewUtil.hideKeyboard(searchEditText)
                }
        }

        val complete = networkComplete
        val request = networkRequests

        // A page load fires only while both subjects are true. networkRequests is reset to false
        // before loading, so repeated nextPage() calls collapse into one request. Each load pushes
        // false into complete, and no further load fires until endHandler pushes true.
        Observable.combineLatest(complete, request, { complete: Boolean, request: Boolean -> complete && request })
            .filter { it }
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe {
                networkRequests.onNext(false)
                complete.onNext(false)
                // endHandler must be called for every load, because paging stays blocked until
                // complete becomes true again.
                viewModel?.nextPage(
                    startHandler = null,
                    endHandler = { complete.onNext( true) }
                )
            }

        // Gaining focus or clicking the search field both emit false, which collapses the app bar
        // to make room while typing.
        val focusView = binding?.searchBarView?.searchEditText?.let { searchEditText ->
            RxView.focusChanges(searchEditText)
                .filter { ft -> ft }
                .map { false }
        }
        val clickView = binding?.searchBarView?.searchEditText?.let { searchEditText ->
            RxView.clicks(searchEditText)
                .map { false }
        }
        Observable.merge(focusView, clickView)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe {
                binding?.appbar?.setExpanded(it)
            }

        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                // The empty view appears only for an empty result in SEARCH mode, not for an empty
                // default list.
                binding?.emptyView?.visibility = if (viewModel?.dataList?.isEmpty() == true && mode == Mode.SEARCH) View.VISIBLE else View.GONE
            }

        viewModel?.inviteInfo
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { (stackedMoney, totalMoney, condition, remainMoney) ->
                binding?.textviewCurrentStackedMoney?.text = stackedMoney
                binding?.textviewTotalMoney?.text = String.format(getString(R.string.total_money), totalMoney)
                // An empty remaining amount hides its text view instead of showing a blank.
                remainMoney.takeIf { it.isNotEmpty() }?.let {
                    binding?.textviewRemainMoney?.text = it
                } ?: run {
                    binding?.textviewRemainMoney?.visibility = View.GONE
                }
                binding?.textviewInviteCondition1?.text = String.format(getString(R.string.invite_condition_1), condition).fromHtml()
                // Stored so that later INVITE popups use the same condition shown in the header
                // text.
                ageCondition = condition
            }
    }

}

/**
 * These match the type codes that notifyToFriend checks: "1" goes to LinkHelper and "0" to SMS.
 */
private val INVITE_KAKAO = "1"
private val INVITE_SMS = "0"

/**
 * Masking with 0xff keeps the request code between 0 and 255, so it fits the range Android allows
 * for permission request codes.
 */
val READ_CONTACTS_PERMISSIONS_REQUEST = InviteActivity::class.hashCode() and 0xff
