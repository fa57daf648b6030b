/*
 * Shows a list screen for the intent's "scheme" extra, titled by its "title" extra, and closes
 * itself when the scheme is missing or empty. The two factory methods at the end supply the
 * binding and the view model, then bindViews subscribes the view model to updates and initData
 * asks it for the list.
 */
package com.ixverel.beautyplastic.activity.etc

import android.os.Bundle
import android.view.LayoutInflater

import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivitySectionHeaderSchemeListBinding
import com.ixverel.beautyplastic.viewmodel.etc.SectionHeaderSchemeListViewModel

class SectionHeaderSchemeListActivity : DataListBindingActivity<ActivitySectionHeaderSchemeListBinding, SectionHeaderSchemeListViewModel>() {

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeUpdate()
    }

    override fun initData() {
        // A reference to finish goes in as the third argument, so the view model can close this
        // screen.
        viewModel?.getDataList(null, null, ::finish, null)
    }

    override fun initViews() {
        super.initViews()
        val title by lazy { intent?.getStringExtra("title") }
        // A missing "title" extra gives an empty title.
        binding?.navigationBar?.title = title.orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This check runs only after super.onCreate returns, and finish only asks the screen to
        // close.
        intent?.getStringExtra("scheme")
            ?.takeUnless { it.isNullOrEmpty() }
            ?: finish()
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivitySectionHeaderSchemeListBinding = ActivitySectionHeaderSchemeListBinding.inflate(layoutInflater)
    /**
     * A missing scheme reaches the view model as an empty string.
     */
    override fun createViewModel(savedInstanceState: Bundle?): SectionHeaderSchemeListViewModel = SectionHeaderSchemeListViewModel(intent?.getStringExtra("scheme").orEmpty())

}
