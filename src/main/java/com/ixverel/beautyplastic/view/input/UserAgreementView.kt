/*
 * Builds a consent panel of checkboxes from an inflated layout and keeps their checked states
 * consistent through RxJava streams from RxBinding. At construction the layout is added, an
 * optional title is read from styled attributes, and bindEvents wires every rule once. Taps on
 * four policy labels open a policy URL in the browser. An agree-all box, a required group, an
 * event-receive box and four receive channels drive each other through subscriptions composed with
 * bindUntilEvent2(ON_DETACHED_FROM_WINDOW). The public getters read the boxes' current state,
 * returning 1 or 0 for the per-channel flags.
 */
package com.ixverel.beautyplastic.view.input

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.UrlConstants
import com.ixverel.beautyplastic.view.layout.LayoutEvent
import com.ixverel.beautyplastic.view.layout.RxFrameLayout
import rx.Observable
import com.jakewharton.rxbinding.view.RxView as ViewEvents
import com.jakewharton.rxbinding.widget.RxCompoundButton as CheckBoxEvents
import com.ixverel.beautyplastic.R.layout as LayoutIds
import com.ixverel.beautyplastic.R.id as ResourceIds
import app.resources3.Styleable

class UserAgreementView(context: Context, attrs: AttributeSet?) : RxFrameLayout(context, attrs) {

    /**
     * Inflated without attaching so that init can add it explicitly; the findViewById lookups
     * below only find their views after that addView, so none of them may be read before init
     * runs.
     */
    private val view: View by lazy {
        (context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(LayoutIds.user_agreement_view, this, false)
    }

    private val tvUserAgree: TextView by lazy {
        findViewById<TextView>(ResourceIds.tv_user_agree)
    }

    private val checkboxAllAgree: CheckBox by lazy {
        findViewById<CheckBox>(ResourceIds.checkbox_all_agree)
    }
    private val checkboxAge: CheckBox by lazy {
        findViewById<CheckBox>(ResourceIds.checkbox_age)
    }
    private val checkboxTermsAgree: CheckBox by lazy {
        findViewById<CheckBox>(ResourceIds.checkbox_terms_agree)
    }
    private val tvTermsAgree: TextView by lazy {
        findViewById<TextView>(ResourceIds.tv_terms_agree)
    }
    private val checkboxPrivacyThird: CheckBox by lazy {
        findViewById<CheckBox>(ResourceIds.checkbox_privacy_third)
    }
    private val tvPrivacyThird: TextView by lazy {
        findViewById<TextView>(ResourceIds.tv_privacy_third)
    }

    private val checkboxLocationService: CheckBox by lazy {
        findViewById<CheckBox>(ResourceIds.checkbox_location_service)
    }
    private val tvLocationService: TextView by lazy {
        findViewById<TextView>(ResourceIds.tv_location_service)
    }
    private val checkboxEventReceive: CheckBox by lazy {
        findViewById<CheckBox>(ResourceIds.checkbox_event_receive)
    }
    private val tvEventReceive: TextView by lazy {
        findViewById<TextView>(ResourceIds.tv_event_receive)
    }
    private val checkboxPushReceive: CheckBox by lazy {
        findViewById<CheckBox>(ResourceIds.checkbox_push_receive)
    }
    private val checkboxSmsReceive: CheckBox by lazy {
        findViewById<CheckBox>(ResourceIds.checkbox_sms_receive)
    }

    private val checkboxEmailReceive: CheckBox by lazy {
        findViewById<CheckBox>(ResourceIds.checkbox_email_receive)
    }
    private val checkboxNightPushReceive: CheckBox by lazy {
        findViewById<CheckBox>(ResourceIds.checkbox_night_push_receive)
    }

    /**
     * Must stay below the property declarations: Kotlin runs initializers in textual order, so the
     * lazy delegates must already exist when view and the checkboxes are first read here.
     */
    init {
        addView(view)
        readTypeArray(attrs)
        bindEvents()
    }

    /**
     * A null attrs is accepted; obtainStyledAttributes then yields defaults, so the title string
     * comes back null and the title text is left empty.
     */
    private fun readTypeArray(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, Styleable.user_agreement_view)
        setTypeArray(array)
    }

    /**
     * The title is read before recycle because the TypedArray must not be used after that call.
     */
    private fun setTypeArray(typeArray: TypedArray) {
        setUserAgreeTitleText(typeArray.getString(Styleable.user_agreement_view_user_agree_title_text))
        typeArray.recycle()
    }

    private fun setUserAgreeTitleText(userAgreeTitleText: String?) {
        tvUserAgree.text = userAgreeTitleText
    }

    private fun bindEvents() {
        // Each label click is mapped to its own policy URL, so one merged stream and one
        // subscriber serve all four labels.
        Observable.merge(
                ViewEvents.clicks(tvTermsAgree).map { UrlConstants.INSTANCE.getPolicyTermsUrl() },
                ViewEvents.clicks(tvPrivacyThird).map { UrlConstants.INSTANCE.getPolicyPrivacyCollectionUrl() },
                ViewEvents.clicks(tvLocationService).map { UrlConstants.INSTANCE.getPolicyLocationUrl() },
                ViewEvents.clicks(tvEventReceive).map { UrlConstants.INSTANCE.getPolicyPushUrl() }
            ).compose(
                bindUntilEvent2<String>(LayoutEvent.ON_DETACHED_FROM_WINDOW)
            ).subscribe {
                RedirectHelper.openUrlInBrowser(this.context, it)
            }

        // Only a user tap on "agree all" propagates to every box
        CheckBoxEvents.checkedChanges(checkboxAllAgree).filter {
            // isPressed separates a user tap from the programmatic isChecked writes made by the
            // combiner further down, which also fire checkedChanges.
            checkboxAllAgree.isPressed
        }.compose(
            bindUntilEvent2<Boolean>(LayoutEvent.ON_DETACHED_FROM_WINDOW)
        ).subscribe {
            checkboxAge.isChecked = it
            checkboxTermsAgree.isChecked = it
            checkboxPrivacyThird.isChecked = it
            checkboxLocationService.isChecked = it
            checkboxEventReceive.isChecked = it
            checkboxPushReceive.isChecked = it
            checkboxSmsReceive.isChecked = it
            checkboxEmailReceive.isChecked = it
            checkboxNightPushReceive.isChecked = it
        }

        // A CompoundButton keeps a single OnCheckedChangeListener, so a box observed by more than
        // one subscription shares one upstream instead of each subscription replacing the other's
        // listener.
        val eventReceiveChange = CheckBoxEvents.checkedChanges(checkboxEventReceive).share()
        val locationChange = CheckBoxEvents.checkedChanges(checkboxLocationService).share()
        val pushReceiveChange = CheckBoxEvents.checkedChanges(checkboxPushReceive).share()
        val nightPushReceiveChage = CheckBoxEvents.checkedChanges(checkboxNightPushReceive).share()

        // "Agree all" is checked only while every listed box is checked
        Observable.combineLatest(
            CheckBoxEvents.checkedChanges(checkboxAge).distinctUntilChanged().startWith(false),
            CheckBoxEvents.checkedChanges(checkboxTermsAgree).distinctUntilChanged().startWith(false),
            CheckBoxEvents.checkedChanges(checkboxPrivacyThird).distinctUntilChanged().startWith(false),
            locationChange.distinctUntilChanged().startWith(false),
            eventReceiveChange.distinctUntilChanged().startWith(false)
        ) { age, terms, privacyThird, location, eventReceive ->
            age && terms && privacyThird && location && eventReceive
        }.compose(
            bindUntilEvent2<Boolean>(LayoutEvent.ON_DETACHED_FROM_WINDOW)
        ).subscribe {
            // combineLatest emits only after every source has a value; startWith(false) ensures
            // that, and distinctUntilChanged drops repeats. Example: age, terms, privacy and
            // location checked with event receive unchecked gives false, so agree-all is cleared.
            checkboxAllAgree.isChecked = it
        }

        // A user tap on event receive propagates to all receive channels
        eventReceiveChange.compose(
            bindUntilEvent2<Boolean>(LayoutEvent.ON_DETACHED_FROM_WINDOW)
        ).filter {
            // Programmatic writes from the any-channel rule below leave isPressed false, so they
            // do not fan back out to the four channels.
            checkboxEventReceive.isPressed
        }.subscribe {
            checkboxPushReceive.isChecked = it
            checkboxSmsReceive.isChecked = it
            checkboxEmailReceive.isChecked = it
            checkboxNightPushReceive.isChecked = it
        }

        // Event receive is checked while any receive channel is checked
        Observable.combineLatest(
            pushReceiveChange.distinctUntilChanged().startWith(false),
            CheckBoxEvents.checkedChanges(checkboxSmsReceive).distinctUntilChanged().startWith(false),
            CheckBoxEvents.checkedChanges(checkboxEmailReceive).distinctUntilChanged().startWith(false),
            nightPushReceiveChage.distinctUntilChanged().startWith(false)
        ) { push, sms, email, night ->
            push || sms || email || night
        }.compose(
            bindUntilEvent2<Boolean>(LayoutEvent.ON_DETACHED_FROM_WINDOW)
        ).subscribe {
            // Example: all channels off and the user checks SMS; the OR turns true, event receive
            // is checked, and that change in turn feeds the agree-all combiner.
            checkboxEventReceive.isChecked = it
        }

        // Night push requires push
        pushReceiveChange.compose(
            bindUntilEvent2<Boolean>(LayoutEvent.ON_DETACHED_FROM_WINDOW)
        ).subscribe {
            // Only the false case acts; checking push alone leaves night push as it was.
            if (!it) checkboxNightPushReceive.isChecked = false
        }

        nightPushReceiveChage.compose(
            bindUntilEvent2<Boolean>(LayoutEvent.ON_DETACHED_FROM_WINDOW)
        ).subscribe {
            // Checking night push forces push on; that true emission reaches the push subscriber
            // above, which ignores true, so the two rules do not loop.
            if (it) checkboxPushReceive.isChecked = true
        }
    }

    /**
     * Only age, terms and privacy count as required; location and the receive channels are not
     * part of this check.
     */
    fun areRequiredChecked() = checkboxAge.isChecked && checkboxTermsAgree.isChecked && checkboxPrivacyThird.isChecked

    fun isEventReceiveChecked(): Boolean = checkboxEventReceive.isChecked

    /**
     * Each flag getter returns 1 when its box is checked and 0 otherwise.
     */
    fun getLocationServiceFlag() = if (checkboxLocationService.isChecked) 1 else 0

    fun getPushReceiveFlag() = if (checkboxPushReceive.isChecked) 1 else 0

    fun getSmsReceiveFlag() = if (checkboxSmsReceive.isChecked) 1 else 0

    fun getEmailReceiveFlag() = if (checkboxEmailReceive.isChecked) 1 else 0

    fun getNightPushFlag() = if (checkboxNightPushReceive.isChecked) 1 else 0

    /**
     * Covers the four receive channels only; location service and event receive are not read here,
     * though event receive follows these four through the OR rule.
     */
    fun areOptionalUnchecked() =
        !checkboxPushReceive.isChecked &&
            !checkboxSmsReceive.isChecked &&
            !checkboxEmailReceive.isChecked &&
            !checkboxNightPushReceive.isChecked
}
