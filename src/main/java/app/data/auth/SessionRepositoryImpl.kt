package app.data.auth

import bl.Outcome
import cn.UserRepository
import config.ConfigPrefStore

/** Keeps the session token of the signed-in user in the app's preferences. */
class SessionRepositoryImpl(private val configPrefStore: ConfigPrefStore) : SessionRepository {
    override suspend fun submitForm(userRepository: UserRepository) = Unit

    override suspend fun logOut(): Outcome<Unit, Exception> {
        configPrefStore.sessionToken = null
        return Outcome.Success(Unit)
    }

    override suspend fun fetchSessionToken(): Outcome<String, Exception> =
        getSessionToken()?.let { Outcome.Success(it) } ?: Outcome.Failure(IllegalStateException("no session"))

    override fun getSessionToken(): String? = configPrefStore.sessionToken
}
