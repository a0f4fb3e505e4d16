package datastore.corruption

/**
 * Utility module handed to AppComponentImpl; it provides no bindings.
 */
class UtilityModule
