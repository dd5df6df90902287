/*
 * Single shared action whose invoke does nothing; usable wherever a callback is required.
 */
package app.shop.ui2

object NoOpAction : () -> Unit {
    override fun invoke() { }
}
