/*
 * Binds a Payment's payer into a form row. The editable field named phoneEditor holds the payer's
 * name, and phoneText shows the formatted phone number. Typed names are debounced for 300ms and
 * written back to user.name, and each write triggers data.invokeUpdateHandler. The user's
 * isEditable flag decides whether the field group shows, whether the field accepts text, and
 * whether tapping the number or hint requests a phone number change.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import app.ui.binding.FormRowBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import java.util.Locale
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding.widget.RxTextView

class PaymentPayerViewHolder(
    itemView: View
) : BindingViewHolder<FormRowBinding>(
    itemView
) {

    override fun createBinding(view: View): FormRowBinding {
        return FormRowBinding.bind(view)
    }

    override fun bindItem(model: Model) {
        bindPayment(model as Payment)
    }

    private val phoneEditor by lazy { binding.inputField }
    private val phoneText by lazy { binding.hintText }
    private val editLink by lazy { binding.labelText }
    private val hint by lazy { binding.valueText }
    private val phoneGroup by lazy { binding.viewSet }

    /**
     * Runs once per holder, so the IME action and the formatting watcher are not stacked again on
     * each bind.
     */
    init {
        phoneEditor.imeOptions = EditorInfo.IME_ACTION_DONE
        phoneText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
    }

    /**
     * Nothing is bound when paymentUser is null.
     */
    fun bindPayment(data: Payment) {
        data.paymentUser?.let { user ->
            phoneEditor.setText(user.name)
            // A null or empty number is shown as an empty string; otherwise it is formatted for
            // the default locale's country.
            phoneText.text = if (user.phoneNumber.isNullOrEmpty()) ""
            else PhoneNumberUtils.formatNumber(user.phoneNumber, Locale.getDefault().country)

            // textChanges emits the current text on subscribe, so the name set just above is
            // written back and the update handler fires once after 300ms even without typing.
            var nameDisposable =
                RxTextView.textChanges(phoneEditor)
                    .debounce(300L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        user.name = it?.toString()
                        data.invokeUpdateHandler()
                    }
            // The subscription is added to both collections; disposables may be null, in which
            // case only subscriptions holds it.
            subscriptions.add(nameDisposable)
            disposables?.add(nameDisposable)

            if (user.isEditable) {
                showViews(phoneGroup)
                phoneEditor.inputType = InputType.TYPE_CLASS_TEXT
            } else {
                goneViews(phoneGroup)
                phoneEditor.inputType = InputType.TYPE_NULL
            }
            editLink.setOnClickListener {
                phoneEditor.requestFocus()
                ViewUtils.showKeyboard(phoneEditor)
            }
            // The listener writes the new number into phoneText and ends with null as its result
            // value.
            user.setOnChangePhoneNumberListener {
                phoneText.text = it as String?
                null
            }
            if (user.isEditable) {
                phoneText.setOnClickListener {
                    user.invokeHandlerFor("change_phone_number")
                }
                hint.setOnClickListener {
                    user.invokeHandlerFor("change_phone_number")
                }
            }
            binding.tintLabel.text = data.customPaymentPayerWarningTextOrDefault
        }
    }
}
