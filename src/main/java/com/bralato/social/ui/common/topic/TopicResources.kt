/*
 * Maps topic numbers 1 to 28 to drawable resource ids. The table is an anonymous SparseIntArray
 * subclass whose init block fills it once, when the object is first used. The topic list adapter
 * indexes it with a topic's avatarRes to choose the card image.
 */
package com.bralato.social.ui.common.topic

import android.util.SparseIntArray

import com.bralato.social.R

object TopicResources {
    /**
     * SparseIntArray.get returns 0 for a key never put, so TOPIC[0] or TOPIC[29] gives 0 and does
     * not throw.
     */
    val TOPIC = object: SparseIntArray() {
        init {
            // Keys run one after another from 1, one per drawable; a new topic needs the next key
            // and its drawable.
            put(1, R.drawable.ic_topic_automobiles)
            put(2, R.drawable.ic_topic_books)
            put(3, R.drawable.ic_topic_together)
            put(4, R.drawable.ic_topic_creativity)
            put(5, R.drawable.ic_topic_depression)
            put(6, R.drawable.ic_topic_education)
            put(7, R.drawable.ic_topic_fashion)
            put(8, R.drawable.ic_topic_feminism)
            put(9, R.drawable.ic_topic_fitness)
            put(10, R.drawable.ic_topic_food)
            put(11, R.drawable.ic_topic_investment)
            put(12, R.drawable.ic_topic_marriage)
            put(13, R.drawable.ic_topic_movies)
            put(14, R.drawable.ic_topic_music)
            put(15, R.drawable.ic_topic_pets)
            put(16, R.drawable.ic_topic_philosophy)
            put(17, R.drawable.ic_topic_politics)
            put(18, R.drawable.ic_topic_relationship)
            put(19, R.drawable.ic_topic_socialissues)
            put(20, R.drawable.ic_topic_sports)
            put(21, R.drawable.ic_topic_startup)
            put(22, R.drawable.ic_topic_stimulants)
            put(23, R.drawable.ic_topic_storytelling)
            put(24, R.drawable.ic_topic_technology)
            put(25, R.drawable.ic_topic_travel)
            put(26, R.drawable.ic_topic_tv_series)
            put(27, R.drawable.ic_topic_universe)
            put(28, R.drawable.ic_topic_work)

        }
    }
}
