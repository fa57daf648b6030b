/*
 * Defines fixed Compose colors as nested objects per hue, each holding a base value and ten steps
 * c100 to c1000 that run from near-white to the darkest shade, plus one gradient brush and plain
 * white and black. Callers read the values directly, so changing a hex here changes every use of
 * that step. Every literal is in 0xAARRGGBB form with alpha FF, so all colors are fully opaque and
 * any transparency has to be applied where they are used.
 */
package com.pritalix.com.core.ui.theme.color

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * 디자인 시스템의 원자(Atomic) 색상 팔레트입니다.
 * 색상 계열별로 객체(object)로 그룹화하여 관리합니다.
 */
object AtomicColorPalette {
    
    /**
     * Unlike the other hue families, Brand's base matches its c800 step (8841FA), not c900.
     */
    object Brand {
        val base = Color(0xFF8841FA)
        val c100 = Color(0xFFFCF9FF)
        val c200 = Color(0xFFF7F1FF)
        val c300 = Color(0xFFEFE4FF)
        val c400 = Color(0xFFE2CCFF)
        val c500 = Color(0xFFD0ABFF)
        val c600 = Color(0xFFB77EFF)
        val c700 = Color(0xFFA05DFF)
        val c800 = Color(0xFF8841FA)
        val c900 = Color(0xFF6F22E8)
        val c1000 = Color(0xFF47129B)
    }

    /**
     * Here base equals c900, and the same holds for Red, Grey, Yellow, Purple, Blue and Pink, so
     * editing only one of those two values breaks that match.
     */
    object Green {
        val base = Color(0xFF339955)
        val c100 = Color(0xFFF7FCF9)
        val c200 = Color(0xFFECF9F0)
        val c300 = Color(0xFFD9F2E1)
        val c400 = Color(0xFFC2EBCF)
        val c500 = Color(0xFF9FDFB4)
        val c600 = Color(0xFF7DD39A)
        val c700 = Color(0xFF5FC982)
        val c800 = Color(0xFF40BF6A)
        val c900 = Color(0xFF339955)
        val c1000 = Color(0xFF1C542F)
    }

    object Red {
        val base = Color(0xFFE82C3C)
        val c100 = Color(0xFFFEF5F6)
        val c200 = Color(0xFFFEECED)
        val c300 = Color(0xFFFCCFD2)
        val c400 = Color(0xFFFBB6BC)
        val c500 = Color(0xFFFA9EA6)
        val c600 = Color(0xFFF9868F)
        val c700 = Color(0xFFF76E79)
        val c800 = Color(0xFFF53D4D)
        val c900 = Color(0xFFE82C3C)
        val c1000 = Color(0xFF910813)
    }

    /**
     * Grey leans toward blue-violet rather than neutral: c1000 0C092A has a larger blue channel
     * than red or green.
     */
    object Grey {
        val base = Color(0xFF2D2B40)
        val c100 = Color(0xFFF6F6F9)
        val c200 = Color(0xFFF3F3F6)
        val c300 = Color(0xFFE9E9EC)
        val c400 = Color(0xFFDADADF)
        val c500 = Color(0xFFA4A3AF)
        val c600 = Color(0xFF7F7E8F)
        val c700 = Color(0xFF615F76)
        val c800 = Color(0xFF494760)
        val c900 = Color(0xFF2D2B40)
        val c1000 = Color(0xFF0C092A)
    }

    object Yellow {
        val base = Color(0xFFFF8000)
        val c100 = Color(0xFFFFFBF5)
        val c200 = Color(0xFFFFF7EB)
        val c300 = Color(0xFFFFF0D6)
        val c400 = Color(0xFFFFE3B2)
        val c500 = Color(0xFFFFD080)
        val c600 = Color(0xFFFFBF52)
        val c700 = Color(0xFFFFB029)
        val c800 = Color(0xFFFFA100)
        val c900 = Color(0xFFFF8000)
        val c1000 = Color(0xFF994D00)
    }

    object Gradient {
        /**
         * With no start or end given, linearGradient runs from the top-left to the bottom-right of
         * whatever area it fills, going from 5336FF to FF528D. The Brush is built once, when
         * Gradient is first accessed, and the same instance is shared by every caller.
         */
        val gradient = Brush.linearGradient(listOf(Color(0xFF5336FF), Color(0xFFFF528D))) // Linear Gradient
    }

    object Purple {
        val base = Color(0xFF5033FF)
        val c100 = Color(0xFFF9F8FF)
        val c200 = Color(0xFFF5F3FF)
        val c300 = Color(0xFFE8E3FF)
        val c400 = Color(0xFFD3CBFF)
        val c500 = Color(0xFFC3B8FF)
        val c600 = Color(0xFFA494FF)
        val c700 = Color(0xFF7B64FF)
        val c800 = Color(0xFF674DFF)
        val c900 = Color(0xFF5033FF)
        val c1000 = Color(0xFF2A1B80)
    }

    object Blue {
        val base = Color(0xFF0069FF)
        val c100 = Color(0xFFF6FAFF)
        val c200 = Color(0xFFEBF3FF)
        val c300 = Color(0xFFE0EDFF)
        val c400 = Color(0xFFCCE1FF)
        val c500 = Color(0xFFB2D2FF)
        val c600 = Color(0xFF99C3FF)
        val c700 = Color(0xFF66A5FF)
        val c800 = Color(0xFF3387FF)
        val c900 = Color(0xFF0069FF)
        val c1000 = Color(0xFF002A66)
    }

    object Pink {
        val base = Color(0xFFFF337A)
        val c100 = Color(0xFFFFF9FB)
        val c200 = Color(0xFFFFF2F7)
        val c300 = Color(0xFFFFDEEA)
        val c400 = Color(0xFFFFC3D8)
        val c500 = Color(0xFFFF9BBE)
        val c600 = Color(0xFFFF79A7)
        val c700 = Color(0xFFFF6B9E)
        val c800 = Color(0xFFFF528F)
        val c900 = Color(0xFFFF337A)
        val c1000 = Color(0xFF801A3D)
    }

    /**
     * White and black sit outside the ten-step scale and have no base value.
     */
    object Static {
        val white = Color(0xFFFFFFFF)
        val black = Color(0xFF000000)
    }
}
