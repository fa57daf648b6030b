/*
 * Shows one of the user's Q&A entries for a prepayment event, built from a PrepaymentEventQna
 * passed in the intent. Without that extra, createViewModel finishes the screen and returns null.
 * initData does not call super; it calls getDataList directly, with loading show and dismiss
 * callbacks and a lambda that closes the screen. The button opens the scheme of the event linked
 * to the loaded Q&A item.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventQnaViewModel
import app.ui.binding.HomeScreenBinding

class PrepaymentEventMyQnaDetailActivity :
    AbstractDataListActivity<HomeScreenBinding, PrepaymentEventQnaViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater) = HomeScreenBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?): PrepaymentEventQnaViewModel? {
        return intent?.getParcelableExtra<PrepaymentEventQna>("prepayment_event_qna")?.let {
            PrepaymentEventQnaViewModel(it)
        }?: run {
            finish()
            null
        }
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()

        binding?.button?.setOnClickListener {
            openQnaScheme(it)
        }
    }

    override fun initData() {
        viewModel?.getDataList(::showLoading, null, { finish() }, ::dismissLoading)
    }

    private fun openQnaScheme(view: View) {
        // Takes the first PrepaymentEventQna among the loaded items. If there is none, the click
        // does nothing.
        val prepaymentQna = (viewModel?.items?.find { it is PrepaymentEventQna } as? PrepaymentEventQna)?: return

        SchemeHandler.handleActionScheme(this, prepaymentQna.getPrepaymentEvent()?.scheme)
    }
}
