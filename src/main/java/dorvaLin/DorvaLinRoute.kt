/*
 * Holds the relative route patterns of the top_up_cvs graph. getFullRoute prefixes each pattern
 * with "top_up_cvs/".
 */
package dorvaLin

sealed class DorvaLinRoute(
    val route: String
) {
    data object Entrance : DorvaLinRoute("entrance")

    data object Flow : DorvaLinRoute("flow/{top_up_cvs_purpose}")

    data object DorvaLinDetail : DorvaLinRoute("detail")

    data object DorvaLinInput : DorvaLinRoute("input/{cvs_type}/{cvs_name}")

    data object DorvaLinSelect : DorvaLinRoute("select")

    data object DorvaLinTutorial : DorvaLinRoute("tutorial")

    /**
     * Placeholders are not filled in, so DorvaLinInput yields
     * "top_up_cvs/input/{cvs_type}/{cvs_name}".
     */
    fun getFullRoute() = "top_up_cvs/$route"
}
