/*
 * Binds the activity_word_meaning layout to typed view fields: a top bar with score, level and
 * back texts, a question area with a body text and a next button, and three answer rows. The
 * static table assigns each id a slot, the constructor has mapBindings fill a 19-slot array from
 * the inflated tree and casts every slot into its field, and the static inflate and bind methods
 * are the ways to obtain an instance. Because nothing is bound to data, the dirty flag only tracks
 * whether a rebind was requested, and executeBindings only clears it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import english.nageh.mario.R;
import english.nageh.mario.view.MyImageView;
import english.nageh.mario.view.MyTextView;

public class ActivityWordMeaningBinding extends ViewDataBinding {

    /**
     * Null because no layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root has no entry and takes slot 0, and the others are numbered 1 to 18 in put
        // order; for example R.id.questionBodyTV gets 9, so bindings[9] fills questionBodyTV.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_topbar, 1);
        sViewsWithIds.put(R.id.scoreLL, 2);
        sViewsWithIds.put(R.id.resultTV, 3);
        sViewsWithIds.put(R.id.levelTV, 4);
        sViewsWithIds.put(R.id.backTV, 5);
        sViewsWithIds.put(R.id.questionLL, 6);
        sViewsWithIds.put(R.id.questionTitleTV, 7);
        sViewsWithIds.put(R.id.questionBodyLL, 8);
        sViewsWithIds.put(R.id.questionBodyTV, 9);
        sViewsWithIds.put(R.id.questionTailLL, 10);
        sViewsWithIds.put(R.id.nextBtn, 11);
        sViewsWithIds.put(R.id.answersLL, 12);
        sViewsWithIds.put(R.id.ans1LL, 13);
        sViewsWithIds.put(R.id.answer1, 14);
        sViewsWithIds.put(R.id.ans2LL, 15);
        sViewsWithIds.put(R.id.answer2, 16);
        sViewsWithIds.put(R.id.ans3LL, 17);
        sViewsWithIds.put(R.id.answer3, 18);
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
    @NonNull
    public final MyImageView nextBtn;
    @NonNull
    public final LinearLayout questionBodyLL;
    @NonNull
    public final TextView questionBodyTV;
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

    public ActivityWordMeaningBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 slots cover the root at index 0 and the 18 ids in sViewsWithIds; the count has to
        // stay one above the highest slot in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // Here activityMain is the root itself, taken from slot 0, which is why it has no entry in
        // sViewsWithIds.
        this.activityMain = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout marker tag from the root after mapBindings has read it, so setRootTag
        // can store this binding on the root instead.
        this.activityMain.setTag(null);
        this.activityTopbar = (android.widget.RelativeLayout) bindings[1];
        this.ans1LL = (android.widget.LinearLayout) bindings[13];
        this.ans2LL = (android.widget.LinearLayout) bindings[15];
        this.ans3LL = (android.widget.LinearLayout) bindings[17];
        this.answer1 = (android.widget.TextView) bindings[14];
        this.answer2 = (android.widget.TextView) bindings[16];
        this.answer3 = (android.widget.TextView) bindings[18];
        this.answersLL = (android.widget.LinearLayout) bindings[12];
        // Succeeds only if slot 5 holds a MyTextView; otherwise construction fails with a
        // ClassCastException.
        this.backTV = (english.nageh.mario.view.MyTextView) bindings[5];
        this.levelTV = (english.nageh.mario.view.MyTextView) bindings[4];
        this.nextBtn = (english.nageh.mario.view.MyImageView) bindings[11];
        this.questionBodyLL = (android.widget.LinearLayout) bindings[8];
        this.questionBodyTV = (android.widget.TextView) bindings[9];
        this.questionLL = (android.widget.LinearLayout) bindings[6];
        this.questionTailLL = (android.widget.LinearLayout) bindings[10];
        this.questionTitleTV = (english.nageh.mario.view.MyTextView) bindings[7];
        this.resultTV = (english.nageh.mario.view.MyTextView) bindings[3];
        this.scoreLL = (android.widget.LinearLayout) bindings[2];
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    /**
     * Writes 0x1 to the flags under the object lock and asks the base class to schedule
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any nonzero flag value and false only after executeBindings has cleared
     * them.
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
     * With no declared variables, every id is accepted, nothing is stored, and the result is true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observed fields exist, so a change notification never leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and resets the flags under the lock so pending state ends; there are no expressions to
     * apply to the views.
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
    public static ActivityWordMeaningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to DataBindingUtil to inflate R.layout.activity_word_meaning into the optional
     * parent, attaching only when attachToRoot is true.
     */
    @NonNull
    public static ActivityWordMeaningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityWordMeaningBinding)DataBindingUtil.<ActivityWordMeaningBinding>inflate(inflater, R.layout.activity_word_meaning, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWordMeaningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached with no parent, then routes the view through bind for the tag check.
     */
    @NonNull
    public static ActivityWordMeaningBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_word_meaning, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWordMeaningBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view whose tag is not this layout's marker causes an exception that includes the tag
     * found, so a view from another layout is never cast into these fields.
     */
    @NonNull
    public static ActivityWordMeaningBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_word_meaning_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWordMeaningBinding(bindingComponent, view);
    }
}
