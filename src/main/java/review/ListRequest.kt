package review

import request.ApiRequest

/**
 * A review list request. No query mapping exists for it (UnsupportedRequestMapper).
 */
class ListRequest : ApiRequest
