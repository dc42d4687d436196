/*
 * Gives fragment code typed access to the 23 id-bearing views of the fragment_early_warning
 * layout, plus a private root LinearLayout. The static table maps each view id to an array index.
 * The constructor fills a 24-slot array through mapBindings, casts each slot into its public final
 * field, tags the root with this binding and queues a pass. There are no variables or observed
 * fields, so executeBindings only clears the dirty flags. Fragment code reads and writes the
 * exposed views directly.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_early_warning.
 */
public class FragmentEarlyWarningBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The array index given to each view id must match the index the constructor reads the
        // view from. For example, R.id.tv_name maps to 3, and the constructor casts bindings[3] to
        // TextView as tvName.
        sViewsWithIds = new SparseIntArray();
        // Index 0 is reserved for the root, so the id indices start at 1.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_read_state, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
        sViewsWithIds.put(R.id.tv_summary, 6);
        sViewsWithIds.put(R.id.web_view, 7);
        sViewsWithIds.put(R.id.rv_message, 8);
        sViewsWithIds.put(R.id.rv_reply, 9);
        sViewsWithIds.put(R.id.layout_past_due, 10);
        sViewsWithIds.put(R.id.tv_past_due, 11);
        sViewsWithIds.put(R.id.layout_finished, 12);
        sViewsWithIds.put(R.id.tv_finished, 13);
        sViewsWithIds.put(R.id.layout_handle, 14);
        sViewsWithIds.put(R.id.tv_close_msg, 15);
        sViewsWithIds.put(R.id.tv_consult, 16);
        sViewsWithIds.put(R.id.layout_input, 17);
        sViewsWithIds.put(R.id.iv_voice, 18);
        sViewsWithIds.put(R.id.et_doctor_suggest, 19);
        sViewsWithIds.put(R.id.iv_fn_more, 20);
        sViewsWithIds.put(R.id.btn_send, 21);
        sViewsWithIds.put(R.id.layout_more, 22);
        sViewsWithIds.put(R.id.rv_modules, 23);
    }

    // views
    public final android.widget.ScrollView scrollView;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvReadState;
    public final android.widget.TextView tvStatus;
    public final android.widget.TextView tvSummary;
    public final android.webkit.WebView webView;
    public final android.support.v7.widget.RecyclerView rvMessage;
    public final android.support.v7.widget.RecyclerView rvReply;
    public final android.widget.LinearLayout layoutPastDue;
    public final android.widget.TextView tvPastDue;
    public final android.widget.LinearLayout layoutFinished;
    public final android.widget.TextView tvFinished;
    public final android.widget.LinearLayout layoutHandle;
    public final android.widget.TextView tvCloseMsg;
    public final android.widget.TextView tvConsult;
    public final android.widget.LinearLayout layoutInput;
    public final android.widget.ImageView ivVoice;
    public final android.widget.EditText etDoctorSuggest;
    public final android.widget.ImageView ivFnMore;
    public final android.widget.Button btnSend;
    public final android.widget.LinearLayout layoutMore;
    public final android.support.v7.widget.RecyclerView rvModules;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public FragmentEarlyWarningBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 24 must cover the largest index, 23 for rv_modules, plus the root at 0. A
        // smaller count would leave no room for the higher indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each cast must match the view's real class in the layout. If the layout changes the
        // widget type for an id, construction fails with a ClassCastException.
        this.scrollView = (android.widget.ScrollView) bindings[1];
        this.ivAvatar = (android.widget.ImageView) bindings[2];
        this.tvName = (android.widget.TextView) bindings[3];
        this.tvReadState = (android.widget.TextView) bindings[4];
        this.tvStatus = (android.widget.TextView) bindings[5];
        this.tvSummary = (android.widget.TextView) bindings[6];
        this.webView = (android.webkit.WebView) bindings[7];
        this.rvMessage = (android.support.v7.widget.RecyclerView) bindings[8];
        this.rvReply = (android.support.v7.widget.RecyclerView) bindings[9];
        this.layoutPastDue = (android.widget.LinearLayout) bindings[10];
        this.tvPastDue = (android.widget.TextView) bindings[11];
        this.layoutFinished = (android.widget.LinearLayout) bindings[12];
        this.tvFinished = (android.widget.TextView) bindings[13];
        this.layoutHandle = (android.widget.LinearLayout) bindings[14];
        this.tvCloseMsg = (android.widget.TextView) bindings[15];
        this.tvConsult = (android.widget.TextView) bindings[16];
        this.layoutInput = (android.widget.LinearLayout) bindings[17];
        this.ivVoice = (android.widget.ImageView) bindings[18];
        this.etDoctorSuggest = (android.widget.EditText) bindings[19];
        this.ivFnMore = (android.widget.ImageView) bindings[20];
        this.btnSend = (android.widget.Button) bindings[21];
        this.layoutMore = (android.widget.LinearLayout) bindings[22];
        this.rvModules = (android.support.v7.widget.RecyclerView) bindings[23];
        setRootTag(root);
        // This runs after every field is set, so a rebind scheduled from here always sees fully
        // built fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag starts at -1L, so every bit is set before the first invalidateAll. It
            // returns to 0 only once executeBindings has swapped it out.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every variable id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so every field change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means an invalidateAll that arrives
            // later leaves a fresh flag for the next pass. Nothing in this layout is written from
            // the flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentEarlyWarningBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry its layout tag. Binding a view from another layout, or this
        // root after construction has cleared its tag, throws a RuntimeException.
        if (!"layout/fragment_early_warning_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEarlyWarningBinding(bindingComponent, view);
    }
}
