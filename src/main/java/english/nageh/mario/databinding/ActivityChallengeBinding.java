/*
 * Binds the activity_challenge layout to typed view fields. The static id table gives each view id
 * a slot, the constructor has mapBindings fill a 15-slot array from the inflated tree and casts
 * each slot into its field, and the static inflate and bind methods are how callers obtain an
 * instance. The layout holds two parallel boards, each with a question text, three answer buttons
 * and a result text. No data variables exist, so the dirty-flag methods only record whether a
 * rebind was requested, and executeBindings has nothing to write to the views.
 */
package english.nageh.mario.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import english.nageh.mario.R;

public class ActivityChallengeBinding extends ViewDataBinding {

    /**
     * Stays null because the layout includes no other layouts, and is passed to mapBindings as
     * such.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root view, which has no entry here, and every other bound view
        // gets a fixed slot: R.id.answer1_2 maps to 5, so the constructor reads bindings[5] into
        // answer12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.boardLL1, 1);
        sViewsWithIds.put(R.id.question1TV, 2);
        sViewsWithIds.put(R.id.answersLL1, 3);
        sViewsWithIds.put(R.id.answer1_1, 4);
        sViewsWithIds.put(R.id.answer1_2, 5);
        sViewsWithIds.put(R.id.answer1_3, 6);
        sViewsWithIds.put(R.id.result1TV, 7);
        sViewsWithIds.put(R.id.boardLL2, 8);
        sViewsWithIds.put(R.id.question2TV, 9);
        sViewsWithIds.put(R.id.answersLL2, 10);
        sViewsWithIds.put(R.id.answer2_1, 11);
        sViewsWithIds.put(R.id.answer2_2, 12);
        sViewsWithIds.put(R.id.answer2_3, 13);
        sViewsWithIds.put(R.id.result2TV, 14);
    }
    // views
    @NonNull
    public final LinearLayout activityChallenge;
    @NonNull
    public final Button answer11;
    @NonNull
    public final Button answer12;
    @NonNull
    public final Button answer13;
    @NonNull
    public final Button answer21;
    @NonNull
    public final Button answer22;
    @NonNull
    public final Button answer23;
    @NonNull
    public final LinearLayout answersLL1;
    @NonNull
    public final LinearLayout answersLL2;
    @NonNull
    public final LinearLayout boardLL1;
    @NonNull
    public final LinearLayout boardLL2;
    @NonNull
    public final TextView question1TV;
    @NonNull
    public final TextView question2TV;
    @NonNull
    public final TextView result1TV;
    @NonNull
    public final TextView result2TV;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityChallengeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 15 is one more than the highest slot in sViewsWithIds (14), which leaves index
        // 0 for the root; a smaller size would leave the later views without a slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.activityChallenge = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag on the root after mapBindings has read it, before
        // setRootTag stores this binding on the root.
        this.activityChallenge.setTag(null);
        this.answer11 = (android.widget.Button) bindings[4];
        this.answer12 = (android.widget.Button) bindings[5];
        this.answer13 = (android.widget.Button) bindings[6];
        this.answer21 = (android.widget.Button) bindings[11];
        this.answer22 = (android.widget.Button) bindings[12];
        this.answer23 = (android.widget.Button) bindings[13];
        this.answersLL1 = (android.widget.LinearLayout) bindings[3];
        this.answersLL2 = (android.widget.LinearLayout) bindings[10];
        this.boardLL1 = (android.widget.LinearLayout) bindings[1];
        this.boardLL2 = (android.widget.LinearLayout) bindings[8];
        this.question1TV = (android.widget.TextView) bindings[2];
        this.question2TV = (android.widget.TextView) bindings[9];
        this.result1TV = (android.widget.TextView) bindings[7];
        this.result2TV = (android.widget.TextView) bindings[14];
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    /**
     * Sets the flags to the single bit 0x1 under the object lock, then asks the base class to
     * schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains, that is, between the constructor or an invalidateAll call
     * and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so any id and value is accepted, nothing is stored, and
     * true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are bound, so a change notification never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flags under the lock so hasPendingBindings turns false; with no
     * expressions, no view is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate R.layout.activity_challenge into the optional parent, attaching
     * only when attachToRoot is true, and returns the binding it builds.
     */
    @NonNull
    public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityChallengeBinding)DataBindingUtil.<ActivityChallengeBinding>inflate(inflater, R.layout.activity_challenge, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then passes the result through bind so the
     * tag check still applies.
     */
    @NonNull
    public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_challenge, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChallengeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's marker and puts the actual tag in the
     * exception message, so a view from another layout is never cast into these fields.
     */
    @NonNull
    public static ActivityChallengeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_challenge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChallengeBinding(bindingComponent, view);
    }
}
