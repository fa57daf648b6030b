/*
 * Builds and runs crossfade animations for image results. Factory.create decides whether a result
 * gets a crossfade or the no-op transition. CrossfadeTransition then packs the current and new
 * drawables, the request lifecycle and the timing into TransitionArgs and passes them to the
 * target's success or error callback.
 */
package app.image.transition

import app.image.result.ErrorResult
import app.image.result.ImageResult
import app.image.result.SuccessResult
import coil.decode.DataSource

public class CrossfadeTransition(
    private val target: TransitionTarget,
    private val result: ImageResult,
    public val durationMillis: Int,
    public val preferExactSize: Boolean
) : Transition {

    /**
     * A zero or negative duration fails at construction, before any animation is built.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // The crossfade starts from the previous drawable unless the result is a success whose
        // placeholder was cached.
        val args = TransitionArgs(
            drawable = target.drawable,
            newDrawable = result.drawable,
            lifecycle = result.request.lifecycle,
            startCrossfadeWithPreviousDrawable = (result !is SuccessResult ||
                !result.isPlaceholderCached),
            durationMillis = durationMillis,
            preferExactIntrinsicSize = preferExactSize
        )

        // Only SuccessResult and ErrorResult reach a target callback here.
        when (result) {
            is SuccessResult -> target.onSuccess(args)
            is ErrorResult -> target.onError(args)
        }
    }

    /**
     * A [Transition.Factory] that returns a [CrossfadeTransition] for [SuccessResult]s not served
     * from the memory cache, and delegates to [Transition.Factory.NONE] otherwise.
     */
    public class Factory(
        private val durationMillis: Int = 100,
        private val preferExactSize: Boolean = false
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, result: ImageResult): Transition {
            // Error results never get a crossfade from this factory.
            if (result !is SuccessResult) return Transition.Factory.NONE.create(target, result)

            // Do not animate results served from the memory cache.
            if (result.dataSource == DataSource.MEMORY_CACHE) {
                return Transition.Factory.NONE.create(target, result)
            }

            return CrossfadeTransition(target, result, durationMillis, preferExactSize)
        }

        /**
         * Two factories are equal when both settings match, which lets them be compared as values.
         */
        override fun equals(other: Any?) =
            other is Factory &&
                durationMillis == other.durationMillis &&
                preferExactSize == other.preferExactSize

        /**
         * This matches equals. For example, the defaults 100 and false give 31 × 100 + 1237 =
         * 4337.
         */
        override fun hashCode() = 31 * durationMillis + preferExactSize.hashCode()
    }
}
