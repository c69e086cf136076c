package network

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import wl.ApiJson
import java.util.concurrent.TimeUnit

/**
 * The HTTP stack of the app API, the wallet API and the payment gateway. Their base URLs come from
 * one setting, the server's address, read once when the app starts.
 */
object NetworkModule {
    /** The setting: a system property, so a launcher or a test can point the app at its server. */
    const val SERVER_PROPERTY = "kifutown.server"
    private const val DEFAULT_SERVER = "https://api.kifutown.example/"

    val json: Json get() = ApiJson.json

    val serverUrl: String by lazy { System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).trimEnd('/') + "/" }
    val appApiBaseUrl: String get() = serverUrl
    val walletApiBaseUrl: String get() = serverUrl + "wallet/"
    val paymentGatewayBaseUrl: String get() = serverUrl + "gateway/"
    val adQualityUrl: String get() = serverUrl + "adquality"

    /** The signed-in session's token, sent as the bearer of every request (set by the app's component). */
    @Volatile var sessionToken: () -> String? = { null }

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder().callTimeout(30L, TimeUnit.SECONDS).addInterceptor { chain ->
            val token = sessionToken()
            // A request that carries its own bearer (the LINE token of the game's calls) keeps it.
            chain.proceed(if (token == null || chain.request().header("Authorization") != null) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
    }

    fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
}
