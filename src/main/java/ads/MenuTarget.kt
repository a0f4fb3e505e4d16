package ads

/**
 * Written from its callers (a merged click-listener class casts a click target to it); no caller
 * reads a member of it.
 */
interface MenuTarget
