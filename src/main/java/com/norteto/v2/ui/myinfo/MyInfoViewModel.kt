/*
 * Builds the list shown on the user's own info screen from the cached user and exposes it with an
 * uploading flag and a stream of one-shot events. The init block builds the whole list once. If no
 * user is cached, it waits for an event collector and then emits NeedLogin. Uploading or removing
 * a profile image sets the uploading flag and calls the repository. On success it calls loadUser,
 * which refetches the user, patches the Profile and ProfileCompletion entries in place and clears
 * the flag. On a network error the flag is cleared and ShowError is emitted.
 * createProfileCompletion is shared by the init block and loadUser.
 */
package com.norteto.v2.ui.myinfo

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.shared.data.EnrollmentType
import com.norteto.shared.data.handle
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.ProfileType
import com.norteto.v2.data.model.User
import com.norteto.v2.data.repository.UserRepository
import com.norteto.v2.ui.myinfo.MyInfoListItem.DividerItem
import com.norteto.v2.ui.myinfo.MyInfoListItem.Menu.Action
import com.norteto.v2.ui.myinfo.MyInfoListItem.Menu.WebLinkMenuItem
import com.norteto.v2.ui.myinfo.MyInfoListItem.Profile
import com.norteto.v2.ui.myinfo.MyInfoListItem.ProfileCompletion
import com.norteto.v2.ui.myinfo.MyInfoListItem.ProfileCompletion.ProfileCompletionCard
import com.norteto.v2.ui.myinfo.MyInfoListItem.ProfileCompletion.ProfileCompletionType
import com.norteto.v2.ui.myinfo.MyInfoListItem.SectionItem
import dagger.hilt.android.lifecycle.HiltViewModel
import exif.ExifReader
import java.io.ByteArrayOutputStream
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import version.AppVersion

@HiltViewModel
class MyInfoViewModel @Inject constructor(
  val appInfo: EverytimeAppInfo,
  private val userRepository: UserRepository
) : ViewModel() {
  /**
   * The list is laid out as a profile block followed by titled sections separated by DividerItem.
   * It is always replaced with a new list instance, never mutated in place.
   */
  private val mutableItems = MutableStateFlow<List<MyInfoListItem>>(emptyList())
  val items = mutableItems.asStateFlow()

  private val mutableUploading = MutableStateFlow(false)
  val uploading = mutableUploading.asStateFlow()

  /**
   * There is no replay and no buffer. emit suspends until every current collector takes the event,
   * and with no collectors the event is dropped, which is why the init block waits for a
   * subscriber first.
   */
  private val mutableEvents = MutableSharedFlow<MyInfoEvent>()
  val events = mutableEvents.asSharedFlow()

  /**
   * The list is indexed by the stored "darkmode" preference value. The same list is passed to
   * DarkModeChanged so the UI can label the choices.
   */
  private val darkModeMenus: List<Int> by lazy {
    listOf(R.string.dark_mode_ask, R.string.dark_mode_enable, R.string.dark_mode_disable)
  }

  init {
    userRepository.getUser()?.let { user ->
      val list = mutableListOf<MyInfoListItem>()

      list += buildList<MyInfoListItem> {
        add(Profile(user))
        val completion = createProfileCompletion(user)
        // A completion card with zero cards counts as complete (0 == 0), so the completion entry
        // is left out whenever createProfileCompletion returns no cards.
        if (completion.completeCardCount != completion.totalCardCount) add(completion)
      }

      list += listOf(
        SectionItem(R.string.myinfo),
        Action(
          R.string.myinfo_id,
          Action.Type.NONE,
          descriptionString = user.userid
        ),
        WebLinkMenuItem(R.string.myinfo_change_password, "my/password"),
        WebLinkMenuItem(R.string.myinfo_change_email, "my/email"),
      )
      list += DividerItem

      list += listOf(
        SectionItem(R.string.myinfo_help_support),
        WebLinkMenuItem(R.string.myinfo_ban_list, "my/banlist"),
        Action(R.string.myinfo_contact_developer, Action.Type.MESSAGE_SETTINGS),
        WebLinkMenuItem(R.string.myinfo_board_rules, "page/rules"),
      )
      list += DividerItem

      list += buildList<MyInfoListItem> {
        add(SectionItem(R.string.app_settings))
        // The dark mode row is only offered on API 29 (Q) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          add(Action(
            R.string.dark_mode,
            Action.Type.DARK_MODE_SETTINGS,
            descriptionStringRes = darkModeMenus[appInfo.preferences.getInt("darkmode", 0)]
          ))
        }
        add(Action(R.string.notification, Action.Type.NOTIFICATION_SETTINGS))
        add(Action(R.string.passcode_lock, Action.Type.PASSCODE_LOCK))
      }
      list += DividerItem

      list += listOf(
        SectionItem(R.string.app_info),
        Action(R.string.app_version, Action.Type.NONE, descriptionString = AppVersion.appVersionName(appInfo).orEmpty()),
        WebLinkMenuItem(R.string.app_faq, "page/faq"),
        Action(R.string.app_notice, Action.Type.NOTICE),
        WebLinkMenuItem(R.string.app_service_agreement, "page/serviceagreement"),
        WebLinkMenuItem(R.string.app_privacy, "page/privacy"),
        WebLinkMenuItem(R.string.app_youth_policy, "page/youthpolicy"),
        Action(R.string.app_license, Action.Type.OPEN_SOURCE_LICENSE),
      )
      list += DividerItem

      list += listOf(
        SectionItem(R.string.etc),
        Action(R.string.ad_privacy_settings, Action.Type.AD_AGREEMENT_SETTINGS),
        WebLinkMenuItem(R.string.myinfo_withdrawal, "my/withdrawal"),
        Action(R.string.myinfo_logout, Action.Type.LOGOUT),
      )

      mutableItems.value = list
    } ?: viewModelScope.launch {
      // Suspends until at least one collector is attached, so NeedLogin is not lost before the
      // screen starts observing.
      mutableEvents.subscriptionCount.first { it > 0 }
      mutableEvents.emit(MyInfoEvent.NeedLogin)
    }
  }

  /**
   * Both callbacks clear the uploading flag, so this call ends the upload and remove flows started
   * below.
   */
  fun loadUser() {
    viewModelScope.launch {
      userRepository.updateUser().handle(
        onResponse = { user ->
          val list = mutableItems.value.toMutableList()
          val profileIndex = list.indexOfFirst { it is Profile }
          if (profileIndex != -1) list[profileIndex] = Profile(user)

          val completion = createProfileCompletion(user)
          val profileCompleted = completion.completeCardCount == completion.totalCardCount
          val completionIndex = list.indexOfFirst { it is ProfileCompletion }
          if (completionIndex != -1) {
            if (profileCompleted) {
              list.removeAt(completionIndex)
            } else {
              list[completionIndex] = completion
            }
          } else if (profileIndex != -1 && !profileCompleted) {
            // The completion entry goes directly after Profile, as in the init layout. For
            // example, [Profile, SectionItem, …] becomes [Profile, completion, SectionItem, …].
            list.add(profileIndex + 1, completion)
          }
          mutableItems.value = list
          mutableUploading.value = false
        },
        onNetworkError = {
          mutableUploading.value = false
        }
      )
    }
  }

  /**
   * Decoding, rotating, cropping and encoding run synchronously on the caller's thread; only the
   * network call is launched. The output is a square of cropSize pixels per side.
   */
  fun uploadProfileImage(resolver: ContentResolver, uri: Uri, profileType: ProfileType) {
    val cropSize = when (profileType) {
      ProfileType.BOARD -> 160
      ProfileType.REALNAME -> 192
    }

    // bitmap 생성
    var inputStream: InputStream? = null
    // A second stream is opened because decoding consumed the first one, and ExifReader needs to
    // read from the start.
    var exifInputStream: InputStream? = null
    val bitmap = try {
      inputStream = resolver.openInputStream(uri)
      var bitmap = BitmapFactory.decodeStream(inputStream, null, BitmapFactory.Options())
        ?: throw Exception("fail to load bitmap from InputStream")

      // exif 읽어서 orientation 따라 회전
      exifInputStream = resolver.openInputStream(uri)
      val exifReader = exifInputStream?.let { ExifReader(it) }
      val matrix = Matrix()
      // A null reader or any other orientation value leaves the image unrotated.
      val rotation = when (exifReader?.getOrientation()) {
        6 -> 90 // EXIF orientation: rotate 90
        3 -> 180 // EXIF orientation: rotate 180
        8 -> 270 // EXIF orientation: rotate 270
        else -> 0
      }
      if (rotation > 0) {
        matrix.postRotate(rotation.toFloat())
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
      }

      // 가운데 부분으로 정사각형 만들기
      val square = if (bitmap.width >= bitmap.height) {
        Bitmap.createBitmap(bitmap, (bitmap.width - bitmap.height) / 2, 0, bitmap.height, bitmap.height)
      } else {
        Bitmap.createBitmap(bitmap, 0, (bitmap.height - bitmap.width) / 2, bitmap.width, bitmap.width)
      }
      // 크기 조절
      val cropped = Bitmap.createScaledBitmap(square, cropSize, cropSize, true)

      cropped
    } catch (e: Exception) {
      // Any exception, including a decode failure, results in null. With null nothing is uploaded
      // and no event is emitted.
      null
    } finally {
      // The finally block closes both streams on success and on failure.
      inputStream?.close()
      exifInputStream?.close()
    }

    // 업로드
    if (bitmap != null) {
      val byteArrayOutputStream = ByteArrayOutputStream()
      // The image is compressed as JPEG at quality 80. NO_WRAP keeps the Base64 string free of
      // line breaks.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)
      val byteArray = byteArrayOutputStream.toByteArray()
      val encodedImage = Base64.encodeToString(byteArray, Base64.NO_WRAP)
      // The flag is set before launching so progress is visible at once. It is cleared by
      // loadUser's callbacks or by the error branch below.
      mutableUploading.value = true
      viewModelScope.launch {
        userRepository.updateProfileImage(profileType, encodedImage).handle(
          onResponse = {
            loadUser()
          },
          onNetworkError = {
            mutableUploading.value = false
            mutableEvents.emit(MyInfoEvent.ShowError())
          }
        )
        // The bitmap is recycled only after handle returns, whichever branch ran, because the
        // encoded string no longer needs it.
        bitmap.recycle()
      }
    }
  }

  fun removeProfileImage(profileType: ProfileType) {
    viewModelScope.launch {
      // Follows the same flag and refresh sequence as an upload, but sends no image data.
      mutableUploading.value = true
      userRepository.removeProfileImage(profileType).handle(
        onResponse = {
          loadUser()
        },
        onNetworkError = {
          mutableUploading.value = false
          mutableEvents.emit(MyInfoEvent.ShowError())
        }
      )
    }
  }

  fun logout() {
    viewModelScope.launch {
      val registrationId = appInfo.preferences.getString("registration_id")
      // The token removal is requested only when a registration id is stored. Its result is not
      // checked before continuing.
      if (registrationId != null) {
        userRepository.removeRegistrationToken(registrationId)
        // don't care request is succeed
      }
      mutableUploading.value = false
      // LoggedOut reaches only collectors attached at this moment.
      mutableEvents.emit(MyInfoEvent.LoggedOut)
    }
  }

  /**
   * Only emits the current preference index and the label list; no preference is written here.
   */
  fun setDarkMode() {
    viewModelScope.launch {
      mutableEvents.emit(
        MyInfoEvent.DarkModeChanged(
          appInfo.preferences.getInt("darkmode", 0),
          darkModeMenus
        )
      )
    }
  }

  private fun createProfileCompletion(user: User): ProfileCompletion {
    // cards
    val cards = mutableListOf<ProfileCompletionCard>()
    val currentDate = DateTime()
    // This is true only when the user is ENROLLED or GRADUATED, has a non-empty dept, and today is
    // not day 1–21 of March, June, September or December. When it is true, no cards are built and
    // the completion entry is hidden. For example, an enrolled user with a dept on the 10th of
    // March still gets cards.
    val enrolledAndMajorVisible = (user.realnameProfile.enrollment == EnrollmentType.ENROLLED || user.realnameProfile.enrollment == EnrollmentType.GRADUATED)
      && user.realnameProfile.dept.isNotEmpty()
      && !((currentDate.monthOfYear == 3 || currentDate.monthOfYear == 6 || currentDate.monthOfYear == 9 || currentDate.monthOfYear == 12)
      && currentDate.dayOfMonth <= 21)
    if (!enrolledAndMajorVisible) {
      when (user.realnameProfile.enrollment) {
        EnrollmentType.UNVERIFIED -> { // 캠퍼스 인증 안함 -> 캠퍼스 인증하기 카드
          cards += ProfileCompletionCard(ProfileCompletionType.CERTIFY_SCHOOL, false)
        }
        EnrollmentType.ADMITTED -> { // 입학했으나 학번 가입 전 -> 학번 가입하기 카드
          // The enrollment card appears from the 15th of February of enterYear onward, and in any
          // later year. It does not appear on the 14th or earlier, nor in earlier years.
          if (currentDate.year > user.realnameProfile.enterYear || currentDate.year == user.realnameProfile.enterYear && (currentDate.monthOfYear > 2 || currentDate.monthOfYear == 2 && currentDate.dayOfMonth >= 15)) {
            cards += ProfileCompletionCard(ProfileCompletionType.CERTIFY_ENROLLMENT, false)
          }
          cards += ProfileCompletionCard(ProfileCompletionType.CERTIFY_SCHOOL, true)
        }
        EnrollmentType.ENROLLED -> { // 인증 완료
          cards += ProfileCompletionCard(ProfileCompletionType.CERTIFY_SCHOOL, true)
          cards += ProfileCompletionCard(ProfileCompletionType.CERTIFY_ENROLLMENT, true)
          // This is a plain difference of calendar years. A user who entered two calendar years
          // ago gets the graduate card even if fewer than 24 months have passed.
          val diffEnterYear = currentDate.year - user.realnameProfile.enterYear
          if (diffEnterYear >= 2) {
            cards += ProfileCompletionCard(ProfileCompletionType.CONVERT_GRADUATE, false)
          }
        }
        EnrollmentType.GRADUATED -> { // 졸업후보자
          cards += ProfileCompletionCard(ProfileCompletionType.CERTIFY_SCHOOL, true)
          cards += ProfileCompletionCard(ProfileCompletionType.CERTIFY_ENROLLMENT, true)
          cards += ProfileCompletionCard(ProfileCompletionType.CONVERT_GRADUATE, true)
        }
        else -> {
        }
      } // when
      // Every path through this branch appends these three cards after the enrollment cards,
      // including other enrollment types that add nothing above. So totalCardCount is at least 3
      // whenever cards exist.
      cards += ProfileCompletionCard(ProfileCompletionType.SET_DEPARTMENT, user.realnameProfile.dept.isNotEmpty())
      cards += ProfileCompletionCard(ProfileCompletionType.SET_REALNAME_PROFILE_IMAGE, !user.realnameProfile.isDefaultImage())
      cards += ProfileCompletionCard(ProfileCompletionType.SET_BOARD_PROFILE_IMAGE, !user.boardProfile.isDefaultImage())
    } // if

    // The completion entry counts as done when completeCardCount equals totalCardCount. Callers
    // compare the two counts to decide whether to show it.
    return ProfileCompletion(
      completeCardCount = cards.count { it.isComplete },
      totalCardCount = cards.size,
      cards = cards.toList()
    )
  }
}
