/*
 * Shows the home tab of a doctor detail screen: a data list with a profile video player above it.
 * bindViews wires the player controls, the scroll-to-top button, app bar and list listeners, and
 * two collectors on the view model state. One collector reveals the player and the other loads and
 * plays the profile video once play is allowed. customBinding wraps item handlers with page
 * changes, paging and tracking events. Lifecycle callbacks hand the play flag and position to the
 * view model, and initData later restores that position into the player.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.ixverel.beautyplastic.activity.hospital.SearchDoctorDetailActivity
import com.ixverel.beautyplastic.compose.viewModelHolder
import com.ixverel.beautyplastic.databinding.FragmentSearchDoctorDetailHomeBinding
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.fragment.search.OnPageChangeListener
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.video.ContentVideo
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.viewholder.video.VideoPlayerViewHolder
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorDetailHomeViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.JvmStatic
import kotlin.math.abs

class SearchDoctorDetailHomeFragment :
    DataListBindingFragment<FragmentSearchDoctorDetailHomeBinding, SearchDoctorDetailHomeViewModel>() {

    /**
     * The factory has one initializer, which builds the view model from a SavedStateHandle and the
     * doctor id read from arguments (null when newInstance got null); createViewModel returns the
     * holder's instance.
     */
    private val searchDoctorDetailHomeViewModelHolder = viewModelHolder{
        InitializerViewModelFactoryBuilder().apply {
            addInitializer(SearchDoctorDetailHomeViewModel::class) {
                SearchDoctorDetailHomeViewModel(
                    this.createSavedStateHandle(),
                    arguments?.getString(KEY_SEARCH_DOCTOR_ID)
                )
            }
        }.build()
    }
    /**
     * Set in onAttach and cleared in onDetach; only section headers use it, to ask the host to
     * switch pages.
     */
    private var onPageChangeListener: OnPageChangeListener? = null

    /**
     * Captured before the player leaves clPlayerView so exitFullScreen can re-add it at its former
     * size; null until enterFullScreen first runs.
     */
    private var originalLayoutParams: ViewGroup.LayoutParams? = null

    /**
     * Moves the player first, then requests the orientation. It does nothing when the fragment has
     * no activity. For example, true moves the player to full screen and then locks landscape.
     */
    private fun changeOrientation(orientationLandScape: Boolean){
        activity?.let {
            if (orientationLandScape) {
                enterFullScreen()
            } else {
                exitFullScreen()
            }
            it.requestedOrientation = if (orientationLandScape) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * The host must be SearchDoctorDetailActivity or the cast throws. The player is detached from
     * clPlayerView, added to the activity's root layout filling both dimensions, and the system
     * bars are hidden.
     */
    private fun enterFullScreen(){
        val playerView = binding?.playerView

        originalLayoutParams = binding?.playerView?.layoutParams

        binding?.clPlayerView?.removeView(playerView)
        (requireActivity() as SearchDoctorDetailActivity).clSearchDoctorDetail?.addView(
            playerView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        WindowCompat.getInsetsController(
            requireActivity().window,
            requireActivity().window.decorView
        ).hide(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Reverses enterFullScreen: the player goes back into clPlayerView with the saved layout
     * params and the system bars are shown again.
     */
    private fun exitFullScreen(){
        val playerView = binding?.playerView
        (requireActivity() as SearchDoctorDetailActivity).clSearchDoctorDetail?.removeView(playerView)
        binding?.clPlayerView?.addView(playerView, originalLayoutParams)
        WindowCompat.getInsetsController(
            requireActivity().window,
            requireActivity().window.decorView
        ).show(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Reads the current configuration, so each controller tap flips whatever orientation is in
     * effect.
     */
    private fun isLandScape() : Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun bindViews() {
        super.bindViews()
        binding?.playerView?.setControllerAction { changeOrientation(!isLandScape()) }
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()

        binding?.scrollTop?.setOnClickListener {
            scrollTop()
            // Expanding is posted so it runs after scrollTop has been handled in this click.
            it.post {
                binding?.appBar?.setExpanded(true, true)
            }
        }

        viewModel?.state
            ?.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            ?.onEach {
                // The player is only ever made visible here, never hidden.
                if (it.searchDoctor?.profileVideo.isNullOrEmpty().not()) {
                    binding?.playerView?.visibility = View.VISIBLE
                }
            }?.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only states with isPlayPossible pass. A null searchDoctor becomes a Throwable value, not
        // a thrown one, and the next filter drops it because it is no SearchDoctor. flatMapConcat
        // with flowOf maps each state to exactly one value.
        viewModel?.let { vm ->
            vm.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .filter { it.isPlayPossible }
                .flatMapConcat {
                    flowOf(it.searchDoctor ?: Throwable("search doctor model is null"))
                }
                .filter {
                    it is SearchDoctor
                            && it.profileVideo.isNullOrEmpty().not()
                }
                .onEach {
                    // The cast and the profileVideo!! below hold because the filter above admitted
                    // only a SearchDoctor with a non-empty profile video.
                    val doctorDetail = it as SearchDoctor
                    binding?.playerView?.apply {
                        // Shows the first-play view only when the view model says nothing was
                        // playing. play(vm.isPlaying) then resumes when it was.
                        setupFirstPlayView(!vm.isPlaying)
                        contents(ContentVideo(doctorDetail.profileVideo!!, doctorDetail.profileVideoThumbnail, null).apply {
                            // A play started from the player marks the view model as playing, so a
                            // later state re-plays instead of showing the first-play view.
                            setPlayHandler {
                                vm.isPlaying(true)
                            }
                        })
                        play(vm.isPlaying)
                        previousEnable(false)
                        nextEnable(false)
                    }
                }
                .catch { BLog.e(message = it.message) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // Pauses once the bar has collapsed past half its measured height. For example, with
        // height 600, an offset of -301 pauses and -300 does not. Expanding again does not resume.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) > appBarLayout.measuredHeight / 2) {
                binding?.playerView?.let {
                    if (it.isPlaying) {
                        it.pause()
                    }
                }
            }
        })

        binding?.recyclerView?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {

            }

            // Video rows leaving the window are paused, so off-screen list videos do not keep
            // playing; attaching needs no action.
            override fun onChildViewDetachedFromWindow(view: View) {
                val holder = binding?.recyclerView?.getChildViewHolder(view)
                if (holder is VideoPlayerViewHolder) {
                    holder.pause()
                }
            }
        })
    }

    /**
     * Each model's handler is set again on every bind, so binding the same list twice does not
     * stack tracking.
     */
    override fun customBinding(list: List<Model>) {
        list.forEach {
            when(it) {
                is SectionHeader -> it.detailHandler = { _ ->
                    onPageChangeListener?.requestPageChange(it as SectionHeader)
                }
                is ContentMore -> it.detailHandler = {
                    viewModel?.moreOneMinDoctors()
                }
                is ContentVideo -> {
                    // This replaces any earlier play handler. The inner it is the view model, and
                    // the event is sent only on its first play.
                    it.setPlayHandler {
                        viewModel?.let {
                            if (it.isFirstPlay()) {
                                EventTracker.shared.sendPlayDoctorDetailVideo()
                                it.firstPlay()
                            }
                        }
                    }
                }
                is Hospital -> {
                    // The old handler is read before reassigning. Reading it.detailHandler inside
                    // the new lambda would call the lambda itself.
                    val beforeHandler = it.detailHandler
                    it.detailHandler = {
                        EventTracker.shared.sendSelectHospitalInDoctorDetail()
                        beforeHandler?.invoke(it)
                    }
                }
                is OneDoctor -> {
                    val beforeHandler = it.detailHandler
                    it.detailHandler = {
                        EventTracker.shared.sendDoctorToOnemin()
                        beforeHandler?.invoke(it)
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // Resumes from the position saved in onStop, or from 0 when there is no view model.
        binding?.playerView?.initPlayer(viewModel?.contentsPosition ?: 0L)
        binding?.playerView?.hideNextVideoButton()
        binding?.playerView?.hidePreviousVideoButton()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefers the activity, falls back to the context, and stays null if neither implements
        // the listener.
        onPageChangeListener = activity as? OnPageChangeListener ?: context as? OnPageChangeListener
    }

    override fun onDestroyView() {
        // The player and the view model's video state are released before the base class tears
        // down the view.
        binding?.playerView?.release()
        viewModel?.releaseVideo()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        onPageChangeListener = null
    }

    override fun onPause() {
        // The playing flag is read before pause(), which would otherwise make it false.
        viewModel?.pauseVideo(binding?.playerView?.isPlaying == true)
        binding?.playerView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the state collector's play branch.
        viewModel?.isPlayPossible(true)
        // When the activity has an intent, playback is paused and the view model's video state is
        // reset right after play was enabled.
        if (requireActivity().intent != null) {
            binding?.playerView?.pause()
            viewModel?.resetVideoState()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stores the current position, or 0 without a player, for initData to restore.
        viewModel?.stopVideo(binding?.playerView?.currentContentsPosition() ?: 0L)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSearchDoctorDetailHomeBinding {
        return FragmentSearchDoctorDetailHomeBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): SearchDoctorDetailHomeViewModel? {
        return searchDoctorDetailHomeViewModelHolder.viewModel
    }

    companion object {

        private const val KEY_SEARCH_DOCTOR_ID = "searchDoctorId"

        @JvmStatic
        fun newInstance(searchDoctorId: String?) = SearchDoctorDetailHomeFragment().apply {
            val args = Bundle()
            args.putString(KEY_SEARCH_DOCTOR_ID, searchDoctorId)
            arguments = args
        }
    }
}
