package base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the bottom sheets of the "ph" skin. */
abstract class PhBaseBottomSheetDialogFragment : BottomSheetDialogFragment()
