// Stand-in for the Channel.io plugin's small Kotlin helpers (io.channel:plugin-android), which no registry here serves.
package io.channel.plugin.android.extension

/** The text, or other when the text is null or empty. */
fun String?.orElse(other: String): String = if (this.isNullOrEmpty()) other else this

/** Null for an empty collection. */
fun <T : Collection<*>> T.nullIfEmpty(): T? = if (isEmpty()) null else this
