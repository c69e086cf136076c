/*
 * A Retrofit interface for the guild endpoints. Each suspend call puts its id into the path and
 * returns the server's ApiResponse wrapper.
 */
package dm

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.guild.api.request.EntryGuildCampaignRequest
import jp.co.lorrefen.kifutown.data.guild.dto.GuildDetailDTO
import jp.co.lorrefen.kifutown.data.guild.dto.GuildScholarshipDTO
import kotlinx.serialization.json.JsonArray
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The guild API, called by GuildRepositoryImpl. */
interface RemoteDataSource {
    /**
     * These paths begin with a slash, so Retrofit resolves them against the host root and drops
     * any path in the base URL.
     */
    @GET("/guild/v1/campaigns/{id}")
    suspend fun getGuildDetail(@Path("id") guildId: String): ApiResponse<GuildDetailDTO>

    @GET("/guild/v1/scholarships/{id}")
    suspend fun getScholarShip(@Path("id") guildId: String): ApiResponse<GuildScholarshipDTO>

    /**
     * The agree and entry calls reply with a JSON array whose contents are not modelled here.
     */
    @POST("/guild/v1/scholarships/{id}/agree")
    suspend fun agreeScholarShip(@Path("id") guildId: String): ApiResponse<JsonArray>

    @POST("/guild/v1/campaigns/{id}/entry")
    suspend fun entryCampaign(@Path("id") id: String, @Body request: EntryGuildCampaignRequest): ApiResponse<JsonArray>
}
