/*
 * Returns lambdas so the screen can pass them directly as click handlers.
 */
package app.handover.scan

interface ScanCallbacks {
    fun onUp() : () -> Unit
    fun onScan() : () -> Unit
}
