/*
 * Maps each server environment to an API base URL, a homepage page URL, a web view URL and the
 * AppUtil.Environment it belongs to. Several constants share Environment.SPRINT, so the
 * environment value alone cannot tell which hosts are in use. Code that needs a specific host must
 * keep the enum constant itself.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.utils.AppUtil

/**
 * Within each constant, homepage and web use the same host and differ only in the /page/ or /view/
 * path.
 */
enum class BabiDomain(
	val api: String,
	val homepage: String,
	val web: String,
	val environment: AppUtil.Environment,
) {
	/**
	 * Only STAGE maps to Environment.STAGE, and only LIVE maps to Environment.LIVE; every constant
	 * in between maps to SPRINT.
	 */
	STAGE(
		api = "https://dev.api.service.example/",
		homepage = "https://stage.home.service.example/page/",
		web = "https://stage.home.service.example/view/",
		environment = AppUtil.Environment.STAGE
	),
	SPRINT(
		api = "https://sprint.app-api.service.example/",
		homepage = "https://sprint.home.service.example/page/",
		web = "https://sprint.home.service.example/view/",
		environment = AppUtil.Environment.SPRINT
	),
	PLATFORM3(
		api = "https://platform3-app-api.service-dev.example",
		homepage = "https://platform3-home.service.example/page/",
		web = "https://platform3-home.service.example/view/",
		environment = AppUtil.Environment.SPRINT,
	),
	CORE(
		api = "https://core-app-api.service-dev.example/",
		homepage = "https://core-home.service-dev.example/page/",
		web = "https://core-home.service-dev.example/view/",
		environment = AppUtil.Environment.SPRINT,
	),
	CORE2(
		api = "https://core2-app-api.service-dev.example/",
		homepage = "https://core2-home.service-dev.example/page/",
		web = "https://core2-home.service-dev.example/view/",
		environment = AppUtil.Environment.SPRINT,
	),
	BM(
		api = "https://sales-app-api.service-dev.example/",
		homepage = "https://sales-home.service-dev.example/page/",
		web = "https://sales-home.service-dev.example/view/",
		environment = AppUtil.Environment.SPRINT,
	),
	PARTNER(
		api = "https://partner-app-api.service-dev.example/",
		homepage = "https://partner-home.service-dev.example/page/",
		web = "https://partner-home.service-dev.example/view/",
		environment = AppUtil.Environment.SPRINT,
	),
	REGION(
		api = "https://region-app-api.service-dev.example/",
		homepage = "https://region-home.service-dev.example/page/",
		web = "https://region-home.service-dev.example/view/",
		environment = AppUtil.Environment.SPRINT,
	),
	BEAUTY(
		api = "https://beauty-app-api.service-dev.example/",
		homepage = "https://beauty-home.service-dev.example/page/",
		web = "https://beauty-home.service-dev.example/view/",
		environment = AppUtil.Environment.SPRINT,
	),
	/**
	 * LIVE's hosts sit directly on the service domain, with no environment prefix or dev domain.
	 */
	LIVE(
		api = "https://app-api.service.example/",
		homepage = "https://service.example/page/",
		web = "https://service.example/view/",
		environment = AppUtil.Environment.LIVE
	),
}
