/*
 * Builds and maintains the list of rows for the user's account screen, and turns user actions
 * there into repository calls and one-shot events. The constructor builds the full list once from
 * the cached user. If there is no cached user, it emits a back-navigation event instead. Later,
 * loadUser fetches fresh user data and replaces only the profile row and the profile-completion
 * row, so all other rows stay as they are. Image upload and removal set isLoading to true, and
 * loadUser or the error handlers set it back to false. Every screen-level reaction goes through
 * the shared event flow.
 */
package com.zalrivia.everytime.ui.myinfo

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.util.Base64

import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.res2.StringResources

import com.norteto.data.core.EnrollmentType
import com.norteto.data.core.handle
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.ProfileType
import com.zalrivia.everytime.data.model.User
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.ProfileCompletion.ProfileCompletionType.CERTIFY_ENROLLMENT
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.ProfileCompletion.ProfileCompletionType.CERTIFY_SCHOOL
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.ProfileCompletion.ProfileCompletionType.CONVERT_GRADUATE
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.ProfileCompletion.ProfileCompletionType.REGISTER_NATIONALITY
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.ProfileCompletion.ProfileCompletionType.SET_BOARD_PROFILE_IMAGE
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.ProfileCompletion.ProfileCompletionType.SET_DEPARTMENT
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.ProfileCompletion.ProfileCompletionType.SET_REALNAME_PROFILE_IMAGE

import java.io.ByteArrayOutputStream
import java.io.InputStream

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.joda.time.DateTime

import util.version.VersionInfo

class MyInfoViewModel(
    private val appInfo: EverytimeAppInfo,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * Starts empty and stays empty when no user is cached at construction. In that case loadUser
     * finds no profile row to patch.
     */
    private val _menuItems = MutableStateFlow(listOf<MyInfoListItem>())
    // DialogClickListener (dark mode choice) writes the updated list back.
    val menuItems: MutableStateFlow<List<MyInfoListItem>> get() = _menuItems

    /**
     * Set to true only just before an upload or removal request. It is set back to false by
     * loadUser's handlers, by those requests' error handlers, and by logout.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * Created with no replay and no buffer, so an event emitted while nothing is collecting is
     * dropped. This is why init waits on subscriptionCount before emitting.
     */
    private val _event = MutableSharedFlow<MyInfoEvent>()
    val eventFlow = _event.asSharedFlow()

    /**
     * The list position matches the integer stored under "darkmode": 0 is default, 1 is off and 2
     * is on. Both the dark mode row and setDarkMode index or pass this value directly, so the
     * stored value must stay within 0 to 2.
     */
    private val darkModeMenus by lazy {
        listOf(
            StringResources.darkmode_default,
            StringResources.darkmode_off,
            StringResources.darkmode_on
        )
    }

    /** Read by DialogClickListener when a dark mode option is chosen. */
    val preferenceStore: EverytimeAppInfo get() = appInfo
    /**
     * Wraps the same three labels in a flow that nothing in this class ever updates.
     */
    val darkModeValueRes: StateFlow<List<Int>> by lazy { MutableStateFlow(darkModeMenus) }

    init {
        val me = userRepository.user
        if (me != null) {
            val list = mutableListOf<MyInfoListItem>()

            // The profile row always comes first. loadUser relies on finding it to know where to
            // insert a completion row.
            list.add(MyInfoListItem.Profile(me))
            val completion = buildProfileCompletion(me)
            // The completion row is added only while at least one of its items is unfinished. For
            // example, with four items and three finished, it is shown.
            if (completion.completedCount() != completion.items.size)
                list.add(completion)

            // 계정
            list.add(MyInfoListItem.Header(StringResources.account))
            // The user id is shown as the row's value, with type NONE, so the row displays the id
            // and carries no action.
            list.add(MyInfoListItem.Menu.Action(StringResources.userid, MyInfoListItem.Menu.Action.Type.NONE, me.userid))
            list.add(MyInfoListItem.Menu.MenuLink(StringResources.change_password, "my/password"))
            list.add(MyInfoListItem.Menu.MenuLink(StringResources.change_email, "my/email"))

            list.add(MyInfoListItem.Divider)
            list.add(MyInfoListItem.Header(StringResources.community))
            list.add(MyInfoListItem.Menu.MenuLink(StringResources.restriction_history, "my/banlist"))
            list.add(MyInfoListItem.Menu.MenuLink(StringResources.community_rules, "page/rules"))

            list.add(MyInfoListItem.Divider)
            list.add(MyInfoListItem.Header(StringResources.application_settings))
            // The dark mode row exists only on Android 10 (API 29) and later. On older versions
            // the settings section starts with notifications.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                list.add(
                    MyInfoListItem.Menu.Action(
                        title = StringResources.darkmode,
                        type = MyInfoListItem.Menu.Action.Type.DARK_MODE_SETTINGS,
                        valueRes = darkModeMenus[appInfo.preferences.getInt("darkmode", 0)]
                    )
                )
            }
            list.add(MyInfoListItem.Menu.Action(
                title = StringResources.notification_settings,
                type = MyInfoListItem.Menu.Action.Type.NOTIFICATION_SETTINGS
            ))
            list.add(MyInfoListItem.Menu.Action(
                title = StringResources.passcode_lock,
                type = MyInfoListItem.Menu.Action.Type.PASSCODE_LOCK
            ))

            list.add(MyInfoListItem.Divider)
            list.add(MyInfoListItem.Header(StringResources.support))
            // A null version name is shown as an empty value instead of failing.
            list.add(MyInfoListItem.Menu.Action(StringResources.app_version_info, MyInfoListItem.Menu.Action.Type.NONE, VersionInfo.getVersionName(appInfo) ?: ""))
            list.add(MyInfoListItem.Menu.MenuLink(StringResources.faq, "page/faq"))
            list.add(MyInfoListItem.Menu.Action(StringResources.notice, MyInfoListItem.Menu.Action.Type.NOTICE))
            list.add(MyInfoListItem.Menu.MenuLink(StringResources.terms_of_service, "page/serviceagreement"))
            list.add(MyInfoListItem.Menu.MenuLink(StringResources.privacy_policy, "page/privacy"))
            list.add(MyInfoListItem.Menu.MenuLink(StringResources.youth_policy, "page/youthpolicy"))
            list.add(MyInfoListItem.Menu.Action(StringResources.open_source_licenses, MyInfoListItem.Menu.Action.Type.OPEN_SOURCE_LICENSE))

            list.add(MyInfoListItem.Divider)
            list.add(MyInfoListItem.Header(StringResources.etc))
            list.add(MyInfoListItem.Menu.Action(StringResources.ad_agreement_settings, MyInfoListItem.Menu.Action.Type.AD_AGREEMENT_SETTINGS))
            list.add(MyInfoListItem.Menu.MenuLink(StringResources.delete_account, "my/withdrawal"))
            list.add(MyInfoListItem.Menu.Action(StringResources.logout, MyInfoListItem.Menu.Action.Type.LOGOUT))

            // The list is published in one assignment, so collectors never see a partly built
            // list.
            _menuItems.value = list
        } else
            viewModelScope.launch {
                // The shared flow replays nothing, so wait for the screen's collector first.
                _event.subscriptionCount.first { it > 0 }
                _event.emit(MyInfoEvent.NavigateBack)
            }
    }

    /**
     * Does not set isLoading itself. It only clears it, which lets upload and removal hand their
     * loading state over to this refresh.
     */
    fun loadUser() {
        viewModelScope.launch {
            userRepository.updateUser().handle(
                onSuccess = { user ->
                    val list = menuItems.value.toMutableList()

                    val profileIndex = list.indexOfFirst { it is MyInfoListItem.Profile }
                    if (profileIndex != -1)
                        list[profileIndex] = MyInfoListItem.Profile(user)

                    val completion = buildProfileCompletion(user)
                    val isCompleted = completion.completedCount() == completion.items.size

                    val completionIndex = list.indexOfFirst { it is MyInfoListItem.ProfileCompletion }
                    if (completionIndex != -1) {
                        // There are four cases. If the row exists and all items are done, it is
                        // removed. If it exists and some are unfinished, it is replaced. If it is
                        // missing and some are unfinished, it is inserted just after the profile
                        // row. If it is missing and all are done, nothing changes.
                        if (isCompleted)
                            list.removeAt(completionIndex)
                        else
                            list[completionIndex] = completion
                    } else if (profileIndex != -1) {
                        // Without a profile row there is no anchor, so no completion row is
                        // inserted.
                        if (!isCompleted)
                            list.add(profileIndex + 1, completion)
                    }

                    _menuItems.value = list
                    _isLoading.value = false
                },
                onError = {
                    _isLoading.value = false
                    _event.emit(MyInfoEvent.ShowError(StringResources.err_unknown))
                }
            )
        }
    }

    /**
     * Decoding, rotation, cropping, scaling and encoding all run on the calling thread. Only the
     * network request runs in a coroutine.
     */
    fun uploadProfileImage(contentResolver: ContentResolver, croppedUri: Uri, profileType: ProfileType) {
        // The target side length in pixels of the square image that gets uploaded.
        val maxLen = when (profileType) {
            ProfileType.REALNAME -> 192
            ProfileType.BOARD -> 160
        }
        var bitmap: Bitmap? = null
        var inputStream: InputStream? = null
        var metadatastream: InputStream? = null
        try {
            // The URI is opened twice because decoding consumes the first stream, and EXIF must be
            // read from a second stream positioned at the start.
            inputStream = contentResolver.openInputStream(croppedUri)
            // A null result means the data could not be decoded. Throwing sends control to the
            // catch block, so no upload happens.
            var image: Bitmap = BitmapFactory.decodeStream(inputStream, null, BitmapFactory.Options()) ?: throw Exception("fail to load bitmap from InputStream")

            metadatastream = contentResolver.openInputStream(croppedUri)
            val exifInterface = metadatastream?.run { ExifInterface(this) }

            val orientation = exifInterface?.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )

            val matrix = Matrix()
            // Only the three pure rotations are applied. Mirrored or transposed orientations fall
            // to 0 and the image is left as decoded.
            val rotation = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }

            if (rotation > 0) {
                matrix.postRotate(rotation.toFloat())
                // Passing true for the filter argument smooths the rotated pixels.
                image = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
            }

            // Center-crops to a square using the shorter side. For example, 400x300 starts at x =
            // 50 and gives 300x300, while 300x400 starts at y = 50.
            image = if (image.width >= image.height) {
                Bitmap.createBitmap(image, (image.width - image.height) / 2, 0, image.height, image.height)
            } else {
                Bitmap.createBitmap(image, 0, (image.height - image.width) / 2, image.width, image.width)
            }

            // Both sides are forced to maxLen whatever the crop size, so small images are scaled
            // up. A 100x100 crop becomes 192x192 for REALNAME.
            image = Bitmap.createScaledBitmap(image, maxLen, maxLen, true)
            bitmap = image
        } catch (e: Exception) {
            // On any failure here no upload runs, isLoading is not set, and an error event is
            // emitted.
            bitmap = null
            viewModelScope.launch { _event.emit(MyInfoEvent.ShowError(StringResources.err_unknown)) }
        } finally {
            // Runs on both success and failure, so both streams are closed before any upload
            // starts.
            inputStream?.close()
            metadatastream?.close()
        }

        bitmap?.run {
            val bytes = ByteArrayOutputStream().run {
                // The square is compressed as JPEG at quality 80 into memory.
                compress(Bitmap.CompressFormat.JPEG, 80, this)
                this.toByteArray()
            }
            // NO_WRAP produces a single line of Base64 with no inserted line breaks.
            val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
            _isLoading.value = true
            viewModelScope.launch {
                userRepository.updateProfileImage(profileType, base64).handle(
                    onSuccess = { loadUser() },
                    onError = {
                        _isLoading.value = false
                        _event.emit(MyInfoEvent.ShowError(StringResources.err_unknown))
                    }
                )
                // Recycled only after the request finishes, on either branch, because the bitmap
                // is still referenced until then.
                this@run.recycle()
            }
        }
    }

    /**
     * isLoading is set inside the coroutine. On success, loadUser refreshes the rows and clears
     * it.
     */
    fun removeProfileImage(profileType: ProfileType) {
        viewModelScope.launch {
            _isLoading.value = true
            userRepository.removeProfileImage(profileType).handle(
                onSuccess = { loadUser() },
                onError = {
                    _isLoading.value = false
                    _event.emit(MyInfoEvent.ShowError(StringResources.err_unknown))
                }
            )
        }
    }

    fun logout() {
        viewModelScope.launch {
            // When no registration id is returned, removal is skipped. Navigation still follows.
            userRepository.getFCMRegistrationId()?.let { userRepository.removeRegistrationToken(it) }
            _isLoading.value = false
            _event.emit(MyInfoEvent.NavigateToVerify)
        }
    }

    /**
     * The dialog receives the three labels and the index stored under "darkmode", defaulting to 0.
     */
    fun setDarkMode() {
        viewModelScope.launch {
            _event.emit(
                MyInfoEvent.ShowDarkModeDialog(
                    darkModeMenus,
                    appInfo.preferences.getInt("darkmode", 0)
                )
            )
        }
    }

    companion object {
        /**
         * Decides which completion steps apply to the user and whether each one is done. It
         * returns an empty list outside the department-verification window whenever the department
         * needs checking.
         */
        fun buildProfileCompletion(me: User): MyInfoListItem.ProfileCompletion {
            val list = mutableListOf<MyInfoListItem.ProfileCompletion.ProfileCompletionItem>()
            // Every date rule below reads this one instant, taken in the default time zone.
            val calendar = DateTime.now()

            // Counts as past the entry year when the calendar year is later, or, within the entry
            // year itself, when the date is February 15 or later.
            // So the 10th of February in the entry year stays false.
            val isPastEnrollYear = calendar.year > me.realnameProfile.enterYear || (calendar.year == me.realnameProfile.enterYear && (calendar.monthOfYear > 2 || (calendar.monthOfYear == 2 && calendar.dayOfMonth >= 15)))
            val enrollment = me.realnameProfile.enrollment
            // Department checking applies only to verified users who have a department set and
            // have no pending nationality registration.
            val requireCheckDept = enrollment != EnrollmentType.UNVERIFIED && !me.realnameProfile.dept.isEmpty() && !me.realnameProfile.isRequiredToRegisterNationality()
            val checkDept = when (enrollment) {
                EnrollmentType.UNVERIFIED -> false
                // An admitted user's department is checked only until the entry year is passed.
                EnrollmentType.ADMITTED -> !isPastEnrollYear && requireCheckDept
                else -> requireCheckDept
            }
            // Joda months are 1-based, so the window is days 1 to 21 of March, June, September and
            // December.
            val isDeptVerifyPeriod = calendar.monthOfYear in listOf(3, 6, 9, 12) && calendar.dayOfMonth <= 21

            // For example, an enrolled user with a department, checked on the fifth of April, gets
            // checkDept true outside the window, so the list stays empty.
            if (!checkDept || isDeptVerifyPeriod) {
                when (enrollment) {
                    EnrollmentType.UNVERIFIED -> {
                        list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(CERTIFY_SCHOOL, false))
                    }
                    EnrollmentType.ADMITTED -> {
                        // After the entry year is passed, an admitted user gets an unfinished
                        // enrollment step ahead of the finished school step.
                        if (isPastEnrollYear)
                            list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(CERTIFY_ENROLLMENT, false))
                        list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(CERTIFY_SCHOOL, true))
                    }
                    EnrollmentType.ENROLLED -> {
                        list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(CERTIFY_SCHOOL, true))
                        list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(CERTIFY_ENROLLMENT, true))
                        // Compares calendar years only. Someone who entered two calendar years
                        // earlier qualifies on the first of January, whatever the month they
                        // entered.
                        if (calendar.year - me.realnameProfile.enterYear >= 2)
                            list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(CONVERT_GRADUATE, false))
                    }
                    EnrollmentType.GRADUATED -> {
                        list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(CERTIFY_SCHOOL, true))
                        list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(CERTIFY_ENROLLMENT, true))
                        list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(CONVERT_GRADUATE, true))
                    }
                }
                // Only foreigners see the nationality step. It counts as done once registration is
                // no longer required.
                if (me.realnameProfile.isForeigner)
                    list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(REGISTER_NATIONALITY, !me.realnameProfile.isRequiredToRegisterNationality()))
                list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(SET_DEPARTMENT, !me.realnameProfile.dept.isEmpty()))
                list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(SET_REALNAME_PROFILE_IMAGE, !me.realnameProfile.isDefaultImage))
                list.add(MyInfoListItem.ProfileCompletion.ProfileCompletionItem(SET_BOARD_PROFILE_IMAGE, !me.boardProfile.isDefaultImage))
            }

            // Returns a read-only copy, so later changes to the builder list cannot reach the row.
            return MyInfoListItem.ProfileCompletion(list.toList())
        }
    }
}
