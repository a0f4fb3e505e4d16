package server

import application.ApplicationProvider

/** The ad call server; the same unreachable SDK host as ApplicationProvider. */
object ServerSettings {
    @JvmStatic
    fun getServer(): String = ApplicationProvider.getBaseUrl()
}
