/*
 * Binds the chat_plan_push_cn layout: a FrameLayout root holding a skinBackground view and a
 * content child. bind wraps content in a nested ChatPlanPushCnContentBinding, so that child's own
 * views are checked by the nested bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the chat_plan_push_cn layout: a pushed plan of a Chinese lottery in the chat, its body in [content]. */
public final class ChatPlanPushCnBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final View skinBackground;
    public final ChatPlanPushCnContentBinding content;

    public ChatPlanPushCnBinding(FrameLayout rootView, View skinBackground, ChatPlanPushCnContentBinding content) {
        this.rootView = rootView;
        this.skinBackground = skinBackground;
        this.content = content;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument inflate exists here. The parent supplies layout parameters, and
     * attaching happens solely through addView, which needs a non-null parent when attachToParent
     * is true.
     */
    @NonNull
    public static ChatPlanPushCnBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_plan_push_cn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatPlanPushCnBinding bind(@NonNull View rootView) {
        // Both lookups always run before the check, and the error message names neither ID, so it
        // does not tell which one was missing.
        View skinBackground = ViewBindings.findChildViewById(rootView, R.id.skinBackground);
        View content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (skinBackground == null || content == null) {
            throw new NullPointerException("Missing required view in chat_plan_push_cn");
        }
        // Delegating to ChatPlanPushCnContentBinding.bind casts content to LinearLayout and checks
        // its sixteen children. A missing one there throws with its specific ID.
        return new ChatPlanPushCnBinding((FrameLayout) rootView, skinBackground, ChatPlanPushCnContentBinding.bind(content));
    }
}
