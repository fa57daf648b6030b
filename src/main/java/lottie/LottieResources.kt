package lottie

import com.ixverel.beautyplastic.R

/**
 * Raw lottie animations under the names the screens use.
 */
object LottieResources {
    const val REVIEW_REWARD = R.raw.review_reward
}
