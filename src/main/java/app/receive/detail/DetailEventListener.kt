/*
 * Lists the handlers a detail screen wires to its events. Each one is typed as a nested class of
 * DetailEventListenerImpl, so any implementation must reuse those classes.
 */
package app.receive.detail

interface DetailEventListener {
  val dismissHandler: DetailEventListenerImpl.DismissHandler
  val noOpHandler: DetailEventListenerImpl.NoOpHandler
  val stateChangeHandler: DetailEventListenerImpl.StateChangeHandler
  val onRetry: DetailEventListenerImpl.RetryHandler
  val itemSelectHandler: DetailEventListenerImpl.ItemSelectHandler
  val onClickReceive: DetailEventListenerImpl.ReceiveHandler
  val cancelHandler: DetailEventListenerImpl.CancelHandler
}
