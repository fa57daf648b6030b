/*
 * Gives each review ask kind an integer code and maps it one to one onto the domain AskType.
 */
package com.pritalix.presentation.viewmodel.review.write

import com.pritalix.domain.model.review.AskType

enum class WriteReviewAskType(val value: Int) {
    NORMAL(1),
    DOCTOR(8),
    HOSPITAL(9);

    companion object {
    }
    
    fun toAskType(): AskType {
        // The when has no else branch, so a new constant will not compile until it is mapped here.
        return when (this) {
            NORMAL -> AskType.NORMAL
            DOCTOR -> AskType.DOCTOR
            HOSPITAL -> AskType.HOSPITAL
        }
    }
}
