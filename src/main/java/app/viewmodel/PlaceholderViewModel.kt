/*
 * A view model with no members; its repository argument is never stored.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.ApiRepository

class PlaceholderViewModel(
  repository: ApiRepository
) : ViewModel()
