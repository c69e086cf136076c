package qrscan

/** The QR scan's two actions (written from PrimaryActionCallback and SecondaryActionCallback). */
internal interface ScanActions {
    fun primaryAction(): () -> Unit
    fun secondaryAction(): () -> Unit
}
