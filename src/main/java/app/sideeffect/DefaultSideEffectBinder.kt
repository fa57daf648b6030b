package app.sideeffect

/**
 * 기본 사이드 이펙트 데이터를 위한 모델 바인더
 * SideEffectBinder의 공통 로직을 그대로 사용
 */
class DefaultSideEffectBinder : SideEffectBinder()
