/*
 * Backs the multi-page screens that create a new chat room or edit an existing one, and sends the
 * finished form to ChatRoomCreateRepository. Form state lives in state flows: room name,
 * description, room and profile images, nickname, profile-visibility switches, and one flat list
 * of join-condition chips. The assisted ChatRoomOption picks the mode. In both modes init loads
 * the user's real-name profile to build the chip list; in edit mode the room's stored join
 * condition also shapes the chips and init prefills the name, image and description. Screens
 * change these flows and then call createChatRoom, which needs requestPrepareRoom to have stored a
 * prepared profile first, or updateRoom, which is for edit mode only. Progress and results are
 * sent through uiStateEvents. Many public properties are aliases of one backing flow, so writing
 * through a mutable alias changes every view of it.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.res2.R
import com.norteto.data.chat.model.EnterYears
import com.norteto.data.chat.model.PrepareImage
import com.norteto.data.chat.model.PrepareProfile
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.RoomJoinCondition
import com.norteto.data.chat.model.ChatRoom.VisibleProfileType
import com.norteto.data.chat.repository.ChatRoomCreateRepository
import com.norteto.data.core.EnrollmentType
import com.norteto.data.core.handle
import com.google.gson.Gson
import com.zalrivia.everytime.data.model.User
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.ConditionChip
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomUpdatedInfo
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.DeptChip
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.EmptyDeptChip
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.ConditionChip.ConditionDivider
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.ConditionChip.ConditionItemChip
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.EnrollmentChip
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.EnterYearChip
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.DividerItem
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.TitleItem
import com.zalrivia.everytime.ui.chat.chatroom.setting.SettingType
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.WidgetAndLabelUtil
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * option is fixed for the life of the instance. It is read by init, isEditFlow, isFromCreateRoom,
 * updateRoom and createChatRoom. The other constructor parameters are injected, while option is
 * supplied through Factory.
 */
class ChatRoomEditViewModel @AssistedInject constructor(
    @Assisted internal val option: ChatRoomOption,
    internal val chatRoomRepository: ChatRoomCreateRepository,
    internal val userRepository: UserRepository,
    internal val firebaseAnalyticsUtils: EverytimeAnalyticsUtils
) : ViewModel() {

    /**
     * Sealed with exactly two cases, so the when in init covers every option without an else
     * branch.
     */
    sealed interface ChatRoomOption {
        /**
         * type decides which save call createChatRoom makes. isForeignerOnly only matters when
         * type is NICKNAME, and nationality is sent only with the foreigner-only save.
         */
        data class CreateOption(
            val type: ProfileType,
            val isForeignerOnly: Boolean,
            val nationality: String?
        ) : ChatRoomOption

        /**
         * A snapshot of the room before editing. updateRoom compares image with the current image
         * to decide whether to upload, and falls back to imageName when the image is unchanged.
         * joinCondition seeds the chips in init, and its isForeigner flag picks which update call
         * is made.
         */
        data class EditOption(
            val roomId: Long,
            val name: String,
            val description: String?,
            val image: String?,
            val imageName: String?,
            val joinCondition: RoomJoinCondition,
            val settingType: SettingType
        ) : ChatRoomOption
    }

    /**
     * Dagger assisted factory: callers pass the ChatRoomOption at runtime and Dagger fills in the
     * other constructor parameters.
     */
    @AssistedFactory
    interface Factory {
        fun create(option: ChatRoomOption): ChatRoomEditViewModel
    }

    /**
     * Created with no replay and no buffer. emit suspends until current collectors take the value,
     * and a state emitted while nothing collects is lost, so the screen must be collecting before
     * actions run.
     */
    internal val uiStateEvents = MutableSharedFlow<UiState>()
    val uiState: SharedFlow<UiState> = uiStateEvents

    /**
     * Same no-replay behaviour as uiStateEvents: an update emitted while nothing collects is not
     * kept for later collectors.
     */
    internal val _finishWithUpdatedInfo = MutableSharedFlow<ChatRoomUpdatedInfo>()
    val finishWithUpdatedInfo: SharedFlow<ChatRoomUpdatedInfo> = _finishWithUpdatedInfo

    /**
     * Null until init or setUserAndDeptList loads the user. clearEnterYearState does nothing while
     * it is null.
     */
    private val _realnameProfile = MutableStateFlow<User.RealnameProfile?>(null)
    val realnameProfile: StateFlow<User.RealnameProfile?> = _realnameProfile

    /**
     * Zero-based page index with three read-only aliases. In this code it only changes through
     * moveToNextPage and moveToPreviousPage, which keep it between 0 and pageCount - 1.
     */
    private val _pageIndex = MutableStateFlow(0)
    val pageIndex: StateFlow<Int> = _pageIndex
    val currentPageIndex: StateFlow<Int> = _pageIndex
    val currentPage: StateFlow<Int> = _pageIndex
    /**
     * Set from outside. While it is 0 or 1, moveToNextPage never advances the page.
     */
    val pageCount = MutableStateFlow(0)
    /**
     * Decided once at construction and never written again, because the mutable flow is only
     * exposed read-only.
     */
    val isEditFlow = MutableStateFlow(option is ChatRoomOption.EditOption).asStateFlow()
    /** True while editing an existing room: its screens show a save button instead of next/previous. */
    val pageIndexFlow: StateFlow<Boolean> = isEditFlow
    /**
     * A plain snapshot. With only two option types it is always the opposite of isEditFlow.value.
     */
    val isFromCreateRoom: Boolean = option is ChatRoomOption.CreateOption

    /**
     * Filled by requestPrepareRoom. It supplies the seed, the default nickname and the default
     * images for createChatRoom, which returns without doing anything while it is null.
     */
    private val _preparedProfile = MutableStateFlow<PrepareProfile?>(null)
    val preparedProfile: StateFlow<PrepareProfile?> = _preparedProfile
    val prepareProfile: StateFlow<PrepareProfile?> = _preparedProfile
    val prepareProfileState: StateFlow<PrepareProfile?> = _preparedProfile

    /**
     * Room image; null means no image. roomImagePath is a mutable alias, so a screen writing it
     * also changes image and roomImageUrl. In edit mode init prefills it with option.image.
     */
    private val _image = MutableStateFlow<String?>(null)
    val image: StateFlow<String?> = _image
    val roomImageUrl: StateFlow<String?> = _image
    internal val roomImagePath: MutableStateFlow<String?> = _image

    /**
     * Holds the raw text. checkRoomName trims only for its local checks.
     */
    private val _nameState = MutableStateFlow("")
    val nameFlow: StateFlow<String> = _nameState
    internal val roomName: MutableStateFlow<String> = _nameState

    /**
     * Stays empty when an edit option has a null description, so updateRoom then sends an empty
     * string.
     */
    private val _description = MutableStateFlow("")
    val description: StateFlow<String> = _description
    internal val roomSubtitle: MutableStateFlow<String> = _description

    /**
     * The three visibility switches start true and each has a mutable alias. createChatRoom turns
     * each true switch into one visible-profile label, and only for real-name rooms.
     */
    private val _schoolDeptVisible = MutableStateFlow(true)
    val schoolDeptVisible: StateFlow<Boolean> = _schoolDeptVisible
    internal val deptOpenState: MutableStateFlow<Boolean> = _schoolDeptVisible

    private val _enterYearVisible = MutableStateFlow(true)
    val enterYearVisible: StateFlow<Boolean> = _enterYearVisible
    internal val enterYearOpenState: MutableStateFlow<Boolean> = _enterYearVisible

    private val _enrollmentVisible = MutableStateFlow(true)
    val enrollmentVisible: StateFlow<Boolean> = _enrollmentVisible
    internal val enrollmentOpenState: MutableStateFlow<Boolean> = _enrollmentVisible

    /**
     * One event per changeProfileOpenState call, carrying the type that was toggled.
     */
    private val _extraEvents = MutableSharedFlow<VisibleProfileType>()
    val extraEventsFlow: SharedFlow<VisibleProfileType> = _extraEvents

    /**
     * Public and mutable itself. An empty value means createChatRoom falls back to the prepared
     * profile's nickname.
     */
    private val _nickname = MutableStateFlow("")
    val nickname: MutableStateFlow<String> = _nickname
    val nicknameInput: StateFlow<String> = _nickname

    /**
     * A chosen profile image is uploaded only for NICKNAME rooms. While it is null, the prepared
     * profile's imageName is sent instead.
     */
    private val _profileImage = MutableStateFlow<String?>(null)
    val profileImage: StateFlow<String?> = _profileImage
    val profileImageUrl: StateFlow<String?> = _profileImage
    internal val selectedProfileImage: MutableStateFlow<String?> = _profileImage

    internal val gson = Gson()

    /**
     * One flat list holding titles, dividers and chips for the enrollment, enter-year and
     * school-dept sections, in that order. updateRoom and createChatRoom read the selections back
     * by chip type. For example, the enter-year value comes from the last selected EnterYearChip
     * anywhere in the list.
     */
    internal val mutableJoinConditionHolder = MutableStateFlow<List<JoinConditionListItem>>(emptyList())
    val joinConditionHolder = mutableJoinConditionHolder.asStateFlow()

    /**
     * Starts true. createChatRoom sends it as isApprovalRequired, and only for real-name rooms.
     */
    private val _isForeignerState = MutableStateFlow(true)
    val isForeignerFlow = _isForeignerState.asStateFlow()

    /** The approval switch of a real-name room. */
    fun setIsForeigner() {
        // Each call flips the value, so two calls restore the original value.
        _isForeignerState.value = !_isForeignerState.value
    }

    /**
     * Same bounds as moveToNextPage.
     */
    fun movePageIndex() = moveToNextPage()

    /**
     * Only a success stores a result. A failed request leaves the previous value in place, so with
     * no earlier success createChatRoom stays a no-op; a later success overwrites any earlier one.
     */
    fun requestPrepareRoom() {
        viewModelScope.launch {
            chatRoomRepository.prepareProfile().handle(onSuccess = { _preparedProfile.value = it })
        }
    }

    /**
     * Checks locally first and only then calls the server. For example, "   " trims to empty and
     * gives SPACE_NICKNAME, " a " trims to "a" with length 1 and gives TOO_SHORT_NICKNAME, and
     * "ab" goes on to the server.
     */
    fun checkRoomName() {
        viewModelScope.launch {
            val trimmedRoomName = nameFlow.value.trim()
            if (trimmedRoomName.isEmpty()) {
                uiStateEvents.emit(UiState.ErrorState(UiState.ErrorType.SPACE_NICKNAME))
                return@launch
            }
            if (trimmedRoomName.length < 2) {
                uiStateEvents.emit(UiState.ErrorState(UiState.ErrorType.TOO_SHORT_NICKNAME))
                return@launch
            }
            // Loading is only shown once the local checks pass, so errors from a local check never
            // follow a loading state.
            uiStateEvents.emit(UiState.LoadingState)
            // A server success reports VALID_NICKNAME; a failure is passed to
            // handleCheckRoomNameError.
            chatRoomRepository.checkRoomName(nameFlow.value).handle(
                onSuccess = { uiStateEvents.emit(UiState.SuccessState(UiState.SuccessType.VALID_NICKNAME)) },
                onError = { handleCheckRoomNameError(it) }
            )
        }
    }

    /** Reloads the user (after the dept registration page) and rebuilds the dept chips. */
    fun setUserAndDeptList() {
        // Only the success path updates anything. A failed reload leaves both the profile and the
        // dept chips unchanged.
        viewModelScope.launch {
            userRepository.updateUser().handle(onSuccess = { user ->
                _realnameProfile.value = user.realnameProfile
                refreshSchoolDept(user.realnameProfile.dept)
            })
        }
    }

    /**
     * Runs asynchronously in viewModelScope. If getUser returns null or has no real-name profile,
     * nothing is set and the chip list stays empty. Until this finishes, any read of
     * joinConditionHolder sees an empty list.
     */
    init {
        viewModelScope.launch {
            userRepository.getUser()?.realnameProfile?.let { profile ->
                _realnameProfile.value = profile
                val items = arrayListOf<JoinConditionListItem>()

                // Create mode builds the chips from the user's profile alone. Edit mode rebuilds
                // them from the room's stored condition and also prefills the text and image
                // flows.
                when (option) {
                    is ChatRoomOption.CreateOption -> {
                        // 방 생성일 때만 Divider를 추가한다.
                        items += DividerItem

                        //학생 인증 타입
                        val enrollment = profile.enrollment
                        items += buildList<JoinConditionListItem> {
                            add(TitleItem(R.string.enrollment))
                            // An ADMITTED user gets only their own type, already selected. Anyone
                            // else gets one chip per verifiedEnrollmentList entry, with their own
                            // type as the selected chip and the others unselected.
                            if (enrollment == EnrollmentType.ADMITTED) {
                                add(
                                    EnrollmentChip.Selected(enrollmentType = enrollment)
                                )
                            } else {
                                val enrollmentChips = EnrollmentType.verifiedEnrollmentList.map {
                                    if (it == enrollment) {
                                        EnrollmentChip.Selected(enrollmentType = it)
                                    } else {
                                        EnrollmentChip.Item(selected = false, enrollmentType = it)
                                    }
                                }
                                addAll(enrollmentChips)
                            }
                        }

                        items += buildList<JoinConditionListItem> {
                            add(TitleItem(R.string.enter_year))
                            val year = profile.enterYear
                            // ADMITTED users are pinned to their own year, selected. Others start
                            // with Unspecified selected, followed by their own year unselected.
                            if (enrollment == EnrollmentType.ADMITTED) {
                                add(EnterYearChip.Year(true, enterYear = year))
                            } else {
                                add(EnterYearChip.Unspecified(true))
                                add(EnterYearChip.Year(false, enterYear = year))
                            }
                        }

                        //Dept
                        items += buildList<JoinConditionListItem> {
                            add(TitleItem(R.string.school_dept))
                            // In create mode the dept section starts with AllDeptChip selected;
                            // see createDeptChipItems.
                            addAll(createDeptChipItems(profile.dept))
                        }
                    }

                    is ChatRoomOption.EditOption -> {
                        // Unlike create mode, no leading divider is added, and enrollment chips
                        // are always plain Items, even for the user's own type.
                        val condition = option.joinCondition

                        //학생 인증 타입
                        items += buildList<JoinConditionListItem> {
                            add(TitleItem(R.string.enrollment))

                            val enrollments = condition.enrollments
                            addAll(EnrollmentType.verifiedEnrollmentList.map {
                                // A null enrollments value means no restriction, and contains(it)
                                // != false is true for null, so every chip starts selected. For
                                // example, stored [X] selects only X, while null selects every
                                // verified type.
                                val selected = enrollments?.contains(it) != false
                                EnrollmentChip.Item(selected, enrollmentType = it)
                            })
                        }

                        //학번
                        items += buildList<JoinConditionListItem> {
                            add(TitleItem(R.string.enter_year))
                            // For an ADMITTED user editing the join condition, the year is pinned
                            // to their own and any stored range is ignored.
                            if (profile.enrollment == EnrollmentType.ADMITTED && option.settingType == SettingType.JOIN_CONDITION) {
                                val year = profile.enterYear
                                add(EnterYearChip.Year(true, enterYear = year))
                            } else {
                                val enterYears = condition.enterYears
                                // With a stored range, Unspecified is unselected. If both ends
                                // equal the user's year, the range shows as their Year chip;
                                // otherwise it shows as a Range chip. For example, with an own
                                // year of 2021, a stored 2021–2021 gives Year(2021) and a stored
                                // 2019–2021 gives Range(2019, 2021). ConditionItemChip always
                                // follows.
                                if (enterYears != null) {
                                    add(EnterYearChip.Unspecified(false))
                                    val startYear = enterYears.startYear
                                    val endYear = enterYears.endYear
                                    val enterYear = profile.enterYear
                                    val item =
                                        if (startYear != null && startYear == enterYear && endYear != null && endYear == profile.enterYear) {
                                            EnterYearChip.Year(true, enterYear = enterYear)
                                        } else {
                                            EnterYearChip.Range(
                                                startYear = startYear,
                                                endYear = endYear
                                            )
                                        }
                                    add(item)
                                    add(ConditionItemChip)
                                } else {
                                    // With no stored range, the section matches the default used
                                    // for non-admitted users in create mode.
                                    add(EnterYearChip.Unspecified(true))
                                    add(EnterYearChip.Year(false, enterYear = profile.enterYear))
                                }
                            }
                        }

                        //방이름, 이미지, 설명
                        val roomName = option.name
                        // Prefilling image with option.image means updateRoom sees no change
                        // unless the user picks a different image.
                        _nameState.value = roomName

                        val roomImage = option.image
                        _image.value = roomImage

                        val description = option.description
                        // A null description leaves the initial empty string in place.
                        if (description != null) {
                            _description.value = description
                        }

                        //학과
                        val dept = profile.dept
                        val deptIds = condition.schoolDepts
                        val deptChips =
                            ArrayList<JoinConditionListItem>().apply {
                                add(TitleItem(R.string.school_dept))
                                // "All" is selected only when the room stores no depts, whether
                                // the list is null or empty. EmptyDeptChip appears only when the
                                // user's profile has no depts.
                                add(DeptChip.AllDeptChip(selected = deptIds.isNullOrEmpty()))
                                if (dept.isEmpty()) {
                                    add(EmptyDeptChip)
                                }
                            }

                        // One unselected chip per profile dept. Selections are applied from the
                        // stored condition just below.
                        val deptListItems = dept.map {
                            DeptChip.SelectableDeptChip(
                                id = it.id,
                                name = it.name,
                                false
                            )
                        }.toMutableList()

                        val extraChips =
                            mutableListOf<DeptChip.SchoolDeptItemChip>()
                        // Each stored dept that matches a profile dept by id selects that chip.
                        // Stored depts not in the profile become extra chips, kept in stored
                        // order. For example, profile [A, B] with stored [B, C] gives A
                        // unselected, B selected, and then C as an extra chip.
                        deptIds?.forEach { joinConditionDept ->
                            val index =
                                deptListItems.indexOfFirst { it.id == joinConditionDept.id }
                            if (index < 0) {
                                extraChips += DeptChip.SchoolDeptItemChip(
                                    id = joinConditionDept.id,
                                    name = joinConditionDept.name
                                )
                            } else {
                                deptListItems[index] =
                                    deptListItems[index].copy(selected = true)
                            }
                        }

                        // The final dept order is title, All, optional Empty, profile chips, then
                        // extras. The divider is added only when both the profile depts and the
                        // stored depts are non-empty.
                        deptChips += deptListItems
                        deptChips += extraChips

                        if (dept.isNotEmpty() && !deptIds.isNullOrEmpty()) {
                            deptChips += ConditionDivider
                        }

                        items += deptChips
                    }
                }
                // Assigned once after the whole list is built, so collectors never see a
                // half-built list.
                mutableJoinConditionHolder.value = items
            }
        }
    }

    /**
     * Only valid in edit mode; in create mode the hard cast throws ClassCastException.
     */
    fun updateRoom() {
        val option = option as ChatRoomOption.EditOption
        viewModelScope.launch {
            uiStateEvents.emit(UiState.LoadingState)
            // Three cases set imageName. If image is null, null is sent. If image equals
            // option.image, the existing option.imageName is kept. Otherwise the image is uploaded
            // and the name comes from prepareImageResult, which stays null when prepareRoomImage
            // fails, because it is only set through the uploadRoomImage callback.
            val isImageEmpty = image.value == null
            val isImageChanged = !isImageEmpty && image.value != option.image
            var prepareImageResult: PrepareImage? = null
            val imageData = image.value
            if (isImageChanged && imageData != null) {
                chatRoomRepository.prepareRoomImage(option.roomId)
                    .handle(
                        onSuccess = {
                            uploadRoomImage(it, imageData) { image -> prepareImageResult = image }
                        }
                    )
            }

            val imageName = if (isImageChanged) {
                prepareImageResult?.imageName
            } else if (!isImageEmpty) {
                option.imageName
            } else {
                null
            }

            // Rooms not marked foreigner-only send the full join condition. Foreigner-only rooms
            // only update the name, description and image, and their chip list is ignored. Both
            // paths share handleUpdateRoomErrorAlternate for errors.
            if (option.joinCondition.isForeigner.not()) {
                //외국인 전용이 아닌 경우
                chatRoomRepository.updateRoom(
                    roomId = option.roomId,
                    name = nameFlow.value,
                    imageName = imageName,
                    description = description.value,
                    schoolDeptList = joinConditionHolder.value.mapNotNull {
                        // The dept ids sent are those of selected profile chips plus every extra
                        // chip, which are sent even though they are never toggled here;
                        // AllDeptChip itself adds no id. The enter years come from the last
                        // selected EnterYearChip, or are null on both ends when none is selected.
                        // Enrollments are sent as enum ordinals, so they depend on the declaration
                        // order of EnrollmentType.
                        when (it) {
                            is DeptChip.SelectableDeptChip -> if (it.selected) it.id else null
                            is DeptChip.SchoolDeptItemChip -> it.id
                            else -> null
                        }
                    },
                    enterYears = joinConditionHolder.value.filterIsInstance<EnterYearChip>()
                        .findLast { it.isSelected() }?.enterYears()
                        ?: EnterYears(startYear = null, endYear = null),
                    enrollments = joinConditionHolder.value.filterIsInstance<EnrollmentChip>()
                        .filter { it.isSelected() }
                        .map { it.enrollmentType().ordinal }
                ).handle(
                    onSuccess = {
                        handleUpdatedCondition(it)
                    },
                    onError = {
                        handleUpdateRoomErrorAlternate(option, it)
                    }
                )
            } else {
                //외국인 전용인 경우
                chatRoomRepository.updateRoomExceptJoinCondition(
                    roomId = option.roomId,
                    name = nameFlow.value,
                    description = description.value,
                    imageName = imageName
                ).handle(
                    onSuccess = {
                        updateExceptJoinCondition(it)
                    },
                    onError = {
                        handleUpdateRoomErrorAlternate(option, it)
                    }
                )
            }
        }
    }

    /**
     * Returns silently when no profile has been prepared or when not in create mode; this is a
     * safe cast, unlike the one in updateRoom.
     */
    fun createChatRoom() {
        val profile = preparedProfile.value ?: return
        val option = option as? ChatRoomOption.CreateOption ?: return
        viewModelScope.launch {
            uiStateEvents.emit(UiState.LoadingState)

            val roomImageData = image.value
            // The room image is uploaded only when one is set and it differs from the prepared
            // profile's default image. Choosing that same default image skips the upload, and
            // imageName is then sent as null.
            val isRoomImageChanged = roomImageData != null && roomImageData != profile.image
            var roomImagePrepareResult: PrepareImage? = null
            // The room upload and the profile upload start concurrently with async. Each deferred
            // is awaited only when its image name is needed for the save call. The number passed
            // to saveAttachToS3 differs between the room upload and the profile upload.
            val roomImagePrepareDeferred = if (isRoomImageChanged && roomImageData != null) {
                async {
                    chatRoomRepository.prepareRoomImage(null)
                        .handle(
                            onSuccess = {
                                roomImagePrepareResult = it
                                chatRoomRepository.saveAttachToS3(it.url, roomImageData, 336)
                            }
                        )
                }
            } else {
                null
            }

            val profileImageData = profileImage.value
            var profileImagePrepareResult: PrepareImage? = null
            val profileImagePrepareDeferred =
                if (option.type == ProfileType.NICKNAME && profileImageData != null) {
                    async {
                        chatRoomRepository.prepareProfileImage(null)
                            .handle(
                                onSuccess = {
                                    profileImagePrepareResult = it
                                    chatRoomRepository.saveAttachToS3(it.url, profileImageData, 192)
                                }
                            )
                    }
                } else {
                    null
                }

            // The join condition is derived the same way as in updateRoom. The sections are read
            // even for foreigner-only rooms, but are not sent for them.
            val enterYears = joinConditionHolder.value.filterIsInstance<EnterYearChip>()
                .findLast { it.isSelected() }?.enterYears() ?: EnterYears(
                startYear = null, endYear = null
            )

            val schoolDepts = joinConditionHolder.value.mapNotNull {
                when (it) {
                    is DeptChip.SelectableDeptChip -> if (it.selected) it.id else null
                    is DeptChip.SchoolDeptItemChip -> it.id
                    else -> null
                }
            }

            // Kept as EnrollmentType values because onCreateChatRoomSuccess receives them; only
            // the request sends ordinals.
            val enrollments =
                joinConditionHolder.value.filterIsInstance<EnrollmentChip>().filter { it.isSelected() }
                    .map { it.enrollmentType() }

            // The when is an expression. Whichever save call runs, its result goes to the shared
            // handle below: a success goes to onCreateChatRoomSuccess along with the derived
            // conditions, and an error goes to onCreateChatRoomError. A real-name room also sends
            // the profile-visibility labels and the approval switch.
            when (option.type) {
                ProfileType.REAL_NAME -> {
                    //real name chat room creation
                    chatRoomRepository.saveRealnameChatRoom(
                        name = nameFlow.value,
                        seed = profile.seed,
                        profileTypeToString = WidgetAndLabelUtil.getProfileTypeLabel(option.type),
                        imageName = roomImagePrepareDeferred?.let {
                            // The upload must finish before its result is read. If
                            // prepareRoomImage failed, the result is still null, so imageName is
                            // null.
                            it.await()
                            roomImagePrepareResult?.imageName
                        },
                        description = description.value,
                        schoolDeptList = schoolDepts,
                        enterYears = enterYears,
                        enrollments = enrollments.map { it.ordinal },
                        visibleProfiles = buildList<String> {
                            // Labels are added in a fixed order: school dept, enter year,
                            // enrollment. For example, with enter year hidden, only the
                            // school-dept and enrollment labels are sent.
                            if (schoolDeptVisible.value) add(
                                WidgetAndLabelUtil.getVisibleProfileTypeLabel(
                                    VisibleProfileType.SCHOOL_DEPT
                                )
                            )
                            if (enterYearVisible.value) add(
                                WidgetAndLabelUtil.getVisibleProfileTypeLabel(
                                    VisibleProfileType.ENTER_YEAR
                                )
                            )
                            if (enrollmentVisible.value) add(
                                WidgetAndLabelUtil.getVisibleProfileTypeLabel(
                                    VisibleProfileType.ENROLLMENT
                                )
                            )
                        },
                        isApprovalRequired = isForeignerFlow.value
                    )
                }

                ProfileType.NICKNAME -> {
                    // A foreigner-only room sends no join condition but does send the nationality.
                    // An empty nickname falls back to the prepared profile's nickname.
                    if (option.isForeignerOnly) { //외국인 전용
                        chatRoomRepository.saveForeignerRoom(
                            name = nameFlow.value,
                            seed = profile.seed,
                            profileTypeToString = WidgetAndLabelUtil.getProfileTypeLabel(option.type),
                            imageName = roomImagePrepareDeferred?.let {
                                it.await()
                                roomImagePrepareResult?.imageName
                            },
                            description = description.value,
                            userNickname = nickname.value.ifEmpty { profile.nickname },
                            userImageName = if (profileImagePrepareDeferred != null) {
                                // Waits for the profile upload when one was started. With no
                                // chosen profile image, the prepared profile's default imageName
                                // is sent.
                                profileImagePrepareDeferred.await()
                                profileImagePrepareResult?.imageName
                            } else {
                                preparedProfile.value?.imageName
                            },
                            nationality = option.nationality
                        )
                    } else { //일반 사용자
                        // A regular nickname room sends the join condition along with the nickname
                        // and profile image, using the same fallbacks as the foreigner-only room.
                        chatRoomRepository.saveNicknameChatRoom(
                            name = nameFlow.value,
                            seed = profile.seed,
                            profileTypeToString = WidgetAndLabelUtil.getProfileTypeLabel(option.type),
                            imageName = roomImagePrepareDeferred?.let {
                                it.await()
                                roomImagePrepareResult?.imageName
                            },
                            description = description.value,
                            schoolDeptList = schoolDepts,
                            enterYears = enterYears,
                            enrollments = enrollments.map { it.ordinal },
                            userNickname = nickname.value.ifEmpty { profile.nickname },
                            userImageName = if (profileImagePrepareDeferred != null) {
                                profileImagePrepareDeferred.await()
                                profileImagePrepareResult?.imageName
                            } else {
                                preparedProfile.value?.imageName
                            }
                        )
                    }
                }
            }.handle(
                onSuccess = {
                    onCreateChatRoomSuccess(option, enrollments, enterYears, schoolDepts)
                },
                onError = {
                    onCreateChatRoomError(it)
                }
            )
        }
    }

    /**
     * The index only advances while index + 1 < pageCount. For example, with pageCount 3 the index
     * goes from 1 to 2, then stays at 2.
     */
    fun moveToNextPage() {
        val index = if (pageIndex.value + 1 >= pageCount.value) null else pageIndex.value + 1
        if (index != null) {
            _pageIndex.value = index
        }
    }

    /**
     * At index 0 the call does nothing, so the index never goes negative.
     */
    fun moveToPreviousPage() {
        val index = if (pageIndex.value - 1 < 0) null else pageIndex.value - 1
        if (index != null) {
            _pageIndex.value = index
        }
    }

    /**
     * applyProfileOpenState runs before the emit, so collectors of extraEventsFlow see the flags
     * already updated. The emit suspends until those collectors take the value.
     */
    fun changeProfileOpenState(type: VisibleProfileType) {
        viewModelScope.launch {
            applyProfileOpenState(type)

            _extraEvents.emit(type)
        }
    }

    // 학번 항목을 프로필 기본값으로 되돌린다.
    fun clearEnterYearState() {
        // Nothing happens until a real-name profile has been loaded.
        val profile = realnameProfile.value ?: return
        val newState = joinConditionHolder.value.toMutableList()
        // The Unspecified chip's position marks where the section is rebuilt. Lists without it,
        // such as an ADMITTED user's create-mode list or an edit of the join condition, are left
        // unchanged.
        val index = newState.indexOfFirst { it is EnterYearChip.Unspecified }.takeIf { it >= 0 }
        if (index != null) {
            // The old chips are removed and the replacements are inserted at the index taken
            // before removal, following the same ADMITTED rule that init uses in create mode.
            newState.removeAll(clearEnterYearStateFilter)
            if (profile.enrollment == EnrollmentType.ADMITTED) {
                newState.add(index, EnterYearChip.Year(true, enterYear = profile.enterYear))
            } else {
                newState.addAll(
                    index,
                    listOf(
                        EnterYearChip.Unspecified(true),
                        EnterYearChip.Year(false, enterYear = profile.enterYear)
                    )
                )
            }
            mutableJoinConditionHolder.value = newState
        }
    }

    // 학과 칩을 주어진 학과 목록으로 다시 만든다.
    fun refreshSchoolDept(deptList: List<User.RealnameProfile.Dept>) {
        // Old dept chips are removed with refreshSchoolDeptFilter, and the new ones are appended
        // at the end of the list, where the dept section sits in both layouts built by init.
        val newState = joinConditionHolder.value.toMutableList()
        newState.removeAll(refreshSchoolDeptFilter())
        // The rebuilt chips start with "All" selected and every dept unselected, so any previous
        // dept selection is lost.
        newState.addAll(createDeptChipItems(deptList))
        mutableJoinConditionHolder.value = newState
    }

    companion object {
        @JvmStatic
        fun createDeptChipItems(deptList: List<User.RealnameProfile.Dept>) = arrayListOf<JoinConditionListItem>().apply {
            add(DeptChip.AllDeptChip(selected = true))
            if (deptList.isEmpty()) {
                add(EmptyDeptChip)
            } else {
                val items = deptList.map {
                    DeptChip.SelectableDeptChip(
                        id = it.id,
                        name = it.name,
                        false
                    )
                }
                addAll(items)
            }
        }
    }
}
