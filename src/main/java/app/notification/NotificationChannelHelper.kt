package app.notification

import navigation.AppNavigator
import navigation.AuthNavigator

/**
 * The app-level navigator bound at index 10: notification intents (AppNavigator) and the way back
 * to login (AuthNavigator).
 */
interface NotificationChannelHelper : AppNavigator, AuthNavigator
