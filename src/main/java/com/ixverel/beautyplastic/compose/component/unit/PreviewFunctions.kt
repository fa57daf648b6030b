package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable

/**
 * The preview helpers under the names the component previews call; each draws through
 * PreviewTitle or PreviewColumn.
 */
@Composable
fun previewTitle(title: String) {
    PreviewTitle(title)
}

@Composable
fun previewColumnArray(vararg content: @Composable () -> Unit) {
    PreviewColumn(content.toList())
}

@JvmName("previewColumnArrayOf")
@Composable
fun previewColumnArray(content: Array<@Composable () -> Unit>) {
    PreviewColumn(content.toList())
}

@JvmName("previewColumnArrayReceiver")
@Composable
fun Array<@Composable () -> Unit>.previewColumnArray() {
    PreviewColumn(toList())
}

@Composable
fun previewColumnList(content: List<@Composable () -> Unit>) {
    PreviewColumn(content)
}

@JvmName("previewColumnListReceiver")
@Composable
fun List<@Composable () -> Unit>.previewColumnList() {
    PreviewColumn(this)
}

@Composable
fun previewFlowRow(content: @Composable () -> Unit) {
    PreviewFlowRow(content)
}

/**
 * The same preview helpers, called through the name of the file that holds them.
 */
object BlockUnits {
    @Composable
    fun previewTitle(title: String) = PreviewTitle(title)

    @Composable
    fun previewColumnArray(vararg content: @Composable () -> Unit) = PreviewColumn(content.toList())

    @Composable
    fun previewColumnList(content: List<@Composable () -> Unit>) = PreviewColumn(content)
}
