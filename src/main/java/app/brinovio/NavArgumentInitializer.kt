package app.brinovio

import androidx.navigation.NavArgumentBuilder
import s7.f0_2

/**
 * Runs on each argument builder and sets only the argument's type.
 */
internal object NavArgumentInitializer : (NavArgumentBuilder) -> Unit {
  override fun invoke(builder: NavArgumentBuilder) {
    builder.type = f0_2.j
  }
}
