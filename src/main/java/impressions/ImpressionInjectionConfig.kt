/*
 * Bundles the strategy choices and optional hooks for impression injection; the defaults take the
 * section from headers, count indexes per object type and share the parent's counter with
 * children.
 */
package impressions

import callbacks.ValueCallback2
import logging.ExtraData

data class ImpressionInjectionConfig(
    val sectionStrategy: SectionStrategy = SectionStrategy.FromSectionHeader(),
    val indexStrategy: IndexStrategy = IndexStrategy.ObjectCountingIndexStrategy,
    val childrenIndexStrategy: ChildCounterStrategy = ChildCounterStrategy.SharedCounterStrategy,
    val defaultNavigation: ExtraData? = null,
    val extraProvider: ValueCallback2? = null,
    val suppressExtraForFlattenableChildren: Boolean = false,
    val modelFilter: ((DiffItem) -> Boolean)? = null,
)
