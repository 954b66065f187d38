package app.pelsara.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mission.card.MissionCardStyler
import app.mission.ui.QuestCardController
import com.google.android.material.imageview.ShapeableImageView
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData

// The quest lists call the card styler's and the card controller's steps with these argument names.

internal fun MissionCardStyler.applyCardBackground(btn: ImageView, entity: QuestInfoDetailData) =
    applyCardBackground(ivExecute = btn, entity = entity)

internal fun MissionCardStyler.bindSubmitButton(btn: ShapeableImageView, status: TextView, onExecuteClick: () -> Unit) =
    bindSubmitButton(ivExecute = btn, tvExecute = status, submit = onExecuteClick)

internal fun MissionCardStyler.bindTopTitle(leftBtn: ImageView, title: TextView, icon: View, cardBg: ImageView, onInfoClick: () -> Unit) =
    bindTopTitle(ivTopTitleBg = leftBtn, tvMissionName = title, infoClickView = icon, ivInfo = cardBg, onInfo = onInfoClick)

internal fun MissionCardStyler.bindBanner(icon: ImageView, tv: TextView, label: String) =
    bindBanner(ivBanner = icon, tvBannerTag = tv, label = label)

/** Styles the card as a task card ([QuestCardController.updateLayout] with isTask = [showExecuteBtn]). */
internal fun QuestCardController.updateLayout(showExecuteBtn: Boolean) = updateLayout(isTask = showExecuteBtn)

/** Sets [QuestCardController.onPrimaryClick] (the info icon and its hit area). */
internal fun QuestCardController.setOnPrimaryClick(listener: () -> Unit) {
    onPrimaryClick = listener
}

/** Sets [QuestCardController.onSecondaryClick] (the execute button). */
internal fun QuestCardController.setOnSecondaryClick(listener: () -> Unit) {
    onSecondaryClick = listener
}

/** Sets up the card's introduction list inside [outerRecyclerView] ([QuestCardController.setupIntroduction]). */
internal fun QuestCardController.setOuterRecyclerView(outerRecyclerView: RecyclerView) = setupIntroduction(outerRecyclerView)

/** The info icon and its hit area open or close the card's introduction in the list ([QuestCardController.onPrimaryClick]). */
internal fun QuestCardController.setOnExpandClick(listener: () -> Unit) {
    onPrimaryClick = listener
}

/** Sets [QuestCardController.onCloseClick] (the introduction's close icon). */
internal fun QuestCardController.setOnCloseClick(listener: () -> Unit) {
    onCloseClick = listener
}
