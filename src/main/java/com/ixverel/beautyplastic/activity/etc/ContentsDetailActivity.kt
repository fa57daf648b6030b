/*
 * Shows one content list screen chosen by a deep-link scheme string passed in the launching
 * Intent. The scheme is normalized through SchemeHandler, and its host (doctor_hospital, event or
 * review) picks a factory, which matches the scheme's path to one fragment. setupFragment adds
 * that fragment to the container once, and setupNavigationBar builds the title from the host, the
 * path, the sort query and the current category. initViews runs both. onCategoryChanged stores a
 * new category and rebuilds only the title.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.ActivityContentsDetailBinding
import com.ixverel.beautyplastic.extension.ifNullOrEmpty
import com.ixverel.beautyplastic.extension.isEqualSchemePath
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.doctor_hospital.HospitalSurgeryFragment
import com.ixverel.beautyplastic.fragment.doctor_hospital.HospitalTreatmentsFragment
import com.ixverel.beautyplastic.fragment.event.EventAskMemoListSurgeryFragment
import com.ixverel.beautyplastic.fragment.event.EventAskMemoListTreatmentsFragment
import com.ixverel.beautyplastic.fragment.event.EventRankingComposeFragment
import com.ixverel.beautyplastic.fragment.event.EventSurgeryComposeFragment
import com.ixverel.beautyplastic.fragment.event.EventTreatmentsComposeFragment
import com.ixverel.beautyplastic.fragment.review.ReviewListSurgeryFragment
import com.ixverel.beautyplastic.fragment.review.ReviewListTreatmentsFragment
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * 컨텐츠 상세 페이지
 */
class ContentsDetailActivity : BaseBindingActivity<ActivityContentsDetailBinding, ActionViewModel>(),
    OnCategoryChangedListener {

    /**
     * Null until onCategoryChanged runs. While null, the title has no category prefix.
     */
    private var category: Category? = null

    /**
     * 넘겨받은 딥링크 스키마 (v6)
     */
    private val schemeV6 by lazy {
        // Read from the Intent only once. It is null if the extra is missing, and then both setup
        // methods return without doing anything.
        intent.getStringExtra("scheme")
    }

    /**
     * 병원 - 시술 / 수술
     */
    private fun createDoctorHospitalFragment(scheme: String): Fragment? {
        // The path is matched against the scheme as createFragment received it, not against the
        // normalized form that was used to choose the host.
        val uri = scheme.toUri()

        return when {
            uri.isEqualSchemePath("detail", "doctor_hospital", "surgery", "hospital") -> HospitalSurgeryFragment.newInstance(false)
            uri.isEqualSchemePath("detail", "doctor_hospital", "treatments", "hospital") -> HospitalTreatmentsFragment.newInstance(false)
            else -> null
        }
    }

    /**
     * 이벤트 - 시술 / 수술 / 시술 랭킹
     */
    private fun createEventFragment(scheme: String): Fragment? {
        val uri = scheme.toUri()

        return when {
            // The ranking case is tested before the plain treatments case, so it wins whenever
            // both would match.
            uri.isEqualSchemePath("detail", "event", "treatments", "ranking") -> EventRankingComposeFragment.newInstance()
            uri.isEqualSchemePath("detail", "event", "surgery") -> EventSurgeryComposeFragment.newInstance()
            uri.isEqualSchemePath("detail", "event", "treatments") -> EventTreatmentsComposeFragment.newInstance()
            else -> null
        }
    }

    /**
     * 리뷰 (후기) - 시술 / 수술 / 이벤트 발품 후기
     */
    private fun createReviewFragment(scheme: String): Fragment? {
        val uri = scheme.toUri()

        return when {
            // When no pattern matches, null is returned and setupFragment adds nothing.
            uri.isEqualSchemePath("detail", "review", "surgery", "review") -> ReviewListSurgeryFragment.newInstance(false)
            uri.isEqualSchemePath("detail", "review", "treatments", "review") -> ReviewListTreatmentsFragment.newInstance(false)

            uri.isEqualSchemePath("detail", "review", "surgery", "event_ask_memo") -> EventAskMemoListSurgeryFragment.newInstance(false)
            uri.isEqualSchemePath("detail", "review", "treatments", "event_ask_memo") -> EventAskMemoListTreatmentsFragment.newInstance(false)

            else -> null
        }
    }

    /**
     * 스키마에 대응되는 Fragment 생성 처리
     */
    private fun createFragment(scheme: String?): Fragment? {
        if (scheme.isNullOrEmpty()) {
            return null
        }

        // Only the normalized scheme decides the host. The factories below still get the raw
        // scheme.
        val convertedScheme = SchemeHandler.normalizeScheme(scheme)
        val uri = convertedScheme.toUri()

        return when (uri.host) {
            "doctor_hospital" -> createDoctorHospitalFragment(scheme)
            "event" -> createEventFragment(scheme)
            "review" -> createReviewFragment(scheme)
            else -> null
        }
    }

    /**
     * Fragment 구성
     */
    private fun setupFragment() {
        val schemeV6 = this.schemeV6 ?: return
        val binding = binding ?: return
        val container = binding.fragmentContainer ?: return
        // If the container already holds a fragment, for example one the FragmentManager restored
        // after the activity was recreated, a second one is not added on top of it.
        if (supportFragmentManager.findFragmentById(container.id) != null) return

        val fragment = createFragment(schemeV6) ?: return

        (fragment as? SchemeReceivable)?.receiveScheme(schemeV6)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(container.id, fragment)
        // This commits even after the state has been saved, but an add made then may be lost if
        // the activity is restored later.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 네비게이션 바 구성
     */
    private fun setupNavigationBar() {
        val schemeV6 = this.schemeV6 ?: return

        // Category ids in this list drop the category prefix from the title. "0" appears twice,
        // which has no extra effect. The last entry is the string form of Int.MIN_VALUE,
        // "-2147483648".
        val filteredWords = listOf("0", "0", "popular", "recent", "0", "${Int.MIN_VALUE}")
        val category = category?.takeIf { it.id !in filteredWords }
        // Adds a trailing space so the prefix joins the words that follow. A category named "A"
        // gives "A 인기 병원". A filtered or null category gives "".
        val categoryString = category?.name?.let { "$it " }.ifNullOrEmpty { "" }

        val uri = SchemeHandler.normalizeScheme(schemeV6).toUri()
        // Only sort=low_price gives "특가". Any other value, or no sort parameter, gives "인기".
        val sortString = if (uri.getQueryParameter("sort") == "low_price") "특가" else "인기"

        val title = when (uri.host) {
            "doctor_hospital" -> {
                // pathSegments index 1 is the second path segment of the normalized URI. If it is
                // missing, getOrNull returns null.
                if (uri.pathSegments.getOrNull(1) == "hospital") {
                    "$categoryString$sortString 병원"
                } else null
            }

            "event" -> {
                when {
                    // The prepayment_event category id is checked first, so it overrides both the
                    // ranking title and the default event title.
                    uri.getQueryParameter("category_id") == "prepayment_event" -> "미리결제 이벤트"
                    uri.pathSegments.getOrNull(1) == "ranking" -> "시술랭킹"
                    else -> "$categoryString$sortString 이벤트"
                }
            }

            "review" -> {
                when (uri.pathSegments.getOrNull(1)) {
                    "review" -> "$categoryString$sortString 시술후기"
                    "event_ask_memo" -> "내게 맞는 발품후기"
                    else -> null
                }
            }

            else -> null
        }

        // A null or empty title leaves the navigation bar's current title unchanged.
        if (!title.isNullOrEmpty()) {
            binding?.navigationBar?.title = title
        }
    }

    override fun initViews() {
        // The title is set before the fragment exists. It is rebuilt later only through
        // onCategoryChanged.
        setupNavigationBar()
        setupFragment()
    }

    override fun onCategoryChanged(category: Category) {
        // Only the title is refreshed here. The fragment in the container is not replaced.
        this.category = category
        setupNavigationBar()
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityContentsDetailBinding {
        return ActivityContentsDetailBinding.inflate(layoutInflater)
    }

    companion object {

        /**
         * ContentsDetailActivity 의 Intent 생성
         * @param context Context
         * @param scheme 딥링크용 scheme(v6)
         * @return ContentsDetailActivity Intent
         */
        fun newInstance(context: Context, scheme: String?): Intent {
            val intent = Intent(context, ContentsDetailActivity::class.java)
            // The scheme may be null. The activity then adds no fragment and keeps its default
            // title.
            intent.putExtra("scheme", scheme)
            return intent
        }
    }
}
