/*
 * Builds the account screen. onCreateView inflates a layout holding a ComposeView and a version
 * label, onViewCreated loads the selected store into defaultData and fills the label, and onResume
 * discards any old composition and starts ProfileContent again. ProfileContent decides which cards
 * appear from the stored login flag, the stored profile JSON, the store's service value and its
 * support settings, and addMenuRow draws each uniform action card. A back-press callback
 * registered in onCreate either finishes the activity or pops the fragment back stack. defaultData
 * is shared by the view setup and the composition, so onViewCreated must run before the first
 * onResume.
 */
package app.shop.ui2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import coil.compose.AsyncImage
import com.obvomex.shop.BuildConfig
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.R
import com.google.gson.Gson
import databinding.FragmentProfileComposeBinding
import theme.appFontFamily
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * My account (CustomerMyAccountActivity and the main screen's account tab): account card,
 * account actions and the support chat entry, rendered with Compose inside
 * `R.layout.fragment_profile_compose`. The card and the logged-in rows follow the stored login
 * (isLoginCustomer, user_profile_data) each time the screen is shown.
 */
class ProfileFragment : Fragment() {

    /**
     * newInstance stores fromBottom in the arguments bundle. The back callback reads it through
     * arguments?., so a fragment built without arguments reads as false there.
     */
    companion object {
        const val DEFAULT_FLAG: Int = 0

        /** fromBottom: opened as the main screen's account tab, where back leaves the app. */
        fun newInstance(fromBottom: Boolean = false) =
            ProfileFragment().apply { arguments = bundleOf("fromBottom" to fromBottom) }
    }

    /**
     * Holds the selected store's settings. It drives the service check for rewards, orders and
     * address, and every chat field. It is set in onViewCreated and read only inside the
     * composition.
     */
    lateinit var defaultData: DataStore

    /**
     * Assigned in onCreateView; onViewCreated and onResume reach the version label and the
     * ComposeView through it.
     */
    lateinit var binding: FragmentProfileComposeBinding

    /**
     * attachToParent is false because the fragment returns the root from onCreateView and the
     * FragmentManager adds it to the container itself.
     */
    fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProfileComposeBinding.inflate(inflater, container, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    /**
     * Shows the stored login again, e.g. after signing in or editing the profile: a new
     * composition, so the remembered login and profile are read afresh.
     */
    override fun onResume() {
        super.onResume()
        binding.composeView.disposeComposition()
        // The lifecycle runs this after onViewCreated, so defaultData is already set by the time
        // ProfileContent reads it.
        binding.composeView.setContent { ProfileContent() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as lifecycle owner, so the callback is active only while
        // this fragment is started and is removed when it is destroyed. While active, it takes
        // back presses ahead of the activity's default handling.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // requireActivity throws IllegalStateException when the fragment is detached.
                    // The catch logs that, and the press then does nothing.
                    try {
                        if (requireActivity() is NewMainActivity) {
                            // Only the account tab opened with fromBottom true finishes the
                            // activity and those below it with the same affinity. The screen
                            // opened any other way inside NewMainActivity pops one back-stack
                            // entry.
                            if (arguments?.getBoolean("fromBottom") == true) {
                                requireActivity().finishAffinity()
                            } else {
                                requireActivity().supportFragmentManager.popBackStack()
                            }
                        } else {
                            // In any other host activity, back always pops the host's fragment
                            // back stack. With an empty stack nothing happens, because this
                            // callback still consumes the press.
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
        )
    }

    /**
     * The !! below requires a selected store in preferences before this view is created; with none
     * stored it throws NullPointerException and the screen does not open.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // defaultData must be assigned before setContent, because it reads it. Reading the
        // lateinit field earlier would throw.
        defaultData = NewSharedPreference.getInstance().selectedNewStore!!

        // A concatenated literal passed to setText is what the SetTextI18n lint flags, and the
        // annotation on this method silences it. The label sits outside the Compose content and is
        // set once per view.
        binding.tvVersionName.text = "Version " + BuildConfig.VERSION_NAME
    }

    /* ---------------- Compose content ---------------- */

    @Composable
    private fun ProfileContent() {
        // True only when the stored flag is exactly the string "1"; any other value, including
        // none, gives the guest layout. Like the other remembered values below, it is computed
        // once per composition, and onResume starts a new one.
        val loggedIn = remember {
            mutableStateOf(
                NewSharedPreference.getInstance().getString(Constants.isLoginCustomer) == "1"
            )
        }
        // Gson returns null for a null or empty stored string, so every later read goes through ?.
        // and falls back to an empty string.
        val userProfileData = remember {
            mutableStateOf(Gson().fromJson(
                NewSharedPreference.getInstance().getString("user_profile_data"), CustomerUserDetailsModel::class.java))
        }
        // Picks the card title. A guest gets the guest string. A logged-in user with either name
        // part present gets the non-empty parts joined by one space, e.g. first "X" and last ""
        // give "X". With both parts empty it uses the name field, or "" when that is null. This
        // holder is passed to both logout launchers.
        val nameText = remember {
            mutableStateOf(
                if (loggedIn.value) {
                    userProfileData.value?.let { profile ->
                        if (profile.first_name.isNullOrEmpty() && profile.last_name.isNullOrEmpty()) {
                            profile.name ?: ""
                        } else {
                            listOf(profile.first_name, profile.last_name).filterNot { it.isNullOrEmpty() }.joinToString(" ")
                        }
                    } ?: ""
                } else getString(R.string.guest)
            )
        }

        // The outer column scrolls, so the list of cards can exceed the screen height. Each card
        // adds 9 dp below itself as the gap to the next one.
        Column(
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Account card
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 9.dp)
                    .fillMaxWidth()
                    .border(BorderStroke(1.dp, colorResource(R.color.white_eight)), RoundedCornerShape(10.dp))
                    .clip(RoundedCornerShape(10.dp))
                    .background(colorResource(R.color.white))
                    .clickable(onClick = ProfileCardClick(loggedIn, userProfileData, this@ProfileFragment))
            ) {
                // The card row above uses the ProfileCardClick object directly as its onClick, so
                // that object is called with no arguments on each tap. The avatar is the bundled
                // default drawable whatever the profile holds.
                Image(
                    painter = painterResource(R.drawable.ic_profile_default),
                    contentDescription = "",
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 33.3.dp)
                )
                // weight(1f) gives the text column all width left after both icons, which pushes
                // the arrow icon to the row's end.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 29.dp)
                        .weight(1f)
                ) {
                    androidx.compose.material.Text(
                        text = nameText.value,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily
                    )
                    // A logged-in user sees the stored email, or "" when there is no profile or no
                    // email; a guest sees the login string.
                    val email =
                        if (loggedIn.value) userProfileData.value?.email ?: "" else getString(R.string.Login)
                    androidx.compose.material.Text(
                        text = email,
                        modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp),
                        color = colorResource(R.color.grey_1),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily
                    )
                }
                Image(
                    painter = painterResource(R.drawable.ic_more_profile),
                    contentDescription = "",
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 47.3.dp)
                )
            }

            // Logged-in rows: rewards, orders and address appear only when the store's service is
            // "5", and change password appears for every logged-in user.
            if (loggedIn.value) {
                if (defaultData.service == "5") {
                    // Rewards balance
                    Row(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 9.dp)
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, colorResource(R.color.white_eight)), RoundedCornerShape(10.dp))
                            .clip(RoundedCornerShape(10.dp))
                            .background(colorResource(R.color.white)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_rewards_new),
                            contentDescription = "",
                            modifier = Modifier.padding(start = 14.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                        )
                        androidx.compose.material.Text(
                            text = getString(R.string.rewards),
                            modifier = Modifier.weight(1f),
                            color = colorResource(R.color.black),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = appFontFamily
                        )
                        // Both branches render the balance followed by " pts", e.g. 0 gives "0
                        // pts" and 120 gives "120 pts". With no profile the text is empty.
                        val points =
                            userProfileData.value?.let { profile ->
                                if (profile.ams_rewards_points_balance == 0) "0 pts"
                                else "${profile.ams_rewards_points_balance} pts"
                            } ?: ""
                        androidx.compose.material.Text(
                            text = points,
                            modifier = Modifier.padding(horizontal = 14.dp, vertical = 22.3.dp),
                            color = colorResource(R.color.greyish),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = appFontFamily
                        )
                    }

                    // Call order sets the on-screen order: card, rewards, orders, address, change
                    // password, chat, settings, logout, delete account.
                    addMenuRow(
                        icon = R.drawable.ic_orders_profile_new,
                        title = getString(R.string.orders),
                        onClick = OrdersClick(this@ProfileFragment)
                    )
                    addMenuRow(
                        icon = R.drawable.ic_address_profile,
                        title = getString(R.string.address),
                        onClick = AddressClick(this@ProfileFragment)
                    )
                }
                addMenuRow(
                    icon = R.drawable.ic_change_password_profile,
                    title = getString(R.string.title_change_password),
                    onClick = ChangePasswordClick(this@ProfileFragment)
                )
            }

            // Chat entry: needs the support modules enabled, the profile link switched on
            // and at least one active module.
            val customerSupportModules = defaultData.theme?.subscription_add_ons
                ?.customer_support_modules
            // status must equal 1. A missing theme, add-on or module block reads as null and so
            // hides the chat row.
            val chatEnabled = defaultData.theme?.subscription_add_ons
                ?.customer_support_modules?.status == 1
            // Plain locals, not state: they are recomputed from defaultData on each recomposition
            // and keep these defaults when any check below fails.
            var showChat = false
            var chatText = "Chat"
            var chatIconPath = ""
            if (chatEnabled &&
                defaultData.theme?.subscription_add_ons
                    ?.customer_support_modules?.chatSetting?.showChatLinkInProfile == 1
            ) {
                // A null or empty module list hides the chat row even when the profile link is
                // switched on.
                if (customerSupportModules?.data != null &&
                    customerSupportModules.data!!.isNotEmpty()
                ) {
                    showChat = customerSupportModules.data!!.any { it.module_status == 1 }
                    if (showChat) {
                        // Custom link text replaces the default "Chat" only when it is non-empty.
                        if (!customerSupportModules.chatSetting?.chatLinkTextInProfile.isNullOrEmpty()) {
                            chatText = customerSupportModules.chatSetting!!.chatLinkTextInProfile ?: chatText
                        }
                        // With aws_url A, user_id U, app_id P and flaticon folder F, the base is
                        // "A/U/P/F/". Icon name N then gives "A/U/P/F/N".
                        val iconBase = "${defaultData.aws_url}/" +
                            "${defaultData.user_id}/${defaultData.app_id}/" +
                            "${defaultData.aws_directory?.icons?.flaticon}/"
                        // chatSetting cannot be null here, nor at the !! above. The outer check
                        // needed its showChatLinkInProfile to equal 1, and a null chatSetting
                        // makes that comparison false. Without an icon name, chatIconPath stays
                        // empty and the bundled chat drawable is shown.
                        if (!customerSupportModules.chatSetting!!.chatLinkIconNameInProfile.isNullOrEmpty()) {
                            chatIconPath = iconBase +
                                customerSupportModules.chatSetting!!.chatLinkIconNameInProfile
                        }
                    }
                }
            }
            if (showChat) {
                addMenuRow(
                    icon = R.drawable.ic_chat_profile_new,
                    imagePath = chatIconPath,
                    title = chatText,
                    onClick = ChatClick(this@ProfileFragment)
                )
            }

            // Settings appears for guests and logged-in users alike, as the chat row does.
            addMenuRow(
                icon = R.drawable.ic_setting_profile_new,
                title = getString(R.string.settings),
                onClick = SettingsClick(this@ProfileFragment)
            )

            if (loggedIn.value) {
                // A new launcher is built on each tap and invoked at once. It receives the name
                // holder as guestLoginState and the login holder as isLoading.
                addMenuRow(
                    icon = R.drawable.ic_logout_profile_new,
                    title = getString(R.string.logout),
                    onClick = {
                        LogoutSheetLauncher(
                            guestLoginState = nameText,
                            isLoading = loggedIn,
                            fragment = this@ProfileFragment
                        ).invoke()
                    }
                )
            }

            // Laid out like addMenuRow but with greyish title text. The launcher, built with the
            // extra "delete" argument, is itself the click handler, created once per composition
            // rather than per tap.
            if (loggedIn.value) {
                // Delete-account row
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 9.dp)
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, colorResource(R.color.white_eight)), RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                        .background(colorResource(R.color.white))
                        .clickable(onClick = LogoutSheetLauncher(nameText, loggedIn, this@ProfileFragment, "delete")),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_delete_account_new),
                        contentDescription = "",
                        modifier = Modifier.padding(start = 14.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                    )
                    androidx.compose.material.Text(
                        text = getString(R.string._deleteAccount),
                        modifier = Modifier.weight(1f),
                        color = colorResource(R.color.greyish),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_more_profile),
                        contentDescription = "",
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 24.dp)
                    )
                }
            }
        }
    }

    /* ---------------- Menu row ---------------- */

    @Composable
    private fun addMenuRow(
        icon: Int,
        imagePath: String = "",
        title: String,
        onClick: () -> Unit
    ) {
        // Modifier order matters. The border is drawn first, then clip bounds the white background
        // and the click ripple to the 10 dp rounded shape. The padding outside all of them leaves
        // the 16 dp side margins and the 9 dp gap uncoloured.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 9.dp)
                .fillMaxWidth()
                .border(BorderStroke(1.dp, colorResource(R.color.white_eight)), RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp))
                .background(colorResource(R.color.white))
                .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A remote icon replaces the bundled drawable when a path is given.
            if (imagePath.isEmpty()) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = "",
                    modifier = Modifier.padding(start = 14.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                )
            } else {
                // Coil loads the URL asynchronously; the icon argument is not used in this branch.
                AsyncImage(model = imagePath, contentDescription = "")
            }
            androidx.compose.material.Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.black),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily
            )
            // Trailing arrow, the same drawable that the account card and the delete row use.
            Image(
                painter = painterResource(R.drawable.ic_more_profile),
                contentDescription = "",
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 24.dp)
            )
        }
    }
}
