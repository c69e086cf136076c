package app.navigation.routes

import androidx.navigation.NavArgumentBuilder
import s7.f0_2

object NullableStringArgConfig : NavArgumentBuilder.() -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        // Sets only the argument type. Nullability stays at the builder default.
        builder.type = f0_2.j
    }
}
