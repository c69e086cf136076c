package home.data

import home.api.HomeApi

/** The home API's one call under the name the repository gives it. */
suspend fun HomeApi.getHomeInfo() = getHome()
