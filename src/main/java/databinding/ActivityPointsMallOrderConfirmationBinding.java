/*
 * Wraps the inflated activity_points_mall_order_confirmation view tree and holds one typed
 * reference per required child view. inflate builds the tree from the layout resource and hands
 * its root to bind. bind looks up every child by id in a fixed order and either returns a filled
 * binding or throws naming the first id it could not find. The constructor stores each view and
 * also fills a second group of fields that point at the very same objects as some of the first, so
 * either name reaches one view. Nothing here sets text, listeners or visibility; callers do that
 * after inflate or bind returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_points_mall_order_confirmation layout: the views its users read. */
public final class ActivityPointsMallOrderConfirmationBinding implements ViewBinding {
    /**
     * Top of the tree. bind casts the view it was given to FrameLayout, so binding a root of
     * another type fails with a ClassCastException rather than the missing-id error.
     */
    public final FrameLayout rootView;
    /**
     * Each field from here to btnSubmit is a descendant of rootView found by its id. When bind
     * builds the object none of them is null, because any failed lookup makes bind throw before
     * the constructor runs.
     */
    public final LinearLayout cardContainer;
    public final FrameLayout grayCard;
    public final ImageView ivProduct;
    public final TextView tvProductName;
    public final ImageView pointIcon;
    public final TextView tvPoints;
    public final TextView tvRealPoints;
    public final TextView tvDiscount;
    public final TextView tvFundValue;
    public final TextView subtitleText;
    public final TextView labelText;
    public final ImageView pointIcon2;
    public final TextView noteText;
    public final TextView hintText;
    public final TextView hintText2;
    public final TextView descText;
    public final TextView priceText;
    public final TextView quantityText;
    public final View divider;
    public final LinearLayout groupInfo;
    public final TextView receiveTitle;
    public final FrameLayout ivSwitchBg;
    /**
     * ivSwitchBtnOpen and ivSwitchBtnClose are typed as plain View, so the lookup in bind accepts
     * any view class under these ids, and callers get only View methods without a cast.
     */
    public final View ivSwitchBtnOpen;
    public final View ivSwitchBtnClose;
    public final TextView receiveLabel;
    /**
     * The receiver name, phone number and address inputs each come as an EditText, a clear
     * ImageView and an error TextView. The constructor also exposes each clear icon and error text
     * under the alias fields below.
     */
    public final EditText edtReceiveName;
    public final ImageView ivReceiveNameClear;
    public final TextView tvReceiveNameError;
    public final TextView phoneHint;
    public final EditText edtPhoneNumber;
    public final ImageView ivPhoneNumberClear;
    public final TextView tvPhoneNumberError;
    public final TextView addressLabel;
    public final FrameLayout receiveAddressLayout;
    public final EditText edtReceiveAddress;
    public final ImageView ivReceiveAddressClear;
    public final TextView tvReceiveAddressError;
    public final TextView noteLabel;
    public final LinearLayout bottomBar;
    public final View dragHandle;
    public final View indicatorDotLarge;
    public final View indicatorDotSmall;
    public final LinearLayout tabContainer;
    public final Button btnSubmit;

    // The names the styling code (initializeViews) reads for the same views.
    public final TextView titleText;
    /**
     * Same object as tvPoints, as titleText is the same object as tvProductName, so a change made
     * through one name shows through the other.
     */
    public final TextView pointsText;
    /**
     * errorName, errorPhone and errorAddress are the form's three error TextViews
     * (tvReceiveNameError, tvPhoneNumberError, tvReceiveAddressError) under second names, not
     * extra views.
     */
    public final TextView errorName;
    public final TextView errorPhone;
    public final TextView errorAddress;
    /**
     * The clear icons under a second name: clearNameIcon is ivReceiveNameClear, clearPhoneIcon is
     * ivPhoneNumberClear, clearAddressIcon is ivReceiveAddressClear.
     */
    public final ImageView clearNameIcon;
    public final ImageView clearPhoneIcon;
    public final ImageView clearAddressIcon;
    /**
     * Same Button as btnSubmit. A click listener set through either name lands on the one view, so
     * setting one through each name leaves only the last.
     */
    public final Button submitButton;

    /**
     * Stores its arguments as given, with no null or type checks; bind is the path that guarantees
     * every argument is a found, non-null view. The parameter order matches the field order. A
     * caller building the object directly must keep that order, since many neighbouring parameters
     * share a type and a swap would still compile.
     */
    public ActivityPointsMallOrderConfirmationBinding(FrameLayout rootView, LinearLayout cardContainer, FrameLayout grayCard, ImageView ivProduct, TextView tvProductName, ImageView pointIcon, TextView tvPoints, TextView tvRealPoints, TextView tvDiscount, TextView tvFundValue, TextView subtitleText, TextView labelText, ImageView pointIcon2, TextView noteText, TextView hintText, TextView hintText2, TextView descText, TextView priceText, TextView quantityText, View divider, LinearLayout groupInfo, TextView receiveTitle, FrameLayout ivSwitchBg, View ivSwitchBtnOpen, View ivSwitchBtnClose, TextView receiveLabel, EditText edtReceiveName, ImageView ivReceiveNameClear, TextView tvReceiveNameError, TextView phoneHint, EditText edtPhoneNumber, ImageView ivPhoneNumberClear, TextView tvPhoneNumberError, TextView addressLabel, FrameLayout receiveAddressLayout, EditText edtReceiveAddress, ImageView ivReceiveAddressClear, TextView tvReceiveAddressError, TextView noteLabel, LinearLayout bottomBar, View dragHandle, View indicatorDotLarge, View indicatorDotSmall, LinearLayout tabContainer, Button btnSubmit) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.grayCard = grayCard;
        this.ivProduct = ivProduct;
        this.tvProductName = tvProductName;
        this.pointIcon = pointIcon;
        this.tvPoints = tvPoints;
        this.tvRealPoints = tvRealPoints;
        this.tvDiscount = tvDiscount;
        this.tvFundValue = tvFundValue;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.pointIcon2 = pointIcon2;
        this.noteText = noteText;
        this.hintText = hintText;
        this.hintText2 = hintText2;
        this.descText = descText;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.divider = divider;
        this.groupInfo = groupInfo;
        this.receiveTitle = receiveTitle;
        this.ivSwitchBg = ivSwitchBg;
        this.ivSwitchBtnOpen = ivSwitchBtnOpen;
        this.ivSwitchBtnClose = ivSwitchBtnClose;
        this.receiveLabel = receiveLabel;
        this.edtReceiveName = edtReceiveName;
        this.ivReceiveNameClear = ivReceiveNameClear;
        this.tvReceiveNameError = tvReceiveNameError;
        this.phoneHint = phoneHint;
        this.edtPhoneNumber = edtPhoneNumber;
        this.ivPhoneNumberClear = ivPhoneNumberClear;
        this.tvPhoneNumberError = tvPhoneNumberError;
        this.addressLabel = addressLabel;
        this.receiveAddressLayout = receiveAddressLayout;
        this.edtReceiveAddress = edtReceiveAddress;
        this.ivReceiveAddressClear = ivReceiveAddressClear;
        this.tvReceiveAddressError = tvReceiveAddressError;
        this.noteLabel = noteLabel;
        this.bottomBar = bottomBar;
        this.dragHandle = dragHandle;
        this.indicatorDotLarge = indicatorDotLarge;
        this.indicatorDotSmall = indicatorDotSmall;
        this.tabContainer = tabContainer;
        this.btnSubmit = btnSubmit;
        // The alias fields take the same parameters again rather than doing any lookup, so
        // titleText == tvProductName holds by reference; passing null for tvProductName would
        // leave both null.
        this.titleText = tvProductName;
        this.pointsText = tvPoints;
        this.errorName = tvReceiveNameError;
        this.errorPhone = tvPhoneNumberError;
        this.errorAddress = tvReceiveAddressError;
        this.clearNameIcon = ivReceiveNameClear;
        this.clearPhoneIcon = ivPhoneNumberClear;
        this.clearAddressIcon = ivReceiveAddressClear;
        this.submitButton = btnSubmit;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so no container shapes the root's layout
     * params and the caller decides where the returned root goes.
     */
    @NonNull
    public static ActivityPointsMallOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and then, only if attachToParent is true, adds the
     * root to parent itself. parent is still passed to inflate so the root's layout params are
     * generated for that container. With attachToParent true and a null parent, addView is called
     * on null and throws a NullPointerException.
     */
    @NonNull
    public static ActivityPointsMallOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_points_mall_order_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs only after the tree exists, so its lookups see the newly inflated children,
        // and a missing id surfaces as bind's exception.
        return bind(root);
    }

    /**
     * Checks that every required child exists under rootView, one id at a time, and builds the
     * binding only if all are present. It also works on a tree inflated elsewhere, as long as its
     * root is a FrameLayout holding each id.
     */
    @NonNull
    public static ActivityPointsMallOrderConfirmationBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that was missing
        // and the error path can report it.
        int id;
        // Labeled block: a break on any failed lookup leaves the block, skipping the return, and
        // falls through to the error path below it.
        missingId: {
            id = R.id.cardContainer;
            // findChildViewById searches the descendants of rootView, not rootView itself, and the
            // result is cast to the declared type on assignment. A view with this id but a
            // different class would throw a ClassCastException here instead of reaching the
            // missing-id error.
            LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.grayCard;
            FrameLayout grayCard = ViewBindings.findChildViewById(rootView, id);
            if (grayCard == null) {
                break missingId;
            }

            id = R.id.ivProduct;
            ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivProduct == null) {
                break missingId;
            }

            id = R.id.tvProductName;
            TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            id = R.id.pointIcon;
            ImageView pointIcon = ViewBindings.findChildViewById(rootView, id);
            if (pointIcon == null) {
                break missingId;
            }

            id = R.id.tvPoints;
            TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvPoints == null) {
                break missingId;
            }

            id = R.id.tvRealPoints;
            TextView tvRealPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvRealPoints == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tvFundValue;
            TextView tvFundValue = ViewBindings.findChildViewById(rootView, id);
            if (tvFundValue == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.pointIcon2;
            ImageView pointIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (pointIcon2 == null) {
                break missingId;
            }

            id = R.id.noteText;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.hintText2;
            TextView hintText2 = ViewBindings.findChildViewById(rootView, id);
            if (hintText2 == null) {
                break missingId;
            }

            id = R.id.descText;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.quantityText;
            TextView quantityText = ViewBindings.findChildViewById(rootView, id);
            if (quantityText == null) {
                break missingId;
            }

            id = R.id.divider;
            // divider, like the two switch views, dragHandle and the indicator dots, is held as
            // plain View, so any view class with this id passes the check.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.groupInfo;
            LinearLayout groupInfo = ViewBindings.findChildViewById(rootView, id);
            if (groupInfo == null) {
                break missingId;
            }

            id = R.id.receiveTitle;
            TextView receiveTitle = ViewBindings.findChildViewById(rootView, id);
            if (receiveTitle == null) {
                break missingId;
            }

            id = R.id.ivSwitchBg;
            FrameLayout ivSwitchBg = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchBg == null) {
                break missingId;
            }

            id = R.id.ivSwitchBtnOpen;
            View ivSwitchBtnOpen = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchBtnOpen == null) {
                break missingId;
            }

            id = R.id.ivSwitchBtnClose;
            View ivSwitchBtnClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchBtnClose == null) {
                break missingId;
            }

            id = R.id.receiveLabel;
            TextView receiveLabel = ViewBindings.findChildViewById(rootView, id);
            if (receiveLabel == null) {
                break missingId;
            }

            // The form's inputs are looked up in the order name, phone, address, each followed by
            // its clear icon and error text. That order decides which id the error message reports
            // when several are absent.
            id = R.id.edtReceiveName;
            EditText edtReceiveName = ViewBindings.findChildViewById(rootView, id);
            if (edtReceiveName == null) {
                break missingId;
            }

            id = R.id.ivReceiveNameClear;
            ImageView ivReceiveNameClear = ViewBindings.findChildViewById(rootView, id);
            if (ivReceiveNameClear == null) {
                break missingId;
            }

            id = R.id.tvReceiveNameError;
            TextView tvReceiveNameError = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiveNameError == null) {
                break missingId;
            }

            id = R.id.phoneHint;
            TextView phoneHint = ViewBindings.findChildViewById(rootView, id);
            if (phoneHint == null) {
                break missingId;
            }

            id = R.id.edtPhoneNumber;
            EditText edtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (edtPhoneNumber == null) {
                break missingId;
            }

            id = R.id.ivPhoneNumberClear;
            ImageView ivPhoneNumberClear = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoneNumberClear == null) {
                break missingId;
            }

            id = R.id.tvPhoneNumberError;
            TextView tvPhoneNumberError = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumberError == null) {
                break missingId;
            }

            id = R.id.addressLabel;
            TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
            if (addressLabel == null) {
                break missingId;
            }

            id = R.id.receiveAddressLayout;
            FrameLayout receiveAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (receiveAddressLayout == null) {
                break missingId;
            }

            id = R.id.edtReceiveAddress;
            EditText edtReceiveAddress = ViewBindings.findChildViewById(rootView, id);
            if (edtReceiveAddress == null) {
                break missingId;
            }

            id = R.id.ivReceiveAddressClear;
            ImageView ivReceiveAddressClear = ViewBindings.findChildViewById(rootView, id);
            if (ivReceiveAddressClear == null) {
                break missingId;
            }

            id = R.id.tvReceiveAddressError;
            TextView tvReceiveAddressError = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiveAddressError == null) {
                break missingId;
            }

            id = R.id.noteLabel;
            TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
            if (noteLabel == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.dragHandle;
            View dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = R.id.indicatorDotLarge;
            View indicatorDotLarge = ViewBindings.findChildViewById(rootView, id);
            if (indicatorDotLarge == null) {
                break missingId;
            }

            id = R.id.indicatorDotSmall;
            View indicatorDotSmall = ViewBindings.findChildViewById(rootView, id);
            if (indicatorDotSmall == null) {
                break missingId;
            }

            id = R.id.tabContainer;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            // Last required lookup; once it passes, btnSubmit is stored under both btnSubmit and
            // submitButton.
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view. rootView is cast to FrameLayout
            // here, after the lookups, so a root of another type with all ids present throws a
            // ClassCastException at this cast. Arguments follow the constructor's parameter order.
            return new ActivityPointsMallOrderConfirmationBinding((FrameLayout) rootView, cardContainer, grayCard, ivProduct, tvProductName, pointIcon, tvPoints, tvRealPoints, tvDiscount, tvFundValue, subtitleText, labelText, pointIcon2, noteText, hintText, hintText2, descText, priceText, quantityText, divider, groupInfo, receiveTitle, ivSwitchBg, ivSwitchBtnOpen, ivSwitchBtnClose, receiveLabel, edtReceiveName, ivReceiveNameClear, tvReceiveNameError, phoneHint, edtPhoneNumber, ivPhoneNumberClear, tvPhoneNumberError, addressLabel, receiveAddressLayout, edtReceiveAddress, ivReceiveAddressClear, tvReceiveAddressError, noteLabel, bottomBar, dragHandle, indicatorDotLarge, indicatorDotSmall, tabContainer, btnSubmit);
        }
        // Reached only through a break, with id still set to the failed lookup. getResourceName
        // returns the full package:type/entry name, so the message names the view the layout
        // lacks. Only the first missing id is reported: if both grayCard and btnSubmit were
        // absent, the message would name grayCard, since its check runs first.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so inflate and bind declare nothing and it propagates to any
        // caller that does not catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
