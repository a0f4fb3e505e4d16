/*
 * Runs one of three dialog click actions chosen by an integer variant, casting the untyped target
 * and argument to the types that variant expects.
 */
package com.zalrivia.everytime.ui.chat.letterboxjoin

import android.content.DialogInterface
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.zalrivia.everytime.data.model.Todo
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.todo.TodoCreateActivity
import util.ContextUtils
import kotlinx.coroutines.launch

/** Dialog click listener that runs one of several actions, selected by [variant]. */
class ActionClickListener(
    val variant: Int,
    val target: Any,
    val argument: Any
) : DialogInterface.OnClickListener {

    /**
     * The clicked button index is ignored. The runtime types of target and argument must match
     * what the variant expects, or the cast throws.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (variant) {
            0 -> {
                val manager = target as JoinLetterBoxManager
                val joinAction = argument as JoinLetterBoxManager.JoinAction
                val activity = ContextUtils.findActivity(manager.context)
                // Skipped if no activity is found for the manager's context. Otherwise the unblock
                // runs in the activity's lifecycle scope, so it is cancelled along with that
                // lifecycle.
                if (activity != null) {
                    activity.lifecycleScope.launch {
                        manager.unblockLetterBox(joinAction)
                    }
                }
            }

            1 -> TimetableFragment.addFriendById(target as EditText, argument as TimetableFragment)

            else -> TodoCreateActivity.removeItem(target as TodoCreateActivity, argument as Todo.TodoItem)
        }
    }
}
