/*
 * Notification calls on the app API. Group news and the user's own list are fetched page by page
 * through an optional lastId. The single detail and the latest notifications are plain GETs.
 */
package api

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.notification.dto.LatestNotificationsDTO
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationDTO
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationListDTO
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The app API's notifications: news of a group, the user's own messages, one notification. */
interface NotificationApi {
    @GET("/notifications/v1/detail/{uid}")
    suspend fun getNotificationDetail(@Path("uid") uid: String): ApiResponse<NotificationDTO>

    /**
     * When lastId is null, Retrofit leaves the query parameter out, so the first page is requested
     * without it.
     */
    @GET("/notifications/v1/groups/{id}")
    suspend fun getGroupNotifications(@Path("id") id: String, @Query("lastId") lastId: String?): ApiResponse<NotificationListDTO>

    /**
     * This call takes no parameters.
     */
    @GET("/notifications/v1/latest")
    suspend fun getLatestNotifications(): ApiResponse<LatestNotificationsDTO>

    /**
     * Paging works the same way as for the group list: a null lastId asks for the first page.
     */
    @GET("/notifications/v1/users/{uid}")
    suspend fun getPersonalNotifications(@Path("uid") uid: String, @Query("lastId") lastId: String?): ApiResponse<NotificationListDTO>
}
