/*
 * Wraps a no-argument action; each invoke runs it once, unchanged.
 */
package app.shop.ui2

class ActionAdapter(private val action: () -> Unit) : () -> Unit {
    override fun invoke() { action() }
}
