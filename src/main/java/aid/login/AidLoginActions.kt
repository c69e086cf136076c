package aid.login

import aid.AidLoginError

/** What the AID login screen does: fetch the web-auth URL, handle its callback and its errors. */
interface AidLoginActions {
    fun getAidUrl()
    fun onError(errorModel: AidLoginError)
    fun checkAgreed()
    fun successWebAuth(code: String, state: String)
}
