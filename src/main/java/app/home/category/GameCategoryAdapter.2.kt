/*
 * Binds game categories to rows of a RecyclerView. Each row shows one of two layouts: the favorite
 * category shows only a count label, and every other category shows an icon and a name, both sized
 * from the cached screen width. When themeConfig is non-null, a row's text gets the theme's
 * selected color if its position equals selectedPosition, and the default color otherwise. The
 * item count is the size of the categories list.
 */
package app.home.category

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemGameCategoryBinding
import app.registry.ThemeManager
import org.koin.java.KoinJavaComponent
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput.GameCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

class GameCategoryAdapter(var parent: RecyclerView) : RecyclerView.Adapter<GameCategoryAdapter.CategoryViewHolder>() {

    private val categories = mutableListOf<GameCategory>()
    /**
     * The value -1 matches no position, so every row gets the default color. Assigning it redraws
     * nothing; rows pick up the new value on their next bind.
     */
    var selectedPosition = -1

    /**
     * Suspends and returns whatever getItemByPosition gives for index, which may be null.
     */
    suspend fun findOpenCategoryFrom(index: Int): GameCategory? {

        return this.getItemByPosition(index)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // Passes false for attachToParent because RecyclerView attaches the row view itself.
        val binding = ItemGameCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position], position)
    }

    override fun getItemCount(): Int = categories.size

    inner class CategoryViewHolder(val binding: ItemGameCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Looked up from Koin once for each view holder created, not once for each bind.
         */
        val themeManager = KoinJavaComponent.getKoin().get<ThemeManager>()
        var currentCategory:GameCategory? = null
        var configName:String? = null
        val parent = this@GameCategoryAdapter.parent

        fun bind(category: GameCategory?, position: Int) {
            currentCategory = category

            // Caps the name at 72% of the cached width; for example, a width of 1080 gives 777.
            binding.tvCategoryName.maxWidth = (
                    ScreenMetrics.cacheWidth() * 0.72).toInt()
            binding.tvCategoryName.text = category?.categoryName

            // 根据是否为收藏调整 ImageView 的大小
            val layoutParams = binding.ivCategory.layoutParams
            // A null category makes toCategory() null here, so it falls through to the
            // icon-and-name layout.
            if (category?.toCategory() == HomeFirstLevelMenuCategory.GameMenu.FAVORITE) {
                binding.tvCan.visibility= View.VISIBLE
                themeConfig?.let { co ->
                    configName=themeManager.themeName
                    val fontColor = co.theme.commonStyle.fontColor
                    val tintSelected = parseColor(fontColor.selected)
                    val tintDefault = parseColor(fontColor.default)
                    binding.tvCan.setTextColor(if (position == selectedPosition) tintSelected else tintDefault)
                }

                // With a null ruleListOut this shows no text.
                binding.tvCan.text=ruleListOut?.collectionNumber?.toString()
                binding.ivCategory.visibility = View.GONE
                binding.tvCategoryName.visibility=View.GONE
            } else {

                currentCategory=category
                // Holders are recycled, so these lines restore the visibility that the favorite
                // layout may have left on a reused holder.
                binding.ivCategory.visibility=View.VISIBLE
                binding.tvCategoryName.visibility=View.VISIBLE
                binding.tvCategoryName.gravity=Gravity.CENTER
                binding.tvCategoryName.textSize=14f
                binding.tvCan.visibility= View.GONE

                themeConfig?.let { co ->
                    configName=themeManager.themeName
                    val fontColor = co.theme.commonStyle.fontColor
                    val tintSelected = parseColor(fontColor.selected)
                    val tintDefault = parseColor(fontColor.default)
                    binding.tvCategoryName.setTextColor(if (position == selectedPosition) tintSelected else tintDefault)
                }

                // Sets the icon to 18% by 8% of the cached width; for example, a width of 1080
                // gives 194 by 86.
                layoutParams.width =
                    (ScreenMetrics.cacheWidth() * 0.18).toInt()
                layoutParams.height =
                    (ScreenMetrics.cacheWidth() * 0.08).toInt()
            }
            // In the favorite layout the params are unchanged, so the icon keeps its previous size
            // while it is hidden.
            binding.ivCategory.layoutParams = layoutParams
        }
    }
}
