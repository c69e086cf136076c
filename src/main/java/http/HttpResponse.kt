package http

/**
 * One HTTP answer: the status code and the body bytes, null when none could be read.
 */
class HttpResponse(val code: Int, val body: ByteArray?)
