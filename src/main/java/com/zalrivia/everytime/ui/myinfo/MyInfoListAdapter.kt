/*
 * Renders the my-info screen as one vertical list of mixed rows: a horizontally paging pair of
 * profile cards, a profile-completion block with its own paging card list, section headings, menu
 * rows and dividers. createViewHolder inflates each row layout and builds its binding by hand,
 * failing fast when a required child view is missing; each holder's bind then casts the generic
 * item to the subtype its row expects. The profile row and the completion row each own a nested
 * list adapter, so their cards are diffed and recycled apart from the outer list. Taps are not
 * handled here but forwarded: profile-type labels and menu rows go to MenuClickListener,
 * completion cards to CompletionCardClickListener, each resolved from the tapped holder's current
 * position.
 */
package com.zalrivia.everytime.ui.myinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CompletionCardItemBinding
import app.databinding.LinearListBinding
import app.databinding.MenuItemBinding
import app.databinding.ProfileCompletionBinding
import app.databinding.ProfileItemBinding
import app.databinding.RootOnlyBinding
import app.databinding.ListItemMyinfoSectionBinding
import app.res2.R
import com.bumptech.glide.Glide
import com.norteto.data.core.EnrollmentType
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrivia.everytime.data.model.ProfileType
import com.zalrivia.everytime.data.model.User
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.Divider
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.Header
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.Menu
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.Profile
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.ProfileCompletion
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.ProfileCompletion.CompletionCard
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.UserProfile
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.UserProfile.Board
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.UserProfile.Realname
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem.ViewType
import com.zalrivia.everytime.util.RecyclerPagerSnapHelper
import com.zalrivia.shared.ui.RecyclerviewSpacingDecoration
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.ItemTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import dimens.dpToIntPx
import androidx.appcompat.content.res.AppCompatResources
import views.ViewLookup

/**
 * The lambda passed to the base adapter is a `when` expression with no else branch, so any new
 * MyInfoListItem subtype needs a branch here before this compiles; ProfileCompletion and Divider
 * share one branch that returns the item's own viewType.
 */
class MyInfoListAdapter(
    myInfoItemClickListener: MenuClickListener,
    completionCardClickListener: CompletionCardClickListener,
) : MultiTypeListAdapter<MyInfoListItem, ViewType>(
    { item ->
        when (item) {
            is Profile -> item.viewType
            is Header -> item.title
            is Menu -> item.title
            is ProfileCompletion, Divider -> item.viewType
        }
    },
    null
) {
    // Kept as a property so the inner view holders can reach it; ProfileViewHolder sends
    // profile-type taps here and MenuViewHolder sends menu-row taps here.
    val menuClickListener = myInfoItemClickListener

    // Read by CompletionCardViewHolder, which maps each card type to one method of this listener.
    val completionCardClickListener = completionCardClickListener

    // Each branch inflates with attachToRoot false because RecyclerView attaches the row itself,
    // then casts the root to a fixed layout class; a layout whose root has another class fails
    // with ClassCastException here, not later in bind.
    override fun createViewHolder(viewType: ViewType, parent: ViewGroup): BindingViewHolder<*> {
        return when (viewType) {
            ViewType.PROFILE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_myinfo_profile_set, parent, false)
                // Every required child is looked up by id and a missing one throws
                // NullPointerException carrying the resource name, so a broken layout fails when
                // the first holder is created rather than on a later bind.
                val rvProfile = ViewLookup.findChildViewById(R.id.rvProfile, view) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.rvProfile)
                    )
                ProfileSetViewHolder(LinearListBinding(view as LinearLayout, rvProfile))
            }

            ViewType.PROFILE_COMPLETION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_myinfo_profile_completion, parent, false)
                val pbCompletion = ViewLookup.findChildViewById(R.id.pbCompletion, view) as ProgressBar?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.pbCompletion)
                    )
                val rvCompletionCard = ViewLookup.findChildViewById(R.id.rvCompletionCard, view) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.rvCompletionCard)
                    )
                val tvCompletionCount = ViewLookup.findChildViewById(R.id.tvCompletionCount, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvCompletionCount)
                    )
                val tvCompletionFullCount = ViewLookup.findChildViewById(R.id.tvCompletionFullCount, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvCompletionFullCount)
                    )
                // tvTitle is only checked for presence and is not handed to
                // ProfileCompletionBinding, so the completion row never changes its title text.
                if (ViewLookup.findChildViewById(R.id.tvTitle, view) as TextView? == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle)
                    )
                }
                ProfileCompletionViewHolder(
                    ProfileCompletionBinding(
                        view as ConstraintLayout,
                        pbCompletion,
                        rvCompletionCard,
                        tvCompletionCount,
                        tvCompletionFullCount
                    )
                )
            }

            // The section layout is a single TextView, so the same view is passed both as the
            // binding's root and as the secondaryText that SectionViewHolder writes into.
            ViewType.SECTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_myinfo_section, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as TextView
                SectionViewHolder(ListItemMyinfoSectionBinding(textView, textView))
            }

            ViewType.MENU -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_myinfo_menu, parent, false)
                val tvDescription = ViewLookup.findChildViewById(R.id.tvDescription, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvDescription)
                    )
                val tvTitle = ViewLookup.findChildViewById(R.id.tvTitle, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle)
                    )
                MenuViewHolder(MenuItemBinding(view as LinearLayout, tvDescription, tvTitle))
            }

            // Dividers carry no child views; RootOnlyBinding wraps just the inflated root and
            // DividerViewHolder never binds data.
            ViewType.DIVIDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_myinfo_divider, parent, false)
                    ?: throw NullPointerException("rootView")
                DividerViewHolder(RootOnlyBinding(view))
            }
        }
    }

    // The super call must come first so the base adapter's own attach handling runs before the
    // pool is adjusted.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps at most one spare completion holder in the shared pool, since each one owns a
        // nested adapter and card list; the limit is keyed by the enum ordinal, so it applies only
        // while that ordinal equals the integer view type the base adapter reports for completion
        // rows.
        recyclerView.recycledViewPool.setMaxRecycledViews(
            ViewType.PROFILE_COMPLETION.ordinal,
            1,
        )
    }

    // Hosts a horizontal pager of profile cards; the nested adapter and its decoration are set up
    // once per holder, not per bind, so rebinding never stacks extra spacing decorations.
    inner class ProfileSetViewHolder(binding: LinearListBinding) :
        BindingViewHolder<MyInfoListItem>(binding) {

        /**
         * Lazy, but first touched in init, so it is in effect created with the holder.
         */
        private val profileAdapter by lazy { ProfileAdapter() }

        init {
            binding.listView.apply {
                adapter = profileAdapter
                // With no item animator, resubmitting the card list swaps content without change
                // animations.
                itemAnimator = null
                // Each scroll settles on one card; the 12dp spacing below is applied between cards
                // along the horizontal axis.
                RecyclerPagerSnapHelper().attachToRecyclerView(this)
                addItemDecoration(
                    RecyclerviewSpacingDecoration(
                        crossSpacing = 12.dpToIntPx,
                        orientation = RecyclerviewSpacingDecoration.Orientation.HORIZONTAL
                    )
                )
            }
        }

        /**
         * Throws ClassCastException unless the outer list placed a Profile at this position.
         */
        override fun bind(item: MyInfoListItem) {
            item as Profile
            val user = item.user
            // Rebuild the profile cards only when the user changed
            if (profileAdapter.user != user) {
                // Store the user before submitting; the equality check above then skips the
                // rebuild on the next bind with an equal user, keeping the pager's scroll
                // position.
                profileAdapter.user = user
                // The Realname card is always first and the Board card second, so the pager opens
                // on the real-name profile.
                profileAdapter.submitList(
                    listOf<UserProfile>(
                        Realname(
                            name = user.realnameProfile.name.value,
                            profileImage = user.realnameProfile.image,
                            schoolName = user.campusFullName,
                            studentId = user.realnameProfile.enterYear,
                            enrollmentType = user.realnameProfile.enrollment,
                            departments = user.realnameProfile.dept.map { it.name }
                        ),
                        Board(
                            name = user.boardProfile.name.value,
                            profileImage = user.boardProfile.image
                        )
                    )
                )
            }
        }
    }

    // Cards are keyed by profileTypeRes, so the two cards in a list are told apart by their
    // profile type resource.
    inner class ProfileAdapter : ItemTypeListAdapter<UserProfile>({ it.profileTypeRes }) {

        // Last user turned into cards; null until the first bind, so the first bind of any
        // ProfileSetViewHolder always submits a list.
        var user: User? = null

        // Builds the holder with the same fail-fast lookup as the outer createViewHolder; all
        // eight child views are required.
        override fun createViewHolder(parent: ViewGroup): BindingViewHolder<UserProfile> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_myinfo_profile_item, parent, false)
            val ivProfile = ViewLookup.findChildViewById(R.id.ivProfile, view) as RoundedImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.ivProfile)
                )
            val tvDept1 = ViewLookup.findChildViewById(R.id.tvDept1, view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tvDept1)
                )
            val tvDept2 = ViewLookup.findChildViewById(R.id.tvDept2, view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tvDept2)
                )
            val tvDept3 = ViewLookup.findChildViewById(R.id.tvDept3, view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tvDept3)
                )
            val tvEnrollment = ViewLookup.findChildViewById(R.id.tvEnrollment, view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tvEnrollment)
                )
            val tvName = ViewLookup.findChildViewById(R.id.tvName, view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tvName)
                )
            val tvProfileType = ViewLookup.findChildViewById(R.id.tvProfileType, view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tvProfileType)
                )
            val tvSchool = ViewLookup.findChildViewById(R.id.tvSchool, view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tvSchool)
                )
            return ProfileViewHolder(
                ProfileItemBinding(
                    view as ConstraintLayout,
                    ivProfile,
                    tvDept1,
                    tvDept2,
                    tvDept3,
                    tvEnrollment,
                    tvName,
                    tvProfileType,
                    tvSchool
                )
            )
        }

        // Binds one profile card; the same holder may show a Realname card and later a Board card,
        // so bind resets the visibility of every view it touched.
        inner class ProfileViewHolder(private val binding: ProfileItemBinding) :
            BindingViewHolder<UserProfile>(binding) {

            /**
             * Fixed three department slots; departments past the third are never shown.
             */
            private val deptTextViews = listOf(binding.tvDept1, binding.tvDept2, binding.tvDept3)

            init {
                with(binding) {
                    // Reads the list at click time rather than capturing the bound item; getOrNull
                    // returns null for NO_POSITION (-1) while the holder is being removed, and the
                    // tap is then ignored.
                    tvProfileType.setOnClickListener {
                        // The card's type comes from the item bound at this position.
                        val profile = currentList.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                        // Any card that is not a Board is reported as the real-name profile type.
                        menuClickListener.onProfileTypeClick(profileType = if (profile is Board) ProfileType.BOARD else ProfileType.REALNAME)
                    }
                }
            }

            /**
             * Resource colours are read through the enclosing `with(resources)`, so the bare
             * getColor calls resolve against the root view's resources.
             */
            override fun bind(item: UserProfile) {
                with(binding.root.resources) {

                    binding.tvName.text = item.name
                    // The label gets the card's icon on the left tinted with the card colour and a
                    // right arrow tinted gray500, so it reads as tappable; the label text uses the
                    // same card colour.
                    item.profileTypeRes.let { profileType ->
                        binding.tvProfileType.apply {
                            setText(profileType)
                            setCompoundDrawablesWithIntrinsicBounds(
                                AppCompatResources.getDrawable(binding.root.context, item.iconRes)?.apply {
                                    setTint(getColor(item.colorRes, null))
                                },
                                null,
                                AppCompatResources.getDrawable(binding.root.context, R.drawable.icn_16_arrow_right)?.apply {
                                    setTint(getColor(R.color.gray500, null))
                                },
                                null
                            )
                            setTextColor(getColor(item.colorRes, null))
                        }
                    }
                    when (item) {
                        is Realname -> {
                            binding.run {
                                // A slot is visible only while its index is below the department
                                // count: with two departments, slots 0 and 1 show and slot 2 is
                                // hidden.
                                deptTextViews.forEachIndexed { index, tvDept ->
                                    tvDept.isVisible = item.departments.size > index
                                    if (tvDept.isVisible) {
                                        // Break the department name into lines that fit the available width
                                        val originalText = item.departments[index]
                                        var displayText = originalText
                                        var tempText = originalText
                                        // breakText with measureForwards true returns how many
                                        // leading characters fit in 176dp; the first piece is
                                        // taken outside the loop and each later piece is prefixed
                                        // with a newline. For example, a 30-character name with 12
                                        // fitting per line becomes 12, 12 and 6 characters on
                                        // three lines.
                                        val availWidth = 176.dpToIntPx.toFloat()
                                        var numChars = tvDept.paint.breakText(tempText, true, availWidth, null)
                                        displayText = displayText.substring(0, numChars)
                                        tempText = tempText.substring(numChars)

                                        // An empty department name yields zero characters from
                                        // breakText and an empty tempText, so the loop is skipped
                                        // and the slot shows an empty string.
                                        while (tempText.isNotEmpty()) {
                                            numChars = tvDept.paint.breakText(tempText, true, availWidth, null)
                                            displayText += "\n" + tempText.substring(0, numChars)
                                            tempText = tempText.substring(numChars)
                                        }

                                        tvDept.text = displayText
                                    }
                                }
                                Glide.with(binding.root)
                                    .load(item.profileImage)
                                    .placeholder(R.drawable.img_profile_realname_0)
                                    .into(ivProfile)
                                // Set visible again on every Realname bind because a recycled
                                // holder may last have shown a Board card, which hides these
                                // views.
                                tvSchool.isVisible = true
                                tvEnrollment.isVisible = true
                                tvSchool.text = item.schoolName

                                // Only the last two digits of studentId are shown: a studentId of
                                // 2021 produces the prefix 21, followed by the literal suffix and
                                // the enrollment label picked by the exhaustive when over
                                // EnrollmentType.
                                tvEnrollment.text = "${item.studentId.toString().takeLast(2)}학번 · ${
                                    binding.root.context.getString(
                                        when (item.enrollmentType) {
                                            EnrollmentType.ENROLLED -> R.string.enrolled
                                            EnrollmentType.ADMITTED -> R.string.admitted
                                            EnrollmentType.UNVERIFIED -> R.string.unverified
                                            EnrollmentType.GRADUATED -> R.string.graduated
                                        }
                                    )
                                }"

                            }
                        }

                        is Board -> {
                            // Board cards use a plain gray200 placeholder instead of the real-name
                            // placeholder image.
                            Glide.with(binding.root)
                                .load(item.profileImage)
                                .placeholder(R.color.gray200)
                                .into(binding.ivProfile)
                            // Board cards show no school, enrollment or department lines; hiding
                            // them with GONE also removes their space from the layout.
                            binding.run {
                                listOf(tvSchool, tvEnrollment).forEach {
                                    it.isGone = true
                                }
                                deptTextViews.forEach {
                                    it.isGone = true
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Shows how many completion cards are done plus a horizontal pager of the cards themselves.
    inner class ProfileCompletionViewHolder(private val binding: ProfileCompletionBinding) :
        BindingViewHolder<MyInfoListItem>(binding) {

        /**
         * Same lazy-then-immediately-used pattern as the profile pager; the nested adapter lives
         * as long as this holder.
         */
        private val completionCardAdapter by lazy { CompletionCardAdapter() }

        init {
            with(binding) {
                rvCompletionCard.adapter = completionCardAdapter
                // Fixed size tells RecyclerView that adapter changes do not resize the card list,
                // so it can skip relayout of the list itself.
                rvCompletionCard.setHasFixedSize(true)
                rvCompletionCard.itemAnimator = null
                RecyclerPagerSnapHelper().attachToRecyclerView(rvCompletionCard)
                rvCompletionCard.addItemDecoration(
                    RecyclerviewSpacingDecoration(
                        crossSpacing = 8.dpToIntPx,
                        orientation = RecyclerviewSpacingDecoration.Orientation.HORIZONTAL
                    )
                )
            }
        }

        /**
         * Throws ClassCastException unless the item at this position is a ProfileCompletion.
         */
        override fun bind(item: MyInfoListItem) {
            item as ProfileCompletion
            with(binding) {
                // With 3 of 5 cards done the row shows "3" and "/5" and the bar is set to max 5,
                // progress 3; setting max before progress keeps the progress within the new range.
                binding.tvCompletionCount.text = item.completedCount.toString()
                binding.tvCompletionFullCount.text = "/${item.cards.size}"
                binding.pbCompletion.max = item.cards.size
                binding.pbCompletion.progress = item.completedCount
            }
            // The callback runs after the diff is committed, so the pager is returned to the first
            // card only once the new list is in place.
            completionCardAdapter.submitList(item.cards) {
                binding.rvCompletionCard.scrollToPosition(0)
            }
        }

        /**
         * Cards are keyed by their completion type, so each type appears as a distinct item to the
         * differ.
         */
        inner class CompletionCardAdapter :
            ItemTypeListAdapter<CompletionCard>({ it.type }) {

            // barrierIcons is only checked for presence and is not part of
            // CompletionCardItemBinding.
            override fun createViewHolder(parent: ViewGroup): BindingViewHolder<CompletionCard> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_myinfo_profile_completion_card, parent, false)
                if (ViewLookup.findChildViewById(R.id.barrierIcons, view) as Barrier? == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.barrierIcons)
                    )
                }
                val ivCardImage = ViewLookup.findChildViewById(R.id.ivCardImage, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ivCardImage)
                    )
                val ivComplete = ViewLookup.findChildViewById(R.id.ivComplete, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ivComplete)
                    )
                val tvCardDesc = ViewLookup.findChildViewById(R.id.tvCardDesc, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvCardDesc)
                    )
                val tvCardTitle = ViewLookup.findChildViewById(R.id.tvCardTitle, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvCardTitle)
                    )
                return CompletionCardViewHolder(
                    CompletionCardItemBinding(
                        view as ConstraintLayout,
                        ivCardImage,
                        ivComplete,
                        tvCardDesc,
                        tvCardTitle
                    )
                )
            }

            inner class CompletionCardViewHolder(private val binding: CompletionCardItemBinding) :
                BindingViewHolder<CompletionCard>(binding) {

                /**
                 * Captured once in init from the root view and reused for every string and colour
                 * lookup in bind.
                 */
                val context: Context

                init {
                    // setOnClickListener marks the root clickable, and this runs in init before
                    // any bind, so bind's isClickable value is the one that holds; completed cards
                    // are made non-clickable and the listener then returns without dispatching.
                    binding.root.setOnClickListener { v ->
                        if (v.isClickable && adapterPosition != RecyclerView.NO_POSITION) {
                            // The card type is read from the nested adapter's current list at
                            // click time, so the callback follows whatever card now sits at this
                            // position; each completion type maps to exactly one listener method.
                            when (completionCardAdapter.currentList[adapterPosition].type) {
                                ProfileCompletion.ProfileCompletionType.SET_REALNAME_PROFILE_IMAGE -> {
                                    completionCardClickListener.onSetRealnameProfileImageClick()
                                }

                                ProfileCompletion.ProfileCompletionType.SET_BOARD_PROFILE_IMAGE -> {
                                    completionCardClickListener.onSetBoardProfileImageClick()
                                }

                                ProfileCompletion.ProfileCompletionType.CERTIFY_ENROLLMENT -> {
                                    completionCardClickListener.onCertifyEnrollmentClick()
                                }

                                ProfileCompletion.ProfileCompletionType.SET_DEPARTMENT -> {
                                    completionCardClickListener.onSetDepartmentClick()
                                }

                                ProfileCompletion.ProfileCompletionType.REGISTER_NATIONALITY -> {
                                    completionCardClickListener.onRegisterNationalityClick()
                                }

                                ProfileCompletion.ProfileCompletionType.CONVERT_GRADUATE -> {
                                    completionCardClickListener.onConvertGraduateClick()
                                }

                                ProfileCompletion.ProfileCompletionType.CERTIFY_SCHOOL -> {
                                    completionCardClickListener.onCertifySchoolClick()
                                }
                            }
                        }
                    }
                    context = binding.root.context
                }

                /**
                 * Completed cards are greyed: title and description both become gray500, while
                 * open cards use gray800 for the title and gray600 for the description.
                 */
                override fun bind(item: CompletionCard) {
                    binding.root.isClickable = !item.isCompleted

                    with(binding) {
                        tvCardTitle.text = context.getString(item.type.title)
                        tvCardTitle.setTextColor(
                            context.getColor(
                                if (item.isCompleted) R.color.gray500 else R.color.gray800
                            )
                        )
                        tvCardDesc.text = context.getString(item.type.desc)
                        tvCardDesc.setTextColor(
                            context.getColor(
                                if (item.isCompleted) R.color.gray500 else R.color.gray600
                            )
                        )
                        // The type's image is set only for open cards; completed cards hide
                        // ivCardImage and show ivComplete, so a stale image on a recycled view is
                        // never visible.
                        if (!item.isCompleted) {
                            ivCardImage.setImageResource(item.type.image)
                        }
                        ivCardImage.isVisible = !item.isCompleted
                        ivComplete.isVisible = item.isCompleted
                    }
                }
            }
        }
    }

    // Header titles are set through setText, so title is used as a string resource.
    inner class SectionViewHolder(private val binding: ListItemMyinfoSectionBinding) :
        BindingViewHolder<MyInfoListItem>(binding) {
        override fun bind(item: MyInfoListItem) {
            // Throws ClassCastException unless the item at this position is a Header.
            item as Header
            binding.secondaryText.setText(item.title)
        }
    }

    inner class MenuViewHolder(private val binding: MenuItemBinding) :
        BindingViewHolder<MyInfoListItem>(binding) {

        /**
         * The listener reads the outer adapter's current list at click time and casts it to Menu;
         * NO_POSITION is skipped so a tap during removal does nothing.
         */
        init {
            with(binding) {
                root.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val menu = currentList[adapterPosition] as Menu
                    // Action rows and link rows go to separate listener methods; the when is
                    // exhaustive over the two Menu kinds shown.
                    when (menu) {
                        is Menu.Action -> menuClickListener.onMenuActionClick(menu)
                        is Menu.MenuLink -> menuClickListener.onMenuLinkClick(menu)
                    }
                }
            }
        }

        override fun bind(item: MyInfoListItem) {
            item as Menu
            // An Action whose type is NONE gets a non-clickable row; every other Action and every
            // MenuLink stays clickable.
            binding.root.isClickable = !(item is Menu.Action && item.type == Menu.Action.Type.NONE)
            binding.tvTitle.setText(item.title)
            with(binding.tvDescription) {
                // A literal description wins over descriptionRes; with neither set the description
                // is GONE, so a recycled row never keeps an earlier row's text.
                when {
                    item.description != null -> {
                        this.visibility = View.VISIBLE
                        this.text = item.description
                    }

                    item.descriptionRes != null -> {
                        this.visibility = View.VISIBLE
                        // descriptionRes is read again here instead of smart-cast, and the elvis
                        // exit only runs if that second read is null, leaving the view visible
                        // with its old text.
                        this.setText(item.descriptionRes ?: return@with)
                    }

                    else -> {
                        this.visibility = View.GONE
                    }
                }
            }
        }
    }

    // Holds only the divider's root view; no per-item data is bound.
    inner class DividerViewHolder(binding: androidx.viewbinding.ViewBinding) : VoidViewHolder(binding)

    // Implemented by the screen that owns this adapter; all three methods are invoked from view
    // holder click listeners on the main thread.
    interface MenuClickListener {
        fun onProfileTypeClick(profileType: ProfileType)
        fun onMenuLinkClick(menuLink: MyInfoListItem.Menu.MenuLink)
        fun onMenuActionClick(menuAction: MyInfoListItem.Menu.Action)
    }

    // One method per ProfileCompletionType handled in CompletionCardViewHolder; a new completion
    // type needs both a method here and a branch there.
    interface CompletionCardClickListener {
        fun onSetRealnameProfileImageClick()
        fun onSetBoardProfileImageClick()
        fun onCertifyEnrollmentClick()
        fun onSetDepartmentClick()
        fun onRegisterNationalityClick()
        fun onConvertGraduateClick()
        fun onCertifySchoolClick()
    }
}
