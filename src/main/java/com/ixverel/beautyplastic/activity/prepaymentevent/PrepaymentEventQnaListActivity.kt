/*
 * Shows a refreshable question-and-answer list for a prepayment event taken from the launching
 * intent, and bindViewModel ties the view model's loading stream and a shared reporting stream to
 * the screen until DESTROY.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.RefreshListBinding
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentQuestionsViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class PrepaymentEventQnaListActivity :
    AbstractDataListActivity<RefreshListBinding, PrepaymentQuestionsViewModel>() {

    override fun inflateBinding(layoutInflater: LayoutInflater): RefreshListBinding =
        RefreshListBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?): PrepaymentQuestionsViewModel {
        // A missing intent or extra yields null, which is passed to the view model unchanged.
        val event = intent?.getParcelableExtra<PrepaymentEvent>("prepayment_event")
        return PrepaymentQuestionsViewModel(event)
    }

    override fun bindViewModel() {
        super.bindViewModel()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeDeletion()
        viewModel?.loadingState
            ?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                binding?.emptyView?.visibility =
                    if (viewModel?.items?.isEmpty() != false)
                        View.VISIBLE else View.GONE
            }
        ReportingHelper.subject
            .asObservable()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .filter { it is PrepaymentEventQna }
            .subscribe { viewModel?.selectMatchingItems(it) }
        // The empty view's button leaves this list for a main tab through RedirectHelper.
        binding?.emptyView?.setActionButtonClickListener {
            RedirectHelper.goMainTab(this, 3,
                    "-2147483648")
        }
    }

    override
    /**
     * Adds nothing beyond the superclass's onCreate.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
