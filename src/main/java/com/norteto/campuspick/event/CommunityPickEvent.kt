package com.norteto.campuspick.event

/** Posted on the bus when the user picks (follows) a community. */
class CommunityPickEvent
