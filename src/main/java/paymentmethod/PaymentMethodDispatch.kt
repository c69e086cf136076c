/*
 * Wraps a PaymentMethod2 as a no-argument function; invoking it runs the callback for the held
 * method. The when names all four objects, so a new method needs a new callback here.
 */
package paymentmethod

class PaymentMethodDispatch(
    private val method: PaymentMethod2,
    private val onCredit: () -> Unit,
    private val onCvs: () -> Unit,
    private val onReceive: () -> Unit,
    private val onSevenBank: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (method) {
            PaymentMethod2.Credit -> onCredit()
            PaymentMethod2.Cvs -> onCvs()
            PaymentMethod2.Receive -> onReceive()
            PaymentMethod2.SevenBank -> onSevenBank()
        }
    }
}
