/*
 * Runs a doctor search screen where a search starts either from the keyboard's search action or
 * automatically from a "query" intent extra. After each search the view model reports through its
 * loading state, and every true emission shows or hides the header depending on whether the item
 * list is empty. The view model is subscribed to updates in bindViews, and all Rx subscriptions
 * are tied to the activity's DESTROY event so they stop with the screen.
 */
package com.ixverel.beautyplastic.activity.onedoctor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.viewmodel.onedoctor.OneDoctorSearchViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.SearchScreenBinding
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast

class OneDoctorSearchActivity : AbstractDataListActivity<SearchScreenBinding, OneDoctorSearchViewModel>() {
    
    override fun createViewModel(savedInstanceState: Bundle?): OneDoctorSearchViewModel {
        return OneDoctorSearchViewModel()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): SearchScreenBinding {
        return SearchScreenBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()
        binding?.navigationBar?.title = getString(R.string.one_doctor_search_title)
        // Focus is placed in the text field at startup so the user can type without tapping;
        // initListeners hides the keyboard again when a query arrives by intent.
        binding?.searchBar?.searchEditText?.requestFocus()
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeUpdate()
        binding?.navigationBar?.setBackAction { finish() }
        
        // 검색창 클릭 시 키보드 표시
        binding?.searchBar?.setOnClickListener {
            ViewUtils.showKeyboard(binding?.searchBar?.searchEditText)
        }
        
        // 검색 액션 처리 (ActivityEvent 결합)
        binding?.searchBar?.searchEditText?.let { searchEditText ->
            RxTextView.editorActions(searchEditText)
                .filter { it == EditorInfo.IME_ACTION_SEARCH }
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe {
                    if (!checkSearchInput()) return@subscribe
                    // This runs only after checkSearchInput passed, and the text is trimmed before
                    // it is handed to the view model.
                    viewModel?.search(binding?.searchBar?.searchEditText?.text?.toString()?.trim())
                    ViewUtils.hideKeyboard(binding?.searchBar?.searchEditText)
                }
        }
        
        // 상태 값이 true일 때 빈 목록 뷰 표시 여부 갱신
        viewModel?.loadingState?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                // 현재 리스트가 비어있으면 빈 상태 뷰 표시
                binding?.header?.let { header ->
                    val currentListEmpty = viewModel?.items?.isEmpty() == true
                    // For example, if loading reports true while items holds zero entries, the
                    // header becomes VISIBLE; with one or more items it is GONE and takes no
                    // layout space.
                    header.visibility = if (currentListEmpty) View.VISIBLE else View.GONE
                }
            }
    }
    
    override fun initListeners() {
        // 전달된 쿼리가 있으면 자동으로 검색 실행
        val query = intent?.getStringExtra("query")?.takeIf { it.isNotEmpty() }
        // Because takeIf drops an empty string, an extra of "" behaves like no extra and no
        // automatic search is run.
        query?.let {
            binding?.searchBar?.searchEditText?.setText(it)
            viewModel?.search(it)
            // 키보드 숨김
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
    }

    /**
     * Returns false and shows the empty-search toast when the field has no text at all; any
     * non-empty text, including only spaces, returns true.
     */
    private fun checkSearchInput(): Boolean {
        return if (binding?.searchBar?.searchEditText?.text.isNullOrEmpty()) {
            showToast(getString(R.string.search_empty_title))
            false
        } else {
            true
        }
    }
    
    override val pageName: String get() {
        return com.ixverel.beautyplastic.Global.getInstance().getString(R.string.page_name_hospital_search)
    }
}
