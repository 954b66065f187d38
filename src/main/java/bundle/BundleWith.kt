package bundle

import android.os.Bundle
import androidx.core.os.bundleOf

/** A Bundle holding [pairs] (key to value), as the screens pass extras to a page. */
fun bundleWith(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
