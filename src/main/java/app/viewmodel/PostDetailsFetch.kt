package app.viewmodel

import app.shop.ui.BaseRepository

/** Fetches the details of a post */
suspend fun fetchPostDetails(viewModel: DetailsViewModel, id: String, params: HashMap<String, Any>) {
    // This sets LiveData.value directly, so it must resume on the main thread.
    viewModel.postDetails.value = BaseRepository.safeApiCall {
        viewModel.repository.getPostDetails(id, params)
    }
}
