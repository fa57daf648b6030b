package com.ixverel.beautyplastic.compose.component.block

/**
 * The option block of an event card; Data is what a model hands it (a title and the option names).
 */
object OptionBlock {
    data class Data(
        val title: String,
        val options: List<String>,
    )
}
