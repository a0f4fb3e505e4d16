package app.module

import android.content.Context

/**
 * Holds the application context for the app graph (the role of Hilt's ApplicationContextModule).
 */
class AppModule(val context: Context)
