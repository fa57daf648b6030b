/*
 * Walks a list of models and stores an impression context on each trackable one, holding its
 * section, per-type index, navigation and extra. trackModels runs the top-level loop and descends
 * one level into row containers. processModel decides, per model, whether it is a section header,
 * a non-trackable model, a filtered one or a trackable item. A shared Ref holds the current
 * section name so that headers, even inside rows, change it for the models after them. A context
 * already on a model keeps its section, navigation, extra and non-zero index.
 */
package app.impression.tracking

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.home.FeedRow
import com.ixverel.beautyplastic.model.content.home.FeedRowGettable
import impressions.DiffItem
import impressions.ImpressionInjectionConfig
import impressions.IndexState
import impressions.IndexStrategy
import impressions.UblImpressionContext
import kotlin.jvm.internal.Ref

object ImpressionTracker {
    /**
     * The state and the current section are created fresh for each call, so counting restarts
     * whenever trackModels is called.
     */
    fun trackModels(models: List<Model>, config: ImpressionInjectionConfig) {
        // Shared with processModel, which updates it when a section header is met
        val currentSection = Ref.ObjectRef<String?>()
        currentSection.element = config.sectionStrategy.getSection()
        val state = CountingImpressionState()
        val iterator = models.listIterator()
        
        // Pre-create flattened config once if needed
        val flattenedConfig = if (config.suppressExtraForFlattenableChildren) {
            // Only children of row containers use this copy; top-level models get config.
            config.copy(extraProvider = null)
        } else {
            config
        }
        
        while (iterator.hasNext()) {
            val model = iterator.next()
            
            // Skip non-FeedRow models in flattened mode
            if (config.indexStrategy is IndexStrategy.FlattenedIndexStrategy && model !is FeedRow) continue
            
            when (model) {
                is FeedRowGettable -> {
                    // Process container model
                    config.sectionStrategy.update(model) { section -> currentSection.element = section as String? }
                    
                    // Children count against whatever state childrenIndexStrategy derives from the
                    // shared state.
                    val childState = config.childrenIndexStrategy.indexStateFor(state)
                    
                    val rowItems = model.rowItems
                    for (i in rowItems.indices) {
                        // Children use flattenedConfig for the filter, section, navigation and
                        // extra, but use config for header handling and the index strategy.
                        processModel(
                            config = config,
                            state = state,
                            currentSection = currentSection,
                            model = rowItems[i],
                            flattenedConfig = flattenedConfig,
                            indexState = childState
                        )
                    }
                    
                    config.sectionStrategy.restore(model) { section -> currentSection.element = section as String? }
                }
                
                else -> processModel(
                    config = config,
                    state = state,
                    currentSection = currentSection,
                    model = model,
                    flattenedConfig = config,
                    indexState = state
                )
            }
        }
    }
    
    private fun processModel(
        config: ImpressionInjectionConfig,
        state: CountingImpressionState,
        currentSection: Ref.ObjectRef<String?>,
        model: Model,
        flattenedConfig: ImpressionInjectionConfig,
        indexState: IndexState
    ) {
        // Only SectionHeader and SectionHeaderBarModel count as headers; a header whose title is
        // null falls through as an ordinary model.
        val headerTitle = when (model) {
            is SectionHeader -> model.title
            is SectionHeaderBarModel -> model.title
            else -> null
        }
        
        if (headerTitle != null) {
            // Section header: strip markup before resolving the title
            val cleaned = headerTitle
                .replace("<[^>]+>".toRegex(), "")
                .replace("[{}]".toRegex(), "")
                .replace("\n", " ")
            
            // If the strategy returns null, the current section is left unchanged.
            config.sectionStrategy.titleFor(cleaned)?.let { newTitle ->
                currentSection.element = newTitle
            }
            
            // In CountingImpressionState, reset clears the per-type counts and the sequence, so
            // the next item of each type after this header gets 1 again.
            if (config.indexStrategy.isExtraSuppressed()) {
                indexState.reset()
            }
            // Headers themselves never receive an impression context.
            return
        }
        
        // A model that is not a DiffItem gets no context, but under a flattened strategy it still
        // advances the sequence counter.
        val diffItem = model as? DiffItem ?: run {
            if (config.indexStrategy.isFlattened()) {
                indexState.nextSequence()
            }
            return
        }
        
        // Model filter check
        val modelFilter = flattenedConfig.modelFilter
        // Any result other than true, including null, marks the model's context as disabled.
        if (modelFilter != null && modelFilter(diffItem) != true) {
            model.setUblImpressionContext(UblImpressionContext(isDisabled = true))
            return
        }
        
        // Object type check
        val objectTypeValue = diffItem.objectType() ?: return
        
        // Get existing context first (we need it for multiple fields)
        val existingContext = model.getUblImpressionContext()
        
        // An index of zero means none was pre-assigned; a non-zero index is kept as is and
        // reported to the strategy through recordIndex.
        val preAssignedIndex = existingContext?.objectIndex ?: 0
        val calculatedIndex = if (preAssignedIndex != 0) {
            config.indexStrategy.recordIndex(indexState, objectTypeValue, preAssignedIndex)
            preAssignedIndex
        } else {
            config.indexStrategy.indexFor(indexState, objectTypeValue)
        }
        
        // Each field prefers the existing context over the strategy default; an extraProvider
        // result that is not a String or null would throw ClassCastException at the cast.
        val section = existingContext?.objectSection ?: flattenedConfig.sectionStrategy.sectionFor(diffItem, currentSection.element)
        val navigation = existingContext?.navigation ?: flattenedConfig.defaultNavigation
        val extra = existingContext?.extra ?: flattenedConfig.extraProvider?.invoke(diffItem) as String?
        
        model.setUblImpressionContext(UblImpressionContext(section, calculatedIndex, navigation, extra))
    }
    
    /**
     * Counts indices per object type starting at 1, plus one running sequence shared by all types.
     */
    private class CountingImpressionState : IndexState {
        private val counts = mutableMapOf<String, Int>()
        private var sequence = 0
        
        /**
         * Example: the first "hospital" gets 1 and the second gets 2, while the first "event"
         * starts at 1.
         */
        override fun nextIndexFor(objectType: String): Int {
            val newValue = (counts[objectType] ?: 0) + 1
            counts[objectType] = newValue
            return newValue
        }
        
        /**
         * Returns a new empty state and does not carry over the current counts.
         */
        override fun copyState(): IndexState {
            return CountingImpressionState()
        }

        /**
         * Pre-increment, so the first call returns 1.
         */
        override fun nextSequence(): Int {
            return ++sequence
        }

        /**
         * Never lowers a count: with 3 stored, recording 2 keeps 3, and recording 5 makes the next
         * nextIndexFor return 6.
         */
        override fun recordMax(objectType: String, index: Int) {
            val existing = counts[objectType] ?: 0
            counts[objectType] = maxOf(existing, index)
        }

        override fun reset() {
            counts.clear()
            sequence = 0
        }
    }
}
