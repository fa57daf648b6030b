package com.pritalix.scanner.domain

/**
 * Reason a scan ended without a result, carried in ScanError.code.
 */
enum class ErrorCode {
  GALLERY_PERMISSION_DENIED,
  USER_CANCELLED,             // 사용자가 이미지 선택 취소
  INVALID_IMAGE,              // 이미지를 로드할 수 없음
  UNKNOWN_ERROR,              // 예상치 못한 오류
  CAMERA_PERMISSION_DENIED,
}
