package app.home.category2

import android.view.View
import android.view.ViewGroup
import app.home.gamecate.GameItemViewHolder
import app.zenvodex.BaseGameViewHolder
import app.zenvodex.ZenvoDexAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.FavoriteManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput

class GameListAdapter() {

    class GameViewHolder(
        parent: ViewGroup, view: View
    ) : BaseGameViewHolder(view, parent)

    private suspend fun favoriteRefresh(
        payloads: MutableList<Any>,
        holder: BaseGameViewHolder,
        position: Int
    ) {
        /**
         * Empty payloads ask for a full bind; any payload only updates the favorite mark, leaving
         * the rest of the row untouched.
         */
        when (payloads.isEmpty()) {
            true -> {
                bindGameItem(
                    viewHolder = holder,
                    position = position,
                )
            }

            else -> {
                val game = getItem(position)
                val isFavorite = FavoriteManager.isFavorite(game)
                // View changes go to the main thread whatever dispatcher the caller runs on.
                withContext(Dispatchers.Main) {
                    holder.anchorView?.isSelected = isFavorite
                }
            }
        }
    }

    /**
     * it is the current selection; the view flips only when the handler reports a change, and
     * stays as is when no item exists at position.
     */
    private suspend fun toggleSelection(position: Int, it: Boolean, view: View) {
        val game = getItem(position)
        // The handler reports whether the favorite state actually changed.
        val result = game?.run { if (favoriteClickHandler(this, !it)) !it else it } ?: it
        withContext(Dispatchers.Main) {
            view.isSelected = result
        }
    }

    private suspend fun selectItem(holder: BaseGameViewHolder, position: Int) {
        // The generic item callback always runs before the type-specific one.
        withContext(Dispatchers.Main) {
            itemCallback(holder, position)
        }

        when (holder) {
            is GameItemViewHolder -> {
                val game = getItem(position)
                withContext(Dispatchers.Main) {
                    holder.callbackGame(game)
                }
            }

            is FirmHolder -> {
                val game = getItem(position)
                // When the footer is shown it takes the last slot, so a tap there refreshes
                // instead of opening a game.
                val isLast = (position == itemCount - 1) && isFooterShown()
                if (isLast) {
                    withContext(Dispatchers.Main) {
                        holder.refresh()
                    }
                } else if (game is ZenvoDexOutput.GameFirm || game is ZenvoDexOutput.ThirdDict) {
                    withContext(Dispatchers.Main) {
                        holder.gameCallback(game)
                    }
                }
            }

            is ThirdDictHolder -> {
                val game = getItem(position)
                withContext(Dispatchers.Main) {
                    holder.viewHolderCallback(game)
                }
            }

            is FirmBannerHolder -> {
                val game = getItem(position)
                withContext(Dispatchers.Main) {
                    holder.actionListener(game)
                }
            }

            is ZenvoDexAdapter.ZenvoDexViewHolder -> {
                val game = getItem(position)
                withContext(Dispatchers.Main) {
                    holder.listenerCallback(game)
                }
            }
        }

    }


}
