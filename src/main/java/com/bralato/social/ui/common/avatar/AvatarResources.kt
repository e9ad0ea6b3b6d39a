/*
 * Maps numeric avatar codes to drawable ids, using three SparseIntArray tables that sit in
 * separate key ranges: 11 to 34 for FEMALES, 511 to 534 for MALES and 1011 to 1034 for
 * NON_BINDING. getAvatarResources picks a table from the range of the code and then looks the code
 * up in it, so the two dialogs can turn a stored code into an image.
 */
package com.bralato.social.ui.common.avatar

import android.util.SparseIntArray
import com.bralato.social.R

object AvatarResources {
    val FEMALES = SparseIntArray().apply {
        this.put(11, R.drawable.ic_female_11)
        this.put(12, R.drawable.ic_female_21)
        this.put(13, R.drawable.ic_female_31)
        this.put(14, R.drawable.ic_female_41)
        this.put(21, R.drawable.ic_female_12)
        this.put(22, R.drawable.ic_female_22)
        this.put(23, R.drawable.ic_female_32)
        this.put(24, R.drawable.ic_female_42)
        this.put(31, R.drawable.ic_female_13)
        this.put(32, R.drawable.ic_female_23)
        this.put(33, R.drawable.ic_female_33)
        this.put(34, R.drawable.ic_female_43)
    }

    val MALES = SparseIntArray().apply {
        this.put(511, R.drawable.ic_male_11)
        this.put(512, R.drawable.ic_male_21)
        this.put(513, R.drawable.ic_male_31)
        this.put(514, R.drawable.ic_male_41)
        this.put(521, R.drawable.ic_male_12)
        this.put(522, R.drawable.ic_male_22)
        this.put(523, R.drawable.ic_male_32)
        this.put(524, R.drawable.ic_male_42)
        this.put(531, R.drawable.ic_male_13)
        this.put(532, R.drawable.ic_male_23)
        this.put(533, R.drawable.ic_male_33)
        this.put(534, R.drawable.ic_male_43)
    }

    val NON_BINDING = SparseIntArray().apply {
        this.put(1011, R.drawable.ic_non_11)
        this.put(1012, R.drawable.ic_non_21)
        this.put(1013, R.drawable.ic_non_31)
        this.put(1014, R.drawable.ic_non_41)
        this.put(1021, R.drawable.ic_non_12)
        this.put(1022, R.drawable.ic_non_22)
        this.put(1023, R.drawable.ic_non_32)
        this.put(1024, R.drawable.ic_non_42)
        this.put(1031, R.drawable.ic_non_13)
        this.put(1032, R.drawable.ic_non_23)
        this.put(1033, R.drawable.ic_non_33)
        this.put(1034, R.drawable.ic_non_43)
    }


    /**
     * A null code or one of 0 or below gives null. Above 1000 the code goes to NON_BINDING, 501 to
     * 999 goes to MALES, and 1 to 500 or exactly 1000 goes to FEMALES. For example, 523 gives
     * ic_male_32. A code in range but not in the table, such as 15, gives 0 rather than null.
     */
    fun getAvatarResources(res: Int?): Int? {
        if (res == null) return null
        return if (res > 0) {
            if (res > 1000) NON_BINDING[res]
            else if (res in 501..999) MALES[res] else FEMALES[res]
        } else null
    }
}
