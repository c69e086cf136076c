package app.guild.ui

/** Title and the taps of the guild detail page. */
class GuildDetailState(
    val title: () -> String,
    val onClickBack: () -> Unit,
    val onDismissDialog: () -> Unit,
    val onConfirmDialog: () -> Unit,
    val onExpand: () -> Unit,
    val onClickReference: (String) -> Unit,
    val onClickAction: (String) -> Unit,
)
