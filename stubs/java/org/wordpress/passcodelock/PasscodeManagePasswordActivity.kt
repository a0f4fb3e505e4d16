// Stand-in for org.wordpress.passcodelock (WordPress passcode lock library, not served): the screen
// that turns the passcode on (new passcode twice), changes it (current, then new twice) or turns it
// off (current). It ends with RESULT_OK once the change is stored.
package org.wordpress.passcodelock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class PasscodeManagePasswordActivity : Activity() {
    private lateinit var views: PasscodeViews
    private var type = ENABLE_PASSLOCK
    private var step = 0
    private var firstEntry: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getIntExtra(KEY_TYPE, if (AppLockManager.isPasswordLocked(this)) CHANGE_PASSWORD else ENABLE_PASSLOCK)
        views = PasscodeViews.build(this)
        setContentView(views.root)
        step = if (type == ENABLE_PASSLOCK) STEP_NEW else STEP_CURRENT
        showPrompt()
        views.button.setOnClickListener { submit(views.field.text.toString()) }
    }

    private fun showPrompt(error: String? = null) {
        val prompt = when (step) {
            STEP_CURRENT -> "Enter your current passcode"
            STEP_NEW -> "Enter a new passcode"
            else -> "Enter the new passcode again"
        }
        views.prompt.text = if (error != null) "$error\n$prompt" else prompt
        views.field.setText("")
    }

    /** Takes one entry; returns false when it was refused. */
    fun submit(passcode: String): Boolean {
        when (step) {
            STEP_CURRENT -> {
                if (!AppLockManager.verifyPassword(this, passcode)) {
                    showPrompt("Wrong passcode.")
                    return false
                }
                if (type == DISABLE_PASSLOCK) {
                    AppLockManager.setPassword(this, null)
                    done()
                } else {
                    step = STEP_NEW
                    showPrompt()
                }
            }
            STEP_NEW -> {
                if (passcode.length < MIN_LENGTH) {
                    showPrompt("The passcode needs $MIN_LENGTH digits.")
                    return false
                }
                firstEntry = passcode
                step = STEP_CONFIRM
                showPrompt()
            }
            else -> {
                if (passcode != firstEntry) {
                    firstEntry = null
                    step = STEP_NEW
                    showPrompt("The passcodes did not match.")
                    return false
                }
                AppLockManager.setPassword(this, passcode)
                done()
            }
        }
        return true
    }

    private fun done() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        const val KEY_TYPE = "type"
        const val DISABLE_PASSLOCK = 0
        const val ENABLE_PASSLOCK = 1
        const val CHANGE_PASSWORD = 2
        const val MIN_LENGTH = 4
        private const val STEP_CURRENT = 0
        private const val STEP_NEW = 1
        private const val STEP_CONFIRM = 2

        @JvmStatic
        fun createIntent(context: Context, type: Int): Intent =
            Intent(context, PasscodeManagePasswordActivity::class.java).putExtra(KEY_TYPE, type)
    }
}
