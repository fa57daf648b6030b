/*
 * Searches doctors, optionally limited to one hospital, and feeds result pages into the inherited
 * list. Each query change after the first resets paging, clears the list on the main thread and
 * starts a new search, while getDataList reuses the current query for later pages. A page whose
 * parsing leaves no next link gets a trailing not-found row. Rows picked by the user are pushed to
 * selectSearchDoctor.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject

class SearchDoctorSelectViewModel(private val hospitalId: String?) : DataListViewModel() {
	private var api: Call<String>? = null

	val query = Variable("")
	val selectSearchDoctor = PublishSubject.create<SearchDoctor>()

	init {
		// skip(1) ignores the first emitted value, so only later query changes reset paging and
		// search.
		query.asObservable().skip(1)
			.doOnNext { resetNextLink() }
			.observeOn(AndroidSchedulers.mainThread())
			.doOnNext { clearList() }
			.subscribe(this::search)
			.addDisposable(compositeSubscription)
	}

	private fun createNotFoundSearchDoctor(): SearchDoctor {
		return SearchDoctor().also {
			it.id = "-1"
			it.type = "search_doctor.cell"
			it.name = Global.appContext.getString(R.string.search_doctor_not_found)
			it.viewType = SearchDoctor.ViewType.NOT_FOUND
		}
	}

	private fun search(query: String) {
		search(query, null)
	}

	override fun getDataList(
		startHandler: Runnable?,
		successHandler: Runnable?,
		failureHandler: Runnable?,
		endHandler: Runnable?
	) {
		// Only the end handler is passed on; the start, success and failure handlers given here
		// are not used.
		search(query.get(), endHandler)
	}

	fun selectSearchDoctor(doctor: SearchDoctor) {
		selectSearchDoctor.onNext(doctor)
	}

	private fun search(text: String, endHandler: Runnable?) {
		// Cancels the previous call so its results cannot land after a newer query's; api is set
		// in the start handler.
		api?.cancel()

		val params = hashMapOf<String, Any>()
		// Empty strings are left out, so an empty query with no hospital requests the bare
		// endpoint.
		text.takeIf { it.isNotEmpty() }?.let { params["q"] = it }
		hospitalId?.takeIf { it.isNotEmpty() }?.let { params["hospital_id"] = it }

		val nextLink = nextLink
		// A stored next link takes priority; otherwise query "kim" with hospitalId "7" requests
		// reviews/doctors with q=kim and hospital_id=7.
		val f = when {
			!nextLink.isNullOrEmpty() -> DataRequestService.api().getUrl(nextLink)
			params.isNotEmpty() -> DataRequestService.api().getUrl("reviews/doctors", params)
			else -> DataRequestService.api().getUrl("reviews/doctors")
		}

		// On failure the error is handed to NetworkErrorHelper and an empty list is appended;
		// duplicate requests are allowed whenever hasNextPage() is false.
		request(
			f,
			startHandler = { api = f },
			successHandler = {
				val models = parseModels(it.body()).onEach {
					// Parsed doctors record the search text and switch to the search view type;
					// other items pass through unchanged.
					if (it is SearchDoctor) {
						it.searchMatchWord = text
						it.viewType = SearchDoctor.ViewType.SEARCH
					}
				}.toList().run {
					// the next link as updated by parsing this response
					if (this@SearchDoctorSelectViewModel.nextLink.isNullOrEmpty()) this + createNotFoundSearchDoctor()
					else this
				}
				appendDataList(makeSpaceDataList(models.toMutableList()))
			},
			failureHandler = {
				NetworkErrorHelper.handleError(it)
				appendDataList(arrayListOf())
			},
			endHandler = endHandler,
			allowSameRequestDuplication = !hasNextPage()
		)
	}
}
