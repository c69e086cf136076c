/*
 * Pairs a size and an enabled flag with content whose `text` and `onClick` are delegated to the
 * wrapped content model.
 */
package app.button

data class AppButtonModel(
    val appButtonSize: AppButtonSize,
    val appButtonContentRepresentable: AppButtonContentModel,
    val isEnable: Boolean,
) : AppButtonContentModel by appButtonContentRepresentable {
    constructor(
        text: String,
        size: AppButtonSize,
        onClick: () -> Unit,
        states: Boolean,
    ): this(
        appButtonSize=size,
        appButtonContentRepresentable=object : AppButtonContentModel {
            override val text: String = text
            override val onClick: () -> Unit = onClick
        },
        isEnable=states
    )
}
