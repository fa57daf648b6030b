/*
 * Shows a single-choice category list and either returns the chosen category to the caller or
 * opens the doctor Q&A writing screen with it. The intent's "mode" extra picks the path. When it
 * equals QnaPresetHelper.presetKey, the screen is relabelled and finishes with RESULT_OK and
 * "selected_category". Otherwise it needs a "consulting_type" extra and redirects. The view model
 * is seeded from the incoming "selected_category", initListeners pushes that starting state into
 * selectChanged, and bindViewModel turns each selectChanged emission into the action button's
 * enabled state.
 */
package com.ixverel.beautyplastic.activity.talk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.helper.QnaPresetHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.viewmodel.talk.StaticTalkBoard
import com.trello.rxlifecycle.android.ActivityEvent
import com.ixverel.beautyplastic.databinding.ActivityBeautyCounselingChoiceListBinding
import com.ixverel.beautyplastic.viewmodel.review.deprecated.WriteReviewCounselingViewModel
import com.ixverel.beautyplastic.R

class BeautyCounselingChoiceListActivity :
    AbstractDataListActivity<ActivityBeautyCounselingChoiceListBinding, WriteReviewCounselingViewModel>() {

    /**
     * Read once on first access; it is null when the intent carries no "mode" extra, and that case
     * takes the redirect path.
     */
    private val mode: String? by lazy { readModeExtra() }

    override fun initViews() {
        super.initViews()

        if (mode == QnaPresetHelper.presetKey) {
            getBinding()?.navigationBar?.title = "고민부위 선택"
            getBinding()?.actionButton?.text = getString(R.string.btn_goto_next)
        }
    }

    // 초기화 이후 바인딩 시작
    override fun bindViewModel() {
        super.bindViewModel()
        // Both true and false pass. A tag tap emits before its change is applied, so the button
        // follows the selection once the tap is done, and is disabled again when it is emptied.
        getViewModel()?.selectChanged?.filter { it != null }
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe {
                // The emitted value is applied at once, then the posted re-check replaces it with
                // whether selectedCategories is actually non-empty.
                updateSubmitEnabled(it)
                binding?.actionButton?.post {
                    updateSubmitEnabled(getViewModel()?.selectedCategories.isNullOrEmpty().not())
                }
            }

        getViewModel()?.loadingState?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe { scrollToTopWhenLoaded(it) }

        getBinding()?.actionButton?.setOnClickListener {
            submitSelection()
        }
    }

    /**
     * 선택한 카테고리를 결과로 돌려주거나(RESULT_OK), 닥터 Q&A 작성 화면으로 이동
     */
    private fun submitSelection() {

        val selectedComment =
            getViewModel()?.selectedCategories?.firstOrNull() ?: return

        if (mode == QnaPresetHelper.presetKey) {

            val intent = Intent().apply {
                putExtra("selected_category", selectedComment)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // 여기서 바로 카테고리까지 구해서 전달
            val consultingType = intent?.getStringExtra("consulting_type") ?: return
            val category = getViewModel()?.selectedCategories?.lastOrNull() ?: return

            RedirectHelper.goWriteTalk(context = this@BeautyCounselingChoiceListActivity, StaticTalkBoard.DOCTOR_QNA.id, consultingType, category, null, "")


            finish()
        }
    }

    private fun updateSubmitEnabled(hasSelection: Boolean?) {
        // A null value counts as no selection, so the button is disabled.
        binding?.actionButton?.isEnabled = (hasSelection == true)
    }

    // 로딩 상태가 바뀔 때마다 리사이클러뷰를 리스트 상단(0번)으로 스크롤
    private fun scrollToTopWhenLoaded(isLoading: Boolean?) {
        binding?.listView?.post { scrollToTop() }
    }

    private fun scrollToTop() {
        if (binding?.listView == null) return
        binding?.listView?.scrollToPosition(0)
    }


    private fun readModeExtra(): String? {
        return this.intent?.getStringExtra("mode")
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityBeautyCounselingChoiceListBinding {
        return ActivityBeautyCounselingChoiceListBinding.inflate(layoutInflater)
    }

    // 이전에 선택됐던 카테고리 유무로 선택 상태 전달
    override fun initListeners() {
        super.initListeners()
        // Seeds the button state: a category carried in through the intent enables it from the
        // start, and an empty selection leaves it disabled.
        getViewModel()?.selectChanged?.onNext(getViewModel()?.selectedCategories.isNullOrEmpty().not())
    }

    override fun createViewModel(savedInstanceState: Bundle?) =
        WriteReviewCounselingViewModel().apply {
            isSingleSelectable = true
            // The list is cleared before the intent's "selected_category" is added, so at most
            // that one category is preselected.
            selectedCategories.clear()

            this@BeautyCounselingChoiceListActivity.intent?.getParcelableExtra<Category>(
                "selected_category"
            )?.let { selectedCategories.add(it) }
        }
}
