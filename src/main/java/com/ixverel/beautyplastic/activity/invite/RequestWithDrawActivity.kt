/*
 * Handles a withdrawal request. The user picks a bank from a list passed in the intent, enters the
 * account holder and account number, ticks an agreement box, confirms a summary dialog, and the
 * form is then posted to the server. initViews fills the bank button and the popup grid, and
 * bindViews wires the listeners and several Rx streams, each bound to DESTROY. Layout events on
 * the bank popup read its visibility to hide or show the bottom controls and recolor the status
 * bar. A second stream watches the two text fields' layouts to show or hide a keyboard notice.
 */
package com.ixverel.beautyplastic.activity.invite

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.android.material.color.MaterialColors
import com.google.gson.JsonParser
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxCompoundButton
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityRequestWithdrawBinding
import com.ixverel.beautyplastic.extension.applyTextStyle
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import retrofit2.Response
import rx.Observable

const val EXTRA_BANKS = "extra_banks"

class RequestWithDrawActivity : BaseBindingActivity<ActivityRequestWithdrawBinding, ActionViewModel>() {

    /**
     * Read lazily from the intent's string-list extra under the same key as EXTRA_BANKS, so the
     * intent is touched on first use rather than at construction; a missing extra yields an empty
     * list.
     */
    private val banks: List<String> by lazy {
        intent.getStringArrayListExtra("extra_banks") ?: arrayListOf()
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityRequestWithdrawBinding {
        return ActivityRequestWithdrawBinding.inflate(layoutInflater)
    }

    override val screenName: String get() = Global.appContext.getString(R.string.page_request_withdraw)
    override fun initViews() {
        super.initViews()

        // Assigning the array replaces any filters the field already had, leaving only the digit
        // filter.
        binding?.edittextAccountNumber?.filters = arrayOf(filterNumber)
        binding?.navigationBar?.title = getString(R.string.request_withdraw)
        binding?.navigationBar?.setBackAction {
            finish()
        }

        // The first bank is preselected, and this button's text is what gets sent as "bank" and
        // shown in the confirmation dialog.
        binding?.buttonBankName?.text = banks[0]
        binding?.popupGridviewBanks?.adapter = BankAdapter(banks)
    }

    override fun bindViews() {
        super.bindViews()

        binding?.buttonBankName?.setOnClickListener {
            // Only an EditText focus is handled (a null focus fails the check), so the soft
            // keyboard is hidden before the popup opens over it.
            currentFocus.let {
                if (it is EditText) {
                    ViewUtil.hideKeyboard(it)
                }
            }
            binding?.popupSelectBank?.visibility = View.VISIBLE
        }
        binding?.popupSelectBank?.run {
            // Global layout events fire after every layout pass, including the one caused by a
            // visibility change, so each pass re-reads the popup's visibility and re-applies the
            // bottom controls and status bar to match.
            RxView.globalLayouts(this)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map { binding?.popupSelectBank?.visibility == View.VISIBLE }
                .subscribe {
                    if (it) {
                        visibilityBottomView(View.GONE)
                        setStatusBarTranslucent(true)
                    } else {
                        visibilityBottomView(View.VISIBLE)
                        setStatusBarTranslucent(false)
                    }
                }
        }

        binding?.popupGridviewBanks?.setOnItemClickListener { _, _, position, _ ->
            binding?.popupSelectBank?.postDelayed({
                binding?.popupSelectBank?.visibility = View.GONE
                binding?.buttonBankName?.text = banks[position]
            }, 300)
        }

        binding?.popupButtonClose?.setOnClickListener {
            binding?.popupSelectBank?.visibility = View.GONE
        }

        binding?.buttonRequestWithdraw?.setOnClickListener {
            // The guide string is filled with holder, bank and account number in that order; only
            // the Yes button triggers requestWithDraw.
            CheckDialogHelper(supportFragmentManager).setTitleText(getString(R.string.title_check_withdraw_info))
                .setGuideText(
                    String.format(
                        getString(R.string.contents_check_withdraw_info), binding?.edittextAccountHolder?.text, binding?.buttonBankName?.text, binding?.edittextAccountNumber?.text
                    )
                ).setYesButtonAction(getString(R.string.dialog_confirm)) {
                    requestWithDraw()
                }.setNoButtonAction(getString(R.string.no), null).showDialog()
        }

        // combineLatest waits until all four sources have emitted, and both text and checked
        // streams emit the current value on subscribe, so the button state is set immediately. For
        // example, holder "A", a bank, an empty number and a ticked box give false, so the button
        // stays disabled.
        Observable.combineLatest(binding?.edittextAccountHolder?.let { RxTextView.textChanges(it).map { text -> text.toString() } }, binding?.buttonBankName?.let { RxTextView.textChanges(it).map { text -> text.toString() } }, binding?.edittextAccountNumber?.let { RxTextView.textChanges(it).map { text -> text.toString() } }, binding?.checkboxAgreeWithdraw?.let { RxCompoundButton.checkedChanges(it) }) { a, b, c, d ->
            a.isNotEmpty() && b.isNotEmpty() && c.isNotEmpty() && d
        }.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
            binding?.buttonRequestWithdraw?.isEnabled = it
        }

        // The two fields' layout events are mapped to their root view, and nulls are dropped.
        // distinctUntilChanged means the notice only updates when the shown/hidden result actually
        // flips, not on every layout pass.
        Observable.merge(binding?.edittextAccountHolder?.let { RxView.globalLayouts(it).map { binding?.edittextAccountHolder?.rootView } }, binding?.edittextAccountNumber?.let { RxView.globalLayouts(it).map { binding?.edittextAccountNumber?.rootView } }).compose(bindUntilEvent(ActivityEvent.DESTROY)).filterNotNull().map { isKeyboardShown(it) }.distinctUntilChanged().flatMap {
            if (it) {
                // Each Triple carries the icon visibility, a theme color attribute and a message
                // string resource, which are applied below.
                Observable.just(Triple(View.VISIBLE, R.attr.colorNotice, R.string.keyboard_show))
            } else {
                Observable.just(Triple(View.GONE, R.attr.colorAccentSecondary, R.string.keyboard_hide))
            }
        }.subscribe {
            binding?.run {
                imageviewAlertKeyboard.visibility = it.first
                // The color comes from the theme attribute, not a fixed color resource.
                textviewAlertKeyboard.setTextColor(MaterialColors.getColor(textviewAlertKeyboard, it.second))
                textviewAlertKeyboard.text = getString(it.third)
            }
        }
    }

    // Lets only digits into the account number field
    private val filterNumber = object : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // Returning null keeps the typed text unchanged, while returning a shorter sequence
            // replaces it. For example, pasting "12a3" inserts "123", and a null source is left
            // alone.
            val input = source?.subSequence(start, end) ?: return null
            val digits = input.filter { it.isDigit() }
            return if (digits.length == input.length) null else digits
        }
    }

    // The keyboard counts as shown when the visible frame is more than 100dp shorter than the root view
    private fun isKeyboardShown(rootView: View): Boolean {
        // The root view's bottom minus the visible frame's bottom is the hidden height. At density
        // 3 the threshold is 300 px, so a root bottom of 2400 with a visible bottom of 1500 gives
        // 900 and counts as shown.
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        val heightDiff = rootView.bottom - r.bottom
        return heightDiff > 100 * dm.density
    }

    private fun requestWithDraw() {
        // Missing views contribute empty strings, so all three keys are always present.
        val params = with(HashMap<String, Any>()) {
            put("name", binding?.edittextAccountHolder?.text?.toString() ?: "")
            put("bank", binding?.buttonBankName?.text?.toString() ?: "")
            put("account_number", binding?.edittextAccountNumber?.text?.toString() ?: "")
            this
        }
        // The lambda before the request shows loading, the fourth argument is passed as null, and
        // the last lambda dismisses loading.
        NetworkManager.request(DataRequestService.api().postResourcesTarget("invite_friends", "withdraw", params), {
            showLoading()
        }, { response: Response<String> ->
            try {
                // The body must be a JSON object with a string "message". A null body, another
                // shape or a missing field throws and lands in the catch, so no dialog appears. On
                // success, confirming the dialog closes the screen.
                val message = JsonParser.parseString(response.body()).asJsonObject.get("message").asString
                CheckDialogHelper(
                    supportFragmentManager
                ).setTitleText(getString(R.string.complete_withdraw_title))
                    .setGuideText(message)
                    .setYesButtonAction(getString(R.string.dialog_confirm)) {
                        finish()
                    }.showDialog()
            } catch (e: Exception) {
                // Responses without a readable message are ignored
            }
        }, null, {
            dismissLoading()
        })
    }

    private fun setStatusBarTranslucent(makeTranslucent: Boolean) {
        // statusBarColor only takes effect while this flag is set, so it is cleared and re-added
        // before the color is assigned.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // A dark overlay color is used while the bank popup covers the screen, and white
        // otherwise.
        window.statusBarColor = if (makeTranslucent) {
            0x5C000000
        } else {
            Color.WHITE
        }
    }

    private fun visibilityBottomView(visibility: Int) {
        // The agreement checkbox and request button are always hidden or shown together.
        binding?.checkboxAgreeWithdraw?.visibility = visibility
        binding?.buttonRequestWithdraw?.visibility = visibility
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes an open bank popup first and only leaves the screen when the popup is
        // already gone.
        if (binding?.popupSelectBank?.visibility == View.VISIBLE) {
            binding?.popupSelectBank?.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    private class BankAdapter(val banks: List<String>) : BaseAdapter() {
        override fun getCount(): Int = banks.size
        override fun getItem(position: Int): String = banks[position]
        override fun getItemId(position: Int): Long = position.toLong()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            // A recycled view is reused only if it is a RoundRectButton. Otherwise a new button is
            // built from the parent's context. With no parent and no reusable view, null is
            // returned.
            val theView: RoundRectButton? = convertView as? RoundRectButton ?: parent?.let { createBankButton(it) }
            theView?.text = getItem(position)
            return theView
        }

        /**
         * Every grid cell is a full-width, 37dp-high button with centered text, using the app's
         * border and primary text colors.
         */
        private fun createBankButton(parent: ViewGroup) = RoundRectButton(parent.context, null, 0).apply {
            setupView(
                ColorStateList.valueOf(Color.WHITE), 4.dpToPx().toFloat(), 1.dpToPx(), ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.border_color)), null
            )
            applyTextStyle(R.style.Font_Text1)
            setTextColor(ContextCompat.getColor(Global.appContext, R.color.primary_text_color))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 37.dpToPx())
            gravity = Gravity.CENTER
        }
    }
}
