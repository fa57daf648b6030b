/*
 * Declares no fields; being abstract, it cannot be instantiated directly and only supplies the
 * "message.hospital" model type.
 */
package com.pritalix.remote.model.message

import chat.RichMessage

/**
 * 병원 메시지
 */
abstract class MessageHospitalResponse : RichMessage() {
    /**
     * 모델타입
     *
     * @property type String
     */
    enum class ModelType(val type: String) {
        HOSPITAL("message.hospital"),
        ;

        companion object
    }
}
