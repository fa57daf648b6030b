package com.pritalix.scanner.domain

/**
 * BabiFaceScanner's constructor accepts only IMAGE_ONLY and rejects the others.
 */
enum class ResultType {
  IMAGE_ONLY,         // 이미지만 (MVP 지원)
  LANDMARKS_ONLY,     // 좌표만 (나중에 지원 예정)
  IMAGE_AND_LANDMARKS, // 이미지 + 좌표 (나중에 지원 예정)
}
