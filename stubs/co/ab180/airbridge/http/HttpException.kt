// Stand-in for the HTTP error of the Airbridge SDK (io.airbridge:sdk-android), which no registry
// here serves: a response that was not a success, with its status code and body.
package co.ab180.airbridge.http

class HttpException(val responseCode: Int, message: String?) : Exception(message)
