package com.ixverel.beautyplastic.viewmodel.home

import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.model.content.banner.BigBanner

/** Gson 역직렬화를 위한 BigBanner TypeToken 서브클래스 */
private class BigBannerTypeToken : TypeToken<BigBanner>()
