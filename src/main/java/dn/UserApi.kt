/*
 * A Retrofit interface for the user endpoints. Its paths have no leading slash, so they resolve
 * under the base URL's path. Most calls take the user id in the path, and the push calls bind or
 * unbind a device token. The aid calls each fetch an AidWebViewDTO for one account page.
 */
package dn

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.user.api.request.BindPushNotificationRequest
import jp.co.lorrefen.kifutown.data.user.api.request.DeleteUserRequest
import jp.co.lorrefen.kifutown.data.user.dto.AddressInfoDTO
import jp.co.lorrefen.kifutown.data.user.dto.AidWebViewDTO
import jp.co.lorrefen.kifutown.data.user.dto.UserDTO
import kotlinx.serialization.json.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The app API's user endpoints (the signed-in user comes from the session's bearer token). */
interface UserApi {
    @GET("user/v1/me")
    suspend fun getUser(): ApiResponse<UserDTO>

    /**
     * The postal code goes in the query string, and the reply is a list that can hold several
     * AddressInfoDTO entries.
     */
    @GET("user/v1/address")
    suspend fun getAddressInfo(@Query("postalCode") postalCode: String): ApiResponse<List<AddressInfoDTO>>

    @POST("user/v1/users/{userId}/push")
    suspend fun bindPushNotification(@Path("userId") userId: String, @Body request: BindPushNotificationRequest): ApiResponse<JsonObject>

    /**
     * The token is a path segment, so Retrofit URL-encodes it before sending.
     */
    @HTTP(method = "DELETE", path = "user/v1/users/{userId}/push/{token}")
    suspend fun unbindPushNotification(@Path("userId") userId: String, @Path("token") token: String): ApiResponse<JsonObject>

    @HTTP(method = "DELETE", path = "user/v1/users/{userId}", hasBody = true)
    suspend fun deleteUser(@Path("userId") userId: String, @Body deleteUserRequest: DeleteUserRequest): ApiResponse<JsonObject>

    /**
     * This and the next three calls differ only in the last path segment, and each returns an
     * AidWebViewDTO for that page.
     */
    @GET("user/v1/users/{userId}/aid/password-change")
    suspend fun getPasswordChangeUrl(@Path("userId") userId: String): ApiResponse<AidWebViewDTO>

    @GET("user/v1/users/{userId}/aid/information-edit")
    suspend fun getInformationEditUrl(@Path("userId") userId: String): ApiResponse<AidWebViewDTO>

    @GET("user/v1/users/{userId}/aid/email-change")
    suspend fun getEmailChangeUrl(@Path("userId") userId: String): ApiResponse<AidWebViewDTO>

    @GET("user/v1/users/{userId}/aid/phone-number")
    suspend fun getPhoneNumberViewUrl(@Path("userId") userId: String): ApiResponse<AidWebViewDTO>
}
