/*
 * Drives a ViewPager2 of home category pages from a mutable category list, choosing a carousel
 * page for ON_LIVE and a category detail page for every other entry. Item ids are taken from each
 * category's hashCode, so the adapter can keep fragments for pages that are still in the list. The
 * FAVORITE page is added or removed by name at selectedIndex, on the main dispatcher.
 * replaceCategories sets selectedIndex before refreshSelected runs, and it turns off per-item
 * notifies because a full notifyDataSetChanged follows.
 */
package app.home.category2

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

class CategoryPagerAdapter(parent: Fragment) : FragmentStateAdapter(parent) {

    /**
     * Backing list for the pager; every change here must be followed by a matching notify call, as
     * the insert, remove and refresh methods do.
     */
    val categories = arrayListOf<HomeFirstLevelMenuCategory>()


    var selectedIndex = 0


    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Ids come from hashCode, so containsItem must derive them the same way for fragment state to
     * be matched with the right page.
     */
    override fun getItemId(position: Int): Long {
        return categories[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return categories.find { it.hashCode().toLong() == itemId } != null
    }


    /**
     * ON_LIVE gets a carousel with no arguments; every other category is passed to its page under
     * the "home_detail_category" key.
     */
    override fun createFragment(position: Int): Fragment {
        return if (categories[position] is HomeFirstLevelMenuCategory.GameMenu.ON_LIVE) {
            CarouselFragment().apply { arguments = null }
        } else {
            HomeCategoryFragment().apply {
                arguments = bundleOf("home_detail_category" to categories[position])
            }
        }
    }

    /**
     * Returns -1 when no GAME_FIRM entry matches both type and code.
     */
    fun findFirmIndex(firmType: String?, firmCode: String?): Int {
        return categories.indexOfFirst {
            if (it is HomeFirstLevelMenuCategory.GameMenu.GAME_FIRM) {
                it.firmType == firmType && it.firmCode == firmCode
            } else false
        }
    }

    public fun insertCategory(position: Int, category: HomeFirstLevelMenuCategory) {
        categories.add(position, category)
        notifyItemInserted(position)
    }

    public fun removeCategory(position: Int) {
        categories.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Returns early when selectedIndex is -1 or the list is empty; the name check keeps a second
     * FAVORITE from being added, and commit = false skips the per-item notify so a caller can
     * batch it.
     */
    suspend fun refreshSelected(isFavorite: Boolean, commit: Boolean = true) {
        if (selectedIndex == -1 || categories.isEmpty()) return
        coroutineScope {
            withContext(Dispatchers.Main) {
                if (isFavorite) {
                    if (categories.any { it.name == HomeFirstLevelMenuCategory.GameMenu.FAVORITE.name }) return@withContext
                    categories.add(selectedIndex, HomeFirstLevelMenuCategory.GameMenu.FAVORITE)
                    if (commit) notifyItemInserted(selectedIndex)
                } else {
                    if (categories.removeIf { it.name == HomeFirstLevelMenuCategory.GameMenu.FAVORITE.name }) {
                        if (commit) notifyItemRemoved(selectedIndex)
                    }
                }

            }
        }
    }

    /** Adds the FAVORITE page back (at its place) when there are favourite games, removes it otherwise. */
    suspend fun refreshVisibleCount(hasFavorite: Boolean) = refreshSelected(hasFavorite)

    suspend fun replaceCategories(newCategories: List<HomeFirstLevelMenuCategory>, position: Int, favo: Boolean) {
        coroutineScope {
            withContext(Dispatchers.Main) {
                selectedIndex = position
                categories.clear()
                categories.addAll(newCategories)
                // Removes FAVORITE without a per-item notify, because the full
                // notifyDataSetChanged below covers it.
                if (!favo) refreshSelected(isFavorite = false, commit = false)
                notifyDataSetChanged()
            }
        }
    }
}
