package vo

/**
 * maskedPassword is computed once, so showing the password needs a new instance through copy.
 */
data class LoginInfoModel(
    val title: String,
    val id: String,
    val password: String,
    val isPasswordVisible: Boolean,
){
    // Shows a bullet for each password character unless the password is visible
    val maskedPassword =
        if (isPasswordVisible){
            password
        }else{
            List(password.length){ '•' }.joinToString(separator = "")
        }
}
