package vo

/** The play button of a registered scholarship, or its "coming soon" note. */
data class GuildNoteSet(
    val title: String,
    val description: String?,
    val uriString: String,
    val isEnable: Boolean,
)
