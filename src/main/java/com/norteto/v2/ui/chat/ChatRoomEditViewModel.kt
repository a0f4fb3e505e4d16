/*
 * Backs a chat-room create-or-edit form: it holds the room name, description, image, nickname,
 * profile image, profile-visibility flags and the join-condition toggle lists in state flows, and
 * turns them into one repository save or update call. The assisted ChatRoomOption fixes the mode.
 * In init, the user's realname profile is loaded and the toggle lists are seeded either from that
 * profile alone (Create) or merged with the room's stored join condition (Edit). One-off outcomes
 * go out on uiEventFlow as UiState values. In Create mode, requestPrepareRoom must have filled
 * profileEventFlow before saveRoom will do anything; updateRoom works only in Edit mode.
 */
package com.norteto.v2.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.ChatRoomCreateRepository
import com.norteto.data.chat.model.EnterYears
import com.norteto.data.chat.model.PrepareImage
import com.norteto.data.chat.model.PrepareProfile
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.RoomJoinCondition
import com.norteto.data.chat.model.VisibleProfileType
import com.norteto.shared.data.EnrollmentType
import com.norteto.shared.data.EnrollmentType.ADMITTED
import com.norteto.shared.data.handle
import com.norteto.v2.data.model.User
import com.norteto.v2.data.repository.UserRepository
import com.norteto.v2.ui.chat.chatRoomCreate.EnrollmentToggle
import com.norteto.v2.ui.chat.chatRoomCreate.JoinConditionToggle
import com.norteto.v2.ui.chat.chatroom.setting.SettingType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import converter.EnumConverter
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
 * Built through Factory, which passes the ChatRoomOption; Dagger supplies the two repositories.
 */
class ChatRoomEditViewModel @AssistedInject constructor(
    @Assisted
    private val chatRoomOption: ChatRoomOption,
    private val roomRepository: ChatRoomCreateRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Chooses the form mode for the lifetime of the view model. Edit carries the room's current
     * values, which init copies into the form flows.
     */
    sealed interface ChatRoomOption {

        /**
         * A null type makes saveRoom return without sending anything.
         */
        data class Create(
            val type: ProfileType?
        ) : ChatRoomOption

        /**
         * joinCondition supplies the stored enrollments, enterYears and schoolDepts that seed the
         * toggles. settingType is checked only in updateEnterYearToggles.
         */
        data class Edit(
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
     * Has no replay, so an event emitted while no collector is active is dropped. It is internal
     * so the emit helpers called from the repository callbacks can reach it.
     */
    internal val _uiEventFlow = MutableSharedFlow<UiState>()
    val uiEventFlow: SharedFlow<UiState> = _uiEventFlow

    private val _realnameProfileFlow = MutableStateFlow<User.RealnameProfile?>(null)
    val realnameProfileFlow: StateFlow<User.RealnameProfile?> = _realnameProfileFlow

    private val _currentPageFlow = MutableStateFlow(0)
    val currentPageFlow: StateFlow<Int> = _currentPageFlow

    /**
     * Bounds nextPage. The page index stays below this value, which the activity sets to its
     * pager's page count.
     */
    val pageCountFlow = MutableStateFlow(0)

    /**
     * Fixed at construction: true only in Edit mode. The mutable backing flow is not kept, so the
     * value never changes. requestPrepareRoom reads it to skip profile preparation when editing.
     */
    val enrollmentVisibleFlow: StateFlow<Boolean> =
        MutableStateFlow(chatRoomOption is ChatRoomOption.Edit).asStateFlow()

    private val _profileEventFlow = MutableStateFlow<PrepareProfile?>(null)
    val profileEventFlow: StateFlow<PrepareProfile?> = _profileEventFlow

    private val _roomImageFlow = MutableStateFlow<String?>(null)
    val roomImageFlow: StateFlow<String?> = _roomImageFlow

    private val _roomNameFlow = MutableStateFlow("")
    val roomNameFlow: StateFlow<String> = _roomNameFlow

    private val _roomDescriptionFlow = MutableStateFlow("")
    val roomDescriptionFlow: StateFlow<String> = _roomDescriptionFlow

    private val _schoolDeptVisibleFlow = MutableStateFlow(true)
    val schoolDeptVisibleFlow: StateFlow<Boolean> = _schoolDeptVisibleFlow

    private val _enterYearVisibleFlow = MutableStateFlow(true)
    val enterYearVisibleFlow: StateFlow<Boolean> = _enterYearVisibleFlow

    private val _enrollmentProfileVisibleFlow = MutableStateFlow(true)
    val enrollmentProfileVisibleFlow: StateFlow<Boolean> = _enrollmentProfileVisibleFlow

    /**
     * Has no replay; changeProfileOpenState only reaches collectors that are active at that
     * moment. It does not change the three visibility flags below.
     */
    private val _profileOpenStateFlow = MutableSharedFlow<VisibleProfileType>()
    val profileOpenStateFlow: SharedFlow<VisibleProfileType> = _profileOpenStateFlow

    private val _nicknameFlow = MutableStateFlow("")
    val nicknameFlow: StateFlow<String> = _nicknameFlow

    private val _profileImageFlow = MutableStateFlow<String?>(null)
    val profileImageFlow: StateFlow<String?> = _profileImageFlow

    fun changeProfileOpenState(type: VisibleProfileType) {
        viewModelScope.launch {
            _profileOpenStateFlow.emit(type)
        }
    }

    /**
     * Validates the trimmed name: "   " gives SPACE_NICKNAME and "a" gives TOO_SHORT_NICKNAME.
     * Only a name of two or more characters reaches the server check. That check receives the
     * untrimmed value, so " ab " passes locally as "ab" and is sent as " ab ".
     */
    fun checkRoomName() {
        viewModelScope.launch {
            val name = _roomNameFlow.value.trim()

            if (name.isEmpty()) {
                _uiEventFlow.emit(UiState.Error(UiState.ErrorType.SPACE_NICKNAME))
                return@launch
            }

            if (name.length < 2) {
                _uiEventFlow.emit(UiState.Error(UiState.ErrorType.TOO_SHORT_NICKNAME))
                return@launch
            }

            // Idle is emitted before the server call, so the UI can clear an earlier error while
            // the request runs.
            _uiEventFlow.emit(UiState.Idle)

            roomRepository.checkRoomName(_roomNameFlow.value)
                .handle(
                    onSuccess = {
                        emitRoomNameValid(this@ChatRoomEditViewModel)
                    },
                    onError = {
                        emitRoomNameError(this@ChatRoomEditViewModel, it)
                    }
                )
        }
    }

    /**
     * Order matters: saveRoom and updateRoom take the first toggle in this list that matches their
     * predicate.
     */
    private val _enterYearTogglesFlow =
        MutableStateFlow<List<JoinConditionToggle.EnterYear>>(emptyList())
    val enterYearTogglesFlow: StateFlow<List<JoinConditionToggle.EnterYear>> = _enterYearTogglesFlow

    private val _deptTogglesFlow = MutableStateFlow<List<JoinConditionToggle.Dept>>(emptyList())
    val deptTogglesFlow: StateFlow<List<JoinConditionToggle.Dept>> = _deptTogglesFlow

    /**
     * Used in Create mode. An ADMITTED user gets only their own year, preselected. Anyone else
     * gets "everyone" selected, followed by their own year unselected.
     */
    fun setEnterYearToggles(realnameProfile: User.RealnameProfile) {
        val list = mutableListOf<JoinConditionToggle.EnterYear>()
        if (realnameProfile.enrollment == ADMITTED) {
            list.add(
                JoinConditionToggle.EnterYear.EnterYearEntry.UserEnterYear(
                    true,
                    realnameProfile.enterYear
                )
            )
        } else {
            list.add(JoinConditionToggle.EnterYear.EnterYearEveryone(true))
            list.add(
                JoinConditionToggle.EnterYear.EnterYearEntry.UserEnterYear(
                    false,
                    realnameProfile.enterYear
                )
            )
        }

        _enterYearTogglesFlow.value = list
    }

    /**
     * Used in Edit mode. An ADMITTED user opening JOIN_CONDITION settings gets only their own
     * year, selected, whatever the room stored. Otherwise a stored range gives "everyone"
     * unselected, then the matching entry, then EnterYearEdit. A missing range gives the same two
     * toggles as a non-admitted Create.
     */
    fun updateEnterYearToggles(
        realnameProfile: User.RealnameProfile,
        chatRoomOption: ChatRoomOption.Edit
    ) {
        val list = mutableListOf<JoinConditionToggle.EnterYear>()
        if (realnameProfile.enrollment == ADMITTED && chatRoomOption.settingType == SettingType.JOIN_CONDITION) {
            list.add(
                JoinConditionToggle.EnterYear.EnterYearEntry.UserEnterYear(
                    true,
                    realnameProfile.enterYear
                )
            )
        } else {
            chatRoomOption.joinCondition.enterYears?.let { enterYears ->
                list.add(JoinConditionToggle.EnterYear.EnterYearEveryone(false))
                // The range counts as the user's own year only when it covers exactly that year.
                // For example, 2021..2021 with a user year of 2021 gives UserEnterYear, while
                // 2019..2021 gives OtherEnterYear(2019, 2021).
                when (enterYears.startYear == realnameProfile.enterYear
                        && enterYears.endYear == realnameProfile.enterYear) {
                    true -> list.add(
                        JoinConditionToggle.EnterYear.EnterYearEntry.UserEnterYear(
                            true,
                            realnameProfile.enterYear
                        )
                    )

                    false -> list.add(
                        JoinConditionToggle.EnterYear.EnterYearEntry.OtherEnterYear(
                            enterYears.startYear, enterYears.endYear
                        )
                    )
                }
                list.add(JoinConditionToggle.EnterYear.EnterYearEdit)
            } ?: run {
                list.add(JoinConditionToggle.EnterYear.EnterYearEveryone(true))
                list.add(
                    JoinConditionToggle.EnterYear.EnterYearEntry.UserEnterYear(
                        false,
                        realnameProfile.enterYear
                    )
                )
            }
        }

        _enterYearTogglesFlow.value = list
    }

    /**
     * "Everyone" starts selected and every user department starts unselected, so saving unchanged
     * toggles sends an empty department id list. DeptInit stands in when the user has no
     * departments.
     */
    fun setDeptToggles(deptList: List<User.RealnameProfile.Dept>) {
        val list = mutableListOf<JoinConditionToggle.Dept>()
        list.add(JoinConditionToggle.Dept.DeptEveryone(true))
        if (deptList.isEmpty()) {
            list.add(JoinConditionToggle.Dept.DeptInit)
        } else {
            list.addAll(deptList.map {
                JoinConditionToggle.Dept.DeptUser(it.name, it.id, selected = false)
            })
        }

        this._deptTogglesFlow.value = list
    }

    /**
     * Stays below pageCountFlow: with 3 pages the index goes 0, 1, 2 and then stops. While the
     * count is still 0, the index never moves.
     */
    fun nextPage() {
        if (_currentPageFlow.value + 1 < pageCountFlow.value) {
            _currentPageFlow.value += 1
        }
    }

    /**
     * Stops at page 0.
     */
    fun previousPage() {
        if (_currentPageFlow.value - 1 >= 0) {
            _currentPageFlow.value -= 1
        }
    }

    /**
     * Fetches only while no prepared profile is held and only in Create mode, so repeated calls do
     * not refetch. On error nothing is stored, and saveRoom keeps returning early.
     */
    fun requestPrepareRoom() {
        if (_profileEventFlow.value == null && !enrollmentVisibleFlow.value) {
            viewModelScope.launch {
                roomRepository.prepareProfile()
                    .handle(
                        onSuccess = { prepareProfile ->
                            _profileEventFlow.value = prepareProfile
                        }
                    )
            }
        }
    }

    /**
     * Does nothing unless a prepared profile exists, the mode is Create and a profile type is set.
     */
    fun saveRoom() {
        val prepareProfile = _profileEventFlow.value ?: return
        val create = chatRoomOption as? ChatRoomOption.Create ?: return
        val type = create.type ?: return

        viewModelScope.launch {
            _uiEventFlow.emit(UiState.Idle)

            val roomImage = _roomImageFlow.value
            // The room image counts as changed only when one is set and it differs from the image
            // in the prepared profile.
            val isRoomImageChanged = roomImage != null && roomImage != prepareProfile.image
            var preparedRoomImage: PrepareImage? = null
            // The room-image and profile-image prepare calls run as async children, in parallel
            // with each other and with gathering the form values. Their onSuccess writes the local
            // vars, which are read only after await or join.
            val roomImagePrepareDeferred = if (isRoomImageChanged && roomImage != null) {
                async {
                    roomRepository.prepareRoomImage(null)
                        .handle(
                            onSuccess = { preparedRoomImage = it }
                        )
                }
            } else {
                null
            }

            val profileImage = _profileImageFlow.value
            // A profile image is prepared only for NICKNAME rooms.
            val hasProfileImage = type == ProfileType.NICKNAME && profileImage != null
            var preparedProfileImage: PrepareImage? = null
            val profileImagePrepareDeferred = if (hasProfileImage && profileImage != null) {
                async {
                    roomRepository.prepareProfileImage()
                        .handle(
                            onSuccess = { preparedProfileImage = it }
                        )
                }
            } else {
                null
            }

            val name = _roomNameFlow.value
            val seed = prepareProfile.seed
            // the profile type is sent under its serialized name
            val typeName = ProfileType::class.java.getField(type.name)
                .getAnnotation(SerializedName::class.java)?.value ?: EnumConverter.toString()

            // Waiting first ensures the onSuccess write has happened before preparedRoomImage is
            // read. If the prepare failed, the name sent is null.
            val roomImageName = if (roomImagePrepareDeferred != null) {
                roomImagePrepareDeferred.await()
                preparedRoomImage?.imageName
            } else {
                null
            }

            val description = _roomDescriptionFlow.value

            // Sends every selected DeptUser and every DeptOther; the Everyone, Init and Add
            // toggles add nothing. For example, [Everyone(false), DeptUser 3 selected, DeptUser 5
            // unselected, DeptOther 9] gives [3, 9].
            val schoolDeptIds = mutableListOf<Int>()
            for (toggle in _deptTogglesFlow.value) {
                when (toggle) {
                    is JoinConditionToggle.Dept.DeptUser -> if (toggle.selected) schoolDeptIds.add(toggle.id)
                    is JoinConditionToggle.Dept.DeptOther -> schoolDeptIds.add(toggle.id)
                    else -> Unit
                }
            }

            // Picks the first selected "everyone", selected own year, or any other-year entry.
            // "Everyone" fails the EnterYearEntry cast, so it, like no match at all, yields
            // EnterYears(null, null). For example, [Everyone(false), UserEnterYear(true, 2021),
            // EnterYearEdit] gives that entry's toEnterYears().
            val enterYears = (_enterYearTogglesFlow.value.firstOrNull {
                it is JoinConditionToggle.EnterYear.EnterYearEveryone && it.selected
                        || it is JoinConditionToggle.EnterYear.EnterYearEntry.UserEnterYear && it.selected
                        || it is JoinConditionToggle.EnterYear.EnterYearEntry.OtherEnterYear
            } as? JoinConditionToggle.EnterYear.EnterYearEntry)?.toEnterYears() ?: EnterYears(null, null)

            // Enrollments are sent as their ordinal positions in EnrollmentType, so reordering
            // that enum changes the numbers sent.
            val enrollments = _enrollmentTogglesFlow.value
                .filter { it.selected }
                .map { it.enrollType.ordinal }

            // Adds one serialized name per enabled flag; all three flags start true, so by default
            // all three names are sent.
            val visibleProfileTypes = buildList {
                if (_schoolDeptVisibleFlow.value) {
                    add(EnumConverter.toSerializedName(VisibleProfileType.SCHOOL_DEPT))
                }
                if (_enterYearVisibleFlow.value) {
                    add(EnumConverter.toSerializedName(VisibleProfileType.ENTER_YEAR))
                }
                if (_enrollmentProfileVisibleFlow.value) {
                    add(EnumConverter.toSerializedName(VisibleProfileType.ENROLLMENT))
                }
            }

            val nickname = _nicknameFlow.value
            // An empty nickname falls back to the nickname from the prepared profile.
            val profileName = if (nickname.isEmpty()) prepareProfile.nickname else nickname

            // Without a profile image to prepare, the image name comes from the prepared profile.
            // Otherwise it comes from the prepare call, or is null if that call failed.
            val profileImageName = if (profileImagePrepareDeferred != null) {
                profileImagePrepareDeferred.join()
                preparedProfileImage?.imageName
            } else {
                _profileEventFlow.value?.imageName
            }

            // Arguments are positional and must follow the repository's parameter order. The
            // result is routed to the emit helpers on this view model.
            roomRepository.saveRoom(
                name,
                seed,
                type,
                typeName,
                roomImageName,
                description,
                schoolDeptIds,
                enterYears,
                enrollments,
                visibleProfileTypes,
                profileName,
                profileImageName
            ).handle(
                onSuccess = {
                    emitSaveRoomSuccess(this@ChatRoomEditViewModel, it)
                },
                onError = {
                    emitSaveRoomError(this@ChatRoomEditViewModel, it)
                }

            )
        }
    }

    private val gson = Gson()

    /**
     * Declared above init because property initializers and init blocks run in textual order. The
     * launch in init may start at once on the main dispatcher, and it writes this flow.
     */
    private val _enrollmentTogglesFlow = MutableStateFlow<List<EnrollmentToggle>>(emptyList())
    val enrollmentTogglesFlow: StateFlow<List<EnrollmentToggle>> = _enrollmentTogglesFlow

    /**
     * If there is no user or no realname profile, every toggle list stays empty and
     * realnameProfileFlow stays null.
     */
    init {
        viewModelScope.launch {
            val user = userRepository.getUser() ?: return@launch

            val realnameProfile = user.realnameProfile ?: return@launch
            _realnameProfileFlow.value = realnameProfile

            when (val option = chatRoomOption) {
                is ChatRoomOption.Create -> {
                    val list = mutableListOf<EnrollmentToggle>()

                    // An ADMITTED user gets a single selected ADMITTED toggle. Anyone else gets
                    // one toggle per verified type, with only their own enrollment selected.
                    if (realnameProfile.enrollment == ADMITTED) {
                        list.add(EnrollmentToggle.Selected(true, ADMITTED))
                    } else {
                        EnrollmentType.verifiedEnrollmentList.forEach { type ->
                            when (type) {
                                realnameProfile.enrollment -> EnrollmentToggle.Selected(
                                    true,
                                    type
                                )

                                else -> EnrollmentToggle.Unselected(false, type)
                            }.let {
                                list.add(it)
                            }
                        }
                    }
                    _enrollmentTogglesFlow.value = list

                    setEnterYearToggles(realnameProfile)
                    setDeptToggles(realnameProfile.dept)
                }

                is ChatRoomOption.Edit -> {
                    val list = mutableListOf<EnrollmentToggle>()
                    // A null stored list means every verified type is selected. All toggles use
                    // the Unselected class, and only the selected flag decides what gets saved.
                    option.joinCondition.enrollments.let { enrollments ->
                        EnrollmentType.verifiedEnrollmentList.forEach { type ->
                            val selected = enrollments == null || enrollments.contains(type)

                            EnrollmentToggle.Unselected(
                                selected,
                                type
                            ).let {
                                list.add(it)
                            }
                        }
                    }
                    _enrollmentTogglesFlow.value = list

                    updateEnterYearToggles(realnameProfile, option)

                    // A null description leaves the field as the empty string.
                    _roomNameFlow.value = option.name
                    _roomImageFlow.value = option.image
                    option.description?.let {
                        _roomDescriptionFlow.value = it
                    }

                    // dept
                    val myDept = realnameProfile.dept
                    val chatRoomDept = option.joinCondition.schoolDepts

                    // Builds the department toggles for Edit mode. "Everyone" is selected only
                    // when the room has no departments. The user's own departments are selected if
                    // the room has them, and room departments the user lacks become DeptOther. For
                    // example, user [1, 2] and room [2, 7] give Everyone(false), DeptUser 1 off,
                    // DeptUser 2 on, DeptOther 7 and DeptAdd; saving unchanged then sends [2, 7].
                    val list2 = mutableListOf<JoinConditionToggle.Dept>()
                    list2.add(
                        JoinConditionToggle.Dept.DeptEveryone(chatRoomDept.isNullOrEmpty())
                    )
                    if (myDept.isEmpty()) {
                        list2.add(JoinConditionToggle.Dept.DeptInit)
                    }
                    val deptSelectedList = chatRoomDept?.map { it.id }.orEmpty()

                    list2.addAll(myDept.map {
                        JoinConditionToggle.Dept.DeptUser(it.name, it.id, deptSelectedList.contains(it.id))
                    })

                    val myId = myDept.map { it.id }
                    list2.addAll(
                        chatRoomDept?.filterNot {
                            myId.contains(it.id)
                        }?.map {
                            JoinConditionToggle.Dept.DeptOther(it.id, it.name)
                        } ?: listOf()
                    )

                    // DeptAdd is appended only when both the room and the user have departments.
                    if (!chatRoomDept.isNullOrEmpty() && myDept.isNotEmpty()) {
                        list2.add(
                            JoinConditionToggle.Dept.DeptAdd
                        )
                    }

                    _deptTogglesFlow.value = list2
                }
            }
        }
    }

    /**
     * Refreshes the user through the repository. The success callback leaves the flows as they
     * are, so the toggles still reflect what init built.
     */
    fun setUserAndDeptList() {
        viewModelScope.launch {
            userRepository.updateUser()
                .handle(
                    onSuccess = {

                    }
                )
        }
    }

    /**
     * Only for Edit mode: the unchecked cast throws in Create mode.
     */
    fun updateRoom() {
        val option = chatRoomOption as ChatRoomOption.Edit

        viewModelScope.launch {
            _uiEventFlow.emit(UiState.Idle)

            // A null image sends a null name. An unchanged image keeps the room's stored
            // imageName. A changed one sends the freshly prepared name, or null if preparation
            // failed.
            val isImageEmpty = _roomImageFlow.value == null
            val isImageChanged = !isImageEmpty && _roomImageFlow.value != option.image
            var preparedImage: PrepareImage? = null
            val image = _roomImageFlow.value
            if (isImageChanged && image != null) {
                // Unlike saveRoom, this prepare call runs in sequence before the rest of the form
                // is read.
                roomRepository.prepareRoomImage(option.roomId)
                    .handle(
                        onSuccess = { preparedImage = it }
                    )
            }

            val name = _roomNameFlow.value
            val imageName = when {
                isImageChanged -> preparedImage?.imageName
                !isImageEmpty -> option.imageName
                else -> null
            }
            val description = _roomDescriptionFlow.value

            val schoolDeptIds = mutableListOf<Int>()
            for (toggle in _deptTogglesFlow.value) {
                when (toggle) {
                    is JoinConditionToggle.Dept.DeptUser -> if (toggle.selected) schoolDeptIds.add(toggle.id)
                    is JoinConditionToggle.Dept.DeptOther -> schoolDeptIds.add(toggle.id)
                    else -> Unit
                }
            }

            val enterYears = (_enterYearTogglesFlow.value.firstOrNull {
                it is JoinConditionToggle.EnterYear.EnterYearEveryone && it.selected
                        || it is JoinConditionToggle.EnterYear.EnterYearEntry.UserEnterYear && it.selected
                        || it is JoinConditionToggle.EnterYear.EnterYearEntry.OtherEnterYear
            } as? JoinConditionToggle.EnterYear.EnterYearEntry)?.toEnterYears() ?: EnterYears(null, null)

            // Same ordinal encoding as saveRoom.
            val enrollments = _enrollmentTogglesFlow.value
                .filter { it.selected }
                .map { it.enrollType.ordinal }

            // Success emits UPDATE_ROOM. Errors go to an UpdateRoomErrorHandler built from this
            // view model and the edit option.
            roomRepository.updateRoom(
                option.roomId,
                name,
                imageName,
                description,
                schoolDeptIds,
                enterYears,
                enrollments
            ).handle(
                onSuccess = {
                    _uiEventFlow.emit(UiState.Success(UiState.SuccessType.UPDATE_ROOM))
                },
                onError = {
                    UpdateRoomErrorHandler(this@ChatRoomEditViewModel, option)(it)
                }
            )
        }
    }

    /**
     * Dagger assisted factory: the caller supplies the ChatRoomOption when the view model is
     * created.
     */
    @AssistedFactory
    fun interface Factory {

        fun create(chatRoomOption: ChatRoomOption): ChatRoomEditViewModel
    }
}
