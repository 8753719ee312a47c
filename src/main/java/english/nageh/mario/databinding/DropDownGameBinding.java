/*
 * Binds the drop_down_game layout to typed view fields: a root LinearLayout holding a top row of
 * three text views, a LinearLayout named stam, and a bottom row of three more text views. The
 * static table gives each id a slot, the constructor has mapBindings fill a 10-slot array and
 * casts every slot into its field, and the static inflate and bind methods create the instance. No
 * data is bound, so the dirty flag only records that a rebind was requested.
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
import android.widget.TextView;

import english.nageh.mario.R;

public class DropDownGameBinding extends ViewDataBinding {

    /**
     * Null, as this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, which is not listed; ids take slots 1 to 9 in put order, so the top
        // row's text views are slots 2 to 4 and the bottom row's are 7 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLinearLayout, 1);
        sViewsWithIds.put(R.id.textViewT1, 2);
        sViewsWithIds.put(R.id.textViewT2, 3);
        sViewsWithIds.put(R.id.textViewT3, 4);
        sViewsWithIds.put(R.id.stam, 5);
        sViewsWithIds.put(R.id.bottomLinearLayout, 6);
        sViewsWithIds.put(R.id.textViewT5, 7);
        sViewsWithIds.put(R.id.textViewT6, 8);
        sViewsWithIds.put(R.id.textViewT7, 9);
    }
    // views
    @NonNull
    public final LinearLayout bottomLinearLayout;
    @NonNull
    public final LinearLayout rootLinearLayout;
    @NonNull
    public final LinearLayout stam;
    @NonNull
    public final TextView textViewT1;
    @NonNull
    public final TextView textViewT2;
    @NonNull
    public final TextView textViewT3;
    @NonNull
    public final TextView textViewT5;
    @NonNull
    public final TextView textViewT6;
    @NonNull
    public final TextView textViewT7;
    @NonNull
    public final LinearLayout topLinearLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DropDownGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 10 slots are the root at index 0 plus the nine ids above; this size has to stay one more
        // than the highest slot in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bottomLinearLayout = (android.widget.LinearLayout) bindings[6];
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker tag after mapBindings has read it, before setRootTag
        // attaches this binding to the root.
        this.rootLinearLayout.setTag(null);
        this.stam = (android.widget.LinearLayout) bindings[5];
        this.textViewT1 = (android.widget.TextView) bindings[2];
        this.textViewT2 = (android.widget.TextView) bindings[3];
        this.textViewT3 = (android.widget.TextView) bindings[4];
        this.textViewT5 = (android.widget.TextView) bindings[7];
        this.textViewT6 = (android.widget.TextView) bindings[8];
        this.textViewT7 = (android.widget.TextView) bindings[9];
        this.topLinearLayout = (android.widget.LinearLayout) bindings[1];
        setRootTag(root);
        // Starts out dirty, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x1 under the object lock, then requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag value means a pass is still pending.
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
     * No variables are declared, so every id is accepted with no effect and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No fields are observed, so no change notification causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock; with nothing bound, no view is changed.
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
    public static DropDownGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.drop_down_game through DataBindingUtil into the optional parent, attaching
     * only when attachToRoot is true.
     */
    @NonNull
    public static DropDownGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DropDownGameBinding)DataBindingUtil.<DropDownGameBinding>inflate(inflater, R.layout.drop_down_game, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DropDownGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent or attachment and then passes the view to bind, so the tag is still
     * checked.
     */
    @NonNull
    public static DropDownGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.drop_down_game, null, false), bindingComponent);
    }
    @NonNull
    public static DropDownGameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws, with the actual tag in the message, unless the view carries this layout's marker
     * tag; only a matching view is wrapped in a new binding.
     */
    @NonNull
    public static DropDownGameBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/drop_down_game_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DropDownGameBinding(bindingComponent, view);
    }
}
