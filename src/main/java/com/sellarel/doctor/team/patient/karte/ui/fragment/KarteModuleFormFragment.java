/*
 * Builds a new-record form from the record type's modules and saves it through
 * KarteAddFragment.save. newInstance stores the KarteModuleParams in the arguments. onCreateView
 * adds one EditText per module, hinted with its title. On submit, content joins the non-empty
 * answers.
 */
package com.sellarel.doctor.team.patient.karte.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.karte.bean.KarteModule;
import com.sellarel.framework.fragment.ContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The form editor of a new medical record: one field per module of the record type; the filled
 * fields are saved as "title：value" lines.
 */
public class KarteModuleFormFragment extends ContentFragment {

    public static KarteModuleFormFragment newInstance(KarteModule.KarteModuleParams params) {
        KarteModuleFormFragment fragment = new KarteModuleFormFragment();
        Bundle args = new Bundle();
        args.putSerializable("KarteModule_List", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KarteModule.KarteModuleParams params = (KarteModule.KarteModuleParams) getArguments().getSerializable("KarteModule_List");
        View view = inflater.inflate(R.layout.fragment_add_karte_container, container, false);
        EditText date = (EditText) view.findViewById(R.id.et_date);
        date.setText(KarteAddFragment.today());
        LinearLayout modules = (LinearLayout) view.findViewById(R.id.ll_modules);
        List<EditText> fields = new ArrayList<>();
        // fields is filled in module order, which content relies on to pair each field with its
        // module by index.
        for (KarteModule module : params.modules) {
            EditText field = new EditText(getContext());
            field.setHint(module.title);
            modules.addView(field);
            fields.add(field);
        }
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> KarteAddFragment.save(this, params.type,
                params.patientId, params.serviceId, date.getText().toString(), content(params.modules, fields)));
        return view;
    }

    /**
     * Precondition: fields has at least as many entries as modules, in the same order. Titles A, B
     * and C with answers "x", "  " and " y " give "A：x" and "C：y" on two lines. Blank answers are
     * skipped, and if every answer is blank the result is an empty string.
     */
    static String content(List<KarteModule> modules, List<EditText> fields) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < modules.size(); i++) {
            String value = fields.get(i).getText().toString().trim();
            if (!value.isEmpty()) {
                // The newline is added only when something is already written, so there is no
                // leading or trailing line break.
                builder.append(builder.length() > 0 ? "\n" : "").append(modules.get(i).title).append("：").append(value);
            }
        }
        return builder.toString();
    }
}
