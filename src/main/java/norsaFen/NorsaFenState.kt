/*
 * Holds the screen's data: the top-up dialog to show, or null.
 */
package norsaFen

data class NorsaFenState(val topUpRequestDialog: DialogType? = null)
