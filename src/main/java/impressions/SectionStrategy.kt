package impressions

import callbacks.ValueCallback2

sealed class SectionStrategy {
    /** Uses the section header title, or the fallback when there is none */
    data class FromSectionHeader(
        private val fallback: String? = null,
    ) : SectionStrategy() {
        override fun getSection(): String? = fallback
        override fun titleFor(title: String): String? = title
    }

    /** Section determined dynamically from model */
    data class FromImpressionable(
        private val provider: ValueCallback2,
    ) : SectionStrategy() {
        override fun getSection(): String? = null

        /**
         * The incoming section is ignored. A non-null provider result that is not a String throws
         * ClassCastException.
         */
        override fun sectionFor(
            model: DiffItem,
            section: String?,
        ): String? = provider.invoke(model) as String?
    }

    /** Section provided for the flattenable parent model */
    data class FromFlattenableParent(
        private val provider: ValueCallback2,
    ) : SectionStrategy() {
        override fun getSection(): Nothing? = null
        override fun update(
            model: Any,
            updateSection: ValueCallback2,
        ) {
            // The provider's result is passed to updateSection as is, with no cast.
            updateSection.invoke(provider.invoke(model))
        }
    }

    /**
     * Uses the first header title as the section name.
     * Restoring goes back to that first title; updating uses the latest title seen.
     */
    class HeaderTitleStrategy : SectionStrategy() {
        /**
         * Set by the first titleFor call and never reset by this class.
         */
        private var headerTitle: String? = null
        private var lastTitle: String? = null

        override fun restore(
            model: Any,
            restoreSection: ValueCallback2,
        ) {
            // Set the current section to the first header
            restoreSection.invoke(headerTitle)
        }

        override fun getSection(): String? = null

        override fun update(
            model: Any,
            updateSection: ValueCallback2,
        ) {
            // Sends null until titleFor has been called.
            updateSection.invoke(lastTitle)
        }

        override fun titleFor(title: String): String? {
            // Example: for titles A then B, both calls return A. update then sends B, and restore
            // sends A.
            if (headerTitle == null) {
                headerTitle = title
            }
            lastTitle = title
            return headerTitle
        }
    }

    /**
     * Uses the header title as the section, or the fallback when there is none.
     * Restoring clears the current section.
     **/
    data class SectionHeaderTitleUntilSeparatorLine(
        private val fallback: String? = null,
    ) : SectionStrategy() {
        override fun getSection(): String? = fallback

        override fun titleFor(title: String): String? = title

        override fun restore(
            model: Any,
            restoreSection: ValueCallback2,
        ) {
            restoreSection.invoke(null)
        }
    }

    /**
     * A header title is held back until [update] starts deferred mode,
     * which passes the pending title on. Before that, titles and sections are dropped.
     * [restore] ends deferred mode and clears the section.
     * */
    class DeferredSectionStrategy : SectionStrategy() {
        private var pendingTitle: String? = null
        private var deferred: Boolean = false

        override fun restore(
            model: Any,
            restoreSection: ValueCallback2,
        ) {
            // After restore, titles are held back again until the next update.
            deferred = false
            restoreSection.invoke(null)
        }

        override fun getSection(): String? = null

        override fun update(
            model: Any,
            updateSection: ValueCallback2,
        ) {
            deferred = true
            // Sends null when no title is pending. Clearing it afterwards means each held title is
            // handed on only once.
            updateSection.invoke(pendingTitle)
            pendingTitle = null
        }

        override fun titleFor(title: String): String? =
            when {
                // Outside deferred mode only the latest title is kept, because an earlier pending
                // title is overwritten.
                deferred -> title
                else -> {
                    pendingTitle = title
                    null
                }
            }

        override fun sectionFor(
            model: DiffItem,
            section: String?,
        ): String? =
            when {
                deferred -> section
                else -> {
                    // deferred mode has not started yet,
                    // so drop the pending title
                    pendingTitle = null
                    null
                }
            }
    }

    /** No section assigned */
    object NoSectionStrategy : SectionStrategy() {
        override fun getSection(): Nothing? = null
    }

    /** Always uses the same section name */
    data class Fixed(
        private val section: String?,
    ) : SectionStrategy() {
        override fun getSection(): String? = section
    }

    /**
     * Restores the section state for the model.
     */
    open fun restore(
        model: Any,
        restoreSection: ValueCallback2,
    ) {
        // Default: preserve current section (no-op)
    }

    abstract fun getSection(): String?

    /**
     * Updates the section state for the model.
     */
    open fun update(
        model: Any,
        updateSection: ValueCallback2,
    ) {
        // Default: no-op
    }

    /**
     * The default returns null for every title, so subclasses that use header titles must override
     * it.
     */
    open fun titleFor(title: String): String? {
        return null
    }

    /**
     * The default keeps the section passed in unchanged.
     */
    open fun sectionFor(
        model: DiffItem,
        section: String?,
    ): String? {
        return section
    }
}
