/*
 * Keeps muted chat group ids as a string set in private SharedPreferences. Each call reads the
 * set, adds or removes one id, and writes the whole set back.
 */
package app.chat

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.util.LinkedHashSet

object GroupMuteStore {

    fun setMuteStatus(context: Context, groupId: String?, muteStatus: Int) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("chatGroupSharedPreferencesData", Context.MODE_PRIVATE)
        Log.d(
            "SharedPreferenceUtil",
            "setMuteData: groupId: $groupId, muteStatus: $muteStatus"
        )
        // The set returned by getStringSet must not be modified in place, so work on a copy
        var muteSet: MutableSet<String>? = sharedPreferences.getStringSet(
            "chatGroupMuteDataKey",
            LinkedHashSet()
        )?.let { LinkedHashSet<String>(it) }
        if (muteSet == null) {
            muteSet = LinkedHashSet()
        }
        // Status 0 unmutes and any other value mutes. A null groupId is never found here, but the
        // mute branch stores it as the text "null".
        if (muteStatus == 0) {
            if (muteSet.contains(groupId)) {
                muteSet.remove(groupId.toString())
            }
        } else {
            muteSet.add(groupId.toString())
        }

        // commit() writes before returning, and its success flag is ignored.
        sharedPreferences.edit().putStringSet("chatGroupMuteDataKey", muteSet).commit()
    }
}
