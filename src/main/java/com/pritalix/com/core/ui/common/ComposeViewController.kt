package com.pritalix.com.core.ui.common

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.theme.CommonMaterialTheme

/**
 * 해당 클래스는 Jetpack Compose 컴포넌트를 ViewModel과 함께 사용하기 위해서 설계되었습니다.
 *
 * ### Properties
 * [OnRender]는 [CommonMaterialTheme]가 적용되는 역할을 하며,
 * 해당 시점에서 [CommonMaterialTheme]을 전역적으로 설정해줍니다.
 *
 * [ComposeContent]는 기존 setContent을 사용하던 부분을 수정하고 해당 함수를 구현해주시면 됩니다.
 *
 * [ComposeContent]의 구현은 [CommonMaterialTheme]에 대한 종속성을 가지게 되었기때문에
 * 새로운 Composable 컴포넌트를 생성시 해당 UI Extension의 [CommonMaterialTheme]가 적용됩니다.
 *
 */
interface ComposeViewController {
    /**
     * 해당 컴포넌트가 그려지기 시작하는 부분을 명시해주는 함수 영역이며,
     * CommonMaterialTheme UI Extension가 적용된 형태로 전역으로 범위가 변경됩니다.
     *
     * ex. ComponentActivity에서 사용시 기존 setContent로 지정해주던 부분이 이 부분이됩니다.
     */
    @Composable
    fun OnRender(): Unit = CommonMaterialTheme { ComposeContent() }

    /**
     * 해당 컴포넌트가 그려지는 Composable Content를 정확히 명시하는 영역입니다.
     *
     * ex. ComponentActivity에서 사용시 기존 setContent로 지정해주던 부분에서 명시해주면 됩니다.
     *
     * 해당 함수는 Composable 컴포넌트가 그려지는 부분을 명시해주는 부분입니다. 따라서
     * 반드시 @Composable 어노테이션이 붙어야 하며, 컴포넌트 구성이 끝나고 외부의
     * 변수를 참조시에는 별도의 State 등을 통해 Compose의 생명주기를
     * 관리할수 있도록 구현해주시면 됩니다.
     */
    @Composable
    fun ComposeContent()
}
