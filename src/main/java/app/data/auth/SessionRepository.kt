/*
 * Declares session operations: form submission with a user repository, logout, token fetching and
 * reading a held token.
 */
package app.data.auth

import bl.Outcome
import cn.UserRepository

interface SessionRepository {
    suspend fun submitForm(userRepository: UserRepository)
    suspend fun logOut(): Outcome<Unit, Exception>
    suspend fun fetchSessionToken(): Outcome<String, Exception>
    fun getSessionToken() : String?
}
