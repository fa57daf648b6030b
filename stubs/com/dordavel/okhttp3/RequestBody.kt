// Stand-in for the OkHttp copy carried by the renamed Channel.io plugin (com.dordavel); it points at the served OkHttp.
package com.dordavel.okhttp3

typealias RequestBody = okhttp3.RequestBody
