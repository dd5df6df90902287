/*
 * Calls the owner's review-rating rendering again with the same rating data and the captured
 * flags, lowest bit set, ignoring the incoming changed value.
 */
package app.shop.ui2

import com.obvomex.shop.network.models.reviewRating.ReviewRatingData

class ReviewRatingSectionLambda(
    val owner: ReviewRatingSection,
    val reviewRating: ReviewRatingData,
    val changedFlags: Int
) : Function2<q0.j_2, Int, Unit> {
    override fun invoke(composer: q0.j_2, changed: Int) {
        ReviewRatingSection.renderReviewRating(owner, reviewRating, composer, changedFlags or 1)
    }
}
