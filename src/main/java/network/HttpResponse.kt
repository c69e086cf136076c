package network

/**
 * One answer of AsyncTaskRunner.HttpRequestTask: the status code and the body bytes, null when none
 * could be read.
 */
class HttpResponse(val code: Int, val body: ByteArray?)
