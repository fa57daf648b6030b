package com.ixverel.beautyplastic.networks

/** ApiFactory under the name some screens call it by. */
typealias ApiClient = ApiFactory
