/*
 * Hosts four community sections behind a tab bar, each tab paired with a child fragment that is
 * added on first selection and afterwards only shown or hidden. onCreate builds the tab list and
 * swaps in any child fragments the fragment manager restored. onViewInitialized fills the tab bar
 * and shows the first page, while bindViews wires tab selection to the floating button and to page
 * switching. Deep-link schemes pick a tab by category id through a BehaviorSubject combined with
 * the view-ready stream, so a request that arrives before the view is bound is applied once it is.
 * The floating button and scroll-to-top actions go to whichever child fragment belongs to the
 * selected tab.
 */
package com.ixverel.beautyplastic.fragment.community

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentCommunityBinding
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.FabClickInterface
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * The same strings are the category ids built in initTabs, which receiveScheme matches against a
 * path segment.
 */
const val COMMUNITY_CATEGORY_REAL_TIME_TALKS_ID = "real_time_talks"
const val COMMUNITY_CATEGORY_TALK_ID = "talk"
const val COMMUNITY_CATEGORY_DOCTOR_QNA_ID = "doctor_qna"
const val COMMUNITY_CATEGORY_ANONYMOUS_ID = "anonymous"

class CommunityFragment: BaseBindingFragment<FragmentCommunityBinding, ViewModel>(),
    SchemeReceivable, ScrollTopInterface {

    companion object {
        fun newInstance(): CommunityFragment {
            val args = Bundle()

            val fragment = CommunityFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override var sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendMainTalkTab()
    }

    /**
     * Keeps the last requested tab index and replays it to each new combineLatest subscription, so
     * a request made before bindViews is not lost.
     */
    private val moveViewPagerPosition: BehaviorSubject<Int> = BehaviorSubject.create()

    /**
     * List order fixes tab positions: index 0 is the first tab added to the TabLayout, and
     * moveToPage, setFabButton, fabClick and scrollTop all index this list by tab position.
     */
    val tabs: ArrayList<Pair<FavoriteCategory, Fragment>> = arrayListOf()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCommunityBinding = FragmentCommunityBinding.inflate(inflater, container, false)

    private fun initTabs() {
        // Clearing first keeps repeated calls from adding each tab twice.
        tabs.clear()

        tabs.add(FavoriteCategory("talk").apply {
            name = "자유톡"
            setImageResource(R.drawable.img_category_community_freetalk)
            isCommunityCategory = true
        } to TalkFragment.newInstance())
        tabs.add(FavoriteCategory("anonymous").apply {
            name = "익명톡"
            setImageResource(R.drawable.img_category_community_secrettalk)
            isCommunityCategory = true
        } to TalkListComposeFragment.newInstance(category = TalkCategory("73")))
        tabs.add(FavoriteCategory("real_time_talks").apply {
            name = "실시간톡"
            setImageResource(R.drawable.img_category_community_livechat)
            isCommunityCategory = true
        } to RealTimeTalkFragment.newInstance())
        tabs.add(FavoriteCategory("doctor_qna").apply {
            name = "의사Q&A"
            setImageResource(R.drawable.img_category_community_doctorqna)
            isCommunityCategory = true
        } to QnaFragment.newInstance())
    }

    // Shows the tab's fragment (adding it on first use) and hides every other child fragment.
    private fun moveToPage(position: Int?) {
        // A null or out-of-range position returns before any transaction is started.
        position ?: return
        val target = tabs.getOrNull(position)?.second ?: return

        // The tag is the class's simple name, so each tab must use a different fragment class; two
        // tabs sharing a class would find the same fragment.
        val fragment = childFragmentManager.findFragmentByTag(target.javaClass.simpleName)
        val transaction = childFragmentManager.beginTransaction()
        // Every child fragment except the found one is hidden, including children that belong to
        // no tab.
        childFragmentManager.fragments
            .filter { it != fragment }
            .forEach { transaction.hide(it) }

        if (fragment != null) {
            transaction.show(fragment)
            // commitAllowingStateLoss lets the switch run even after state was saved, at the cost
            // of it not being kept in that saved state.
            transaction.commitAllowingStateLoss()
        } else {
            transaction.add(R.id.fragment_container, target, target.javaClass.simpleName)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun bindViews() {
        super.bindViews()

        binding?.appServiceNavigationBar?.bind()

        // Emits only after both streams have emitted: if a scheme asks for index 2 before the view
        // is ready, tab 2 is selected once viewBindEvent emits true, and its selection listener
        // then shows that page.
        Observable
            .combineLatest(viewBindEvent, moveViewPagerPosition) { viewReady, moveViewPagerPosition ->
                return@combineLatest viewReady to moveViewPagerPosition
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { (viewReady, moveViewPagerPosition) ->  viewReady && moveViewPagerPosition != null }
            .subscribe { (viewReady, moveViewPagerPosition) ->
                moveViewPagerPosition?.let {
                    binding?.tabLayout?.getTabAt(it)?.select()
                }
                // Posting defers the expansion until after the current layout pass.
                binding?.appBar?.post {
                    binding?.appBar?.setExpanded(true, true)
                }
            }

        binding?.tabLayout?.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let {
                    setFabButton(it)
                    moveToPage(it)
                    binding?.appBar?.post {
                        binding?.appBar?.setExpanded(true, true)
                    }
                }
            }

            // Reselecting the current tab does nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) { }

            override fun onTabUnselected(tab: TabLayout.Tab?) { }
        })

        binding?.fabButton?.setOnClickListener {
            fabClick()
        }

        binding?.scrollTop?.setOnClickListener {
            scrollTop()
        }
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)

        binding?.appServiceNavigationBar?.setTitle(getString(R.string.community))

        // Existing tabs are removed so the bar holds exactly one tab per category, in list order.
        binding?.tabLayout?.removeAllTabs()

        binding?.tabLayout?.addTabs(tabs.map { it.first })
        // Shows the first page directly; this call does not update the floating button.
        moveToPage(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initTabs()
        // Child fragments restored by the fragment manager replace the new instances.
        for (i in tabs.indices) {
            val (category, fragment) = tabs[i]
            childFragmentManager.findFragmentByTag(fragment.javaClass.simpleName)?.let {
                tabs[i] = category to it
            }
        }
    }

    /**
     * For a URI whose path segments are main, community and anonymous, the index is 1: tab 1 is
     * requested and the full scheme is passed on if that tab's fragment accepts schemes. Unknown
     * ids and other paths are ignored.
     */
    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)

        when(uri.pathSegments.getOrNull(0)) {
            "main" -> {
                when (uri.pathSegments.getOrNull(1)) {
                    "community" -> {
                        uri.pathSegments.getOrNull(2)?.let {
                            val index = tabs.asSequence().map { pair -> pair.first }.indexOfFirst { category -> category.id == it }

                            if (index != -1) {
                                moveViewPagerPosition.onNext(index)
                                (tabs.getOrNull(index)?.second as? SchemeReceivable)?.receiveScheme(scheme)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With no tab selected, the position is -1 and getOrNull gives null, so nothing is called.
     */
    private fun fabClick() {
        binding?.let {
            val fragment =
                tabs.getOrNull(it.tabLayout.selectedTabPosition)?.second
            if (fragment is FabClickInterface) {
                fragment.fabClick()
            }
        }
    }

    override fun scrollTop() {
        binding?.let {
            val fragment =
                tabs.getOrNull(it.tabLayout.selectedTabPosition)?.second
            if (fragment is ScrollTopInterface) {
                fragment.scrollTop()
            }
            // The app bar is expanded after the child's scroll request, posted on the root view.
            binding?.root?.post {
                binding?.appBar?.setExpanded(true, true)
            }
        }
    }

    override fun scrollTopVisibility(visible: Boolean) {
        binding?.scrollTop?.animateVisibility(visible)
    }

    /**
     * The button is chosen by fragment type, not by position: the two writing tabs get a write
     * icon and label, the real-time tab hides the button, and the Q&A tab gets its own icon and
     * text. Any other type leaves the button unchanged.
     */
    fun setFabButton(position: Int) {
        val fragment = tabs.getOrNull(position)?.second ?: return
        val context = context ?: return

        when (fragment) {
            is TalkFragment -> {
                binding?.fabButton?.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_write_sm))
                binding?.fabButton?.text = "자유톡 쓰기"
                binding?.fabButton?.visibility = View.VISIBLE
            }
            is TalkListComposeFragment -> {
                binding?.fabButton?.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_write_sm))
                binding?.fabButton?.text = "익명톡 쓰기"
                binding?.fabButton?.visibility = View.VISIBLE
            }
            is RealTimeTalkFragment -> {
                binding?.fabButton?.visibility = View.GONE
            }
            is QnaFragment -> {
                binding?.fabButton?.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_qna))
                binding?.fabButton?.setText(R.string.doctor_qna_ask_in_five_seconds)
                binding?.fabButton?.visibility = View.VISIBLE
            }
        }
    }
}
