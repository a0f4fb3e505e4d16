/*
 * Defines a closed tree of screen routes whose main job is to produce a breadcrumb label list.
 * Each route's labels getter either starts a fresh list or appends one string to super.labels, so
 * the nesting of sealed classes becomes the breadcrumb path. title joins that path with " - ".
 * Labels are rebuilt on every read, and nothing is cached or shared between routes. Most routes
 * are singleton objects; the data classes carry a ProfileType or a name that feeds both the label
 * and equality.
 */
package com.zalrivia.everytime.ui

import com.norteto.data.chat.model.ProfileType

/**
 * A subclass that doesn't override labels inherits its parent's list unchanged. That is how the
 * Empty and Placeholder objects end up with exactly their parent's path.
 */
sealed class NavItem {

    /**
     * The default is an empty list, so BlankRoute and any level that never overrides adds nothing.
     * Because this is a getter, each read builds a new list.
     */
    open val labels: List<String> get() = listOf()

    /**
     * Example: WeekRangeSettingRoute has labels ["시간표", "시간표 설정", "주간 위젯 설정"], so its title is
     * "시간표 - 시간표 설정 - 주간 위젯 설정". An empty list gives an empty string, and a single label gives
     * that label alone.
     */
    val title get() = labels.joinToString(separator = " - ")

    object SplashRoute: NavItem() {
        // Starts from a fresh list rather than super.labels, so the path is this single label.
        override val labels: List<String> get() = listOf<String>() + "스플래시"
    }

    /**
     * HomeRoute adds no label of its own, so each child spells out its full path. A new child must
     * include "홈" itself to match its siblings.
     */
    sealed class HomeRoute : NavItem() {
        object HomeTabRoute: HomeRoute() {
            override val labels: List<String> get() = listOf<String>() + "홈" + "홈 탭"
        }

        object HomeScreenSettingRoute: HomeRoute() {
            override val labels: List<String> get() = listOf<String>() + "홈" + "홈 화면 설정"
        }
    }

    /**
     * Every child below appends to this root, so each timetable route's path starts with "시간표".
     */
    sealed class TimetableRoute : NavItem() {
        override val labels: List<String> get() = listOf<String>() + "시간표"

        object TimetableTabRoute : TimetableRoute() {
            override val labels: List<String> get() = super.labels + "시간표 탭"
        }

        object TimetableListRoute : TimetableRoute() {
            override val labels: List<String> get() = super.labels + "시간표 목록"
        }

        /**
         * Adds a middle level for the course-add filters; each filter object appends one more
         * label after it.
         */
        sealed class CourseAddFilterRoute: TimetableRoute() {
            override val labels: List<String> get() = super.labels + "수업 추가"

            /**
             * Without an override, this object's path is its parent's: ["시간표", "수업 추가"].
             */
            object CourseFilterEmptyRoute: CourseAddFilterRoute()

            object MajorRegionFilterRoute: CourseAddFilterRoute() {
                override val labels: List<String> get() = super.labels + "전공/영역 필터"
            }

            object YearFilterRoute: CourseAddFilterRoute() {
                override val labels: List<String> get() = super.labels + "학년 필터"
            }

            object DivisionFilterRoute: CourseAddFilterRoute() {
                override val labels: List<String> get() = super.labels + "구분 필터"
            }

            object CreditFilterRoute: CourseAddFilterRoute() {
                override val labels: List<String> get() = super.labels + "학점 필터"
            }

            object SearchFilterRoute: CourseAddFilterRoute() {
                override val labels: List<String> get() = super.labels + "검색어 필터"
            }

            object TimeFilterRoute: CourseAddFilterRoute() {
                override val labels: List<String> get() = super.labels + "시간 필터"
            }
        }

        /**
         * Settings screens share the middle label "시간표 설정", so each resulting path has three
         * entries.
         */
        sealed class TimetableSettingRoute : TimetableRoute() {
            override val labels: List<String> get() = super.labels + "시간표 설정"

            object WeekRangeSettingRoute : TimetableSettingRoute() {
                override val labels: List<String> get() = super.labels + "주간 위젯 설정"
            }

            object NextCourseRangeSettingRoute : TimetableSettingRoute() {
                override val labels: List<String> get() = super.labels + "다음 수업 위젯 설정"
            }

            object ThemeStyleChangeRoute : TimetableSettingRoute() {
                override val labels: List<String> get() = super.labels + "테마 및 스타일 변경"
            }

            object RangeSettingRoute : TimetableSettingRoute() {
                override val labels: List<String> get() = super.labels + "위젯 설정"
            }
        }

        /**
         * CourseEditRoute adds no level, so its children go straight from the root to their own
         * label, e.g. ["시간표", "수업 직접 추가"].
         */
        sealed class CourseEditRoute : TimetableRoute() {
            object DirectCourseAddRoute : CourseEditRoute() {
                override val labels: List<String> get() = super.labels + "수업 직접 추가"
            }

            object CourseInfoEditRoute : CourseEditRoute() {
                override val labels: List<String> get() = super.labels + "수업 정보 수정"
            }
        }

        /**
         * Like CourseEditRoute, the groups CourseMemoRoute, FriendTimetableRoute and TaskRoute add
         * no level. For example, TaskAddRoute gives ["시간표", "할일 추가"].
         */
        sealed class CourseMemoRoute: TimetableRoute() {
            object CourseMemoListRoute: CourseMemoRoute() {
                override val labels: List<String> get() = super.labels + "수업 메모"
            }
        }

        object NewTimetableRoute : TimetableRoute() {
            override val labels: List<String> get() = super.labels + "새 시간표 만들기"
        }

        sealed class FriendTimetableRoute : TimetableRoute() {
            object FriendTimetableViewRoute : FriendTimetableRoute() {
                override val labels: List<String> get() = super.labels + "친구 시간표 보기"
            }
        }

        sealed class TaskRoute: TimetableRoute() {
            object TaskAddRoute: TaskRoute() {
                override val labels: List<String> get() = super.labels + "할일 추가"
            }

            object TaskEditRoute: TaskRoute() {
                override val labels: List<String> get() = super.labels + "할일 편집"
            }

            object TaskListRoute: TaskRoute() {
                override val labels: List<String> get() = super.labels + "할일 목록"
            }
        }

        /**
         * The wizard adds a level, and the empty object below stops there: ["시간표", "시간표 마법사"].
         */
        sealed class TimetableWizardRoute: TimetableRoute() {
            override val labels: List<String> get() = super.labels + "시간표 마법사"

            object TimetableWizardEmptyRoute: TimetableWizardRoute()
            object CourseBasketRoute: TimetableWizardRoute() {
                override val labels: List<String> get() = super.labels + "과목 담기"
            }
        }

    }

    /**
     * Like HomeRoute, this group has no shared prefix, so each child repeats "내 정보" in its own
     * fresh list.
     */
    sealed class MyInfoRoute : NavItem() {
        object MainMyInfoRoute: MyInfoRoute() {
            override val labels: List<String> get() = listOf<String>() + "내 정보" + "메인"
        }

        object InfoConsentSettingRoute: MyInfoRoute() {
            override val labels: List<String> get() = listOf<String>() + "내 정보" + "정보 동의 설정"
        }

        object NotificationSettingRoute: MyInfoRoute() {
            override val labels: List<String> get() = listOf<String>() + "내 정보" + "알림 설정"
        }

        object PasswordLockRoute: MyInfoRoute() {
            override val labels: List<String> get() = listOf<String>() + "내 정보" + "암호 잠금"
        }
    }

    /**
     * Root for every chat and message route below; each path starts with "그룹 채팅 / 쪽지".
     */
    sealed class GroupChatRoute : NavItem() {
        override val labels: List<String> get() = listOf<String>() + "그룹 채팅 / 쪽지"

        object ChatTabRoute: GroupChatRoute() {
            override val labels: List<String> get() = super.labels + "채팅 탭"
        }
        object MessageTabRoute: GroupChatRoute() {
            override val labels: List<String> get() = super.labels + "쪽지 탭"
        }

        /**
         * Adds "채팅방" as the second label. The viewer objects append a third, and
         * ChatRoomEmptyRoute stops at two.
         */
        sealed class ChatRoomRoute: GroupChatRoute() {
            override val labels: List<String> get() = super.labels + "채팅방"

            object ChatRoomEmptyRoute: ChatRoomRoute()

            object ChatFullTextViewRoute: ChatRoomRoute() {
                override val labels: List<String> get() = super.labels + "텍스트 전체 뷰어"
            }

            object ChatMediaViewRoute: ChatRoomRoute() {
                override val labels: List<String> get() = super.labels + "미디어 뷰어(채팅)"
            }

            object NoticeFullViewRoute: ChatRoomRoute() {
                override val labels: List<String> get() = super.labels + "공지 전체 뷰어"
            }
        }

        /**
         * The children here reuse the same final labels as ChatRoomRoute's viewers. Their paths
         * therefore differ only in the second entry, "쪽지함" instead of "채팅방".
         */
        sealed class MessageBoxRoute: GroupChatRoute() {
            override val labels: List<String> get() = super.labels + "쪽지함"

            object MessageBoxEmptyRoute: MessageBoxRoute()

            object MessageBoxFullTextRoute: MessageBoxRoute() {
                override val labels: List<String> get() = super.labels + "텍스트 전체 뷰어"
            }

            object MessageBoxMediaRoute: MessageBoxRoute() {
                override val labels: List<String> get() = super.labels + "미디어 뷰어(채팅)"
            }

            object MessageBoxNoticeRoute: MessageBoxRoute() {
                override val labels: List<String> get() = super.labels + "공지 전체 뷰어"
            }

            object MessageBoxRenameRoute: MessageBoxRoute() {
                override val labels: List<String> get() = super.labels + "쪽지함 이름 변경"
            }
        }

        /**
         * The label depends on profileType: REAL_NAME gives "채팅방 만들기(실명)", NICKNAME gives "채팅방
         * 만들기(닉네임)", and null or any other value gives "채팅방 만들기()". The getter reads profileType
         * when called, after construction, so subclass overrides of profileType are the values
         * used.
         */
        sealed class ChatRoomCreateRoute(open val profileType: ProfileType?): GroupChatRoute() {
            override val labels: List<String> get() = super.labels + "채팅방 만들기(${
                when (profileType) {
                    ProfileType.REAL_NAME -> "실명"
                    ProfileType.NICKNAME -> "닉네임"
                    else -> ""
                }
            })"

            /**
             * Fixed to NICKNAME, so the path is ["그룹 채팅 / 쪽지", "채팅방 만들기(닉네임)", "프로필 설정"].
             */
            object ProfileSettingRoute: ChatRoomCreateRoute(ProfileType.NICKNAME) {
                override val labels: List<String> get() = super.labels + "프로필 설정"
            }
            /**
             * Fixed to REAL_NAME, so the path is ["그룹 채팅 / 쪽지", "채팅방 만들기(실명)", "프로필 공개 설정"].
             */
            object PublicProfileSettingRoute: ChatRoomCreateRoute(ProfileType.REAL_NAME) {
                override val labels: List<String> get() = super.labels + "프로필 공개 설정"
            }
            /**
             * Being a data class, two instances with the same type are equal and hash alike,
             * unlike the singleton objects. type is passed up as the constructor's profileType,
             * and the override below returns that same value.
             */
            data class ChatRoomInfoRoute(
                val type: ProfileType?
            ): ChatRoomCreateRoute(profileType = type) {
                override val labels: List<String> get() = super.labels + "채팅방 정보 설정"
                override val profileType: ProfileType? = type

                /**
                 * Replaces the generated data-class text with a shorter one, e.g.
                 * "Info(type=NICKNAME)".
                 */
                override fun toString(): String = "Info(type=$type)"
            }
            /**
             * Marking labels final stops every subclass from changing this path. Each
             * ParticipationConditionRoute subclass ends with "채팅방 만들기(…)" followed by "참여 조건 설정".
             */
            sealed class ParticipationConditionRoute(type: ProfileType?): ChatRoomCreateRoute(type) {
                final override val labels: List<String> get() = super.labels + "참여 조건 설정"

                /**
                 * With REAL_NAME, the path is ["그룹 채팅 / 쪽지", "채팅방 만들기(실명)", "참여 조건 설정"].
                 */
                data class ParticipationMainRoute(
                    val type: ProfileType?
                ): ParticipationConditionRoute(type) {
                    override val profileType: ProfileType? = type

                    override fun toString(): String = "Main(type=$type)"
                }

                /**
                 * Although it is declared inside ParticipationConditionRoute, this class extends
                 * ChatRoomCreateRoute directly. Its path therefore skips "참여 조건 설정": with NICKNAME
                 * it is ["그룹 채팅 / 쪽지", "채팅방 만들기(닉네임)", "학과 선택"]. A `when` check for
                 * ParticipationConditionRoute does not match it.
                 */
                data class DepartmentSelectionRoute(
                    val type: ProfileType?
                ): ChatRoomCreateRoute(type) {
                    override val labels: List<String> get() = super.labels + "학과 선택"
                    override val profileType: ProfileType? = type

                    override fun toString(): String = "SelectDept(type=$type)"
                }
            }
        }

        /**
         * A direct child of the root, so the path has two entries: ["그룹 채팅 / 쪽지", "채팅방 소개"].
         */
        object ChatRoomIntroRoute: GroupChatRoute() {
            override val labels: List<String> get() = super.labels + "채팅방 소개"
        }

        sealed class ChatRoomManageRoute: GroupChatRoute() {
            override val labels: List<String> get() = super.labels + "채팅방 관리"

            /**
             * Inherits without an override, so the path is ["그룹 채팅 / 쪽지", "채팅방 관리"].
             */
            object ChatRoomPlaceholderRoute: ChatRoomManageRoute()

            object ChatRoomInfoSettingRoute: ChatRoomManageRoute() {
                override val labels: List<String> get() = super.labels + "채팅방 정보 설정"
            }

            object ParticipationRequestManageRoute: ChatRoomManageRoute() {
                override val labels: List<String> get() = super.labels + "참여 요청 관리"
            }

            /**
             * Nested under ChatRoomManageRoute, so the empty child's path has three entries,
             * ending in "참여 조건 설정". The department child adds "학과 선택" as a fourth.
             */
            sealed class ParticipationConditionSettingRoute: ChatRoomManageRoute() {
                override val labels: List<String> get() = super.labels + "참여 조건 설정"

                object ParticipationConditionEmptyRoute: ParticipationConditionSettingRoute()

                object ParticipationDepartmentSelectRoute: ParticipationConditionSettingRoute() {
                    override val labels: List<String> get() = super.labels + "학과 선택"
                }
            }

            object ExitedUserManageRoute: ChatRoomManageRoute() {
                override val labels: List<String> get() = super.labels + "내보낸 이용자 관리"
            }
        }

        /**
         * SettingsEmptyRoute stops at ["그룹 채팅 / 쪽지", "설정"], and the other two append one label
         * each.
         */
        sealed class SettingsRoute: GroupChatRoute() {
            override val labels: List<String> get() = super.labels + "설정"

            object SettingsEmptyRoute: SettingsRoute()

            object BlockedMessageListRoute: SettingsRoute() {
                override val labels: List<String> get() = super.labels + "차단한 쪽지함 목록"
            }

            object AnonymousMessageManageRoute: SettingsRoute() {
                override val labels: List<String> get() = super.labels + "익명의 쪽지 관리"
            }
        }
    }

    /**
     * Root for board routes; every path below starts with "게시판".
     */
    sealed class BoardRoute : NavItem() {
        override val labels: List<String> get() = listOf<String>() + "게시판"

        object BoardTabListRoute: BoardRoute() {
            override val labels: List<String> get() = super.labels + "게시판 탭 (게시판 목록)"
        }

        /**
         * BoardTabRoute adds no level, so e.g. PromoChannelTabRoute gives ["게시판", "게시판 탭 (홍보
         * 채널)"]. BoardTabListRoute above is not a BoardTabRoute, even though its label reads like
         * one.
         */
        sealed class BoardTabRoute: BoardRoute() {
            object PromoChannelTabRoute: BoardTabRoute() {
                override val labels: List<String> get() = super.labels + "게시판 탭 (홍보 채널)"
            }

            object GroupChannelTabRoute: BoardTabRoute() {
                override val labels: List<String> get() = super.labels + "게시판 탭 (단체 채널)"
            }

            object CareerChannelTabRoute: BoardTabRoute() {
                override val labels: List<String> get() = super.labels + "게시판 탭 (진로 채널)"
            }
        }

        /**
         * No level is added here either, so each list route has two labels, e.g. ["게시판", "글 목록
         * (스크랩)"].
         */
        sealed class BoardListRoute: BoardRoute() {
            object BoardListAllRoute: BoardListRoute() {
                override val labels: List<String> get() = super.labels + "글 목록 (게시판)"
            }

            object BestBoardListRoute: BoardListRoute() {
                override val labels: List<String> get() = super.labels + "글 목록 (BEST 게시판)"
            }

            object HotBoardListRoute: BoardListRoute() {
                override val labels: List<String> get() = super.labels + "글 목록 (HOT 게시판)"
            }

            object MyPostListRoute: BoardListRoute() {
                override val labels: List<String> get() = super.labels + "글 목록 (내가 쓴 글)"
            }

            object ReplyPostListRoute: BoardListRoute() {
                override val labels: List<String> get() = super.labels + "글 목록 (댓글 단 글)"
            }

            object ScrapListRoute: BoardListRoute() {
                override val labels: List<String> get() = super.labels + "글 목록 (스크랩)"
            }

            object PostSearchRoute: BoardListRoute() {
                override val labels: List<String> get() = super.labels + "글 검색"
            }
        }

        object BoardViewRoute: BoardRoute() {
            override val labels: List<String> get() = super.labels + "글 보기"
        }

        object MediaViewRoute: BoardRoute() {
            override val labels: List<String> get() = super.labels + "미디어 뷰어"
        }

        object PostWriteRoute: BoardRoute() {
            override val labels: List<String> get() = super.labels + "글 쓰기"
        }

        object CreateBoardRoute: BoardRoute() {
            override val labels: List<String> get() = super.labels + "새 게시판 만들기"
        }

        object BoardSearchRoute: BoardRoute() {
            override val labels: List<String> get() = super.labels + "게시판 검색"
        }

        object BoardSettingsRoute: BoardRoute() {
            override val labels: List<String> get() = super.labels + "게시판 설정"
        }

        object BoardBannerRoute: BoardRoute() {
            override val labels: List<String> get() = super.labels + "게시판 양도"
        }
    }

    /**
     * Like HomeRoute, each child builds its full two-label path from a fresh list.
     */
    sealed class NotificationRoute: NavItem() {
        object NotificationPageRoute: NotificationRoute() {
            override val labels: List<String> get() = listOf<String>() + "알림" + "알림 페이지"
        }

        object NotificationDetailRoute: NotificationRoute() {
            override val labels: List<String> get() = listOf<String>() + "알림" + "알림 자세히 보기"
        }
    }

    /**
     * LoginRoute has no label. AccountLoginRoute builds ["어카운트", "로그인"] on its own.
     */
    sealed class LoginRoute: NavItem() {
        object AccountLoginRoute: LoginRoute() {
            override val labels: List<String> get() = listOf<String>() + "어카운트" + "로그인"
        }

        /**
         * Starts a fresh two-label list instead of appending, and each child adds a third label,
         * e.g. ["어카운트", "에브리타임으로 로그인", "앱으로 로그인 성공"].
         */
        sealed class EverytimeLoginRoute: LoginRoute() {
            override val labels: List<String> get() = listOf<String>() + "어카운트" + "에브리타임으로 로그인"

            object AppLoginSuccessRoute: EverytimeLoginRoute() {
                override val labels: List<String> get() = super.labels + "앱으로 로그인 성공"
            }

            object AppLoginApprovalRoute: EverytimeLoginRoute() {
                override val labels: List<String> get() = super.labels + "앱으로 로그인 승인 요청"
            }

            object AppLoginFailedRoute: EverytimeLoginRoute() {
                override val labels: List<String> get() = super.labels + "앱으로 로그인 실패"
            }
        }
    }

    /**
     * Keeps the empty default, so its title is an empty string.
     */
    object BlankRoute: NavItem()

    /**
     * The path is just the given name, so title equals name. As a data class, two instances with
     * the same name are equal.
     */
    data class DynamicRoute(
        val name: String
    ): NavItem() {
        override val labels: List<String> get() = listOf<String>() + name

        /**
         * Replaces the generated data-class text, e.g. "Dynamic(name=abc)" for a name of "abc".
         */
        override fun toString(): String = "Dynamic(name=$name)"
    }
}
