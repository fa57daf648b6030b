// Stand-in for the Kakao map gesture kinds (com.kakao.maps.open:android), which no registry here serves.
package com.kakao.vectormap

enum class GestureType { OneFingerDoubleTap, TwoFingerSingleTap, Pan, Rotate, Zoom, Tilt, LongTapAndDrag, RotateZoom, OneFingerZoom }
