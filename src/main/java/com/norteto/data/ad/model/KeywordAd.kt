/*
 * Empty marker interface that adds no members, only a type tag.
 */
package com.norteto.data.ad.model

interface KeywordAd
