/*
 * Holds the title, body and button labels of a dialog as immutable data. The constructor defaults
 * give an error-titled dialog with a single OK button, and Factory.create builds one from
 * StringText values.
 */
package app.dialog

import app.navigation.StringText
import app.navigation.TextResource

data class DialogModel(
    override val title: TextResource? = DialogPresets.errorTitle,
    override val text: TextResource? = null,
    override val confirmButton: TextResource? = DialogPresets.okText,
    override val dismissButton: TextResource? = null,
) : DialogView {
    companion object Factory {
        /**
         * Always sets confirm to okText and leaves dismiss null, so dialogs made here show one
         * button; the title defaults to errorMessage rather than errorTitle.
         */
        fun create(
            title: StringText = DialogPresets.errorMessage,
            text: StringText? = null,
        ) = DialogModel(
            title = title,
            text = text,
            confirmButton = DialogPresets.okText,
            dismissButton = null,
        )
    }
}
