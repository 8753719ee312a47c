/*
 * Binds the activity_new_voice layout to typed view fields for a screen with a top bar of score,
 * level and back texts, a question area holding a play-sound image and a next button, and three
 * answer rows. The static table gives each id a slot, the constructor has mapBindings fill a
 * 20-slot array from the inflated tree and casts each slot into its field, and the static inflate
 * and bind methods produce the instance. With no bound variables, the dirty flag only records that
 * a rebind was requested, and executing it changes no view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import english.nageh.mario.R;
import english.nageh.mario.view.MyImageView;
import english.nageh.mario.view.MyTextView;

public class ActivityNewVoiceBinding extends ViewDataBinding {

    /**
     * Null, as this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 19 follow the order of the puts, and slot 0 is the root, which has no id
        // entry; for example R.id.playSoundImageView takes slot 10 and is read back from
        // bindings[10].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_main, 1);
        sViewsWithIds.put(R.id.activity_topbar, 2);
        sViewsWithIds.put(R.id.scoreLL, 3);
        sViewsWithIds.put(R.id.resultTV, 4);
        sViewsWithIds.put(R.id.levelTV, 5);
        sViewsWithIds.put(R.id.backTV, 6);
        sViewsWithIds.put(R.id.questionLL, 7);
        sViewsWithIds.put(R.id.questionTitleTV, 8);
        sViewsWithIds.put(R.id.questionBodyLL, 9);
        sViewsWithIds.put(R.id.playSoundImageView, 10);
        sViewsWithIds.put(R.id.questionTailLL, 11);
        sViewsWithIds.put(R.id.nextBtn, 12);
        sViewsWithIds.put(R.id.answersLL, 13);
        sViewsWithIds.put(R.id.ans1LL, 14);
        sViewsWithIds.put(R.id.answer1, 15);
        sViewsWithIds.put(R.id.ans2LL, 16);
        sViewsWithIds.put(R.id.answer2, 17);
        sViewsWithIds.put(R.id.ans3LL, 18);
        sViewsWithIds.put(R.id.answer3, 19);
    }
    // views
    @NonNull
    public final RelativeLayout activityMain;
    @NonNull
    public final RelativeLayout activityTopbar;
    @NonNull
    public final LinearLayout ans1LL;
    @NonNull
    public final LinearLayout ans2LL;
    @NonNull
    public final LinearLayout ans3LL;
    @NonNull
    public final TextView answer1;
    @NonNull
    public final TextView answer2;
    @NonNull
    public final TextView answer3;
    @NonNull
    public final LinearLayout answersLL;
    @NonNull
    public final MyTextView backTV;
    @NonNull
    public final MyTextView levelTV;
    /**
     * Holds the root ScrollView privately because the layout gives it no id; activityMain is the
     * RelativeLayout in slot 1, not the root.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final MyImageView nextBtn;
    @NonNull
    public final ImageView playSoundImageView;
    @NonNull
    public final LinearLayout questionBodyLL;
    @NonNull
    public final LinearLayout questionLL;
    @NonNull
    public final LinearLayout questionTailLL;
    @NonNull
    public final MyTextView questionTitleTV;
    @NonNull
    public final MyTextView resultTV;
    @NonNull
    public final LinearLayout scoreLL;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityNewVoiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 20 slots are the root at index 0 plus the 19 ids in sViewsWithIds, so the count has to
        // stay at the table's highest slot plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.activityMain = (android.widget.RelativeLayout) bindings[1];
        this.activityTopbar = (android.widget.RelativeLayout) bindings[2];
        this.ans1LL = (android.widget.LinearLayout) bindings[14];
        this.ans2LL = (android.widget.LinearLayout) bindings[16];
        this.ans3LL = (android.widget.LinearLayout) bindings[18];
        this.answer1 = (android.widget.TextView) bindings[15];
        this.answer2 = (android.widget.TextView) bindings[17];
        this.answer3 = (android.widget.TextView) bindings[19];
        this.answersLL = (android.widget.LinearLayout) bindings[13];
        // The cast succeeds only if the view in slot 6 is a MyTextView; any other type throws
        // ClassCastException here, during construction.
        this.backTV = (english.nageh.mario.view.MyTextView) bindings[6];
        this.levelTV = (english.nageh.mario.view.MyTextView) bindings[5];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Removes the layout marker tag from the root once mapBindings has used it, so setRootTag
        // can attach this binding to the root.
        this.mboundView0.setTag(null);
        this.nextBtn = (english.nageh.mario.view.MyImageView) bindings[12];
        this.playSoundImageView = (android.widget.ImageView) bindings[10];
        this.questionBodyLL = (android.widget.LinearLayout) bindings[9];
        this.questionLL = (android.widget.LinearLayout) bindings[7];
        this.questionTailLL = (android.widget.LinearLayout) bindings[11];
        this.questionTitleTV = (english.nageh.mario.view.MyTextView) bindings[8];
        this.resultTV = (english.nageh.mario.view.MyTextView) bindings[4];
        this.scoreLL = (android.widget.LinearLayout) bindings[3];
        setRootTag(root);
        // Leaves a pass scheduled, so hasPendingBindings is true right after construction.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x1 under the lock and then requests a rebind from the base class.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true while the flags are nonzero; they become zero only in executeBindings.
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
     * No variables are declared, so any id is accepted with no effect and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Nothing observable is bound, so no field change ever calls for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and zeroes the flags under the lock; no expressions exist, so the views are left
     * untouched.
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
    public static ActivityNewVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.activity_new_voice through DataBindingUtil into the optional parent,
     * attaching only when attachToRoot is true.
     */
    @NonNull
    public static ActivityNewVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityNewVoiceBinding)DataBindingUtil.<ActivityNewVoiceBinding>inflate(inflater, R.layout.activity_new_voice, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityNewVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent or attachment, then hands the view to bind, which checks its tag.
     */
    @NonNull
    public static ActivityNewVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_new_voice, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityNewVoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws when the view's tag is not this layout's marker, naming the tag it found; a matching
     * view is wrapped in a new binding.
     */
    @NonNull
    public static ActivityNewVoiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_new_voice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewVoiceBinding(bindingComponent, view);
    }
}
