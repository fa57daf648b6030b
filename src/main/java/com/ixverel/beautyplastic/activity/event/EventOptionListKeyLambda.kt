package com.ixverel.beautyplastic.activity.event

/** 항목과 무관하게 항상 null 을 반환하는 기본 함수. */
val EventOptionListKeyLambda: (Any) -> Any? = { null }
