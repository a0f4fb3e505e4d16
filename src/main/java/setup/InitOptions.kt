package setup

/** Written from its callers: options for starting the crash reporter; no caller reads a member. */
class InitOptions
