/*
 * Hosts two child tabs, a doctor search list and a hospital list, in one container and switches
 * between them by showing one child and hiding the other, driven by a radio group. Outside callers
 * steer it through the public moveToTab and notifyCategoryIdSelected values. Their streams are
 * combined with an attached flag, so tab moves and category ids are only acted on once that flag
 * has been set true. Category ids are forwarded to whichever child matches the checked radio
 * button. Visibility changes of this fragment, and the first commit of the children, are passed on
 * only to the child of the checked tab.
 */
package com.ixverel.beautyplastic.fragment.hospital

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.fragment.searchdoctor.SearchDoctorFragment
import com.ixverel.beautyplastic.helper.EventTracker
import com.ixverel.beautyplastic.utils.Variable
import com.trello.rxlifecycle.android.FragmentEvent

import rx.Observable

class DoctorHospitalFragment: BaseFragment(), ScrollTopInterface {
    /**
     * Both children are created lazily on first use and then kept, so the same instances are added
     * again whenever the view is rebuilt.
     */
    private val searchDoctorFragment by lazy { SearchDoctorFragment.newInstance() }
    private val hospitalFragment by lazy { HospitalFragment.newInstance() }

    /**
     * Null until onViewInitialized runs; while null, the checked tab reads as not hospital, so
     * category ids fall to the doctor child.
     */
    private var tabsRadioGroup: RadioGroup? = null

    /**
     * Set true in onAttach and false in onDestroyView; bindViews lets only true values through and
     * uses them as a gate.
     */
    private val attachOnActivity = Variable(false)
    
    /**
     * Tab index requested from outside: 1 selects the hospital tab, 0 the doctor tab, and any
     * other value is dropped in bindViews.
     */
    val moveToTab = Variable(0)
    /**
     * Category id to pass to the current tab's child; null or empty values are filtered out before
     * forwarding.
     */
    val notifyCategoryIdSelected = Variable("")


    companion object {
        @JvmStatic
        fun newInstance(): DoctorHospitalFragment {
            return DoctorHospitalFragment().apply {
                // Empty arguments bundle; no extras are passed in.
                arguments = Bundle()
            }
        }
    }

    //병원 탭 선택 체크
    private fun isHospitalTab(checkedId: Int?): Boolean {
        return checkedId != null && checkedId == R.id.radiobutton_hospital
    }

    override val layoutResId: Int = R.layout.fragment_doctor_hospital

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends the doctor/hospital tab event once per creation of this fragment.
        EventTracker.shared.sendMainDocHospTab()

    }

    override fun bindViews() {
        //이 fragment가 activity에 붙어있는지 체크
        val attachOnActivity = attachOnActivity.asObservable().filter { it }
        
        // Maps the index to a radio button id, e.g. 1 becomes radiobutton_hospital; -1 marks an
        // unknown index and is filtered out.
        val moveToTab = moveToTab.asObservable().map {
            when (it) {
                1 -> R.id.radiobutton_hospital
                0 -> R.id.radiobutton_doctor
                else -> -1
            }
        }.filter { it != -1 }
        val categoryIdSelected = notifyCategoryIdSelected.asObservable()
            .filter { !it.isNullOrEmpty() }

        //Tab 이동
        Observable.combineLatest(moveToTab, attachOnActivity) { moveToTab, _ ->
            moveToTab
        }.compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe { this.moveToTab(it) }

        //선택된 categoryId 값을 현재 탭의 fragment로 전달
        Observable.combineLatest(categoryIdSelected, attachOnActivity) { categoryId, _ ->
            categoryId
        }.compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe {
                // Reads the checked button when the id is delivered, not when it was set, so the
                // id goes to whichever tab is checked at that moment.
                val checkedId = tabsRadioGroup?.checkedRadioButtonId

                if (isHospitalTab(checkedId)) {
                    hospitalFragment.notifyCategoryIdSelected.set(it)
                } else {
                    searchDoctorFragment.notifyCategoryIdSelected.set(it)
                }
            }
    }

    override fun onViewInitialized(view: View) {
        tabsRadioGroup = view.findViewById<RadioGroup>(R.id.radiogroup_doctor_hospital_tabs).apply {
            // Runs on every check change, including those caused by moveToTab, and performs the
            // actual swap of children.
            setOnCheckedChangeListener { radioGroup, checkedId ->
                val showTarget: BaseFragment = when (checkedId) {
                    R.id.radiobutton_hospital -> hospitalFragment
                    else -> searchDoctorFragment
                }

                // Picks the other child, so each swap leaves one child shown and one hidden.
                val hideTarget = when (showTarget) {
                    searchDoctorFragment -> hospitalFragment
                    else -> searchDoctorFragment
                }

                if (checkedId == R.id.radiobutton_hospital) {
                    EventTracker.shared.sendSelectHospitalTab()
                }

                // Bolds the label of the checked tab and resets the other to the default face.
                radioGroup.findViewById<RadioButton>(R.id.radiobutton_hospital).setTypeface(
                    if (checkedId == R.id.radiobutton_hospital) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                )
                radioGroup.findViewById<RadioButton>(R.id.radiobutton_doctor).setTypeface(
                    if (checkedId == R.id.radiobutton_doctor) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                )

                replace(showTarget, hideTarget)
            }
        }

        // Clears any HospitalFragment or SearchDoctorFragment already held by the child fragment
        // manager, so the add calls below don't put a second copy into the container.
        removeAllFragments(view)

        // Adds both children, then hides the hospital one so the doctor tab shows first.
        childFragmentManager.beginTransaction().apply {
            add(R.id.fragment_container, hospitalFragment)
            add(R.id.fragment_container, searchDoctorFragment)
            hide(hospitalFragment)
            //커밋 후 현재 탭 fragment에 표시 상태 전달
            runOnCommit {
                notifyParentVisibleToChild(true)
            }
        }.commit()
    }

    // activity에 붙어있는지 여부를 attachOnActivity에 반영
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachOnActivity.set(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        attachOnActivity.set(false)
    }


    /**
     * Checking the radio group triggers its check-change listener, which does the show/hide swap.
     */
    private fun moveToTab(id: Int) {
        tabsRadioGroup?.check(id)

        //탭 이동 시 맨 위로 가기 메뉴 숨김
        scrollTopVisibility(false)
    }

    /**
     * Resolves the child for the checked button and defaults to the doctor child; does nothing
     * while the radio group is not yet set.
     */
    private fun notifyParentVisibleToChild(isVisibleToUser: Boolean) {
        val target = tabsRadioGroup?.let { grp ->
            when (grp.checkedRadioButtonId) {
                R.id.radiobutton_hospital -> hospitalFragment
                else -> searchDoctorFragment
            }
        }

        target?.setVisibleToUser(isVisibleToUser)
    }

    private fun removeAllFragments(view: View) {
        // Matches by type, not by instance, and commits each removal in its own transaction.
        childFragmentManager.fragments
            .asSequence()
            .filter { it is HospitalFragment || it is SearchDoctorFragment }
            .forEach {
                childFragmentManager.beginTransaction().remove(it).commit()
            }

        view.findViewById<FrameLayout>(R.id.fragment_container)
            .removeAllViews()
    }

    // ScrollTopInterface 구현
    override fun scrollTop() {
        // isVisible is false for a hidden child, so only the shown child scrolls.
        if (searchDoctorFragment.isVisible) searchDoctorFragment.scrollTop()
        if (hospitalFragment.isVisible) hospitalFragment.scrollTop()
    }

    override fun scrollTopVisibility(isShow: Boolean) {}

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // notify the selected sub-tab fragment about visibility
        notifyParentVisibleToChild(isVisibleToUser)
    }

    /**
     * Showing this fragment reports true to the current child, and hiding it reports false.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        notifyParentVisibleToChild(!hidden)
    }


    fun showTooltip() {
        // The tooltip appears only when the doctor child is the one shown.
        if (searchDoctorFragment.isVisible) {
            searchDoctorFragment.showTooltip()
        }
    }

    private fun replace(show: Fragment, hide: Fragment) {
        childFragmentManager.beginTransaction().apply {
            show(show)
            hide(hide)
        }.commit()
    }

    fun resetData(){
        // Uses the last requested tab index, not the radio group's current check.
        if(moveToTab.get() == 0)//닥터인경우만
            searchDoctorFragment.resetData()
    }

}
