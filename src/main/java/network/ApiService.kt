package network

/** ApiService2 under the name some use cases hold it by. */
typealias ApiService = ApiService2
