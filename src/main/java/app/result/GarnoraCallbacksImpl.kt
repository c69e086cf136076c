/*
 * Builds each handler once, when the object is constructed, and returns that same instance from
 * every getter, so callers can remember or compare them across recompositions. The restart handler
 * emits a RestartEntrance navigation action through the view model. The reset handler sends a
 * share event carrying the view model's amount, then a matching tracking event. The close and
 * dismiss handlers are shared stateless objects that take a dialog result.
 */
package app.result

import app.dialog.DialogButton as DialogResult
import app.navigation.emitNavigateAction
import app.event.Event
import app.event.TrackingEvent

class GarnoraCallbacksImpl(
    private val viewModel: GarnoraCongratsViewModel
): GarnoraCallbacks {

    private val resetHandler = ResetHandler(viewModel)
    private val dismissHandler = DismissHandler
    private val closeHandler = CloseHandler
    private val restartEntranceHandler = RestartEntranceHandler(viewModel)

    override fun getRestartEntrance() = restartEntranceHandler

    override fun getCloseHandler() = closeHandler

    override fun getDismissHandler() = dismissHandler

    override fun getResetHandler() = resetHandler

    class RestartEntranceHandler(
        private val viewModel: GarnoraCongratsViewModel
    ): () -> Unit {

        override fun invoke() {
            viewModel.emitNavigateAction(
                GarnoraAction.RestartEntrance
            )
        }
    }

    class ResetHandler(
        private val viewModel: GarnoraCongratsViewModel
    ): () -> Unit {

        override fun invoke() {
            // The amount is read from the view model at call time, but it is fixed when the view
            // model is created, so every call sends the same value.
            viewModel.repository.sendEvent(Event.GarnoraShare(viewModel.amount))
            viewModel.repository.sendTracking(TrackingEvent.TGarnoraShare)
        }
    }

    object CloseHandler: (DialogResult) -> Unit {

        override fun invoke(result: DialogResult) {
        }
    }

    object DismissHandler: (DialogResult) -> Unit {

        override fun invoke(result: DialogResult) {

        }
    }
}
