/*
 * Shows the account and settings menu and carries out each of its entries. onCreate reads a cached
 * legacy user from preferences and builds a fixed list of profile, section, menu and footer items
 * for the adapter. If no user is cached, it finishes instead. Clicks come back through the adapter
 * listener: action menus open dialogs or other activities, and web link menus open a web view at a
 * path. A profile image change goes dialog → picker launcher → resizeAndUploadImage → repository →
 * loadLegacyUser or loadUser. Those load methods replace the Profile row and dismiss the single
 * shared progress dialog, which every flow that shows it relies on.
 */
package com.norteto.v2.ui.etc

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.exifinterface.media.ExifInterface
import auth.LogoutEvent
import com.norteto.R
import com.norteto.data.core.handle
import com.norteto.v2.data.model.LegacyUser
import com.zalrivia.everytime.data.model.ProfileType
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.MainTabEventViewModel
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.chat.lettersetting.UnknownLetterSettingActivity
import com.zalrivia.everytime.ui.etc.AdSettingActivity
import com.zalrivia.everytime.ui.etc.PasscodePreferencesActivity
import com.zalrivia.everytime.ui.notification.NotificationSettingsActivity
import com.zalrivia.everytime.util.SnackbarUtils
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.ListLayoutBinding
import kotlinx.coroutines.launch
import views.ViewLookup
import java.io.ByteArrayOutputStream
import java.io.InputStream
import javax.inject.Inject

@AndroidEntryPoint
class EtcActivity : Hilt_EtcActivity() {
    /**
     * These helpers take the activity as a parameter. Because a companion object may read private
     * members of its class, they can reach progressDialog, the picker launchers and the private
     * loadUser.
     */
    companion object {
        /**
         * which is the tapped position in the array shown by showProfileImageDialog. Position 0
         * starts a new pick, 1 removes the current image, and any other position does nothing.
         */
        fun onProfileImageOptionSelected(profileType: ProfileType, activity: EtcActivity, which: Int) {
            when (which) {
                0 -> {
                    // The picked image comes back through the launcher's callback, which passes
                    // its URI to resizeAndUploadImage.
                    val chooserIntent = Intent(Intent.ACTION_PICK)
                    chooserIntent.type = "vnd.android.cursor.dir/image"
                    when (profileType) {
                        // Each launcher's callback hardcodes its own ProfileType for the upload,
                        // so the launcher chosen here decides which image is replaced.
                        ProfileType.BOARD -> activity.boardImagePicker.launch(chooserIntent)
                        ProfileType.REALNAME -> activity.realNameImagePicker.launch(chooserIntent)
                    }
                }

                1 -> {
                    // lifecycleScope cancels this coroutine if the activity is destroyed before
                    // the request returns.
                    activity.lifecycleScope.launch {
                        // On success the dialog is not dismissed here. loadLegacyUser or loadUser
                        // dismisses it after the reload, whether that reload succeeds or fails.
                        activity.progressDialog.show()
                        val res = activity.userRepository.removeProfileImage(profileType)
                        res.handle(
                            onSuccess = {
                                when (profileType) {
                                    // BOARD refreshes the legacy-user half of the Profile row and
                                    // REALNAME refreshes the user half, matching the image that
                                    // was removed.
                                    ProfileType.BOARD -> activity.loadLegacyUser()
                                    ProfileType.REALNAME -> activity.loadUser()
                                }
                            },
                            onError = {
                                activity.progressDialog.dismiss()
                                SnackbarUtils.showSnackbarWithOptions(activity.binding.rootView, R.string.error_message, false)
                            }
                        )
                    }
                }

                else -> {}
            }
        }

        /**
         * The two types use different item arrays, but onProfileImageOptionSelected reads the
         * positions the same way for both, so both arrays must keep "pick" first and "remove"
         * second.
         */
        fun showProfileImageDialog(activity: EtcActivity, type: ProfileType) {
            val choiceItems = when (type) {
                ProfileType.BOARD -> R.array.profile_image_choice_item
                ProfileType.REALNAME -> R.array.wu_profile_image_choice_item
            }
            AlertDialog.Builder(activity)
                .setItems(choiceItems) { _, which -> onProfileImageOptionSelected(type, activity, which) }
                .show()
        }

        /**
         * Decodes the picked image, applies the EXIF rotation, centre-crops it to a square, scales
         * it, encodes it as Base64 JPEG and uploads it. Decoding runs on the calling thread; only
         * the network request runs in a coroutine.
         */
        fun resizeAndUploadImage(activity: EtcActivity, type: ProfileType, uri: Uri) {
            // Output side length in pixels. The result is always a square resizeTo × resizeTo.
            val resizeTo = when (type) {
                ProfileType.BOARD -> 160
                ProfileType.REALNAME -> 192
            }
            // Both streams are declared outside the try so the finally block can close them on the
            // failure path too.
            var stream: InputStream? = null
            var exifStream: InputStream? = null
            val bitmap = try {
                stream = activity.contentResolver.openInputStream(uri)
                // The full-size image is decoded first. A null result becomes an exception so the
                // catch turns it into a null bitmap, and then nothing is uploaded.
                var src = BitmapFactory.decodeStream(stream, null, BitmapFactory.Options())
                    ?: throw Exception("fail to load bitmap from InputStream")

                // A second stream is opened because decodeStream has already consumed the first
                // one, and ExifInterface must read from the start of the data.
                exifStream = activity.contentResolver.openInputStream(uri)
                val exif = exifStream?.let { ExifInterface(it) }
                // When the orientation tag is missing, the default 0 falls through to rotate = 0
                // and the image is left as is.
                val orientation = exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                val matrix = Matrix()
                // EXIF orientation codes: 6 = rotated 90, 3 = rotated 180, 8 = rotated 270
                val rotate = when (orientation) {
                    6 -> 90
                    3 -> 180
                    8 -> 270
                    else -> 0
                }

                // The rotated copy swaps width and height for 90 and 270. For example, a 4000×3000
                // photo tagged 6 becomes 3000×4000 before cropping.
                if (rotate > 0) {
                    matrix.postRotate(rotate.toFloat())
                    src = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
                }

                // Takes a centred square from the shorter side. A 4000×3000 image crops at x =
                // (4000−3000)/2 = 500 to 3000×3000. A 3000×4000 image crops at y = 500 instead.
                val newSrc = if (src.width >= src.height) {
                    Bitmap.createBitmap(src, (src.width - src.height) / 2, 0, src.height, src.height)
                } else {
                    Bitmap.createBitmap(
                        src,
                        0,
                        (src.height - src.width) / 2,
                        src.width,
                        src.width
                    )
                }

                // Scales the square to the target size. For example, 3000×3000 becomes 160×160 for
                // BOARD or 192×192 for REALNAME, with filtering enabled.
                val resizedSrc = Bitmap.createScaledBitmap(newSrc, resizeTo, resizeTo, true)
                stream?.close()
                exifStream?.close()
                resizedSrc
            } catch (e: Exception) {
                null
            } finally {
                stream?.close()
                exifStream?.close()
            }

            if (bitmap != null) {
                // The image is compressed as JPEG at quality 80. NO_WRAP keeps the Base64 text on
                // one line with no inserted newlines.
                val outStream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream)
                val bytes = outStream.toByteArray()
                val base64String = Base64.encodeToString(bytes, Base64.NO_WRAP)

                // The dialog is shown on the main thread before the coroutine starts. It is closed
                // either by the reload on success or by onError.
                activity.progressDialog.show()
                activity.lifecycleScope.launch {
                    val res =
                        activity.userRepository.updateProfileImage(type, base64String)
                    res.handle(
                        onSuccess = {
                            when (type) {
                                ProfileType.BOARD -> activity.loadLegacyUser()
                                ProfileType.REALNAME -> activity.loadUser()
                            }
                        },
                        onError = {
                            activity.progressDialog.dismiss()
                            SnackbarUtils.showSnackbarWithOptions(activity.binding.rootView, R.string.error_message, false)
                        }
                    )
                    // The scaled bitmap is recycled only after the request and its handlers
                    // finish, and it is not used again after this.
                    bitmap.recycle()
                }
            }
        }
    }

    override val screen: NavItem = NavItem.MyInfoRoute.MainMyInfoRoute

    @Inject
    lateinit var userRepository: UserRepository
    /**
     * Assigned in onCreate. The companion's error snackbars read binding.rootView, so they depend
     * on onCreate having run.
     */
    lateinit var binding: ListLayoutBinding
    private val viewModel: MainTabEventViewModel by viewModels()

    /**
     * One dialog is created on first use and shared by every flow. The logout branch also sets its
     * message.
     */
    private val progressDialog by lazy {
        ProgressDialog(this)
    }
    /**
     * Created on first access, which happens in onCreate only when a cached legacy user exists.
     * The listener below sends each kind of row click to its own handler.
     */
    private val etcListAdapter by lazy {
        EtcListAdapter(object : EtcListAdapter.OnMenuClickListener {
            override fun onActionMenuClick(menu: EtcListItem.Menu.ActionMenu) {
                // Rows built with ActionType.NONE, such as the user id and the app version, fall
                // through to the empty else, so tapping them does nothing.
                when (menu.actionType) {
                    EtcListItem.Menu.ActionMenu.ActionType.CHANGE_BOARD_PROFILE_IMAGE -> {
                        showProfileImageDialog(this@EtcActivity, ProfileType.BOARD)
                    }

                    EtcListItem.Menu.ActionMenu.ActionType.CHANGE_REALNAME_PROFILE_IMAGE -> {
                        showProfileImageDialog(this@EtcActivity, ProfileType.REALNAME)
                    }

                    EtcListItem.Menu.ActionMenu.ActionType.MESSAGE_SETTINGS -> {
                        startActivity(Intent(this@EtcActivity, UnknownLetterSettingActivity::class.java))
                    }

                    EtcListItem.Menu.ActionMenu.ActionType.DARK_MODE_SETTINGS -> {
                        // The dialog only appears on API 29 or later, the same condition that
                        // decides whether onCreate adds this row.
                        if (isSupportDarkMode) {
                            AlertDialog.Builder(this@EtcActivity)
                                .setTitle(R.string.darkmode)
                                .setSingleChoiceItems(
                                    darkModeChoiceItems,
                                    appInfo.preferences.getInt("darkmode", 0)
                                ) { dialog, which ->
                                    AppCompatDelegate.setDefaultNightMode(darkModeItems[which])
                                    // The index is saved so the preselection here and the row
                                    // subtitle built in onCreate read the new choice. A changed
                                    // night mode makes AppCompat recreate the activity, which
                                    // rebuilds the list.
                                    appInfo.preferences.putInt("darkmode", which)
                                    dialog.dismiss()
                                }
                                .create()
                                .show()
                        }
                    }

                    EtcListItem.Menu.ActionMenu.ActionType.AD_AGREEMENT_SETTINGS -> {
                        startActivity(Intent(this@EtcActivity, AdSettingActivity::class.java))
                    }

                    EtcListItem.Menu.ActionMenu.ActionType.NOTIFICATION_SETTINGS -> {
                        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that,
                        // or once it is granted, the in-app settings screen opens directly.
                        // Otherwise the user is sent to the system's notification settings for
                        // this app.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                        ) {
                            AlertDialog.Builder(this@EtcActivity)
                                .setMessage(R.string.msg_request_notification_permission_explain)
                                .setPositiveButton(R.string.label_setting) { _, _ ->
                                    val intent =
                                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                            .putExtra(
                                                Settings.EXTRA_APP_PACKAGE,
                                                packageName
                                            )
                                    startActivity(intent)
                                }
                                .setNegativeButton(R.string.action_cancel) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .show()
                        } else {
                            startActivity(
                                Intent(
                                    this@EtcActivity,
                                    NotificationSettingsActivity::class.java
                                )
                            )
                        }
                    }

                    EtcListItem.Menu.ActionMenu.ActionType.PASSCODE_LOCK -> {
                        startActivity(Intent(this@EtcActivity, PasscodePreferencesActivity::class.java))
                    }

                    EtcListItem.Menu.ActionMenu.ActionType.NOTICE -> {
                        startActivity(
                            Intent(
                                this@EtcActivity,
                                BoardArticleListActivity::class.java
                            ).putExtra("board_id", 1L)
                        )
                    }

                    EtcListItem.Menu.ActionMenu.ActionType.OPEN_SOURCE_LICENSE -> {
                        // The title is set through a static setter before the licenses activity
                        // starts, so that screen shows it.
                        OssLicensesMenuActivity.setActivityTitle(getString(R.string.open_source_licenses))
                        startActivity(
                            Intent(
                                this@EtcActivity,
                                OssLicensesMenuActivity::class.java
                            )
                        )
                    }

                    EtcListItem.Menu.ActionMenu.ActionType.LOGOUT -> {
                        // The message set here stays on the shared dialog object after logout.
                        progressDialog.setMessage(getString(R.string.label_logouting))
                        progressDialog.show()

                        lifecycleScope.launch {
                            // When no "registration_id" token is stored, the logout continues at
                            // once without the removal request.
                            val token = appInfo.preferences.getString("registration_id")
                            token?.let {
                                // The child job is joined, so the dialog dismissal and the
                                // LogoutEvent wait until the token removal call returns.
                                val job = launch { userRepository.removeRegistrationToken(it) }
                                job.join()
                            }
                            progressDialog.dismiss()
                            // Logout itself is handled by whatever listens for LogoutEvent on the
                            // bus; this activity only posts the event.
                            bus.post(LogoutEvent(true))
                        }
                    }

                    else -> {

                    }
                }
            }

            override fun onLinkMenuClick(link: EtcListItem.Menu.WebLinkMenu) {
                // The query becomes the path "/query" passed as redirect_url, for example
                // "my/dept" becomes "/my/dept".
                val query = link.query
                // Only the department and authentication pages are started for a result. Their
                // RESULT_OK makes webViewLauncher call loadUser, refreshing the user half of the
                // Profile row.
                val requestResultFromWebView = query == "my/dept" || query == "auth"
                val linkIntent = Intent(this@EtcActivity, CommonWebViewActivity::class.java)
                    .putExtra("redirect_url", "/$query")
                if (requestResultFromWebView) {
                    webViewLauncher.launch(linkIntent)
                } else {
                    startActivity(linkIntent)
                }
            }
        })
    }
    /**
     * The order must match darkModeItems, because the stored preference index is used in both
     * arrays.
     */
    private val darkModeChoiceItems by lazy {
        arrayOf(
            getString(R.string.msg_setting_darkmode_follow_system),
            getString(R.string.msg_setting_darkmode_always_off),
            getString(R.string.msg_setting_darkmode_always_on)
        )
    }
    private val darkModeItems by lazy {
        intArrayOf(
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            AppCompatDelegate.MODE_NIGHT_NO,
            AppCompatDelegate.MODE_NIGHT_YES
        )
    }
    /**
     * True on API 29 and later. It decides both whether the dark mode row is added and whether its
     * dialog opens.
     */
    private val isSupportDarkMode by lazy {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * Launchers are registered in property initializers, which run at construction, before the
     * activity reaches STARTED, as registerForActivityResult requires.
     */
    private val boardImagePicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result without a data URI ends the callback without uploading anything.
                val uri = result.data?.data ?: return@registerForActivityResult
                resizeAndUploadImage(this, ProfileType.BOARD, uri)
            }
        }
    private val realNameImagePicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val uri = result.data?.data ?: return@registerForActivityResult
                resizeAndUploadImage(this, ProfileType.REALNAME, uri)
            }
        }
    /**
     * Any result other than RESULT_OK, for example the user backing out, leaves the list
     * unchanged.
     */
    private val webViewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                loadUser()
            }
        }

    /**
     * Fetches the legacy user, rebuilds the Profile row with it while keeping the current user,
     * caches it under "legacy_user" for the next onCreate, and dismisses the shared dialog on both
     * success and failure.
     */
    fun loadLegacyUser() {
        lifecycleScope.launch {
            userRepository.getLegacyUser().handle({
                // ListAdapter's currentList is read-only, so a mutable copy is edited and then
                // submitted as a new list for the adapter's diff.
                val currentList = etcListAdapter.currentList.toMutableList()
                val etcProfileItemIndex =
                    currentList.indexOfFirst { it is EtcListItem.Profile }
                // If there is no Profile row, indexOfFirst returns −1 and the copied list is
                // resubmitted unchanged.
                if (etcProfileItemIndex != -1) {
                    val profileItem = currentList[etcProfileItemIndex] as EtcListItem.Profile
                    currentList[etcProfileItemIndex] =
                        EtcListItem.Profile(it, profileItem.user)
                }
                etcListAdapter.submitList(currentList)
                appInfo.preferences.putSerializable("legacy_user", it)
                progressDialog.dismiss()
            }, onError = {
                progressDialog.dismiss()
            })
        }
    }

    /**
     * Works the same way as loadLegacyUser, but refreshes the user half of the Profile row and
     * stores the result through userRepository.setUser instead of preferences. It is private yet
     * reachable from the companion helpers and webViewLauncher.
     */
    private fun loadUser() {
        lifecycleScope.launch {
            userRepository.updateUser().handle({
                val currentList = etcListAdapter.currentList.toMutableList()
                val etcProfileItemIndex =
                    currentList.indexOfFirst { it is EtcListItem.Profile }
                if (etcProfileItemIndex != -1) {
                    val profileItem = currentList[etcProfileItemIndex] as EtcListItem.Profile
                    currentList[etcProfileItemIndex] =
                        EtcListItem.Profile(profileItem.legacyUser, it)
                }
                etcListAdapter.submitList(currentList)
                userRepository.setUser(it)
                progressDialog.dismiss()
            }, onError = {
                progressDialog.dismiss()
            })
        }
    }

    /**
     * This exit animation pairs with the enter animation started in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_out, R.anim.fade_out_slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_in_slide_up)
        // The layout is inflated with no parent and then wrapped in the binding by hand.
        val view: View = layoutInflater.inflate(R.layout.activity_etc, null, false)
        // If the layout has no recycler_view child, onCreate fails at once with the resource name
        // in the message.
        val recyclerView = ViewLookup.findChildViewById(R.id.recycler_view, view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view)
            )
        // The layout root must be a LinearLayout, or this cast throws.
        val layout = view as LinearLayout
        binding = ListLayoutBinding(layout, recyclerView, 0)
        setContentView(layout)
        setTitle(R.string.et_title)
        setupBackButton()
        // The menu is built only when a legacy user is cached. Otherwise the activity finishes
        // without showing a list. loadLegacyUser writes this cache.
        appInfo.preferences.getSerializable("legacy_user", LegacyUser::class.java)?.let {
            // Attaching the adapter here is its first access, so the lazy adapter and its click
            // listener are created at this point.
            binding.recyclerView.adapter = etcListAdapter
            val menuList = mutableListOf<EtcListItem>()
            // The Profile row starts from the cached legacy user and userRepository.getUser(). The
            // two load methods later replace each half in place.
            menuList.add(
                EtcListItem.Profile(
                    it,
                    userRepository.getUser()
                )
            )
            // Every group follows the same pattern: a Section header, its rows, then a FooterItem.
            // Keep that pattern when adding rows.
            menuList.add(EtcListItem.Section(getString(R.string.account)))
            // A NONE row only shows a value, here the user id, and ignores taps.
            menuList.add(
                EtcListItem.Menu.ActionMenu(
                    getString(R.string.userid),
                    EtcListItem.Menu.ActionMenu.ActionType.NONE,
                    it.userid
                )
            )
            menuList.add(
                EtcListItem.Menu.ActionMenu(
                    getString(R.string.change_realname_profile_image),
                    EtcListItem.Menu.ActionMenu.ActionType.CHANGE_REALNAME_PROFILE_IMAGE,
                    null
                )
            )
            // Each web link query is opened by onLinkMenuClick as a path in the web view.
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.authschool),
                    "auth"
                )
            )
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.department_settings),
                    "my/dept"
                )
            )
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.enrollment_history),
                    "auth/history"
                )
            )
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.change_password),
                    "my/password"
                )
            )
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.change_email),
                    "my/email"
                )
            )
            menuList.add(EtcListItem.FooterItem)
            menuList.add(EtcListItem.Section(getString(R.string.community)))
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.change_nickname),
                    "my/nickname"
                )
            )
            menuList.add(
                EtcListItem.Menu.ActionMenu(
                    getString(R.string.change_board_profile_image),
                    EtcListItem.Menu.ActionMenu.ActionType.CHANGE_BOARD_PROFILE_IMAGE,
                    null
                )
            )
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.restriction_history),
                    "my/banlist"
                )
            )
            menuList.add(
                EtcListItem.Menu.ActionMenu(
                    getString(R.string.message_settings),
                    EtcListItem.Menu.ActionMenu.ActionType.MESSAGE_SETTINGS,
                    null
                )
            )
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.community_rules),
                    "page/rules"
                )
            )
            menuList.add(EtcListItem.FooterItem)
            menuList.add(EtcListItem.Section(getString(R.string.application_settings)))
            // The subtitle shows the label for the stored "darkmode" index, the same index the
            // dialog preselects.
            if (isSupportDarkMode) {
                menuList.add(
                    EtcListItem.Menu.ActionMenu(
                        getString(R.string.darkmode),
                        EtcListItem.Menu.ActionMenu.ActionType.DARK_MODE_SETTINGS,
                        darkModeChoiceItems[appInfo.preferences.getInt("darkmode", 0)]
                    )
                )
            }
            menuList.add(
                EtcListItem.Menu.ActionMenu(
                    getString(R.string.notification_settings),
                    EtcListItem.Menu.ActionMenu.ActionType.NOTIFICATION_SETTINGS,
                    null
                )
            )
            menuList.add(
                EtcListItem.Menu.ActionMenu(
                    getString(R.string.passcode_lock),
                    EtcListItem.Menu.ActionMenu.ActionType.PASSCODE_LOCK,
                    null
                )
            )
            menuList.add(EtcListItem.FooterItem)
            menuList.add(EtcListItem.Section(getString(R.string.support)))
            // versionName can be null, in which case orEmpty shows an empty value.
            menuList.add(
                EtcListItem.Menu.ActionMenu(
                    getString(R.string.app_version_info),
                    EtcListItem.Menu.ActionMenu.ActionType.NONE,
                    packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
                )
            )
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.faq),
                    "page/faq"
                )
            )
            menuList.add(
                EtcListItem.Menu.ActionMenu(
                    getString(R.string.notice),
                    EtcListItem.Menu.ActionMenu.ActionType.NOTICE,
                    null
                )
            )
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.terms_of_service),
                    "page/serviceagreement"
                )
            )
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.privacy_policy),
                    "page/privacy"
                )
            )
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.youth_policy),
                    "page/youthpolicy"
                )
            )
            menuList.add(
                EtcListItem.Menu.ActionMenu(
                    getString(R.string.open_source_licenses),
                    EtcListItem.Menu.ActionMenu.ActionType.OPEN_SOURCE_LICENSE,
                    null
                )
            )
            menuList.add(EtcListItem.FooterItem)
            menuList.add(EtcListItem.Section(getString(R.string.etc)))
            menuList.add(
                EtcListItem.Menu.ActionMenu(
                    getString(R.string.ad_agreement_settings),
                    EtcListItem.Menu.ActionMenu.ActionType.AD_AGREEMENT_SETTINGS,
                    null
                )
            )
            menuList.add(
                EtcListItem.Menu.WebLinkMenu(
                    getString(R.string.delete_account),
                    "my/withdrawal"
                )
            )
            menuList.add(
                EtcListItem.Menu.ActionMenu(
                    getString(R.string.logout),
                    EtcListItem.Menu.ActionMenu.ActionType.LOGOUT,
                    null
                )
            )
            menuList.add(EtcListItem.FooterItem)
            // submitList computes the diff asynchronously, so the rows appear after this call
            // returns.
            etcListAdapter.submitList(menuList)
        } ?: run {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate. The cached data shows
        // first and is then replaced by a fresh fetch, so legacy-user changes made in screens
        // opened from here appear on return.
        loadLegacyUser()
    }

}
