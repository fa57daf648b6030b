/*
 * Shows a ranking of event treatments for one category. createViewModel builds the view model and
 * hands it the Category carried in the launching intent. bindViews subscribes the view model to
 * updates, and initData asks it to load the list.
 */
package com.ixverel.beautyplastic.activity.event

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityTreatmentEventRankingDetailBinding
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsRankingDetailViewModel

class EventTreatmentsRankingDetailActivity : DataListBindingActivity<ActivityTreatmentEventRankingDetailBinding, EventTreatmentsRankingDetailViewModel>() {

    override fun bindViews() {
        super.bindViews()

        // Called after super.bindViews returns, so the subscription starts only once the base
        // class has finished binding its views.
        viewModel?.subscribeUpdate()
    }

    override fun initData() {
        // The view model gets finish as its failure handler, so a failed load closes this screen.
        viewModel?.getDataList(failureHandler = this::finish)
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityTreatmentEventRankingDetailBinding = ActivityTreatmentEventRankingDetailBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?): EventTreatmentsRankingDetailViewModel {
        return EventTreatmentsRankingDetailViewModel().apply {
            // API 33 added the type-safe overload; older versions only have the deprecated one
            rankingCategory = intent?.let {
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelableExtra("category", Category::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Category>("category")
                }
            }
        }
    }
}
