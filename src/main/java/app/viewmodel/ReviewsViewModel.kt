/*
 * Shared review state. ratingFlow pages through reviews for productId and reviewBody.
 * RatingDataCoroutine fills ratingData, and SubmitReviewCoroutine fills submitResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.network.Resource
import app.paging.ReviewsSource
import app.repository.ReviewRepository
import com.obvomex.shop.network.models.reviewRating.ReviewRatingData
import com.obvomex.shop.network.models.submitReview.SubmitReviewData

class ReviewsViewModel(
    val repository: ReviewRepository
) : ViewModel() {

    /**
     * Read only when the pager creates a new ReviewsSource. Set it before the first collection, or
     * refresh after changing it.
     */
    var productId: String = ""
    var reviewBody: HashMap<String, Any> = hashMapOf()

    /**
     * Page size is 20. cachedIn keeps loaded pages across collectors until viewModelScope is
     * cleared.
     */
    val ratingFlow = Pager(PagingConfig(20), null) {
        ReviewsSource(repository, productId, reviewBody)
    }.flow.cachedIn(viewModelScope)

    val ratingData = MutableLiveData<Resource<ReviewRatingData>>()
    /**
     * The inner type is nullable, so a successful Resource may carry no data.
     */
    val submitResult = MutableLiveData<Resource<SubmitReviewData?>>()
}
