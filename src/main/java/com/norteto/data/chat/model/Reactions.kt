/*
 * Holds a list of reaction types, with no behaviour of its own.
 */
package com.norteto.data.chat.model

class Reactions(val reactions: List<Reaction.ReactionType>)
