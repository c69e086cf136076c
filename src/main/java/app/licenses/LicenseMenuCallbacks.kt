/*
 * Click handlers the license screen calls; LicenseViewModel supplies the implementation.
 */
package app.licenses

interface LicenseMenuCallbacks {
	val upClick: () -> Unit
	val linkClick: (LinkMenuItemModel) -> Unit
	val ossClick: () -> Unit
}
