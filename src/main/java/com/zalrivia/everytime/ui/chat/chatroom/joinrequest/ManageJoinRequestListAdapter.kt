/*
 * Shows the pending join requests of a chat room as a recycled list. Each row is inflated in
 * createViewHolder, whose lookups fail fast if the row layout lacks a required view. bind then
 * fills the row, hiding the department, entry-year, enrollment, separator and introduction views
 * when their data is missing. Approve and decline taps resolve the row's current item and report
 * only its requestId to the JoinRequestActionListener given to the constructor.
 */
package com.zalrivia.everytime.ui.chat.chatroom.joinrequest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ListItemJoinRequestBinding
import res.R
import com.bumptech.glide.Glide
import com.norteto.data.chat.model.JoinRequestList.JoinRequest
import com.norteto.data.core.EnrollmentType
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.ItemTypeListAdapter
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 가입 신청 관리 화면에 노출되는 가입 신청 목록 Adapter
 */
class ManageJoinRequestListAdapter(listener: JoinRequestActionListener) :
    ItemTypeListAdapter<JoinRequest>({ joinRequest -> joinRequest.requestId }) {
    // Receives every approve and decline tap from every row. Each row's click handler reads it at
    // tap time.
    val listener: JoinRequestActionListener = listener

    // Builds the binding by hand from the inflated row, so each lookup must succeed before the
    // holder is created.
    override fun createViewHolder(parent: ViewGroup): BindingViewHolder<JoinRequest> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_join_request, parent, false)

        // 필요한 뷰가 레이아웃에 없으면 해당 ID를 담아 예외 발생
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The barrier and flow results are discarded. These two lookups only make inflation throw
        // when the layout lacks those views.
        ViewBindings.findChildViewById<Barrier>(view, R.id.barrier) ?: missingView(R.id.barrier)
        ViewBindings.findChildViewById<Flow>(view, R.id.flowInfo) ?: missingView(R.id.flowInfo)
        val ivProfile = ViewBindings.findChildViewById<CircleImageView>(view, R.id.ivProfile)
            ?: missingView(R.id.ivProfile)
        val llDeptContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llDeptContainer)
            ?: missingView(R.id.llDeptContainer)
        val tvApprove = ViewBindings.findChildViewById<TextView>(view, R.id.tvApprove)
            ?: missingView(R.id.tvApprove)
        val tvDecline = ViewBindings.findChildViewById<TextView>(view, R.id.tvDecline)
            ?: missingView(R.id.tvDecline)
        val tvDecor = ViewBindings.findChildViewById<TextView>(view, R.id.tvDecor)
            ?: missingView(R.id.tvDecor)
        val tvEnrollment = ViewBindings.findChildViewById<TextView>(view, R.id.tvEnrollment)
            ?: missingView(R.id.tvEnrollment)
        val tvEnterYear = ViewBindings.findChildViewById<TextView>(view, R.id.tvEnterYear)
            ?: missingView(R.id.tvEnterYear)
        val tvIntroduce = ViewBindings.findChildViewById<TextView>(view, R.id.tvIntroduce)
            ?: missingView(R.id.tvIntroduce)
        val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
            ?: missingView(R.id.tvName)

        // The cast assumes the row layout's root is a ConstraintLayout. Any other root throws
        // ClassCastException here.
        return JoinRequestViewHolder(
            ListItemJoinRequestBinding(
                view as ConstraintLayout,
                ivProfile,
                llDeptContainer,
                tvApprove,
                tvDecline,
                tvDecor,
                tvEnrollment,
                tvEnterYear,
                tvIntroduce,
                tvName
            )
        )
    }

    // Callers receive only the request's id, never the JoinRequest itself.
    interface JoinRequestActionListener {
        fun accept(requestId: Long)
        fun decline(requestId: Long)
    }

    /**
     * ViewHolder
     */
    inner class JoinRequestViewHolder(private val binding: ListItemJoinRequestBinding) :
        BindingViewHolder<JoinRequest>(binding) {
        /**
         * Click listeners are set once per holder, not in bind. Each tap looks up the item at the
         * holder's current position, so a recycled holder reports its current request, not the one
         * it first showed.
         */
        init {
            binding.tvApprove.setOnClickListener {
                val position = bindingAdapterPosition
                // A holder that is being removed or is not yet laid out has no adapter position.
                // Such taps are dropped instead of reading a wrong index.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val joinRequest = getItem(position) as JoinRequest
                listener.accept(joinRequest.requestId)
            }

            binding.tvDecline.setOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val joinRequest = getItem(position) as JoinRequest
                listener.decline(joinRequest.requestId)
            }
        }

        /**
         * Every view whose content depends on optional data gets its visibility set on every bind.
         * Without that, a recycled row could show fields left over from a previous request.
         */
        override fun bind(item: JoinRequest) {
            val name = item.profile.name.value
            val schoolDept = item.profile.schoolDept
            val enterYear = item.profile.enterYear
            val enrollmentType = item.profile.enrollment
            val introduction = item.introduction
            val imgId = item.profile.image

            with(binding) {
                Glide.with(ivProfile.context).load(imgId).into(ivProfile)
                tvName.text = name

                // A recycled row still holds the department views of its previous item. Clearing
                // them first keeps the departments from piling up across binds.
                llDeptContainer.removeAllViews()
                if (schoolDept.isNullOrEmpty()) {
                    llDeptContainer.visibility = View.GONE
                } else {
                    llDeptContainer.visibility = View.VISIBLE
                    // Each department gets its own TextView inflated from
                    // text_view_join_request_dept. They are added in list order.
                    schoolDept.forEach { dept ->
                        (LayoutInflater.from(llDeptContainer.context)
                            .inflate(
                                R.layout.text_view_join_request_dept,
                                null,
                                false
                            ) as TextView).run {
                            text = dept.name
                            llDeptContainer.addView(this)
                        }
                    }
                }

                // Only the last two digits of the year are shown; for example, 2019 becomes "19"
                // in the enter_year_class string. When the year is null the old text is left in
                // place, but the view is hidden below.
                enterYear?.let { year ->
                    tvEnterYear.text = root.context.getString(
                        R.string.enter_year_class,
                        year.toString().takeLast(2)
                    )
                }
                tvEnterYear.visibility = if (enterYear != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Visibility is set before the text, but both depend only on whether
                // enrollmentType is null.
                tvEnrollment.visibility = enrollmentType?.let {
                    View.VISIBLE
                } ?: View.GONE

                enrollmentType?.let {
                    // The when has no else branch, so every EnrollmentType constant must map to a
                    // string here.
                    tvEnrollment.text = when (it) {
                        EnrollmentType.UNVERIFIED -> root.context.getString(R.string.unverified)
                        EnrollmentType.ADMITTED -> root.context.getString(R.string.admitted)
                        EnrollmentType.ENROLLED -> root.context.getString(R.string.enrolled)
                        EnrollmentType.GRADUATED -> root.context.getString(R.string.graduated)
                    }
                }

                // The separator appears only when both the entry year and the enrollment are
                // shown. This check reads their visibility, so it must run after both are set
                // above.
                tvDecor.visibility = if (tvEnterYear.isVisible && tvEnrollment.isVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // An empty introduction hides the view and leaves its old text untouched.
                val hasIntroduction = introduction.isNotEmpty()
                tvIntroduce.isVisible = hasIntroduction
                if (hasIntroduction) {
                    tvIntroduce.text = introduction
                }
            }
        }
    }
}
