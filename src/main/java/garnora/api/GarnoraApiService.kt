/*
 * Retrofit endpoints for the game. The status, home, achievements and items routes are GETs. New
 * games, moves, drops, ad-view claims and actions are POSTs. Every method takes the Authorization
 * value first, and the routes under a game take its id as a path segment. The paths begin with
 * "/", so Retrofit resolves them from the base URL's host root, dropping any path the base URL
 * has.
 */
package garnora.api

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.garnora.api.request.GarnoraPlayRequest
import jp.co.lorrefen.kifutown.data.garnora.api.request.PostAdViewClaimsRequest
import jp.co.lorrefen.kifutown.data.garnora.api.request.PostGarnoraActionRequest
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraAchievementsDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraDropDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraHomeDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraItemsDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraNewGameDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraNextDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPlayDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraStatusDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The game's endpoints on the app API; each call carries the LINE token as "Bearer <t>". */
interface GarnoraApiService {
    /**
     * Retrofit puts the argument into the header exactly as given, so the caller must include the
     * "Bearer " prefix itself.
     */
    @GET("/garnora/v1/status")
    suspend fun fetchStatus(@Header("Authorization") lineToken: String): ApiResponse<GarnoraStatusDTO>

    @GET("/garnora/v1/home")
    suspend fun fetchHome(@Header("Authorization") lineToken: String): ApiResponse<GarnoraHomeDTO>

    @GET("/garnora/v1/achievements")
    suspend fun fetchAchievements(@Header("Authorization") lineToken: String): ApiResponse<GarnoraAchievementsDTO>

    @GET("/garnora/v1/items")
    suspend fun fetchItems(@Header("Authorization") lineToken: String): ApiResponse<GarnoraItemsDTO>

    /**
     * This is a POST with no body; only the header travels with it.
     */
    @POST("/garnora/v1/games")
    suspend fun fetchNewGame(@Header("Authorization") lineToken: String): ApiResponse<GarnoraNewGameDTO>

    /**
     * With the Unit type, only whether the call succeeded matters, not the body.
     */
    @POST("/garnora/v1/adViewClaims")
    suspend fun postAdViewClaims(@Header("Authorization") lineToken: String, @Body request: PostAdViewClaimsRequest): ApiResponse<Unit>

    /**
     * The game id replaces {gameId} in the path, and the request is serialised as the body.
     */
    @POST("/garnora/v1/games/{gameId}/play")
    suspend fun play(@Header("Authorization") lineToken: String, @Path("gameId") gameId: String, @Body request: GarnoraPlayRequest): ApiResponse<GarnoraPlayDTO>

    /**
     * This is a GET on the same game path as play; it carries no body.
     */
    @GET("/garnora/v1/games/{gameId}/next")
    suspend fun fetchNext(@Header("Authorization") lineToken: String, @Path("gameId") gameId: String): ApiResponse<GarnoraNextDTO>

    @GET("/garnora/v1/games/{gameId}")
    suspend fun fetchGame(@Header("Authorization") lineToken: String, @Path("gameId") gameId: String): ApiResponse<GarnoraGameDTO>

    /**
     * This is a POST on the game path with no body, unlike play.
     */
    @POST("/garnora/v1/games/{gameId}/drop")
    suspend fun fetchDrop(@Header("Authorization") lineToken: String, @Path("gameId") gameId: String): ApiResponse<GarnoraDropDTO>

    /**
     * Like postAdViewClaims, only success or failure matters here.
     */
    @POST("/garnora/v1/actions")
    suspend fun postAction(@Header("Authorization") lineToken: String, @Body request: PostGarnoraActionRequest): ApiResponse<Unit>
}
