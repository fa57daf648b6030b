/*
 * Lets the user pick a doctor at one hospital and returns that choice to the calling activity. The
 * "hospitalId" extra from the launching intent goes to the view model. Typed text reaches the view
 * model's query. Each listed SearchDoctor gets a handler that reports itself to the view model.
 * When the view model emits a selection, it is packed into a result intent and the activity
 * finishes; all subscriptions end on DESTROY.
 */
package com.ixverel.beautyplastic.activity.hospital

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivitySearchDoctorSelectBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorSelectViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import java.util.concurrent.TimeUnit

class SearchDoctorSelectActivity : DataListBindingActivity<ActivitySearchDoctorSelectBinding, SearchDoctorSelectViewModel>() {
    override val screenName: String?
        get() = Global.appContext.getString(R.string.page_write_review_select_doctor)

    override fun createBinding(layoutInflater: LayoutInflater): ActivitySearchDoctorSelectBinding {
        return ActivitySearchDoctorSelectBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): SearchDoctorSelectViewModel {
        // getStringExtra yields null when the caller set no "hospitalId" extra, and the value is
        // passed to the view model as is.
        val id = intent.getStringExtra("hospitalId")
        return SearchDoctorSelectViewModel(id)
    }

    /**
     * Calls super first, then wires three streams; the text stream skips its first emission
     * (RxTextView sends the current text on subscribe) and waits for 300 ms without changes, so
     * quickly typing "abc" sets the query once.
     */
    override fun bindViews() {
        super.bindViews()

        // アクティビティが終了する条件を監視
        viewModel?.selectSearchDoctor
            ?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.map { item: SearchDoctor ->
                if (item.viewType === SearchDoctor.ViewType.NOT_FOUND) {
                    // A NOT_FOUND entry is still returned, but its name is replaced with a
                    // localized string first.
                    item.name = (getString(R.string.search_doctor_both_empty))
                }
                val data = Intent()
                data.putExtra("search_doctor", item)
                return@map data
            }
            ?.subscribe { data ->
                setResult(RESULT_OK, data)
                // setResult runs before finish, so the caller receives RESULT_OK with the
                // "search_doctor" extra.
                finish()
            }

        // 検索キーワードを監視
        binding?.searchBarView?.searchEditText
            ?.let { RxTextView.textChanges(it) }
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.map { it.toString() }
            ?.skip(1)
            ?.debounce(300L, TimeUnit.MILLISECONDS)
            ?.subscribe { viewModel?.query?.set(it) }

        // キーボードの検索ボタン押下を監視
        binding?.searchBarView?.searchEditText
            ?.let { RxTextView.editorActions(it) }
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it != null && it == EditorInfo.IME_ACTION_SEARCH }
            ?.subscribe {
                // キーボードを閉じる
                binding?.searchBarView?.searchEditText?.let { editText -> ViewUtil.hideKeyboard(editText) }
            }
    }

    override fun customBinding(list: List<Model>) {
        list.forEach { item ->
            if (item is SearchDoctor) {
                // Only SearchDoctor items get a handler; a model that fails the cast is ignored.
                item.detailHandler = { model ->
                    val doctor = model as? SearchDoctor
                    if (doctor != null) {
                        viewModel?.selectSearchDoctor(doctor)
                    }
                }
            }
        }
    }
}
