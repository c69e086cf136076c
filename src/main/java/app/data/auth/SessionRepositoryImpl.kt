package app.data.auth

import bl.Outcome
import cn.UserRepository
import config.ConfigPrefStore
import el.AuthApi
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import network.ResponseCheckers
import java.util.UUID

/** Keeps the session token of the signed-in user in the app's preferences. */
class SessionRepositoryImpl(private val configPrefStore: ConfigPrefStore, private val authApi: AuthApi) : SessionRepository {
    /** Binds this device's push notifications to the user who has just signed in. */
    override suspend fun submitForm(userRepository: UserRepository) {
        val deviceId = configPrefStore.preferences.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { configPrefStore.preferences.edit().putString("device_id", it).apply() }
        userRepository.bindPushNotification(deviceId, null)
    }

    /** Ends the session on the server, then forgets the token and the cached user id. */
    override suspend fun logOut(): Outcome<Unit, Exception> {
        val ended = runCatching { authApi.logOut() }
        configPrefStore.sessionToken = null
        ResponseCheckers.store.put(null, MyUserIdDTO::class.java.name)
        return ended.fold({ Outcome.Success(Unit) }, { Outcome.Failure(it as? Exception ?: Exception(it)) })
    }

    override suspend fun fetchSessionToken(): Outcome<String, Exception> =
        getSessionToken()?.let { Outcome.Success(it) } ?: Outcome.Failure(IllegalStateException("no session"))

    override fun getSessionToken(): String? = configPrefStore.sessionToken
}
