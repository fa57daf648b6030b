// Stand-in for the Sendbird Chat SDK's carried copy of OkHttp's RequestBody; it points at the served OkHttp.
package com.sendbird.android.shadow.okhttp3

typealias RequestBody = okhttp3.RequestBody
