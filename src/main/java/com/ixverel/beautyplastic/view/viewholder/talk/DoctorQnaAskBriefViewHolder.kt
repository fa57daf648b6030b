/*
 * Builds a card for the doctor Q&A entry point: a title with the formatted doctor count, a random
 * footer line, a pulsing card, and a ViewPager2 carousel of icon-and-text pages that advances on
 * its own. bindData starts the animation, fills the texts and builds the pager. clearSubscriptions
 * cancels the animator and any pending scroll, then unregisters the callback before the holder is
 * reused.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.resources3.LayoutIds
import com.ixverel.beautyplastic.R.string as ResourceIds2
import app.ui.binding.TextWithIconBinding
import app.ui.binding.ViewPagerCardBinding
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaBrief
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import java.util.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DoctorQnaAskBriefViewHolder(itemView: View) : BindingViewHolder<ViewPagerCardBinding>(itemView) {

	/**
	 * Kept so that a rebind or clearSubscriptions can cancel the infinite animation rather than
	 * leave it running.
	 */
	private var fadeAnimator: ObjectAnimator? = null

	override fun createBinding(itemView: View) = ViewPagerCardBinding.bind(itemView)

	override fun bindItem(model: Model) = bindData(model as DoctorQnaBrief)

	override fun clearSubscriptions() {
		super.clearSubscriptions()
		fadeAnimator?.cancel()
		onPageChangeCallback.cancelAutoScroll()
		// setupCarouselPager registers this callback on every bind, so unregistering it here keeps
		// a reused holder from adding a second registration on top of the first.
		binding.pager.unregisterOnPageChangeCallback(onPageChangeCallback)
	}

	fun bindData(data: DoctorQnaBrief) {
		startFadeAnimation()
		bindItemData(data)
		setupCarouselPager()
	}

	private fun bindItemData(item: DoctorQnaBrief) {
		binding.titleText.text = itemView.context.getString(
			ResourceIds2.doctor_qna_ask_title,
			FormatUtils.instance.formatThousands(item.totalDoctorCount),
		).toSpanned()

		val bottomMessages = itemView.context.resources.getStringArray(LayoutIds.layoutC)
		// Picks an index in [0, size), so each bind may show a different footer; the array must be
		// non-empty because nextInt throws for a bound of zero.
		binding.footerText.text = bottomMessages[Random().nextInt(bottomMessages.size)]

		binding.materialCard.setOnClickListener { openRedirect() }
	}

	private fun startFadeAnimation() {
		// Cancelling first leaves only one animator on the card; alpha then runs 0 to 1 in 500 ms
		// and back again forever, so one full pulse takes 1000 ms.
		fadeAnimator?.cancel()
		fadeAnimator = ObjectAnimator.ofFloat(binding.card, "alpha", 0f, 1f).apply {
			duration = 500
			repeatMode = ObjectAnimator.REVERSE
			repeatCount = ObjectAnimator.INFINITE
			start()
		}
	}

	private fun openRedirect() = RedirectHelper.openQnaAskStart(itemView.context)

	private fun setupCarouselPager() {
		val textViewItems = itemView.context.resources.getStringArray(LayoutIds.layoutA)
		val iconResIds = itemView.context.resources.obtainTypedArray(LayoutIds.layoutB)

		// Pairs each text with the icon at the same index of the typed array; a missing icon entry
		// yields -1.
		binding.pager.adapter = BriefAdapter(
			(
				textViewItems.mapIndexed { index, text ->
					iconResIds.getResourceId(index, -1) to text
				}
			).toList()
		)
		binding.pager.registerOnPageChangeCallback(onPageChangeCallback)
		binding.pager.setCurrentItem(0, false)
		// The array is recycled only after mapIndexed has already copied every resource id out of
		// it.
		iconResIds.recycle()
	}

	/**
	 * Each page selection schedules the next one, so the carousel keeps advancing in a chain.
	 */
	private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
		private var autoScrollJob: Job? = null

		fun cancelAutoScroll() {
			autoScrollJob?.cancel()
			autoScrollJob = null
		}

		override fun onPageSelected(position: Int) {
			// Both manual swipes and scheduled scrolls cancel the pending job, so only one timer
			// exists and it counts from the latest selection.
			autoScrollJob?.cancel()

			// The job is tied to the activity's lifecycle; if the context is not an
			// AppCompatActivity, the job is null and nothing auto-scrolls.
			autoScrollJob = (itemView.context as? AppCompatActivity)?.lifecycleScope?.launch {
				delay(2000)
				// The modulo wraps around: with 3 pages, page 2 moves to (2 + 1) % 3 = 0.
				binding.pager.adapter?.let { adapter ->
					val nextItem = (binding.pager.currentItem + 1) % adapter.itemCount
					binding.pager.setCurrentItem(nextItem, true)
				}
			}
		}
	}

	class BriefAdapter(private val items: List<Pair<Int, String>>) :
		RecyclerView.Adapter<BriefViewHolder>() {

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
			BriefViewHolder(
				TextWithIconBinding.inflate(
					LayoutInflater.from(parent.context),
					parent,
					false,
				)
			)

		override fun onBindViewHolder(holder: BriefViewHolder, position: Int) {
			holder.binding.icon.setImageResource(items[position].first)
			holder.binding.label.text = items[position].second
		}

		override fun getItemCount() = items.size
	}

	class BriefViewHolder(val binding: TextWithIconBinding) : RecyclerView.ViewHolder(binding.root)
}
