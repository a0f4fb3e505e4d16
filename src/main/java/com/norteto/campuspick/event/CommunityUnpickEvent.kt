package com.norteto.campuspick.event

/** Posted on the bus when the user unpicks a community. */
class CommunityUnpickEvent
