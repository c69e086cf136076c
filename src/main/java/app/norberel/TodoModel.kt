/*
 * A value holder for one to-do entry. Its hand-written equals, hashCode and toString cover all
 * four properties, the same way a data class would.
 */
package app.norberel

import app.image.DrawableImageRes
import app.image.ImageRes
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.ToDoTypeDTO

class TodoModel(
    icon: DrawableImageRes,
    val title: String,
    val isClickable: Boolean,
    val todoType: ToDoTypeDTO
) {
    /**
     * The constructor requires a DrawableImageRes, but the property is exposed only as the wider
     * ImageRes type.
     */
    val icon: ImageRes = icon

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TodoModel) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (isClickable != other.isClickable) return false
        return todoType == other.todoType
    }

    override fun hashCode(): Int {
        // This hashes the same four fields that equals compares, so objects that are equal always
        // get equal hash codes.
        var result = icon.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + isClickable.hashCode()
        result = 31 * result + todoType.hashCode()
        return result
    }

    override fun toString(): String =
        "TodoModel(icon=$icon, title=$title, isClickable=$isClickable, todoType=$todoType)"
}
