/*
 * Data for the scan screen's state, which carries no fields.
 */
package app.handover.scan

object ScanIdleState
