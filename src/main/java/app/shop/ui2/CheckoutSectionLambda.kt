/*
 * Calls the owner's logout rendering again with the captured flags, lowest bit set, ignoring the
 * incoming changed value.
 */
package app.shop.ui2

class CheckoutSectionLambda(
    val owner: CheckoutSection,
    val changedFlags: Int
):Function2<q0.j_2, Int, Unit> {
    override fun invoke(composer: q0.j_2, changed: Int) {
        CheckoutSection.renderLogoutContent(owner, composer, changedFlags or 1)
    }
}
