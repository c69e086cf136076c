package u1

/** Compose's Composer, whose updateRememberedValue DebuggerTextUtilsKt calls. */
typealias GroupComposerImpl = androidx.compose.runtime.Composer
