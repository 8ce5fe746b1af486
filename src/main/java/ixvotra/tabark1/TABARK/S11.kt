/*
 * Reuses the S1 player as it is and changes only two inputs for one surah. The clips override
 * supplies one raw audio resource per verse. After S1's own onCreate has run, the title and
 * verse-text array go to showSurah.
 */
package ixvotra.tabark1.TABARK

import ixvotra.tabark1.R
import android.os.Bundle

/**
 * The S1 player over the eleventh surah of the part: 50 clips, with the verse texts of q11.
 */
class S11 : S1() {
    /**
     * Set when the activity is constructed, so these fifty clips are already in place before any
     * onCreate code runs.
     */
    override var clips = arrayOf(
        R.raw.q11_1,R.raw.q11_2,R.raw.q11_3,R.raw.q11_4,R.raw.q11_5,R.raw.q11_6,R.raw.q11_7,R.raw.q11_8,R.raw.q11_9,R.raw.q11_10,
        R.raw.q11_11,R.raw.q11_12,R.raw.q11_13,R.raw.q11_14,R.raw.q11_15,R.raw.q11_16,R.raw.q11_17,R.raw.q11_18,R.raw.q11_19,R.raw.q11_20,
        R.raw.q11_21,R.raw.q11_22,R.raw.q11_23,R.raw.q11_24,R.raw.q11_25,R.raw.q11_26,R.raw.q11_27,R.raw.q11_28,R.raw.q11_29,R.raw.q11_30,
        R.raw.q11_31,R.raw.q11_32,R.raw.q11_33,R.raw.q11_34,R.raw.q11_35,R.raw.q11_36,R.raw.q11_37,R.raw.q11_38,R.raw.q11_39,R.raw.q11_40,
        R.raw.q11_41,R.raw.q11_42,R.raw.q11_43,R.raw.q11_44,R.raw.q11_45,R.raw.q11_46,R.raw.q11_47,R.raw.q11_48,R.raw.q11_49,R.raw.q11_50
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSurah("المرسلات", R.array.q11)
    }
}
