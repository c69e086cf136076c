/*
 * Immutable title and text pair for one information row.
 */
package app.charge

data class DorvaLinInfoRow(val title: String, val text: String)
