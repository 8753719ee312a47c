/*
 * Holds direct references to the views of the voice_write_game layout so callers can reach them as
 * fields. The static table maps each view id to a slot in the array that
 * ViewDataBinding.mapBindings fills from the layout tree, and the constructor casts each slot into
 * a public field. The static inflate overloads inflate the layout and funnel into bind, which
 * checks the root's layout tag before constructing. No variables are bound, so the dirty-flag
 * methods only track whether a rebind is pending, and executeBindings only clears that state.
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

import com.google.android.gms.ads.AdView;

import english.nageh.mario.R;
import english.nageh.mario.view.MyImageView;
import english.nageh.mario.view.MyTextView;

public class VoiceWriteGameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 16; slot 0 is kept for the root view, which is why mapBindings is
     * asked for 17 slots in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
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
        sViewsWithIds.put(R.id.wordBoxesLL, 14);
        sViewsWithIds.put(R.id.lettersBoxesLL, 15);
        sViewsWithIds.put(R.id.adView, 16);
    }

    @NonNull
    public final RelativeLayout activityMain;
    @NonNull
    public final RelativeLayout activityTopbar;
    @NonNull
    public final AdView adView;
    @NonNull
    public final LinearLayout answersLL;
    @NonNull
    public final MyTextView backTV;
    @NonNull
    public final LinearLayout lettersBoxesLL;
    @NonNull
    public final MyTextView levelTV;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true before the first
     * executeBindings; invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;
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
    @NonNull
    public final LinearLayout wordBoxesLL;

    public VoiceWriteGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree under root and fills the 17-slot array: slot 0 with root itself and
        // slots 1 to 16 with the views whose ids appear in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Each cast must match the view type the layout uses for that id; a layout change that
        // swaps a type fails here with ClassCastException.
        this.activityMain = (RelativeLayout) bindings[1];
        this.activityTopbar = (RelativeLayout) bindings[2];
        this.adView = (AdView) bindings[16];
        this.answersLL = (LinearLayout) bindings[13];
        this.backTV = (MyTextView) bindings[6];
        this.lettersBoxesLL = (LinearLayout) bindings[15];
        this.levelTV = (MyTextView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the plain tag on the root, the same tag bind() compared with the layout name, so
        // passing this view to bind() again fails that check.
        this.mboundView0.setTag(null);
        this.nextBtn = (MyImageView) bindings[12];
        this.playSoundImageView = (ImageView) bindings[10];
        this.questionBodyLL = (LinearLayout) bindings[9];
        this.questionLL = (LinearLayout) bindings[7];
        this.questionTailLL = (LinearLayout) bindings[11];
        this.questionTitleTV = (MyTextView) bindings[8];
        this.resultTV = (MyTextView) bindings[4];
        this.scoreLL = (LinearLayout) bindings[3];
        this.wordBoxesLL = (LinearLayout) bindings[14];
        // Attaches this binding to the root view so the data binding library can later return it
        // for that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that hasPendingBindings and executeBindings use,
        // so a concurrent reset cannot lose this mark.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @NonNull
    public static VoiceWriteGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return VoiceWriteGameBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoiceWriteGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding for its root; attachToRoot
        // decides whether the new view is added to root.
        return DataBindingUtil.<VoiceWriteGameBinding>inflate(inflater, R.layout.voice_write_game, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VoiceWriteGameBinding inflate(@NonNull LayoutInflater inflater) {
        return VoiceWriteGameBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoiceWriteGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then validates and
        // wraps the view through bind.
        return bind(inflater.inflate(R.layout.voice_write_game, null, false), bindingComponent);
    }

    @NonNull
    public static VoiceWriteGameBinding bind(@NonNull View view) {
        return VoiceWriteGameBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoiceWriteGameBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag layout/voice_write_game_0; any other view, or
        // one already bound, throws here.
        if (!"layout/voice_write_game_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VoiceWriteGameBinding(bindingComponent, view);
    }
}
