/*
 * Handles a tap on one breadcrumb entry in SubjectCategoryFilterActivity. Tapping an earlier level
 * lists that category's direct children, then cuts both the breadcrumb views and categoryStack so
 * the tapped level becomes the last one. Tapping the current last level does nothing.
 */
package com.zalrivia.everytime.ui.subject

import android.view.View
import android.widget.LinearLayout
import com.zalrivia.everytime.data.model.SubjectCampusSpec

class CategoryClickListener(
    val position: Int,
    val activity: SubjectCategoryFilterActivity,
    val category: SubjectCampusSpec.Categories.Category
) : View.OnClickListener {
    override fun onClick(v: View) {
        val lastIndex = activity.categoryStack.size - 1

        if (position != lastIndex) {
            val adapter = activity.adapter
            val subList = ArrayList<SubjectCategoryListItem.CategoryListItem>()
            activity.listItems.forEach {
                val item = it as SubjectCategoryListItem.CategoryListItem
                if (item.category.parentId == category.id) {
                    subList.add(item)
                }
            }
            adapter.submitCategories(activity.buildDisplayList(subList))

            val children = activity.binding.containerCategory as LinearLayout
            // Example: with childCount 4 and position 1, views from index 2 onward are removed (4
            // - 1 - 1 = 2 views), and the stack loses its top two entries.
            children.removeViews(position + 1, children.childCount - position - 1)

            val stack = activity.categoryStack
            repeat(activity.categoryStack.size - position - 1) { stack.removeAt(stack.lastIndex) }
        }
    }
}
