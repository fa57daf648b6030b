package com.ixverel.beautyplastic.activity.review

/**
 * 입력된 CharSequence 의 길이를 문자열로 변환한다
 *
 * @return ex) 12자
 * */
private object CharCountLabel : (CharSequence) -> String {
	override fun invoke(it: CharSequence): String {
		// Counts UTF-16 chars, so an emoji can add 2; empty input gives "0자".
		return "${it.count()}자"
	}
}
