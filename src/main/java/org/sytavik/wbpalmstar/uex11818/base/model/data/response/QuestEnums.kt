package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * The period a quest belongs to, as a tab of the mission centre: its title, whether it is the
 * selected tab and whether one of its rewards waits to be claimed (the tab's red point). Parcelable:
 * the mission centre is opened with the tab to show as an intent extra.
 */
enum class TaskType(@StringRes val titleRes: Int) : Parcelable {
    BASIC(R.string.task_type_basic),
    DAILY(R.string.task_type_daily),
    WEEKLY(R.string.task_type_weekly),
    MONTHLY(R.string.task_type_monthly),
    LIMITED_TIME(R.string.task_type_limited_time);

    var isSelected: Boolean = false
    var hasAvailableRewards: Boolean = false

    override fun describeContents(): Int = 0

    /** Only the constant travels (by name); the tab state stays with the screen. */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskType> {
            override fun createFromParcel(source: Parcel): TaskType = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<TaskType?> = arrayOfNulls(size)
        }
    }
}

/** Where the user stands on a quest, as the mission centre shows it. */
enum class TaskOverallStatus {
    GET_TASK, TODO, IN_PROGRESS, CLAIMABLE, COMPLETED, EXPIRED, REJECTED
}

/** Delivery state of a quest reward; [code] is the value the server sends in deliverStatus. */
enum class DeliverStatus(val code: Int) {
    DELIVERING(0), CLAIMABLE(1), COMPLETED(2);

    companion object {
        fun fromCode(code: Int?): DeliverStatus? = entries.firstOrNull { it.code == code }
    }
}

/** What a quest rewards: an award, a bonus, or both. */
enum class RewardType {
    AWARD, BONUS, BOTH
}

/** What a quest's condition counts (the server's conditionSubTypeFund); BET quests send the user to a game. */
enum class ConditionSubType {
    BET, LIMIT_AMOUNT_FIRST_RECHARGE, RECHARGE, WITHDRAW;

    companion object {
        fun fromName(name: String?): ConditionSubType? = entries.firstOrNull { it.name == name?.uppercase() }
    }
}

/** Where a quest's "go" button leads when it is not a BET quest (the server's redirectType). */
enum class RedirectType {
    RECHARGE, REGISTER, WITHDRAW_EWALLET, WITHDRAW_BANK, WITHDRAW_CRYPTO, WITHDRAW_C2C, PERSONAL_INFORMATION;

    companion object {
        fun fromName(name: String?): RedirectType? = entries.firstOrNull { it.name == name?.uppercase() }
    }
}

/** The kind of game a BET quest names: an in-house lottery or a third-party firm's game. */
enum class PelsaRaType {
    LOTTERY, THIRD;

    companion object {
        fun fromName(name: String?): PelsaRaType? = entries.firstOrNull { it.name == name?.uppercase() }
    }
}

/** A quest's own state as the server sends it (status); [toEnum] reads it by name. */
enum class TaskStatus {
    IN_PROGRESS, COMPLETED, EXPIRED;

    companion object {
        fun toEnum(name: String?): TaskStatus? = entries.firstOrNull { it.name == name?.uppercase() }
    }
}

/** What kind of condition a quest counts (the server's conditionType): an amount of money (FUND) or an action. */
enum class ConditionType {
    FUND, ACTION;

    companion object {
        fun fromName(name: String?): ConditionType? = entries.firstOrNull { it.name == name?.uppercase() }
    }
}
