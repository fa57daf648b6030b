package com.ixverel.beautyplastic.compose.component.block

/**
 * What AgreementBlockBlockComponent draws for a model: a title, the (label, url) rows that each
 * open their page, the description lines under them and an optional closing line. Every member
 * defaults to empty, so implementers override only what they supply.
 */
interface AgreementBlock {
    val title: String get() = ""
    val agreementList: List<Pair<String, String>> get() = emptyList()
    val descriptions: List<String> get() = emptyList()
    val alterText: String get() = ""
}
