/*
 * Shows gender, subject and career filters as rows of tag buttons, starts them from id lists
 * passed in the launching intent, and returns the final lists as the activity result. Intent
 * extras go into the view model at creation. initViews builds the gender and career buttons right
 * away, but subject buttons appear only after initData's category request makes
 * notifyCategoryLoaded emit true. A click only toggles an id in the view model; a row is redrawn
 * when its matching changed flag emits true. Reset and apply both log tracking events, then return
 * the three lists and finish.
 */
package com.ixverel.beautyplastic.activity.searchdoctor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast

import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivitySearchDoctorFilterBinding
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.viewmodel.searchdoctor.SearchDoctorFilterViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class SearchDoctorFilterActivity : BaseBindingActivity<ActivitySearchDoctorFilterBinding, SearchDoctorFilterViewModel>() {

	companion object {

		/**
		 * Keys used for both the incoming intent and the result intent; each value is an ArrayList
		 * of id strings.
		 */
		const val EXTRA_SELECTED_GENDERS = "selected.genders"
		const val EXTRA_SELECTED_SUBJECTS = "selected.subjects"
		const val EXTRA_SELECTED_CAREERS = "selected.careers"

	}

	/**
	 * Links each button to its id, so a highlight pass can look up a button's id. A button with no
	 * entry never matches a selected id.
	 */
	private var genderTagData: HashMap<TagButtonView, String> = hashMapOf()
	private var subjectTagData: HashMap<TagButtonView, String> = hashMapOf()
	private var careerTagData: HashMap<TagButtonView, String> = hashMapOf()

	/**
	 * This is null when there is no intent or the extra is missing; createViewModel then keeps the
	 * view model's own list.
	 */
	private val selectedGenders by lazy {
		return@lazy intent?.getStringArrayListExtra(EXTRA_SELECTED_GENDERS)
	}

	private val selectedSubjects by lazy {
		return@lazy intent?.getStringArrayListExtra(EXTRA_SELECTED_SUBJECTS)
	}

	private val selectedCareers by lazy {
		return@lazy intent?.getStringArrayListExtra(EXTRA_SELECTED_CAREERS)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun createBinding(layoutInflater: LayoutInflater): ActivitySearchDoctorFilterBinding = ActivitySearchDoctorFilterBinding.inflate(layoutInflater)

	override fun createViewModel(savedInstanceState: Bundle?): SearchDoctorFilterViewModel {
		val viewModel = SearchDoctorFilterViewModel()
		selectedGenders?.let {
			viewModel.selectedGenders = it
		}

		selectedSubjects?.let {
			viewModel.selectedSubjects = it
		}

		selectedCareers?.let {
			viewModel.selectedCareers = it
		}

		return viewModel
	}

	override val screenName: String? get() = Global.appContext.getString(R.string.page_search_doctor_filter)

	/**
	 * The subject row waits for this request, which it learns of through notifyCategoryLoaded in
	 * bindViews.
	 */
	override fun initData() {
		viewModel?.getSearchDoctorCategories()
	}

	override fun initViews() {
		super.initViews()
		binding?.buttonAllSubject?.labelView?.text = getString(R.string.cate_all)
		viewModel?.let {
			it.genders?.let {
				// Each entry is destructured as an (id, title) pair.
				for ((id, title) in it) {
					val tagButton = TagButtonView(this)
					genderTagData[tagButton] = id
					tagButton.labelView?.text = title
					// This only changes the view model; the gendersChanged subscription in
					// bindViews redraws the highlight.
					tagButton.setOnClickListener { _ ->
						viewModel?.toggleGender(id)
					}
					binding?.flexboxGender?.addView(tagButton)
				}
			}
		}

		viewModel?.let {
			it.careers?.let {
				for ((id, title) in it) {
					val tagButton = TagButtonView(this)
					careerTagData[tagButton] = id
					tagButton.labelView?.text = title
					tagButton.setOnClickListener { _ ->
						viewModel?.toggleCareer(id)
					}
					binding?.flexboxCareer?.addView(tagButton)
				}
			}
		}
	}

	override fun bindViews() {
		super.bindViews()
		// Toggles between none and all by comparing counts, not contents. With 5 categories and 3
		// selected, a tap selects all 5; a second tap clears them.
		binding?.buttonAllSubject?.setOnClickListener {
			viewModel?.let {
				if (it.selectedSubjects.size == it.getCategories().size) {
					it.clearSelectedSubjects()
				} else {
					val selectedSubjects = arrayListOf<String>()
					for (subject in it.getCategories()) {
						subject.id?.let { selectedSubjects.add(it) }
					}
					it.selectedSubjects = selectedSubjects
					// The list was replaced directly rather than toggled, so the changed flag is
					// raised here to redraw the row.
					it.subjectsChanged.set(true)
				}
			}
		}

		// Clears all three lists and applies at once, so the caller gets empty lists and the
		// screen closes.
		binding?.cardViewReset?.setOnClickListener {
			viewModel?.clearSelectedGenders()
			viewModel?.clearSelectedSubjects()
			viewModel?.clearSelectedCareers()
			apply()
			Toast.makeText(this, R.string.all_filter_reset, Toast.LENGTH_SHORT).show()
		}

		binding?.cardViewApply?.setOnClickListener {
			apply()
		}

		// The subject buttons and the subjectsChanged subscription are set up only here, after
		// categories load, so no highlight pass runs before the subject buttons exist.
		viewModel?.notifyCategoryLoaded?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.filter { it }?.subscribe {
			viewModel?.getCategories()?.let {
				for (subject in it) {
					var tagButton: TagButtonView? = TagButtonView(this)
					subject.id?.let {
						// A category with no id still gets a button but no map entry, so it is
						// never highlighted and its click does nothing.
						subjectTagData[tagButton!!] = it
					}

					tagButton?.labelView?.text = subject.name
					tagButton?.setOnClickListener { view ->
						subject.id?.let {
							viewModel?.toggleSubject(it)
						}
					}

					binding?.flexboxSubject?.addView(tagButton)
				}
			}
			viewModel?.subjectsChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.filter { it }?.subscribe {
				// The "all" button looks selected only when the selected count equals the category
				// count.
				binding?.buttonAllSubject?.applySelected(viewModel?.selectedSubjects?.size == viewModel?.getCategories()?.size)
				binding?.flexboxSubject?.let {
					for (i in 0 until it.flexItemCount) {
						val tagButton = it.getFlexItemAt(i)
						if (it.getFlexItemAt(i) is TagButtonView) {
							(tagButton as TagButtonView).applySelected(false)
							val subjectSelected = viewModel?.selectedSubjects?.any { it == subjectTagData[tagButton] }
							if (subjectSelected == true) {
								tagButton.applySelected(true)
							}
						}
					}
				}
			}
		}

		viewModel?.gendersChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.filter { it }?.subscribe {
			viewModel?.let { viewModel ->
				binding?.let { binding ->
					bind(viewModel.selectedGenders, binding.flexboxGender, genderTagData)
				}
			}
		}

		viewModel?.careersChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.filter { it }?.subscribe {
			viewModel?.let { viewModel ->
				binding?.let { binding ->
					bind(viewModel.selectedCareers, binding.flexboxCareer, careerTagData)
				}
			}
		}
	}

	/**
	 * Same highlight pass as for subjects: every TagButtonView in flexBox is selected exactly when
	 * its id in with appears in from.
	 */
	fun bind(from: ArrayList<String>, flexBox: FlexboxLayout, with: HashMap<TagButtonView, String>) {
		for (i in 0 until flexBox.flexItemCount) {
			val tagButton = flexBox.getFlexItemAt(i)
			if (flexBox.getFlexItemAt(i) is TagButtonView) {
				(tagButton as TagButtonView).applySelected(false)
				val selected = from.any { it == with[tagButton] }
				if (selected) {
					tagButton.applySelected(true)
				}
			}
		}
	}

	/**
	 * Events are sent while the view model still holds the final selections; then the lists go
	 * into the result.
	 */
	private fun apply() {
		sendFilterEvent()
		sendFilterResultEvent()
		val intent = Intent()
		intent.putExtra(EXTRA_SELECTED_GENDERS, viewModel?.selectedGenders)
		intent.putExtra(EXTRA_SELECTED_SUBJECTS, viewModel?.selectedSubjects)
		intent.putExtra(EXTRA_SELECTED_CAREERS, viewModel?.selectedCareers)
		setResult(Activity.RESULT_OK, intent)
		finish()
	}

	private fun sendFilterEvent() {
		EventTracker.shared.filter(EventTracker.ContentType.DOCTOR)
	}

	/**
	 * The selected items are kept in the order of the full lists, not the order they were tapped.
	 */
	private fun sendFilterResultEvent() {
		viewModel?.let {
			val selectedGenders = mutableListOf<Pair<String, String>?>()
			for (gender in it.genders) {
				if (gender?.first in it.selectedGenders) {
					selectedGenders.add(gender)
				}
			}
			val selectedSubjects = mutableListOf<ReviewCategory>()
			for (subject in it.subjects) {
				if (subject.id in it.selectedSubjects) {
					selectedSubjects.add(subject)
				}
			}
			val selectedCareers = mutableListOf<Pair<String, String>?>()
			for (career in it.careers) {
				if (career?.first in it.selectedCareers) {
					selectedCareers.add(career)
				}
			}
			// Joins the three groups with commas even when a group is empty. Genders "A", no
			// subjects and careers "B","C" give "A,,B,C"; a null title shows as "null".
			val keyword = ""
					.plus(selectedGenders.map { it?.second }.joinToString(","))
					.plus(",")
					.plus(selectedSubjects.map { it.name ?: "" }.joinToString(","))
					.plus(",")
					.plus(selectedCareers.map { it?.second }.joinToString(","))
			EventTracker.shared.sendSelectDoctorFilterResult(keyword)

			// The same selections are sent as three lists, with null names or titles turned into
			// empty strings.
			EventTracker.shared.sendDoctorFilterButtonSelect(
					selectedSubjects.map { it.name ?: "" },
					selectedGenders.map { it?.second ?: "" },
					selectedCareers.map { it?.second ?: "" }
			)
		}
	}
}
