/*
 * Reuses the S1 player as it is and supplies only this surah's audio through the clips override.
 * Its title and verse texts go to showSurah, which is called once S1's onCreate has run.
 */
package ixvotra.tabark1.TABARK

import ixvotra.tabark1.R
import android.os.Bundle

/**
 * The S1 player over the second surah of the part: 52 clips, with the verse texts of q2.
 */
class S2 : S1() {
    /**
     * Set when the activity is constructed, so these clips are in place before any onCreate code
     * runs.
     */
    override var clips = arrayOf(
        R.raw.q21,R.raw.q22,R.raw.q23,R.raw.q24,R.raw.q25,R.raw.q26,R.raw.q27,R.raw.q28,R.raw.q29,R.raw.q210,
        R.raw.q211,R.raw.q212,R.raw.q213,R.raw.q214,R.raw.q215,R.raw.q216,R.raw.q217,R.raw.q218,R.raw.q219,R.raw.q220,
        R.raw.q221,R.raw.q222,R.raw.q223,R.raw.q224,R.raw.q225,R.raw.q226,R.raw.q227,R.raw.q228,R.raw.q229,R.raw.q230,
        R.raw.q231,R.raw.q232,R.raw.q233,R.raw.q234,R.raw.q235,R.raw.q236,R.raw.q237,R.raw.q238,R.raw.q239,R.raw.q240,
        R.raw.q241,R.raw.q242,R.raw.q243,R.raw.q244,R.raw.q245,R.raw.q246,R.raw.q247,R.raw.q248,R.raw.q249,R.raw.q250,
        R.raw.q251,R.raw.q252
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSurah("القلم", R.array.q2)
    }
}
