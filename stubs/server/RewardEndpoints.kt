// Stand-in backend: the offer wall's address for the signed-in user (see StandInServer).
package standin.server

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object RewardEndpoints {
    /** Where the offer wall is served; a run or a test sets it (loopback only). */
    var offerWallBase = "http://127.0.0.1/offerwall"

    fun register(server: StandInServer) {
        server.route("GET", "/rewards/v1/offerWalls/url/android") { request, _ ->
            // A request without a session is answered for no user.
            val userId = server.signin.userOf(request)?.id ?: return@route StandInServer.Response(401, StandInServer.error("UNAUTHORIZED"))
            // The wall is opened for one user: its address names them.
            StandInServer.ok(buildJsonObject { put("url", "$offerWallBase?user=$userId") }, userId)
        }
    }
}
