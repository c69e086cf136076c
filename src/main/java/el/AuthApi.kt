/*
 * Retrofit endpoints for the two AID sign-in routes and for logout. The paths have no leading
 * slash, so Retrofit resolves them under the base URL's path.
 */
package el

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.auth.dto.RedirectUrlDTO
import jp.co.lorrefen.kifutown.data.auth.dto.SessionDTO
import kotlinx.serialization.json.JsonObject
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The app API's AID sign-in endpoints. */
interface AuthApi {
    /**
     * Sends the credentials as form fields. The answer is untyped JSON, so the caller reads any
     * fields itself.
     */
    @FormUrlEncoded
    @POST("auth/v1/aid/password")
    suspend fun authAid(@Field("username") username: String, @Field("password") password: String): ApiResponse<JsonObject>

    @GET("auth/v1/aid/url")
    suspend fun getAidLoginUrl(): ApiResponse<RedirectUrlDTO>

    /**
     * Completes the web sign-in. The caller passes the code and state it got back from the page
     * opened via getAidLoginUrl, and receives the session.
     */
    @FormUrlEncoded
    @POST("auth/v1/aid/callback")
    suspend fun successWebAuth(@Field("code") code: String, @Field("state") state: String): ApiResponse<SessionDTO>

    @POST("auth/v1/logout")
    suspend fun logOut(): ApiResponse<JsonObject>
}
