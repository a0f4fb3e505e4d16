/*
 * Subclasses Analytics with a Context and adds no members of its own.
 */
package com.norteto.campuspick.utils

import app.text.Analytics
import android.content.Context

class CampusPickDialog(context: Context) : Analytics(context) {

}
