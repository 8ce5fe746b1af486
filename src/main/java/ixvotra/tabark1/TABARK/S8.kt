/*
 * Reuses the S1 player as it is and supplies only this surah's audio through the clips override.
 * Its title and verse texts go to showSurah once S1's own onCreate has finished its setup.
 */
package ixvotra.tabark1.TABARK

import ixvotra.tabark1.R
import android.os.Bundle

/**
 * The S1 player over the eighth surah of the part: 56 clips, with the verse texts of q8.
 */
class S8 : S1() {
    /**
     * Set when the activity is constructed, so these fifty-six clips are in place before any
     * onCreate code runs.
     */
    override var clips = arrayOf(
        R.raw.q81,R.raw.q82,R.raw.q83,R.raw.q84,R.raw.q85,R.raw.q86,R.raw.q87,R.raw.q88,R.raw.q89,R.raw.q810,
        R.raw.q811,R.raw.q812,R.raw.q813,R.raw.q814,R.raw.q815,R.raw.q816,R.raw.q817,R.raw.q818,R.raw.q819,R.raw.q820,
        R.raw.q821,R.raw.q822,R.raw.q823,R.raw.q824,R.raw.q825,R.raw.q826,R.raw.q827,R.raw.q828,R.raw.q829,R.raw.q830,
        R.raw.q831,R.raw.q832,R.raw.q833,R.raw.q834,R.raw.q835,R.raw.q836,R.raw.q837,R.raw.q838,R.raw.q839,R.raw.q840,
        R.raw.q841,R.raw.q842,R.raw.q843,R.raw.q844,R.raw.q845,R.raw.q846,R.raw.q847,R.raw.q848,R.raw.q849,R.raw.q850,
        R.raw.q851,R.raw.q852,R.raw.q853,R.raw.q854,R.raw.q855,R.raw.q856
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSurah("المدثر", R.array.q8)
    }
}
