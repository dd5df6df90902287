/*
 * Maps a requested ViewModel class to a constructor call, casting the single repository it was
 * given to the type that ViewModel needs. Branches are tried in order with isAssignableFrom, and
 * the first match wins. A repository of the wrong type throws ClassCastException at its cast, and
 * an unmatched class throws IllegalArgumentException. BaseFragment builds one factory per view
 * creation, passing its own repository and application.
 */
package app.shop.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.AdditionalFieldRepository
import app.repository.AddressRepository
import app.repository.ApplyCouponRepository
import app.repository.BillingRepository
import app.repository.CartRepository
import app.repository.CategoryRepository
import app.repository.CustomPageRepository
import app.repository.CustomSearchRepository
import app.repository.DetailsRepository
import app.repository.FieldEditorRepository
import app.repository.ForgotPasswordRepository
import app.repository.HomeRepository
import app.repository.LoginRepository
import app.repository.MenuRepository
import app.repository.MyAppsRepository
import app.repository.MyOrdersRepository
import app.repository.PageListRepository
import app.repository.PaymentsRepository
import app.repository.PostListRepository
import app.repository.ProductCategoryRepository
import app.repository.ProductDetailsRepository
import app.repository.ProductListRepository
import app.repository.ProfileRepository
import app.repository.ReviewsRepository
import app.repository.RewardsRepository
import app.repository.SettingsRepository
import app.repository.ShippingRepository
import app.repository.SplashRepository
import app.repository.WebviewRepository
import app.repository.WishListRepository
import app.viewmodel.AdditionalFieldViewModel
import app.viewmodel.ApplyCouponViewModel
import app.viewmodel.BillingViewModel
import app.viewmodel.CartViewModel
import app.viewmodel.CategoryViewModel
import app.viewmodel.CheckoutFieldsViewModel
import app.viewmodel.CustomApiWebViewModel
import app.viewmodel.CustomSearchViewModel
import app.viewmodel.DetailsViewModel
import app.viewmodel.ForgotPasswordViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.LiveDataHolderViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.MenuViewModel
import app.viewmodel.MyAppsViewModel
import app.viewmodel.PagesViewModel
import app.viewmodel.PagingViewModel
import app.viewmodel.PaymentsViewModel
import app.viewmodel.ProductCategoryViewModel
import app.viewmodel.ProductDetailsViewModel
import app.viewmodel.ProductListViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.ReviewsViewModel
import app.viewmodel.RewardsViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.ShippingViewModel
import app.viewmodel.SplashViewModel
import app.viewmodel.UserProfileViewModel
import app.viewmodel.WishListViewModel

/**
 * This is the ViewModel Factory, every ViewModel instance is created here.
 * @param repository Repository passed to the ViewModel
 * @param application Application instance, used by the SplashViewModel
 *
 * */
class ViewModelFactory(private val repository: BaseRepository,private val application: Application?) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Overriding create replaces NewInstanceFactory's reflective no-argument construction.
     * isAssignableFrom is true when the listed class equals modelClass or extends it, so
     * requesting ViewModel::class.java itself matches the first branch and yields a
     * SplashViewModel. The final as T is unchecked, but each branch builds an instance of a class
     * assignable to modelClass.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return when{
            modelClass.isAssignableFrom(SplashViewModel::class.java) -> {
                // Only this branch reads application, and the !! throws NullPointerException when
                // the factory was given null.
                SplashViewModel(repository as SplashRepository, application!!)
            }
            modelClass.isAssignableFrom(MyAppsViewModel::class.java) -> {
                // Every branch after the first passes only the repository, so a null application
                // is accepted for all of them.
                MyAppsViewModel(repository as MyAppsRepository)
            }
            modelClass.isAssignableFrom(MenuViewModel::class.java) -> {
                MenuViewModel(repository as MenuRepository)
            }
            modelClass.isAssignableFrom(PagesViewModel::class.java) -> {
                // PagesViewModel needs a PageListRepository, while PagingViewModel below needs a
                // PostListRepository.
                PagesViewModel(repository as PageListRepository)
            }
            modelClass.isAssignableFrom(PagingViewModel::class.java) -> {
                PagingViewModel(repository as PostListRepository)
            }
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                LoginViewModel(repository as LoginRepository)
            }
            modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java) -> {
                ForgotPasswordViewModel(repository as ForgotPasswordRepository)
            }
            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> {
                ProfileViewModel(repository as ProfileRepository)
            }
            modelClass.isAssignableFrom(LiveDataHolderViewModel::class.java) -> {
                // LiveDataHolderViewModel is built from a SettingsRepository, whereas
                // SettingsViewModel below takes a CustomPageRepository. The fragment must supply
                // the repository that matches the ViewModel it requests.
                LiveDataHolderViewModel(repository as SettingsRepository)
            }
            modelClass.isAssignableFrom(DetailsViewModel::class.java) -> {
                DetailsViewModel(repository as DetailsRepository)
            }
            modelClass.isAssignableFrom(CustomApiWebViewModel::class.java) -> {
                CustomApiWebViewModel(repository as WebviewRepository)
            }
            modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                SettingsViewModel(repository as CustomPageRepository)
            }
            modelClass.isAssignableFrom(CustomSearchViewModel::class.java) -> {
                CustomSearchViewModel(repository as CustomSearchRepository)
            }
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                HomeViewModel(repository as HomeRepository)
            }
            modelClass.isAssignableFrom(CategoryViewModel::class.java) -> {
                // Each cast checks the repository's runtime class. For example, a fragment whose
                // createRepository returns a HomeRepository while requesting CategoryViewModel
                // fails here with ClassCastException.
                CategoryViewModel(repository as CategoryRepository)
            }
            modelClass.isAssignableFrom(ProductDetailsViewModel::class.java) -> {
                // ProductDetailsViewModel and DetailsViewModel above are separate branches,
                // needing a ProductDetailsRepository and a DetailsRepository respectively.
                ProductDetailsViewModel(repository as ProductDetailsRepository)
            }
            modelClass.isAssignableFrom(ProductListViewModel::class.java) -> {
                // ProductListViewModel and ProductCategoryViewModel each take their own
                // repository, distinct from the CategoryRepository used by CategoryViewModel.
                ProductListViewModel(repository as ProductListRepository)
            }
            modelClass.isAssignableFrom(ProductCategoryViewModel::class.java) -> {
                ProductCategoryViewModel(repository as ProductCategoryRepository)
            }
            modelClass.isAssignableFrom(ReviewsViewModel::class.java) -> {
                ReviewsViewModel(repository as ReviewsRepository)
            }
            modelClass.isAssignableFrom(BillingViewModel::class.java) -> {
                BillingViewModel(repository as BillingRepository)
            }
            modelClass.isAssignableFrom(ShippingViewModel::class.java) -> {
                ShippingViewModel(repository as ShippingRepository)
            }
            modelClass.isAssignableFrom(CartViewModel::class.java) -> {
                CartViewModel(repository as CartRepository)
            }
            modelClass.isAssignableFrom(ApplyCouponViewModel::class.java) -> {
                ApplyCouponViewModel(repository as ApplyCouponRepository)
            }
            modelClass.isAssignableFrom(RewardsViewModel::class.java) -> {
                RewardsViewModel(repository as RewardsRepository)
            }
            modelClass.isAssignableFrom(CheckoutFieldsViewModel::class.java) -> {
                // Checkout fields come from a FieldEditorRepository. UserProfileViewModel below
                // takes an AddressRepository, not a ProfileRepository.
                CheckoutFieldsViewModel(repository as FieldEditorRepository)
            }
            modelClass.isAssignableFrom(UserProfileViewModel::class.java) -> {
                UserProfileViewModel(repository as AddressRepository)
            }
            modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> {
                AdditionalFieldViewModel(repository as AdditionalFieldRepository)
            }
            modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> {
                AdditionalFieldViewModel(repository as AdditionalFieldRepository)
            }
            modelClass.isAssignableFrom(PaymentsViewModel::class.java) -> {
                PaymentsViewModel(repository as PaymentsRepository)
            }
            modelClass.isAssignableFrom(SearchViewModel::class.java) -> {
                // SearchViewModel is built from a MyOrdersRepository, not from
                // CustomSearchRepository, which goes to CustomSearchViewModel above.
                SearchViewModel(repository as MyOrdersRepository)
            }
            modelClass.isAssignableFrom(WishListViewModel::class.java) -> {
                // A new ViewModel needs its own branch here before any fragment can request it.
                // Otherwise the else below throws IllegalArgumentException from
                // ViewModelProvider.get in onCreateView.
                WishListViewModel(repository as WishListRepository)
            }
            else -> throw IllegalArgumentException("------ViewModel Class not found!")
        } as T
    }

}
