/*
 * Asks the user why they are leaving and then deletes the account on the server. bindViewModel
 * wires reactive streams: checking the "other" box reveals a text field and its length counter,
 * the submit button is enabled only for a valid mix of reasons and text, and the button is hidden
 * while the keyboard is up. Pressing submit opens a confirmation dialog whose confirm action calls
 * submitFeedback. That method maps the checkboxes to reason codes and sends a delete request for
 * "users". On success it resets the user prefs and session, restarts at the main screen and
 * finishes.
 */
package com.ixverel.beautyplastic.activity.setting

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.UserPrefs
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.ScrollFormBinding2
import resources.Strings
import rx.Observable
import app.tracking.BrazeTracker
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxCompoundButton
import com.jakewharton.rxbinding.widget.RxTextView

class LeaveFeedbackActivity: BaseBindingActivity<ScrollFormBinding2, MemoViewModel>() {
    override val pageName: String?
        get() = Global.getLocalizationProvider().getString(Strings.page_leave_survey)

    override val ublNavigation: UblNavigation?
        get() = UblNavigation.UNREGISTER_SURVEY

    override fun inflateBinding(layoutInflater: LayoutInflater) = ScrollFormBinding2.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The card and the counter text always get the same visibility, animated over 100 ms.
     */
    private fun setInputEtcVisibility(visibility: Int) {
        binding?.let { binding ->
            TransitionManager.beginDelayedTransition(binding.contentLayout, AutoTransition().setDuration(100))
            binding.cardView.visibility = visibility
            binding.messageText.visibility = visibility;
        }
    }

    /**
     * The keyboard counts as visible when the visible window frame ends more than 100 dp above the
     * root view's bottom. For example, at density 3.0 the threshold is 300 px, so a 900 px gap
     * counts as visible and a 200 px gap does not.
     */
    private fun isKeyboardVisible(rootView: View): Boolean {
        val r = Rect()

        val visibleThreshold = (100 * rootView.resources.displayMetrics.density).toInt()

        rootView.getWindowVisibleDisplayFrame(r)

        val heightDiff = rootView.getBottom() - r.bottom
        return heightDiff > visibleThreshold
    }

    override fun initViews() {
        super.initViews()
        binding?.navigationBar?.title = getString(Strings.leave_title)
    }

    /**
     * Reason codes do not follow the checkbox names: third→1, first→2, fifth→3, second→4, fourth
     * ("other")→0. The list follows this if-order, so checking first and fourth gives [2, 0].
     */
    private fun submitFeedback() {
        val params = HashMap<String, Any>()
        val opt = ArrayList<Int>()

        if (binding?.thirdCheckBox?.isChecked == true) {
            opt.add(1)
        }
        if (binding?.firstCheckBox?.isChecked == true) {
            opt.add(2)
        }
        if (binding?.fifthCheckBox?.isChecked == true) {
            opt.add(3)
        }
        if (binding?.secondCheckBox?.isChecked == true) {
            opt.add(4)
        }
        if (binding?.fourthCheckBox?.isChecked == true) { // 其他
            opt.add(0)
        }
        // The list is empty if no box is checked.
        params["reason_type[]"] = opt
        // The free text is sent only when "other" is chosen and the field is non-empty. Text typed
        // before "other" was unchecked is dropped.
        if (opt.contains(0)) { // 如果選到其他
            if (binding?.inputField?.text?.isNotEmpty() == true) {
                params["reason_text"] = binding?.inputField?.text.toString()
            }
        }
        val paramWrapper = ProxyRetrofitQueryMap(params)
        val call = ServerUrlConfig.getApiService().deleteResources("users", paramWrapper)
        // Local prefs and the session are cleared only in the success lambda, after the server
        // call succeeds. endHandler pairs releaseActivityHelper with setupActivityHelper.
        NetworkManager.enqueueRequest(call, { setupActivityHelper() }, { _ ->
            BrazeTracker.setCustomBooleanAttribute("global_unregistered_user", true)
            UserPrefs.getOrCreate(this).reset()
            SessionHelper.clearSession()
            Toast.makeText(this@LeaveFeedbackActivity, getString(Strings.leave_success), Toast.LENGTH_SHORT).show()
            RedirectHelper.goMainOnNewTask(this@LeaveFeedbackActivity)
            // The same opt list that was sent to the server is passed to tracking.
            EventTracker.trackUnregister(opt)
            finish()
        }, endHandler = { releaseActivityHelper() })
    }

    override fun bindViewModel() {
        super.bindViewModel()
        binding?.navigationBar?.setBackAction { finish() }
        // The button roles are swapped against their labels: the negative button, labelled
        // confirm, runs submitFeedback, and the positive button, labelled cancel, has a null
        // listener.
        binding?.submitButton?.setOnClickListener { _ ->
            CheckDialogBuilder(supportFragmentManager)
                .setCancelable(false)
                .setCheckbox(getString(Strings.leave_dialog_check))
                .setMessage(getString(Strings.leave_dialog_message))
                .setNegativeButton(getString(Strings.confirm)) {
                    submitFeedback()
                }
                .setPositiveButton(getString(Strings.cancel), null)
                .show()
        }
        binding?.let { binding ->
            val othersIsChecked = RxCompoundButton.checkedChanges(binding.fourthCheckBox).asObservable().share().startWith(false)  // 其他
            val inputText = RxTextView.textChanges(binding.inputField)
            // 紀錄輸入的文字長度
            val messageTextStream = inputText.map { it.length }.asObservable().share().startWith(0)
            // The counter shows the typed length out of 100, for example "7/100".
            messageTextStream.compose(bindUntilEvent(ActivityEvent.DESTROY)).map { "$it/100" }
                .subscribe { msg -> binding.messageText.text = msg }
            // Checked maps to 0 (View.VISIBLE) and unchecked to 8 (View.GONE) for the card and
            // counter.
            val btnVisibility = othersIsChecked.compose(bindUntilEvent(ActivityEvent.DESTROY)).map { checked ->
                if (checked) 0 else 8
            }
            btnVisibility.subscribe { visibility ->
                setInputEtcVisibility(visibility)
            }
            // Worked cases: only first checked gives true. Other checked with 4 characters gives
            // false, even if first is also checked. Other checked with 5 characters gives true.
            Observable.combineLatest(
                RxCompoundButton.checkedChanges(binding.thirdCheckBox),
                RxCompoundButton.checkedChanges(binding.firstCheckBox),
                RxCompoundButton.checkedChanges(binding.fifthCheckBox),
                RxCompoundButton.checkedChanges(binding.secondCheckBox), othersIsChecked, messageTextStream
            ) { thirdChecked, firstChecked, fifthChecked, secondChecked, othersChecked, messageTextLength ->
                // 有選擇理由而且沒有選擇「其他」，或是「其他」是否有選擇，而且輸入文字在五文字以上
                return@combineLatest (!(othersChecked) && (thirdChecked || firstChecked|| fifthChecked|| secondChecked)) || (othersChecked && (messageTextLength) >= 5)
            }.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe { isEnabled -> binding.submitButton.isEnabled = isEnabled }

            // This is re-checked on every layout pass of the message text. The submit button is
            // set to 8 (GONE) while the keyboard is visible and to 0 (VISIBLE) otherwise.
            RxView.globalLayouts(binding.messageText).map { binding.messageText.rootView }.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map { isKeyboardVisible(it) }.map { if (it) 8 else 0 }.subscribe { visibility -> binding.submitButton.visibility = visibility }
        }
    }
}
