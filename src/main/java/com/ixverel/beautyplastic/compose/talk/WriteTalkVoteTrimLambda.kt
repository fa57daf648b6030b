package com.ixverel.beautyplastic.compose.talk

internal object WriteTalkVoteTrimLambda : (Pair<String, String>) -> Boolean {
    // True when the first value still has text after trimming control and space characters
    override fun invoke(pair: Pair<String, String>): Boolean {
        val (first, _) = pair
        // For example, "  a " gives true and "\t " gives false.
        return first.trim { it <= ' ' }.length > 0
    }
}
