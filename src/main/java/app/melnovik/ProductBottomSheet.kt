/*
 * Provides a base bottom-sheet fragment that shows one Product. newInstance stores the product,
 * block flag and point count as arguments, and onViewCreated reads them back and passes them to
 * the subclass hooks. Those hooks run in a fixed order: bindViews, then bindData, then
 * setupListeners. When the dialog is shown, the sheet is made non-hideable and given a peek height
 * equal to its own height.
 */
package app.melnovik

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import org.sytavik.wbpalmstar.uex11818.base.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.Product

abstract class ProductBottomSheet<T : ViewBinding, F : BottomSheetDialogFragment>  : BottomSheetDialogFragment() {

    var product: Product? = null

    /**
     * Assigned only in onCreateView, so reading it before that throws; the subclass hooks can rely
     * on it because onViewCreated calls them.
     */
    lateinit var binding: T

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The behaviour is configured in the show listener, once the dialog is on screen, so that
        // the sheet's measured height can be read.
        dialog.setOnShowListener { setupBehavior(dialog, it) }
        return dialog
    }

    companion object {
        private fun setupBehavior(dialog: BottomSheetDialog, di: DialogInterface) {

            val bottomSheet = dialog.findViewById<View>(R.id.bottom_sheet)

            var behavior: BottomSheetBehavior<*>? = null

            if (bottomSheet != null) behavior = BottomSheetBehavior.from(bottomSheet)

            behavior?.setHideable(false)
            // The safe call skips its argument when behavior is null, and behavior is only null
            // when bottomSheet was not found, so the non-null assertion is reached only for a
            // found sheet. A peek height equal to the full height keeps the whole sheet visible
            // when collapsed.
            behavior?.setPeekHeight(bottomSheet!!.height)
        }
    }

    /**
     * Configures a new fragment from createFragment rather than this one. The argument keys must
     * match the ones read in onViewCreated.
     */
    fun newInstance(product: Product, isBlock: Boolean, userPoint: Long): F =
        createFragment().apply {
            arguments = Bundle().apply {
                putParcelable("entity", product)
                putBoolean("is_block", isBlock)
                putLong("user_point", userPoint)
            }
        }

    abstract fun createFragment(): F

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        product = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("entity", Product::class.java)
        } else {
            arguments?.getParcelable("entity")
        }

        // With no arguments, the sheet falls back to blocked and zero points.
        val isBlock = arguments?.getBoolean("is_block", true) ?: true

        val userPoint = arguments?.getLong("user_point", 0L) ?: 0L

        bindViews(binding)

        bindData(binding, product, isBlock, userPoint)

        setupListeners(binding)

    }

    abstract fun bindViews(binding: T)

    abstract fun bindData(binding: T, product: Product?, isBlock: Boolean, userPoint: Long)

    abstract fun setupListeners(binding: T)
}
