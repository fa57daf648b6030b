/*
 * Runs an account switch inside one fragment container. A phone number page opens first with the
 * login type from the launching intent, and pages advance by calling runNextAction through
 * LoginPageNavigator. Page numbers pick the next fragment, and any unknown page finishes the
 * activity. Only the email page is pushed onto the back stack, so back from it returns to the page
 * before.
 */
package com.ixverel.beautyplastic.activity.login

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.fragment.login.PhoneNumberFragment
import com.ixverel.beautyplastic.fragment.login.SnsSwitchEmailFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.activity.etc.PlaceholderViewModel
import com.ixverel.beautyplastic.databinding.ActivitySwitchAccountBinding

class SwitchAccountActivity : BaseBindingActivity<ActivitySwitchAccountBinding, PlaceholderViewModel>(), LoginPageNavigator {
    /**
     * Read from the intent once, on first use, and passed to the first page.
     */
    private val loginType: SessionHelper.LoginType? by lazy {
        readLoginType(this)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivitySwitchAccountBinding {
        return ActivitySwitchAccountBinding.inflate(layoutInflater)
    }

    override val pageName: String get() = Global.instance().getString(R.string.switch_account_page_title)

    @SuppressLint("CommitTransaction")
    override fun initViews() {
        super.initViews()
        binding?.backButton?.setOnClickListener {
            super.onBackPressed()
        }
        // Adds the first page only when the container is empty, so a recreated activity keeps its
        // restored fragment instead of stacking a new one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, PhoneNumberFragment.newInstance(0, loginType))
                .commit()
        }
    }

    /**
     * Example: page 1 with an email string shows SnsSwitchEmailFragment on the back stack, page 0
     * shows a new phone number page without one, and page 5 closes the activity.
     */
    override fun runNextAction(
        pageNumber: Int,
        data: String,
        type: SessionHelper.LoginType?,
    ) {
        val next = createPageFragment(pageNumber, data, type)
        if (next != null) {
            // Compares exact class names, so only an SnsSwitchEmailFragment itself, not a
            // subclass, is added to the back stack.
            replaceFragment(next, next::class.java.name == SnsSwitchEmailFragment::class.java.name)
        } else {
            finish()
        }
    }

    private fun createPageFragment(
        pageNumber: Int,
        data: String,
        type: SessionHelper.LoginType?,
    ): Fragment? {
        return when (pageNumber) {
            PAGE_LOGIN -> PhoneNumberFragment.newInstance(1, type, data)
            PAGE_EMAIL -> SnsSwitchEmailFragment.newInstance(data)
            else -> null
        }
    }

    @SuppressLint("CommitTransaction")
    private fun replaceFragment(
        fragment: Fragment,
        addBackStack: Boolean,
    ) {
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in, R.anim.slide_out)
            .replace(R.id.fragment_container, fragment)
        if (addBackStack) {
            transaction.addToBackStack(null)
        }
        // Commits even after state is saved, in which case the change can be lost if the activity
        // is restored.
        transaction.commitAllowingStateLoss()
    }

    companion object {
        const val PAGE_LOGIN = 0
        const val PAGE_EMAIL = 1

        /**
         * A missing intent or a value of another type yields null.
         */
        private fun readLoginType(activity: SwitchAccountActivity): SessionHelper.LoginType? =
            activity.intent?.let {
                val key = RedirectHelper.typeKey
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializableExtra(key, SessionHelper.LoginType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializableExtra(key) as? SessionHelper.LoginType
                }
            }
    }
}
