package com.naver.ads.internal.video

import java.util.LinkedList
import java.util.Queue

/**
 * Represents a sequence of [AdImpl]s, either a single ad or a list of ads
 * whose `sequence` values follow one another consecutively.
 */
internal sealed class AdSequence {
    abstract val ads: List<AdImpl>

    val adCount: Int
        get() = ads.size

    val isEmpty: Boolean
        get() = ads.isEmpty()


    private sealed class Step {
        abstract fun getAds(): AdSequence
    }

    private class SingleAdStep(private val ad: AdImpl) : Step() {
        override fun getAds(): AdSequence {
            return SingleAdSequence(ad)
        }
    }

    private class AdListStep(ad: AdImpl) : Step() {
        private val ads = mutableListOf<AdImpl>(ad)

        fun add(ad: AdImpl): AdListStep {
            ads.add(ad)
            return this
        }

        override fun getAds(): AdSequence {
            return AdListSequence(ads)
        }
    }

    class SingleAdSequence internal constructor(ad: AdImpl) : AdSequence() {
        override val ads: List<AdImpl> = listOf(ad)
    }

    class AdListSequence internal constructor(
        override val ads: List<AdImpl>
    ) : AdSequence()

    companion object {
        /**
         * Groups the ads: an ad with sequence 1 (or less) starts a new list, an ad whose sequence
         * directly follows the previous ad's joins the last list, and every other ad stands alone.
         */
        @JvmStatic
        fun buildSequence(ads: List<AdImpl>): Queue<AdSequence> {
            val adSequence = mutableListOf<Step>()

            for (i in ads.indices) {
                val ad = ads[i]
                val sequence = ad.sequence
                if (sequence == null) {
                    adSequence.add(SingleAdStep(ad))
                    continue
                }

                // A later ad joins only if the input ad just before it has exactly sequence - 1
                // and the last step is still a list. For example, sequences [1, 2, null, 2, 1, 3]
                // give list(1, 2), single(null), single(2), list(1), single(3).
                if (sequence > 1) {
                    val prev = ads.getOrNull(i - 1)
                    val lastStep = adSequence.lastOrNull() as? AdListStep
                    if (prev == null || prev.sequence != sequence - 1 || lastStep == null) {
                        adSequence.add(SingleAdStep(ad))
                        continue
                    }

                    lastStep.add(ad)

                    continue
                }

                // A sequence of 1, 0 or any negative value opens a new list.
                adSequence.add(AdListStep(ad))
            }

            // Groups keep input order, and an empty input yields an empty queue.
            return adSequence.map {
                it.getAds()
            }.let {
                LinkedList<AdSequence>(it)
            }
        }
    }
}
