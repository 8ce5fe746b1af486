/*
 * Reuses the S1 player as it is and changes only its audio, through the clips override, and its
 * title and verse texts. Those go to showSurah after S1's onCreate has run.
 */
package ixvotra.tabark1.TABARK

import ixvotra.tabark1.R
import android.os.Bundle

/**
 * The S1 player over the third surah of the part: 52 clips, with the verse texts of q3.
 */
class S3 : S1() {
    /**
     * Set when the activity is constructed, so these clips are in place before any onCreate code
     * runs.
     */
    override var clips = arrayOf(
        R.raw.q31,R.raw.q32,R.raw.q33,R.raw.q34,R.raw.q35,R.raw.q36,R.raw.q37,R.raw.q38,R.raw.q39,R.raw.q310,
        R.raw.q311,R.raw.q312,R.raw.q313,R.raw.q314,R.raw.q315,R.raw.q316,R.raw.q317,R.raw.q318,R.raw.q319,R.raw.q320,
        R.raw.q321,R.raw.q322,R.raw.q323,R.raw.q324,R.raw.q325,R.raw.q326,R.raw.q327,R.raw.q328,R.raw.q329,R.raw.q330,
        R.raw.q331,R.raw.q332,R.raw.q333,R.raw.q334,R.raw.q335,R.raw.q336,R.raw.q337,R.raw.q338,R.raw.q339,R.raw.q340,
        R.raw.q341,R.raw.q342,R.raw.q343,R.raw.q344,R.raw.q345,R.raw.q346,R.raw.q347,R.raw.q348,R.raw.q349,R.raw.q350,
        R.raw.q351,R.raw.q352
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSurah("الحاقة", R.array.q3)
    }
}
