package app.shop.ui2

/**
 * Shared callback for places that need a () -> Unit but do nothing.
 */
object NoOpAction : () -> Unit {

    override fun invoke() {
    }
}
