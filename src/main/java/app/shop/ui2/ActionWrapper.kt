/*
 * Holds a no-argument action and runs it each time invoked.
 */
package app.shop.ui2

class ActionWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke() { action() }
}
