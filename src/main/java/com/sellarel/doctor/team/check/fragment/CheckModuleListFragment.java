/*
 * Lists check modules as tappable rows in a vertical LinearLayout built in code. onCreateView
 * first adds the fixed 其他 row, then subscribes to the module list. When the list arrives,
 * showModules inserts each module row ahead of 其他, so the custom row stays last. Every row starts
 * another screen with the patient and service ids from the arguments and a request code.
 */
package com.sellarel.doctor.team.check.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.check.CheckListInputActivity;
import com.sellarel.doctor.team.check.CustomCheckAddActivity;
import com.sellarel.doctor.team.check.data.CheckListRepository;
import com.sellarel.framework.fragment.ContentFragment;

import java.util.List;

/**
 * 检查单: the check modules that a patient's check sheets are entered under, each opening the
 * sheet input (CheckListInputActivity), and 其他, the custom check (CustomCheckAddActivity).
 */
public class CheckModuleListFragment extends ContentFragment {

    /**
     * Request codes handed to the started screens. They must differ from each other so their
     * results can be told apart.
     */
    private static final int INPUT_CHECK = 1, CUSTOM_CHECK = 2;

    private int patientId;
    private int serviceId;
    private LinearLayout rows;

    public static CheckModuleListFragment newInstance(int patientId, int serviceId) {
        CheckModuleListFragment fragment = new CheckModuleListFragment();
        Bundle args = new Bundle();
        args.putInt("key_patient_id", patientId);
        args.putInt("key_service_id", serviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        patientId = getArguments().getInt("key_patient_id");
        serviceId = getArguments().getInt("key_service_id");
        // Only 其他 exists until the modules load, so the screen works even if the module request
        // fails.
        rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.addView(row("其他", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomCheckAddActivity.start(CheckModuleListFragment.this, patientId, serviceId, "其他", CUSTOM_CHECK);
            }
        }));
        // The view is returned at once, and module rows are added later when the list arrives. The
        // subscription is registered with addSubscription.
        addSubscription(CheckListRepository.loadModules().subscribe(new DispatchSubscribe<List<CheckListRepository.CheckModule>>(getContext()) {
            @Override
            public void onNext(List<CheckListRepository.CheckModule> modules) {
                // super.onNext runs first, so DispatchSubscribe still handles the result before
                // the rows are built.
                super.onNext(modules);
                showModules(modules);
            }
        }));
        return rows;
    }

    /** The modules go above 其他, in the order the server lists them. */
    private void showModules(List<CheckListRepository.CheckModule> modules) {
        for (final CheckListRepository.CheckModule module : modules) {
            // Inserting at getChildCount() - 1 places each row just before the last child, 其他.
            // With 其他 alone, the first module goes to index 0, the second to 1 and so on, keeping
            // the server's order.
            rows.addView(row(module.title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // module is final, so each listener captures its own module's id and title.
                    CheckListInputActivity.start(CheckModuleListFragment.this, module.id, patientId, serviceId, module.title, INPUT_CHECK);
                }
            }), rows.getChildCount() - 1);
        }
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        // Both values are raw: the padding is 24 pixels on every side, and 0xFFFFFFFF is opaque
        // white.
        row.setPadding(24, 24, 24, 24);
        row.setBackgroundColor(0xFFFFFFFF);
        row.setText(text);
        row.setOnClickListener(listener);
        return row;
    }
}
