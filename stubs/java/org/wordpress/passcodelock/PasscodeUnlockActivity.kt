// Stand-in for org.wordpress.passcodelock (WordPress passcode lock library, not served): the unlock
// screen the app starts when a passcode is set. It asks nothing and closes.
package org.wordpress.passcodelock

import android.app.Activity
import android.os.Bundle

class PasscodeUnlockActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
