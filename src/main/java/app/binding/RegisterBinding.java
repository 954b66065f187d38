/*
 * Turns the register screen's inflated layout into typed references. The inflate methods inflate
 * the layout and pass its root to bind. bind looks up each required child view by id and hands
 * them all to the constructor, which stores them in public final fields. A caller either goes
 * through inflate or already holds an inflated root and calls bind directly. Lookups run in a
 * fixed order and stop at the first absent view, so a layout lacking any one id fails with an
 * exception naming that id rather than yielding a partly filled binding. getRoot returns the same
 * root object that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;

import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText;

import res.LayoutIds;
import res.ViewIds;
import viewsupport.Binding;
import viewsupport.ChildViews;

/**
 * Holds one reference per required view of the register layout. bind builds instances only after
 * every lookup has succeeded. Every field is final, so a binding never changes after construction
 * and keeps pointing into the same view tree for as long as it is held.
 */
public final class RegisterBinding implements Binding {
    /**
     * The layout's own top view. bind casts it to ConstraintLayout, and every other field is found
     * from it by id.
     */
    public final ConstraintLayout root;

    public final ImageView backImage;

    /**
     * The four plain EditText fields are separate from the CustomRegisterEditText inputs declared
     * below. Fields are declared in an order unlike the constructor's, so match them by name, not
     * by position.
     */
    public final EditText editFour;

    public final EditText editOne;

    public final EditText editThree;

    public final EditText editTwo;

    /**
     * Nineteen inputs of the custom edit-text type, one per id from input_one to input_nineteen.
     * bind requires each one, so removing any of them from the layout makes binding throw.
     */
    public final CustomRegisterEditText inputEight;

    public final CustomRegisterEditText inputEighteen;

    public final CustomRegisterEditText inputEleven;

    public final CustomRegisterEditText inputFifteen;

    public final CustomRegisterEditText inputFive;

    public final CustomRegisterEditText inputFour;

    public final CustomRegisterEditText inputFourteen;

    public final CustomRegisterEditText inputNine;

    public final CustomRegisterEditText inputNineteen;

    public final CustomRegisterEditText inputOne;

    public final CustomRegisterEditText inputSeven;

    public final CustomRegisterEditText inputSeventeen;

    public final CustomRegisterEditText inputSix;

    public final CustomRegisterEditText inputSixteen;

    public final CustomRegisterEditText inputTen;

    public final CustomRegisterEditText inputThirteen;

    public final CustomRegisterEditText inputThree;

    public final CustomRegisterEditText inputTwelve;

    public final CustomRegisterEditText inputTwo;

    /**
     * Ten icons in all. bind finds iconOne to iconEight together, but iconNine and iconTen later,
     * among the container lookups. That order decides which absent icon the error reports first.
     */
    public final ImageView iconEight;

    public final ImageView iconFive;

    public final ImageView iconFour;

    public final ImageView iconNine;

    public final ImageView iconOne;

    public final ImageView iconSeven;

    public final ImageView iconSix;

    public final ImageView iconTen;

    public final ImageView iconThree;

    public final ImageView iconTwo;

    public final LinearLayout linearEight;

    public final LinearLayout linearEleven;

    public final LinearLayout linearOne;

    public final LinearLayout linearThree;

    public final LinearLayout linearTwo;

    public final ProgressBar progressBar;

    public final RelativeLayout relativeThree;

    public final RelativeLayout relativeTwo;

    public final ScrollView scrollView;

    public final TextView textEight;

    public final TextView textEleven;

    public final TextView textFive;

    public final TextView textFour;

    public final TextView textFourteen;

    public final TextView textNine;

    public final TextView textOne;

    public final TextView textSeven;

    public final TextView textThirteen;

    public final TextView textThree;

    public final TextView textTwelve;

    public final TextView textTwo;

    public final Toolbar toolbar;

    /**
     * The last view bind looks up. It is reached only when all earlier ids were found, so it is
     * the id named when the layout has everything except the banner.
     */
    public final XBanner banner;

    public final ConstraintLayout constraintOne;

    public final ConstraintLayout constraintTwo;

    public final ConstraintLayout constraintThree;

    public final ConstraintLayout constraintFour;

    public final ConstraintLayout constraintFive;

    public final ConstraintLayout constraintSix;

    /**
     * A ConstraintLayout Group draws nothing itself but changes the visibility of the views it
     * references. bind still treats it as required, and its absence fails binding like any visible
     * view's.
     */
    public final Group groupOne;

    public final Group groupTwo;

    public final LinearLayout linearFour;

    public final LinearLayout linearFive;

    public final LinearLayout linearSix;

    public final LinearLayout linearNine;

    public final LinearLayout linearSeven;

    public final LinearLayout linearTen;

    /**
     * The dividers are typed only as View, so the binding asks nothing of them beyond being
     * present under their ids.
     */
    public final View dividerFour;

    public final View dividerOne;

    public final View dividerThree;

    public final View dividerTwo;

    public final RelativeLayout relativeOne;

    /**
     * The refresh container is found by id like the other children. Nothing here depends on where
     * it sits in the tree relative to the scroll view.
     */
    public final SmartRefreshLayout refreshLayout;

    public final TextView textSix;

    public final TextView textTen;

    /**
     * Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy.
     * With a null parent, LayoutInflater builds no LayoutParams from the root's own layout_
     * attributes, so those attributes take effect only if the caller supplies parameters.
     */
    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the register layout and optionally attaches it. Whatever the flag, the returned
     * binding's root is the inflated layout itself, never parent.
     */
    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // False is always passed to the inflater, so it returns the layout's own root rather than
        // parent. A non-null parent still supplies the LayoutParams type for that root, and
        // attaching happens by hand below.
        View root = inflater.inflate(LayoutIds.register, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly and a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching. If an id is missing, the exception is thrown while the root
        // is already a child of parent, and no binding is returned.
        return bind(root);
    }

    /**
     * Stores each argument unchanged and checks none for null; only bind guarantees that every
     * argument is non-null. The parameter order follows the lookup order in bind, not the field
     * declaration order. Many parameters share a type, for example nineteen CustomRegisterEditText
     * and fourteen TextView, so swapping two same-typed arguments compiles and silently binds the
     * wrong view.
     */
    public RegisterBinding(ConstraintLayout root, ImageView backImage, LinearLayout linearOne, TextView textOne,
                           LinearLayout linearTwo, TextView textTwo, LinearLayout linearThree,
                           ConstraintLayout constraintOne, ConstraintLayout constraintTwo,
                           ConstraintLayout constraintThree, ConstraintLayout constraintFour,
                           ConstraintLayout constraintFive, CustomRegisterEditText inputOne,
                           CustomRegisterEditText inputTwo, CustomRegisterEditText inputThree,
                           CustomRegisterEditText inputFour, CustomRegisterEditText inputFive,
                           CustomRegisterEditText inputSix, CustomRegisterEditText inputSeven,
                           CustomRegisterEditText inputEight, CustomRegisterEditText inputNine,
                           CustomRegisterEditText inputTen, CustomRegisterEditText inputEleven,
                           CustomRegisterEditText inputTwelve, CustomRegisterEditText inputThirteen,
                           CustomRegisterEditText inputFourteen, CustomRegisterEditText inputFifteen,
                           CustomRegisterEditText inputSixteen, CustomRegisterEditText inputSeventeen,
                           CustomRegisterEditText inputEighteen, CustomRegisterEditText inputNineteen,
                           EditText editOne, EditText editTwo, EditText editThree, EditText editFour,
                           Group groupOne, Group groupTwo, ImageView iconOne, ImageView iconTwo,
                           ImageView iconThree, ImageView iconFour, ImageView iconFive, ImageView iconSix,
                           ImageView iconSeven, ImageView iconEight, LinearLayout linearFour,
                           LinearLayout linearFive, LinearLayout linearSix, ConstraintLayout constraintSix,
                           LinearLayout linearSeven, LinearLayout linearEight, LinearLayout linearNine,
                           LinearLayout linearTen, LinearLayout linearEleven, ProgressBar progressBar,
                           ImageView iconNine, RelativeLayout relativeOne, RelativeLayout relativeTwo,
                           ScrollView scrollView, SmartRefreshLayout refreshLayout, ImageView iconTen,
                           Toolbar toolbar, TextView textThree, TextView textFour, TextView textFive,
                           TextView textSix, TextView textSeven, TextView textEight, TextView textNine,
                           TextView textTen, TextView textEleven, TextView textTwelve, TextView textThirteen,
                           TextView textFourteen, View dividerOne, View dividerTwo, View dividerThree,
                           View dividerFour, RelativeLayout relativeThree, XBanner banner) {
        // Each field is final, so each must be assigned exactly once here. The compiler rejects a
        // constructor that leaves any of them unassigned.
        this.root = root;
        this.backImage = backImage;
        this.linearOne = linearOne;
        this.textOne = textOne;
        this.linearTwo = linearTwo;
        this.textTwo = textTwo;
        this.linearThree = linearThree;
        this.constraintOne = constraintOne;
        this.constraintTwo = constraintTwo;
        this.constraintThree = constraintThree;
        this.constraintFour = constraintFour;
        this.constraintFive = constraintFive;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
        this.inputFive = inputFive;
        this.inputSix = inputSix;
        this.inputSeven = inputSeven;
        this.inputEight = inputEight;
        this.inputNine = inputNine;
        this.inputTen = inputTen;
        this.inputEleven = inputEleven;
        this.inputTwelve = inputTwelve;
        this.inputThirteen = inputThirteen;
        this.inputFourteen = inputFourteen;
        this.inputFifteen = inputFifteen;
        this.inputSixteen = inputSixteen;
        this.inputSeventeen = inputSeventeen;
        this.inputEighteen = inputEighteen;
        this.inputNineteen = inputNineteen;
        this.editOne = editOne;
        this.editTwo = editTwo;
        this.editThree = editThree;
        this.editFour = editFour;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.linearFour = linearFour;
        this.linearFive = linearFive;
        this.linearSix = linearSix;
        // constraintSix is assigned between linearSix and linearSeven, mirroring where it appears
        // among the parameters and in bind's lookup sequence.
        this.constraintSix = constraintSix;
        this.linearSeven = linearSeven;
        this.linearEight = linearEight;
        this.linearNine = linearNine;
        this.linearTen = linearTen;
        this.linearEleven = linearEleven;
        this.progressBar = progressBar;
        this.iconNine = iconNine;
        this.relativeOne = relativeOne;
        this.relativeTwo = relativeTwo;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.iconTen = iconTen;
        this.toolbar = toolbar;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.relativeThree = relativeThree;
        this.banner = banner;
    }

    /**
     * Resolves every required child of rootView by id in a fixed sequence and returns a binding
     * only when all 79 lookups give a non-null view. rootView must itself be a ConstraintLayout.
     * Otherwise the cast before construction throws ClassCastException, and that happens only
     * after every lookup has already succeeded.
     */
    @NonNull
    public static RegisterBinding bind(@NonNull View rootView) {
        // Each lookup that fails jumps out with the id that was missing.
        int id;
        // The labeled block gives all lookups one shared exit. break missingId skips the return
        // and lands after the block, with id still holding the value whose lookup failed. The
        // views found so far are local to the block and go out of scope there, so nothing partly
        // built escapes.
        missingId: {
            // id is overwritten before every lookup so that, at a break, it names exactly the
            // failing view. Example: if linear_two is absent, backImage, linearOne and textOne
            // succeed, id becomes linear_two, find returns null, and the error names linear_two.
            id = ViewIds.back_image;
            ImageView backImage = ChildViews.find(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = ViewIds.linear_one;
            LinearLayout linearOne = ChildViews.find(rootView, id);
            if (linearOne == null) {
                break missingId;
            }

            id = ViewIds.text_one;
            TextView textOne = ChildViews.find(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = ViewIds.linear_two;
            LinearLayout linearTwo = ChildViews.find(rootView, id);
            if (linearTwo == null) {
                break missingId;
            }

            id = ViewIds.text_two;
            TextView textTwo = ChildViews.find(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = ViewIds.linear_three;
            LinearLayout linearThree = ChildViews.find(rootView, id);
            if (linearThree == null) {
                break missingId;
            }

            // The five ConstraintLayout children are checked one to five here. constraint_six is
            // checked much later, among the linear layouts.
            id = ViewIds.constraint_one;
            ConstraintLayout constraintOne = ChildViews.find(rootView, id);
            if (constraintOne == null) {
                break missingId;
            }

            id = ViewIds.constraint_two;
            ConstraintLayout constraintTwo = ChildViews.find(rootView, id);
            if (constraintTwo == null) {
                break missingId;
            }

            id = ViewIds.constraint_three;
            ConstraintLayout constraintThree = ChildViews.find(rootView, id);
            if (constraintThree == null) {
                break missingId;
            }

            id = ViewIds.constraint_four;
            ConstraintLayout constraintFour = ChildViews.find(rootView, id);
            if (constraintFour == null) {
                break missingId;
            }

            id = ViewIds.constraint_five;
            ConstraintLayout constraintFive = ChildViews.find(rootView, id);
            if (constraintFive == null) {
                break missingId;
            }

            // Inputs are checked from one to nineteen in order. If both input_three and
            // input_seven are absent, only input_three is reported, because the first break ends
            // the search.
            id = ViewIds.input_one;
            CustomRegisterEditText inputOne = ChildViews.find(rootView, id);
            if (inputOne == null) {
                break missingId;
            }

            id = ViewIds.input_two;
            CustomRegisterEditText inputTwo = ChildViews.find(rootView, id);
            if (inputTwo == null) {
                break missingId;
            }

            id = ViewIds.input_three;
            CustomRegisterEditText inputThree = ChildViews.find(rootView, id);
            if (inputThree == null) {
                break missingId;
            }

            id = ViewIds.input_four;
            CustomRegisterEditText inputFour = ChildViews.find(rootView, id);
            if (inputFour == null) {
                break missingId;
            }

            id = ViewIds.input_five;
            CustomRegisterEditText inputFive = ChildViews.find(rootView, id);
            if (inputFive == null) {
                break missingId;
            }

            id = ViewIds.input_six;
            CustomRegisterEditText inputSix = ChildViews.find(rootView, id);
            if (inputSix == null) {
                break missingId;
            }

            id = ViewIds.input_seven;
            CustomRegisterEditText inputSeven = ChildViews.find(rootView, id);
            if (inputSeven == null) {
                break missingId;
            }

            id = ViewIds.input_eight;
            CustomRegisterEditText inputEight = ChildViews.find(rootView, id);
            if (inputEight == null) {
                break missingId;
            }

            id = ViewIds.input_nine;
            CustomRegisterEditText inputNine = ChildViews.find(rootView, id);
            if (inputNine == null) {
                break missingId;
            }

            id = ViewIds.input_ten;
            CustomRegisterEditText inputTen = ChildViews.find(rootView, id);
            if (inputTen == null) {
                break missingId;
            }

            id = ViewIds.input_eleven;
            CustomRegisterEditText inputEleven = ChildViews.find(rootView, id);
            if (inputEleven == null) {
                break missingId;
            }

            id = ViewIds.input_twelve;
            CustomRegisterEditText inputTwelve = ChildViews.find(rootView, id);
            if (inputTwelve == null) {
                break missingId;
            }

            id = ViewIds.input_thirteen;
            CustomRegisterEditText inputThirteen = ChildViews.find(rootView, id);
            if (inputThirteen == null) {
                break missingId;
            }

            id = ViewIds.input_fourteen;
            CustomRegisterEditText inputFourteen = ChildViews.find(rootView, id);
            if (inputFourteen == null) {
                break missingId;
            }

            id = ViewIds.input_fifteen;
            CustomRegisterEditText inputFifteen = ChildViews.find(rootView, id);
            if (inputFifteen == null) {
                break missingId;
            }

            id = ViewIds.input_sixteen;
            CustomRegisterEditText inputSixteen = ChildViews.find(rootView, id);
            if (inputSixteen == null) {
                break missingId;
            }

            id = ViewIds.input_seventeen;
            CustomRegisterEditText inputSeventeen = ChildViews.find(rootView, id);
            if (inputSeventeen == null) {
                break missingId;
            }

            id = ViewIds.input_eighteen;
            CustomRegisterEditText inputEighteen = ChildViews.find(rootView, id);
            if (inputEighteen == null) {
                break missingId;
            }

            id = ViewIds.input_nineteen;
            CustomRegisterEditText inputNineteen = ChildViews.find(rootView, id);
            if (inputNineteen == null) {
                break missingId;
            }

            // The plain edit fields come straight after the last custom input. Their ids are
            // separate from the input ids, so a layout must supply both sets.
            id = ViewIds.edit_one;
            EditText editOne = ChildViews.find(rootView, id);
            if (editOne == null) {
                break missingId;
            }

            id = ViewIds.edit_two;
            EditText editTwo = ChildViews.find(rootView, id);
            if (editTwo == null) {
                break missingId;
            }

            id = ViewIds.edit_three;
            EditText editThree = ChildViews.find(rootView, id);
            if (editThree == null) {
                break missingId;
            }

            id = ViewIds.edit_four;
            EditText editFour = ChildViews.find(rootView, id);
            if (editFour == null) {
                break missingId;
            }

            // A Group id must exist in the layout even though the Group draws nothing. A null
            // result here stops binding just as a missing text or image would.
            id = ViewIds.group_one;
            Group groupOne = ChildViews.find(rootView, id);
            if (groupOne == null) {
                break missingId;
            }

            id = ViewIds.group_two;
            Group groupTwo = ChildViews.find(rootView, id);
            if (groupTwo == null) {
                break missingId;
            }

            // The first eight icons are checked as one run. iconNine and iconTen come later, after
            // progress_bar and refresh_layout.
            id = ViewIds.icon_one;
            ImageView iconOne = ChildViews.find(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ViewIds.icon_two;
            ImageView iconTwo = ChildViews.find(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ViewIds.icon_three;
            ImageView iconThree = ChildViews.find(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = ViewIds.icon_four;
            ImageView iconFour = ChildViews.find(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = ViewIds.icon_five;
            ImageView iconFive = ChildViews.find(rootView, id);
            if (iconFive == null) {
                break missingId;
            }

            id = ViewIds.icon_six;
            ImageView iconSix = ChildViews.find(rootView, id);
            if (iconSix == null) {
                break missingId;
            }

            id = ViewIds.icon_seven;
            ImageView iconSeven = ChildViews.find(rootView, id);
            if (iconSeven == null) {
                break missingId;
            }

            id = ViewIds.icon_eight;
            ImageView iconEight = ChildViews.find(rootView, id);
            if (iconEight == null) {
                break missingId;
            }

            // From here the order mixes types: linear four to six, then constraint_six, then
            // linear seven to eleven. The constructor's parameters follow this same sequence, so
            // reordering these lookups also means reordering the constructor call.
            id = ViewIds.linear_four;
            LinearLayout linearFour = ChildViews.find(rootView, id);
            if (linearFour == null) {
                break missingId;
            }

            id = ViewIds.linear_five;
            LinearLayout linearFive = ChildViews.find(rootView, id);
            if (linearFive == null) {
                break missingId;
            }

            id = ViewIds.linear_six;
            LinearLayout linearSix = ChildViews.find(rootView, id);
            if (linearSix == null) {
                break missingId;
            }

            id = ViewIds.constraint_six;
            ConstraintLayout constraintSix = ChildViews.find(rootView, id);
            if (constraintSix == null) {
                break missingId;
            }

            id = ViewIds.linear_seven;
            LinearLayout linearSeven = ChildViews.find(rootView, id);
            if (linearSeven == null) {
                break missingId;
            }

            id = ViewIds.linear_eight;
            LinearLayout linearEight = ChildViews.find(rootView, id);
            if (linearEight == null) {
                break missingId;
            }

            id = ViewIds.linear_nine;
            LinearLayout linearNine = ChildViews.find(rootView, id);
            if (linearNine == null) {
                break missingId;
            }

            id = ViewIds.linear_ten;
            LinearLayout linearTen = ChildViews.find(rootView, id);
            if (linearTen == null) {
                break missingId;
            }

            id = ViewIds.linear_eleven;
            LinearLayout linearEleven = ChildViews.find(rootView, id);
            if (linearEleven == null) {
                break missingId;
            }

            // The progress bar is required like every other child. Any visibility it has at bind
            // time comes from the layout, not from this method.
            id = ViewIds.progress_bar;
            ProgressBar progressBar = ChildViews.find(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.icon_nine;
            ImageView iconNine = ChildViews.find(rootView, id);
            if (iconNine == null) {
                break missingId;
            }

            // relative_one and relative_two are checked here, but relative_three only near the
            // end, just before the banner.
            id = ViewIds.relative_one;
            RelativeLayout relativeOne = ChildViews.find(rootView, id);
            if (relativeOne == null) {
                break missingId;
            }

            id = ViewIds.relative_two;
            RelativeLayout relativeTwo = ChildViews.find(rootView, id);
            if (relativeTwo == null) {
                break missingId;
            }

            id = ViewIds.scroll_view;
            ScrollView scrollView = ChildViews.find(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // If refresh_layout is the first absent id, every container and icon before it has
            // been found, and the message names refresh_layout.
            id = ViewIds.refresh_layout;
            SmartRefreshLayout refreshLayout = ChildViews.find(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.icon_ten;
            ImageView iconTen = ChildViews.find(rootView, id);
            if (iconTen == null) {
                break missingId;
            }

            // The field type is the AndroidX appcompat Toolbar, so the layout must provide that
            // class at this id for the stored reference to fit.
            id = ViewIds.toolbar;
            Toolbar toolbar = ChildViews.find(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // text_one and text_two were resolved near the start, beside their linear layouts, so
            // this run of text views starts at three and continues to fourteen.
            id = ViewIds.text_three;
            TextView textThree = ChildViews.find(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ViewIds.text_four;
            TextView textFour = ChildViews.find(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = ViewIds.text_five;
            TextView textFive = ChildViews.find(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = ViewIds.text_six;
            TextView textSix = ChildViews.find(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = ViewIds.text_seven;
            TextView textSeven = ChildViews.find(rootView, id);
            if (textSeven == null) {
                break missingId;
            }

            id = ViewIds.text_eight;
            TextView textEight = ChildViews.find(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            id = ViewIds.text_nine;
            TextView textNine = ChildViews.find(rootView, id);
            if (textNine == null) {
                break missingId;
            }

            id = ViewIds.text_ten;
            TextView textTen = ChildViews.find(rootView, id);
            if (textTen == null) {
                break missingId;
            }

            id = ViewIds.text_eleven;
            TextView textEleven = ChildViews.find(rootView, id);
            if (textEleven == null) {
                break missingId;
            }

            id = ViewIds.text_twelve;
            TextView textTwelve = ChildViews.find(rootView, id);
            if (textTwelve == null) {
                break missingId;
            }

            id = ViewIds.text_thirteen;
            TextView textThirteen = ChildViews.find(rootView, id);
            if (textThirteen == null) {
                break missingId;
            }

            id = ViewIds.text_fourteen;
            TextView textFourteen = ChildViews.find(rootView, id);
            if (textFourteen == null) {
                break missingId;
            }

            // Four divider ids, all checked in sequence. Since they are typed only as View, any
            // view class placed at these ids satisfies the binding.
            id = ViewIds.divider_one;
            View dividerOne = ChildViews.find(rootView, id);
            if (dividerOne == null) {
                break missingId;
            }

            id = ViewIds.divider_two;
            View dividerTwo = ChildViews.find(rootView, id);
            if (dividerTwo == null) {
                break missingId;
            }

            id = ViewIds.divider_three;
            View dividerThree = ChildViews.find(rootView, id);
            if (dividerThree == null) {
                break missingId;
            }

            id = ViewIds.divider_four;
            View dividerFour = ChildViews.find(rootView, id);
            if (dividerFour == null) {
                break missingId;
            }

            id = ViewIds.relative_three;
            RelativeLayout relativeThree = ChildViews.find(rootView, id);
            if (relativeThree == null) {
                break missingId;
            }

            // This is the final check. Passing it means no break fired, so control falls through
            // to the constructor call with every view non-null.
            id = ViewIds.banner;
            XBanner banner = ChildViews.find(rootView, id);
            if (banner == null) {
                break missingId;
            }

            // Reached only when no break fired. The cast is checked at runtime, so a layout whose
            // root is some other ViewGroup passes every lookup and still fails here with
            // ClassCastException, not with the missing-id message.
            return new RegisterBinding((ConstraintLayout) rootView, backImage, linearOne, textOne,
                    linearTwo, textTwo, linearThree, constraintOne, constraintTwo, constraintThree, constraintFour, constraintFive, inputOne, inputTwo, inputThree, inputFour, inputFive, inputSix, inputSeven, inputEight, inputNine, inputTen, inputEleven, inputTwelve, inputThirteen, inputFourteen, inputFifteen, inputSixteen, inputSeventeen, inputEighteen, inputNineteen, editOne, editTwo, editThree, editFour, groupOne, groupTwo, iconOne, iconTwo, iconThree, iconFour, iconFive, iconSix, iconSeven, iconEight, linearFour, linearFive, linearSix, constraintSix, linearSeven, linearEight, linearNine, linearTen, linearEleven, progressBar, iconNine, relativeOne, relativeTwo, scrollView, refreshLayout, iconTen, toolbar, textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textTen, textEleven, textTwelve, textThirteen, textFourteen, dividerOne, dividerTwo, dividerThree, dividerFour, relativeThree, banner);
        }
        // Reached only through a break. The numeric id is turned into its resource name, in the
        // package:type/entry form, so the message is readable. getResourceName throws
        // Resources.NotFoundException if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException whose message is the fixed prefix
        // followed by the resource name. A caller that catches a different exception type will not
        // intercept it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Fulfils the Binding contract by returning the same object stored as root. That is the view
     * inflate produced or the view handed to bind, not a copy or a wrapper.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
