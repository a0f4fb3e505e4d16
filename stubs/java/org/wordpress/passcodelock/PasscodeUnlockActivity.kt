// Stand-in for org.wordpress.passcodelock (WordPress passcode lock library, not served): the unlock
// screen the app puts on top when a passcode is set. It asks for the passcode, refuses a wrong one
// and closes on the right one; back leaves the app instead of skipping the lock.
package org.wordpress.passcodelock

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

class PasscodeUnlockActivity : Activity() {
    lateinit var promptView: TextView
    lateinit var passcodeField: EditText
    lateinit var submitButton: Button

    /** How many wrong passcodes were entered on this screen. */
    var failedAttempts = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lock watches the app from here on (the app was started with a passcode stored).
        AppLockManager.enable(this)
        if (!AppLockManager.isPasswordLocked(this)) {
            finish()
            return
        }
        setContentView(PasscodeViews.build(this).also {
            promptView = it.prompt
            passcodeField = it.field
            submitButton = it.button
        }.root)
        promptView.text = PROMPT
        submitButton.setOnClickListener { submit(passcodeField.text.toString()) }
    }

    /** Checks [passcode]: the right one closes the screen, a wrong one is refused. */
    fun submit(passcode: String): Boolean {
        if (AppLockManager.verifyPassword(this, passcode)) {
            AppLockManager.onUnlocked()
            setResult(RESULT_OK)
            finish()
            return true
        }
        failedAttempts++
        passcodeField.setText("")
        promptView.text = WRONG
        return false
    }

    override fun onBackPressed() {
        // The lock can't be skipped: leave the app instead.
        moveTaskToBack(true)
    }

    companion object {
        const val PROMPT = "Enter your passcode"
        const val WRONG = "Wrong passcode. Try again."
    }
}

/** The few plain views the passcode screens show (the library's layouts are not served). */
internal class PasscodeViews(val root: LinearLayout, val prompt: TextView, val field: EditText, val button: Button) {
    companion object {
        fun build(activity: Activity): PasscodeViews {
            val root = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(48, 48, 48, 48)
            }
            val prompt = TextView(activity).apply { gravity = Gravity.CENTER }
            val field = EditText(activity).apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                imeOptions = EditorInfo.IME_ACTION_DONE
                gravity = Gravity.CENTER
            }
            val button = Button(activity).apply { text = "OK" }
            root.addView(prompt)
            root.addView(field)
            root.addView(button)
            return PasscodeViews(root, prompt, field, button)
        }
    }
}
