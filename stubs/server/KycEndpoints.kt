// Stand-in for the KYC provider (see StandInServer): the upload page the KYC URL opens in the
// browser takes the document's and the face's images, then the operator reviews them.
package standin.server

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object KycEndpoints {
    /** The operator's review of the images sent: accepted, the application goes on; refused, the user sends them again. */
    fun review(userId: String, accepted: Boolean) = PrepaidEndpoints.issuance(userId)!!.let {
        check(it.kycStatus == "REVIEWING")
        it.kycStatus = if (accepted) "DONE" else "NONE"
        PrepaidEndpoints.sync(userId)
    }

    fun register(server: StandInServer) {
        // The page's upload: only for an issuance whose KYC URL was issued, with both images.
        server.route("POST", "/kyc/([^/]+)/images") { request, match ->
            val userId = PrepaidEndpoints.issuanceOwner(match.groupValues[1])
            val issuance = userId?.let { PrepaidEndpoints.issuance(it) }?.takeIf { it.kycStatus == "UPLOADING" }
                ?: return@route StandInServer.Response(400, StandInServer.error("INVALID_REQUEST"))
            val images = kotlinx.serialization.json.Json.parseToJsonElement(request.body).jsonObject
            if (listOf("document", "face").any { images[it]?.jsonPrimitive?.content.isNullOrBlank() }) {
                return@route StandInServer.Response(400, StandInServer.error("INVALID_REQUEST"))
            }
            issuance.kycStatus = "REVIEWING"
            StandInServer.ok(buildJsonObject {}, userId)
        }
    }
}
