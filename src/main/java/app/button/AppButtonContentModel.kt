/*
 * Supplies a button's label text and the click action it runs.
 */
package app.button

interface AppButtonContentModel {
     val text: String
     val onClick: () -> Unit
}
