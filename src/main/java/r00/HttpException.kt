package r00

import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/** Retrofit's HttpException under its minified names: the status code, the response, its error body. */
typealias i_2 = HttpException

val i_2.a: Int get() = code()
val i_2.b: Response<*>? get() = response()
val Response<*>.c: ResponseBody? get() = errorBody()
