/*
 * Binds the fragment_education layout, which embeds fragment_education_list as a child binding.
 * The static setup declares that inclusion under the root at array index 1 and maps 12 more view
 * ids to indices 2 through 13. The constructor casts every slot into a public field and registers
 * the child. invalidateAll, hasPendingBindings and executeBindings each forward to the child after
 * handling their own flags, so one pass on this binding also refreshes the included list.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_education.
 */
public class FragmentEducationBinding extends ViewDataBinding {
    /**
     * The size 14 equals the number of binding slots, so each slot index can carry include
     * information.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include is declared on slot 0, the root. The included layout's binding is placed at
        // index 1, which is why the id table starts at 2.
        sIncludes.setIncludes(0, new String[]{"fragment_education_list"}, new int[]{1}, new int[]{R.layout.fragment_education_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.type_group, 2);
        sViewsWithIds.put(R.id.search_button, 3);
        sViewsWithIds.put(R.id.edit_tags_button, 4);
        sViewsWithIds.put(R.id.empty_view, 5);
        sViewsWithIds.put(R.id.all_education_layout, 6);
        sViewsWithIds.put(R.id.tab_strip, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
        sViewsWithIds.put(R.id.tag_panel, 9);
        sViewsWithIds.put(R.id.tag_panel_content, 10);
        sViewsWithIds.put(R.id.tag_list, 11);
        sViewsWithIds.put(R.id.cancel_button, 12);
        sViewsWithIds.put(R.id.confirm_button, 13);
    }

    // views
    public final FragmentEducationListBinding myEducation;
    public final android.widget.RadioGroup typeGroup;
    public final android.widget.Button searchButton;
    public final android.widget.Button editTagsButton;
    public final android.widget.TextView emptyView;
    public final android.widget.LinearLayout allEducationLayout;
    public final com.astuetz.PagerSlidingTabStrip tabStrip;
    public final android.support.v4.view.ViewPager viewPager;
    public final android.widget.FrameLayout tagPanel;
    public final android.widget.LinearLayout tagPanelContent;
    public final android.support.v7.widget.RecyclerView tagList;
    public final android.widget.Button cancelButton;
    public final android.widget.Button confirmButton;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public FragmentEducationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // This count must match IncludedLayouts(14) and the highest index, 13 for confirm_button,
        // plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mapBindings stores a binding object in this slot rather than a View, so the cast is to
        // the child binding class.
        this.myEducation = (FragmentEducationListBinding) bindings[1];
        // Registering the child ties it to this binding's lifecycle. Without this step the
        // included list would not be tracked as contained.
        setContainedBinding(this.myEducation);
        this.typeGroup = (android.widget.RadioGroup) bindings[2];
        this.searchButton = (android.widget.Button) bindings[3];
        this.editTagsButton = (android.widget.Button) bindings[4];
        this.emptyView = (android.widget.TextView) bindings[5];
        this.allEducationLayout = (android.widget.LinearLayout) bindings[6];
        this.tabStrip = (com.astuetz.PagerSlidingTabStrip) bindings[7];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[8];
        this.tagPanel = (android.widget.FrameLayout) bindings[9];
        this.tagPanelContent = (android.widget.LinearLayout) bindings[10];
        this.tagList = (android.support.v7.widget.RecyclerView) bindings[11];
        this.cancelButton = (android.widget.Button) bindings[12];
        this.confirmButton = (android.widget.Button) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The child is invalidated first, so both bindings have pending work when the rebind is
        // scheduled.
        myEducation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent is clean only if the included list is also clean. A dirty child alone makes
        // this return true.
        if (myEducation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Neither this layout nor its include takes variables here, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The child's pending bindings run after the parent clears its own flags. A single pass
        // therefore covers both levels.
        executeBindingsOn(myEducation);
    }

    public static FragmentEducationBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry its layout tag. A view of another layout, or a root already
        // bound, throws.
        if (!"layout/fragment_education_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEducationBinding(bindingComponent, view);
    }
}
