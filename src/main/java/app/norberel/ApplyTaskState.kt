/*
 * Immutable task-screen state; dialogState defaults to ConfirmCancelType.None, which is what the
 * converter produces because it never sets it.
 */
package app.norberel

import app.image.ImageRes as Image

data class ApplyTaskState (
    val cardImage: Image,
    val todoModels: List<TodoModel>,
    val isEnableNextButton: Boolean,
    val nextButtonText: String,
    val dialogState: ConfirmCancelType = ConfirmCancelType.None
)
