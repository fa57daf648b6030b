/*
 * Stacks two RoundRectImageViews and keeps cross-fading through the images list, publishing START
 * and END on an Rx subject around each fade. Assigning images loads the first one into the front
 * view. startTransition loads the image at currentIndex into the back view and fades to it. It
 * then puts that image on the front view and posts advanceTask for 2000 ms later; advanceTask
 * steps the index, wrapping at the end, and starts the next transition. Detaching clears the
 * pending step, and attaching schedules one again when there are at least two images.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixverel.beautyplastic.model.content.image.Image
import kotlin.properties.Delegates
import rx.Observable
import rx.subjects.PublishSubject
import app.ui.crossFade as crossFadeViews

class CrossDissolveImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
	enum class CrossDissolveStatus {
		START,
		END
	}

	private val currentImage = lazy { RoundRectImageView(context, attrs) }
	private val nextImage = lazy { RoundRectImageView(context, attrs) }
	private val currentImageView: RoundRectImageView get() = currentImage.value
	private val nextImageView: RoundRectImageView get() = nextImage.value
	/**
	 * An empty list returns early, leaving the shown image in place; currentIndex is not reset on
	 * assignment.
	 */
	var images: List<Image> by Delegates.observable(listOf()) { _, _, newValue ->

		val image = newValue.firstOrNull() ?: return@observable

		loadImage(currentImageView, image)
	}
	/**
	 * Index of the image the next transition fades to. init sets it to 1 because the first image
	 * is loaded straight away when images is assigned.
	 */
	private var currentIndex = 0
	// Moves on to the next image and starts the next transition
	private val advanceTask = Runnable {
		if (images.isEmpty()) return@Runnable
		// Wraps around; with 3 images, index 2 becomes 0.
		currentIndex = (currentIndex + 1) % images.size
		startTransition()
	}
	private val statusTrigger = lazy { PublishSubject.create<CrossDissolveStatus>() }
	private val crossDissolveStatusTrigger: PublishSubject<CrossDissolveStatus> get() = statusTrigger.value
	private val statusObservable = lazy { crossDissolveStatusTrigger.asObservable() }
	val crossDissolveStatusObservable: Observable<CrossDissolveStatus> get() = statusObservable.value

	init {
		currentImageView.alpha = 1F
		nextImageView.alpha = 0F
		// The back view is added first, so the front view draws above it.
		addView(nextImageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
		addView(currentImageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
		currentIndex = 1
	}


	/**
	 * imageUri is preferred; otherwise smallImage is used, then image.
	 */
	private fun loadImage(imageView: RoundRectImageView, item: Image) {
		val uri = item.imageUri
		if (uri != null) {
			imageView.load(uri)
			return
		}
		imageView.load(item.smallImage ?: item.image)
	}


	fun startTransition() {
		// Drops any pending step first. With fewer than two images the cycle then stays stopped.
		nextImageView.removeCallbacks(advanceTask)
		if (images.size < 2) return
		// Returns without fading when the index is past the end, for example after a shorter list
		// is assigned.
		val image = images.getOrNull(currentIndex) ?: return

		crossDissolveStatusTrigger.onNext(CrossDissolveStatus.START)
		loadImage(nextImageView, image)
		// The block emits END, puts the same image on the front view and queues the next step
		// after 2000 ms.
		currentImageView.crossFadeViews(nextImageView) {
			crossDissolveStatusTrigger.onNext(CrossDissolveStatus.END)
			loadImage(currentImageView, image)
			currentImageView.postDelayed(advanceTask, 2000L)
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Picks the cycle up again after a detach stopped it.
		if (images.size >= 2) postDelayed(advanceTask, 2000L)
	}

	override fun onDetachedFromWindow() {
		// Stops the pending step so no transition runs while the view is off-window.
		removeCallbacks(advanceTask)
		super.onDetachedFromWindow()
	}

	override fun setVisibility(visibility: Int) {
		super.setVisibility(visibility)
		// Hides or shows both stacked children together with the container.
		currentImageView.setVisibility(visibility)
		nextImageView.setVisibility(visibility)
	}
}
