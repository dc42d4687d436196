/*
 * Gives the team home page screen typed fields for 34 of its views, found in one pass over the
 * inflated tree. The static id table tells mapBindings() which array slot each view id fills, and
 * the constructor casts each slot into its field, then tags the root and requests a first pass.
 * Callers go through bind(), which checks the root view's layout tag before construction. After
 * construction the flags only hold 0x1 or 0, and a binding pass writes nothing to the views.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellarel.doctor.kidney.R;

/**
 * Holds direct references to the views of the team home page layout. It declares no observable
 * variables, so its only dirty bit is the one invalidateAll() sets.
 */
public class TeamHomepageBinding extends ViewDataBinding {

    /**
     * The layout has no include entries, so mapBindings() gets null for included layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each listed view id to its slot in the array that mapBindings() fills; slot 0 is kept
     * for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots run from 1 to 34 with no gap or repeat, matching the array length 35 in the
        // constructor; adding a view means a new slot 35 and raising that length to 36.
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 1);
        sViewsWithIds.put(R.id.ll_team_head, 2);
        sViewsWithIds.put(R.id.iv_team, 3);
        sViewsWithIds.put(R.id.iv_hot, 4);
        sViewsWithIds.put(R.id.tv_team_name, 5);
        sViewsWithIds.put(R.id.cloud_toolbar, 6);
        sViewsWithIds.put(R.id.rv_list, 7);
        sViewsWithIds.put(R.id.ll_empty_root, 8);
        sViewsWithIds.put(R.id.ll_patient_dummy, 9);
        sViewsWithIds.put(R.id.iv_patient_dummy, 10);
        sViewsWithIds.put(R.id.ll_doctor_talk_dummy, 11);
        sViewsWithIds.put(R.id.ll_dt_dummy, 12);
        sViewsWithIds.put(R.id.iv_doc_talk_dummy, 13);
        sViewsWithIds.put(R.id.tv_count_dummy, 14);
        sViewsWithIds.put(R.id.ll_management_dummy, 15);
        sViewsWithIds.put(R.id.ll_empty, 16);
        sViewsWithIds.put(R.id.tv_create_team, 17);
        sViewsWithIds.put(R.id.tv_add_team, 18);
        sViewsWithIds.put(R.id.ll_auditing, 19);
        sViewsWithIds.put(R.id.rl_round_team_icon_dummy, 20);
        sViewsWithIds.put(R.id.round_iv_team_icon_dummy, 21);
        sViewsWithIds.put(R.id.iv_hot_dummy, 22);
        sViewsWithIds.put(R.id.tv_team_name_dummy, 23);
        sViewsWithIds.put(R.id.tv_des_dummy, 24);
        sViewsWithIds.put(R.id.view_deliver_dummy, 25);
        sViewsWithIds.put(R.id.ll_wait_dummy, 26);
        sViewsWithIds.put(R.id.tv_wait_dummy, 27);
        sViewsWithIds.put(R.id.ll_all_dummy, 28);
        sViewsWithIds.put(R.id.tv_all_dummy, 29);
        sViewsWithIds.put(R.id.ll_new_dummy, 30);
        sViewsWithIds.put(R.id.tv_new_dummy, 31);
        // This entry and the one for slot 34 take ids from the youthsing R class rather than this
        // module's R; the slot numbers do not depend on which class supplies the id.
        sViewsWithIds.put(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left, 32);
        sViewsWithIds.put(R.id.top, 33);
        sViewsWithIds.put(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right, 34);
    }
    // views
    public final TextView actionbarLeft;
    public final ImageButton actionbarRight;
    public final Toolbar cloudToolbar;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final ImageView docTalkDummyImage;
    public final ImageView hotImage;
    public final ImageView hotDummyImage;
    public final LinearLayout allDummyLayout;
    public final LinearLayout auditingLayout;
    public final RelativeLayout doctorTalkDummyLayout;
    public final LinearLayout dtDummyLayout;
    public final LinearLayout emptyLayout;
    public final LinearLayout emptyRootLayout;
    public final LinearLayout managementDummyLayout;
    public final LinearLayout newDummyLayout;
    public final LinearLayout patientDummyLayout;
    public final LinearLayout teamHeadLayout;
    public final LinearLayout waitDummyLayout;
    public final RelativeLayout roundTeamIconDummyLayout;
    public final ImageView patientDummyImage;
    public final ImageView roundTeamIconDummy;
    public final ImageView teamImage;
    public final EasyRecyclerView recyclerList;
    public final View topView;
    public final TextView addTeamText;
    public final TextView allDummyText;
    public final TextView countDummyText;
    public final TextView createTeamText;
    public final TextView desDummyText;
    public final TextView newDummyText;
    public final TextView teamNameText;
    public final TextView teamNameDummyText;
    public final TextView waitDummyText;
    public final View deliverDummyView;
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work from the moment the object exists
     * until executeBindings() first clears the flags.
     */
    private long mDirtyFlags = -1L;

    /**
     * The local field count of 0 means nothing is observed, which is why onFieldChange() has no
     * case.
     */
    public TeamHomepageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 35 covers root slot 0 plus slots 1 to 34; a view absent from the inflated tree
        // leaves its slot null, and the cast then stores null in its field.
        final Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        this.actionbarLeft = (TextView) bindings[32];
        this.actionbarRight = (ImageButton) bindings[34];
        this.cloudToolbar = (Toolbar) bindings[6];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[1];
        this.docTalkDummyImage = (ImageView) bindings[13];
        this.hotImage = (ImageView) bindings[4];
        this.hotDummyImage = (ImageView) bindings[22];
        this.patientDummyImage = (ImageView) bindings[10];
        this.teamImage = (ImageView) bindings[3];
        this.allDummyLayout = (LinearLayout) bindings[28];
        this.auditingLayout = (LinearLayout) bindings[19];
        this.doctorTalkDummyLayout = (RelativeLayout) bindings[11];
        this.dtDummyLayout = (LinearLayout) bindings[12];
        this.emptyLayout = (LinearLayout) bindings[16];
        this.emptyRootLayout = (LinearLayout) bindings[8];
        this.managementDummyLayout = (LinearLayout) bindings[15];
        this.newDummyLayout = (LinearLayout) bindings[30];
        this.patientDummyLayout = (LinearLayout) bindings[9];
        this.teamHeadLayout = (LinearLayout) bindings[2];
        this.waitDummyLayout = (LinearLayout) bindings[26];
        // Slot 0 is the root, whose tag was the layout marker that bind() checked; clearing it
        // means a second bind() on this same view throws.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roundTeamIconDummyLayout = (RelativeLayout) bindings[20];
        this.roundTeamIconDummy = (ImageView) bindings[21];
        this.recyclerList = (EasyRecyclerView) bindings[7];
        this.topView = (View) bindings[33];
        this.addTeamText = (TextView) bindings[18];
        this.allDummyText = (TextView) bindings[29];
        this.countDummyText = (TextView) bindings[14];
        this.createTeamText = (TextView) bindings[17];
        this.desDummyText = (TextView) bindings[24];
        this.newDummyText = (TextView) bindings[31];
        this.teamNameText = (TextView) bindings[5];
        this.teamNameDummyText = (TextView) bindings[23];
        this.waitDummyText = (TextView) bindings[27];
        this.deliverDummyView = (View) bindings[25];
        // Records this binding on the root view, after the marker tag above has been cleared.
        setRootTag(root);
        // Replaces the initial -1 with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll() and executeBindings() take, so
        // a 64-bit value is never seen half written.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests a full pass. The flags become exactly 0x1, replacing any earlier bits, and then requestRebind()
     * runs. The constructor ends with this call.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Throws RuntimeException naming the actual tag when the root's tag is not this layout's
     * marker; a null tag throws too, since equals() on a string against null is false.
     */
    public static TeamHomepageBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_team_homepage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamHomepageBinding(bindingComponent, view);
    }
}
