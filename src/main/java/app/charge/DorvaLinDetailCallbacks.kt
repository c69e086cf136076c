/*
 * Groups the eight handler functions the detail screen calls for tabs, dialogs, links, reloads,
 * errors and retries.
 */
package app.charge

interface DorvaLinDetailCallbacks {
    val tabSelectHandler: (UsageTab) -> Unit
    val cancelHandler: (DialogType) -> Unit
    val openUriHandler: (DetailAction) -> Unit
    val reloadHandler: () -> Unit
    val errorHandler: (DorvaLinError) -> Unit
    val noOpHandler: (Any?) -> Unit
    val dismissHandler: (DialogType) -> Unit
    val retryHandler: () -> Unit
}
