package recycler.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import recycler.BaseViewHolder

/** A list whose rows are inflated with the binding [inflater] gives; the subclass counts and binds them. */
abstract class BaseRecyclerAdapter<VB : ViewBinding> : RecyclerView.Adapter<BaseViewHolder<VB>>() {

    abstract fun inflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> =
        BaseViewHolder(inflater()(LayoutInflater.from(parent.context), parent, false))
}
