package ui

import androidx.cardview.widget.CardView
import app.coroutines.getColorOrNull

/** Sets the card's background to the colour resource named [colorName]; an unknown name leaves it as it is. */
fun CardView.setCardBackgroundColorByName(colorName: String) {
    context.getColorOrNull(colorName)?.let { setCardBackgroundColor(it) }
}
