/*
 * A subject's name and rank, either of which may be absent.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.ixverel.beautyplastic.model.Model

data class SubjectRank(
        val name: String? = null,
        val rank: Int? = null
) : Model()
