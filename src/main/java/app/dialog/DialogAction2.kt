/*
 * Wraps a no-argument lambda as a callable object that delegates invocation to it.
 */
package app.dialog

class DialogAction2(val action: () -> Unit) : () -> Unit by action
