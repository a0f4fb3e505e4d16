/*
 * Shows a list of course entries in a RecyclerView, where a null entry becomes a load-more
 * placeholder row and each non-null entry becomes a detail row. onCreateViewHolder picks the row
 * kind from getItemViewType, looks up every child view by ID and stops at once if one is missing.
 * onBindViewHolder fills the text, hides empty fields and colors the capacity dot from the
 * popular-to-capacity ratio. The adapter reads the shared selectedPosition but never writes it;
 * that value decides which row is expanded. Clicks go to SubjectActionListener with their adapter
 * positions.
 */
package com.zalrivia.everytime.ui.subject

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemSubjectBinding
import app.ui.binding.BoardItemBinding
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.SubjectSpec
import com.zalrivia.everytime.ui.timetable.TimetableWizardSubjectListActivity
import dagger.hilt.android.internal.managers.ViewComponentManager
import app.text.TextPatterns
import util.ViewLookup

/**
 * 시간표 강의 목록
 */
class SubjectAdapter(
    val showSyllabus: Boolean,
    val listener: SubjectActionListener
) : ListAdapter<SubjectSpec?, RecyclerView.ViewHolder>(SubjectDiffCallback()) {

    /**
     * Set in onCreateViewHolder, which RecyclerView always calls before binding a new holder, so
     * onBindViewHolder can read it; reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Counts null placeholder entries as well, so a trailing load-more row takes up a position
     * like any subject.
     */
    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * Type 1 is a subject row and type 0 is a null entry; for a list [A, B, null] the types are 1,
     * 1, 0, and onCreateViewHolder builds the placeholder for the 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (currentList[position] != null) 1 else 0
    }

    /**
     * -1 means no row is expanded; binding compares it with each holder's position, and only code
     * outside this class changes it.
     */
    var selectedPosition = -1

    /**
     * Only subject rows are bound; placeholders carry nothing. Each optional field sets its
     * visibility in both branches because recycled holders would otherwise keep the previous row's
     * state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubjectViewHolder) {
            // The !! relies on view type 1 being given only to non-null entries at this position.
            val spec = currentList[position]!!
            val b = holder.binding

            // Inside the timetable wizard the button names the group, shown 1-based: a groupIndex
            // of 0 reads as group 1.
            b.btnAdd.text = if (context is TimetableWizardSubjectListActivity)
                context.getString(R.string.add_to_group, (context as TimetableWizardSubjectListActivity).groupIndex + 1)
            else
                context.getString(R.string.subject_add_to_timetable)
            b.tvTitle.text = TextPatterns.stripHtmlBreaks(spec.name)
            b.tvProfessor.also {
                it.visibility = if (spec.professor.isNotEmpty()) View.VISIBLE else View.GONE
                it.text = TextPatterns.stripHtmlBreaks(spec.professor)
            }
            b.tvDay.also {
                it.visibility = if (spec.time.isNotEmpty()) View.VISIBLE else View.GONE
                it.text = TextPatterns.stripHtmlBreaks(spec.time)
            }
            b.tvPlace.also {
                it.visibility = if (spec.place.isNotEmpty()) View.VISIBLE else View.GONE
                it.text = TextPatterns.stripHtmlBreaks(spec.place)
            }
            b.tvPopular.also {
                it.text = spec.popular.toString()
            }
            // A null or zero capacity hides the title, the count and the dot together, so the
            // ratio below is only computed with a positive capacity.
            if (spec.capacity == null || spec.capacity == 0) {
                b.tvCapacityTitle.visibility = View.GONE
                b.tvCapacity.visibility = View.GONE
                b.ivCircle.visibility = View.GONE
            } else {
                b.tvCapacityTitle.visibility = View.VISIBLE
                b.tvCapacity.visibility = View.VISIBLE
                b.tvCapacity.also {
                    it.text = spec.capacity.toString()
                }
                b.ivCircle.visibility = View.VISIBLE
                // Enrollment over capacity as a float: 29/30 is about 0.97 and turns green, 30/30
                // = 1.0 and 45/30 = 1.5 turn orange, and 60/30 = 2.0 or more turns red.
                val ratio = spec.popular.toFloat().div(spec.capacity!!)
                when {
                    ratio < 1.0 -> {
                        b.ivCircle.setColorFilter(context.resources.getColor(R.color.green700, null))
                    }
                    ratio < 2.0 -> {
                        b.ivCircle.setColorFilter(context.resources.getColor(R.color.orange700, null))
                    }
                    else -> {
                        b.ivCircle.setColorFilter(context.resources.getColor(R.color.red700, null))
                    }
                }
            }
            b.ratingSubject.also {
                // Rounds to the nearest half star: 3.7 becomes 7.4, rounds to 7 and shows 3.5,
                // while 3.8 becomes 7.6, rounds to 8 and shows 4.0.
                it.rating = Math.round(spec.lectureRate * 2f) / 2f
            }
            b.tvGrade.also {
                if (spec.grade.isNullOrEmpty()) it.visibility = View.GONE else {
                    it.visibility = View.VISIBLE
                    // Appends the 학년 suffix only when the grade lacks it, so "2" shows as "2학년"
                    // and "2학년" is left as it is.
                    it.text = (if (spec.grade!!.contains("학년"))
                        TextPatterns.stripHtmlBreaks(spec.grade) else
                            TextPatterns.stripHtmlBreaks(spec.grade + "학년")
                    )
                }
            }
            b.tvType.also {
                if (spec.type.isNullOrEmpty()) it.visibility = View.GONE else {
                    it.visibility = View.VISIBLE
                    it.text = TextPatterns.stripHtmlBreaks(spec.type!!)
                }
            }
            b.tvCredit.also {
                if (spec.credit == null) it.visibility = View.GONE else {
                    it.visibility = View.VISIBLE
                    // Drops a trailing ".0" from whole-number credits, so 3.0 shows as "3학점" and
                    // 1.5 stays "1.5학점".
                    it.text = TextPatterns.stripHtmlBreaks(spec.credit.toString().replace(".0", "") + "학점")
                }
            }
            b.tvCode.also {
                if (spec.code.isNullOrEmpty()) it.visibility = View.GONE else {
                    it.visibility = View.VISIBLE
                    it.text = TextPatterns.stripHtmlBreaks(spec.code!!)
                }
            }
            // Only the row whose current position equals selectedPosition gets the red100
            // background, the button group, the target and the notice; the syllabus button also
            // needs showSyllabus. Every other row is reset to gray0 with its buttons hidden.
            when (selectedPosition) {
                holder.bindingAdapterPosition -> {
                    b.containerSubject.setBackgroundColor(context.resources.getColor(R.color.red100, null))
                    b.containerButton.visibility = View.VISIBLE
                    b.btnSyllabus.visibility = if (showSyllabus) View.VISIBLE else View.GONE
                    b.tvTarget.also {
                        it.visibility = if (spec.target.isNotEmpty()) View.VISIBLE else View.GONE
                        it.text = TextPatterns.stripHtmlBreaks(context.getString(R.string.subject_target) + " " + spec.target)
                    }
                    b.tvNotice.also {
                        it.visibility = if ((spec.notice?.isNotEmpty() == true)) View.VISIBLE else View.GONE
                        it.text = TextPatterns.stripHtmlBreaks(context.getString(R.string.subject_notice) + " " + spec.notice)
                    }
                }
                else -> {
                    b.containerSubject.setBackgroundColor(context.resources.getColor(R.color.gray0, null))
                    b.containerButton.visibility = View.GONE
                    b.btnSyllabus.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Hilt wraps fragment contexts, so the wrapper is replaced by its base context; this lets
        // the activity type check during binding recognise TimetableWizardSubjectListActivity. Any
        // other context is used as it is.
        this.context = (parent.context as? ViewComponentManager.FragmentContextWrapper)?.baseContext ?: parent.context
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_subject, parent, false)

            // 필수 뷰가 없으면 해당 ID 이름으로 예외를 던진다
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            // Each lookup casts to the widget type the binding expects; a missing ID goes to
            // missingView, whose exception names the resource, and a view of the wrong type fails
            // the cast.
            val btnAdd = ViewLookup.findChildViewById(R.id.btn_add, view) as TextView? ?: missingView(R.id.btn_add)
            val btnLecture = ViewLookup.findChildViewById(R.id.btn_lecture, view) as TextView? ?: missingView(R.id.btn_lecture)
            val btnSyllabus = ViewLookup.findChildViewById(R.id.btn_syllabus, view) as TextView? ?: missingView(R.id.btn_syllabus)
            val containerButton = ViewLookup.findChildViewById(R.id.container_button, view) as Group? ?: missingView(R.id.container_button)
            // The inflated root is the subject container itself; it is passed to the binding both
            // as the root view and as containerSubject, so the row click and the selection
            // background act on the whole item.
            val containerSubject = view as ConstraintLayout
            val containerSubjectDesc = ViewLookup.findChildViewById(R.id.container_subject_desc, view) as Flow? ?: missingView(R.id.container_subject_desc)
            val ivCircle = ViewLookup.findChildViewById(R.id.iv_circle, view) as ImageView? ?: missingView(R.id.iv_circle)
            val ratingSubject = ViewLookup.findChildViewById(R.id.rating_subject, view) as RatingBar? ?: missingView(R.id.rating_subject)
            val tvCapacity = ViewLookup.findChildViewById(R.id.tv_capacity, view) as TextView? ?: missingView(R.id.tv_capacity)
            val tvCapacityTitle = ViewLookup.findChildViewById(R.id.tv_capacity_title, view) as TextView? ?: missingView(R.id.tv_capacity_title)
            val tvCode = ViewLookup.findChildViewById(R.id.tv_code, view) as TextView? ?: missingView(R.id.tv_code)
            val tvCredit = ViewLookup.findChildViewById(R.id.tv_credit, view) as TextView? ?: missingView(R.id.tv_credit)
            val tvDay = ViewLookup.findChildViewById(R.id.tv_day, view) as TextView? ?: missingView(R.id.tv_day)
            val tvGrade = ViewLookup.findChildViewById(R.id.tv_grade, view) as TextView? ?: missingView(R.id.tv_grade)
            val tvNotice = ViewLookup.findChildViewById(R.id.tv_notice, view) as TextView? ?: missingView(R.id.tv_notice)
            val tvPlace = ViewLookup.findChildViewById(R.id.tv_place, view) as TextView? ?: missingView(R.id.tv_place)
            val tvPopular = ViewLookup.findChildViewById(R.id.tv_popular, view) as TextView? ?: missingView(R.id.tv_popular)
            val tvPopularTitle = ViewLookup.findChildViewById(R.id.tv_popular_title, view) as TextView? ?: missingView(R.id.tv_popular_title)
            val tvProfessor = ViewLookup.findChildViewById(R.id.tv_professor, view) as TextView? ?: missingView(R.id.tv_professor)
            val tvTarget = ViewLookup.findChildViewById(R.id.tv_target, view) as TextView? ?: missingView(R.id.tv_target)
            val tvTitle = ViewLookup.findChildViewById(R.id.tv_title, view) as TextView? ?: missingView(R.id.tv_title)
            val tvType = ViewLookup.findChildViewById(R.id.tv_type, view) as TextView? ?: missingView(R.id.tv_type)

            // Argument order must match the ListItemSubjectBinding constructor; a swap between two
            // views of the same type would still compile but bind the wrong widgets.
            SubjectViewHolder(
                ListItemSubjectBinding(
                    containerSubject, btnAdd, btnLecture, btnSyllabus, containerButton, containerSubject,
                    containerSubjectDesc, ivCircle, ratingSubject, tvCapacity, tvCapacityTitle, tvCode,
                    tvCredit, tvDay, tvGrade, tvNotice, tvPlace, tvPopular, tvPopularTitle, tvProfessor,
                    tvTarget, tvTitle, tvType
                )
            )
        } else {
            // Null entries reuse the board's load-more layout, whose root is cast to
            // RelativeLayout; no listeners are attached to it.
            PlaceholderViewHolder(BoardItemBinding.inflateLoadMore(LayoutInflater.from(parent.context), parent).rootView as RelativeLayout)
        }
    }

    /**
     * Rows are matched by id, and equals decides whether a matched row needs to be bound again.
     */
    class SubjectDiffCallback : DiffUtil.ItemCallback<SubjectSpec?>() {

        override fun areItemsTheSame(oldItem: SubjectSpec, newItem: SubjectSpec): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: SubjectSpec, newItem: SubjectSpec): Boolean =
            oldItem == newItem
    }

    /**
     * Inner so the click handlers can read selectedPosition and the listener. The handlers are
     * attached once per holder and read bindingAdapterPosition at click time, so a recycled holder
     * reports the position it currently shows.
     */
    inner class SubjectViewHolder(val binding: ListItemSubjectBinding): RecyclerView.ViewHolder(binding.rootView) {
        init {

            binding.containerSubject.setOnClickListener {
                // The listener moves the selection (and redraws both rows): the previous row
                // collapses and the new one expands; clicking the selected row again clears it.
                val previousPosition = selectedPosition
                listener.onSubjectButtonClick(bindingAdapterPosition, previousPosition)
            }
            // The three button handlers pass only the row position; the listener looks up the
            // subject itself.
            binding.btnLecture.setOnClickListener {
                listener.onLectureClick(bindingAdapterPosition)
            }
            binding.btnAdd.setOnClickListener {
                listener.onAddButtonClick(bindingAdapterPosition)
            }
            binding.btnSyllabus.setOnClickListener {
                listener.onSyllabusClick(bindingAdapterPosition)
            }
        }
    }
    /**
     * Holds the placeholder view only; nothing is bound to it.
     */
    inner class PlaceholderViewHolder constructor(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Every position given here is a bindingAdapterPosition; onSubjectButtonClick also gets the
     * selectedPosition that was current at the click, which is -1 when no row was expanded.
     */
    interface SubjectActionListener {
        fun onSubjectButtonClick(clickedPos: Int, oldAddedPos: Int)
        fun onLectureClick(position: Int)
        fun onSyllabusClick(position: Int)
        fun onAddButtonClick(position: Int)
    }
}
