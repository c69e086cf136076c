package app.campaign.navigation

/**
 * route is relative. For example, fullPath() turns Detail into
 * code_campaign/detail/{code_campaign_id}.
 */
sealed class AlroTixRoute(val route: String) {
    fun fullPath(): String {
        val routePrefix = "code_campaign"
        return "$routePrefix/$route"
    }

    /** 코드 캠페인 코드 입력 */
    data object InputCode : AlroTixRoute("input_code/{code_campaign_id}")

    /** 코드 캠페인 수령 */
    data object Receive : AlroTixRoute("receive/{code_campaign_id}")

    /** 코드 캠페인 플로우 */
    data object Flow : AlroTixRoute("flow/{code_campaign_id}")

    /** 코드 캠페인 상세 */
    data object Detail : AlroTixRoute("detail/{code_campaign_id}")

    /**
     * Entrance has no id placeholder.
     */
    data object Entrance : AlroTixRoute("entrance")
}
