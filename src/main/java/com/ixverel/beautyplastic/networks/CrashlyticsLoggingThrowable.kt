/*
 * Builds a throwable whose stack-trace frames carry a request's status code, URL and message
 * instead of call sites.
 */
package com.ixverel.beautyplastic.networks

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Firebase Crashlytics 의 로깅에 사용되기 위한 Custom Throwable 클래스.
 */
@StabilityInferred(parameters = 0)
class CrashlyticsLoggingThrowable(_url: String, code: Int, message: String) : Throwable() {
	init {
		val url = _url.replace("/", "\\")
		// The first frame stores the code as the class name and the URL as the file name, and the
		// second frame stores the message as the method name.
		stackTrace = arrayOf(
			StackTraceElement(
				code.toString(),
				"",
				url,
				0
			),
			StackTraceElement(
				"",
				message,
				"",
				0
			)
		)
	}
}
