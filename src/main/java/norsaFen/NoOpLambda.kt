/*
 * Supplies a shared callback that takes any argument and does nothing.
 */
package norsaFen

object NoOpLambda : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {

    }
}
