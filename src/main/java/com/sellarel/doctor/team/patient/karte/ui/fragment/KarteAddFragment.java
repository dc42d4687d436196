/*
 * Builds the simple new-record screen and holds the save step that KarteModuleFormFragment also
 * uses. newInstance packs the type, patient id and service id into the arguments. onCreateView
 * prefills the date with today and, on submit, passes those arguments and the typed text to save.
 * save posts the record and, on success, returns RESULT_OK with the type and closes the host
 * activity.
 */
package com.sellarel.doctor.team.patient.karte.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.patient.karte.api.KarteRequest;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The plain editor of a new medical record: visit date and free text. Saving returns the record's
 * type to the list screen, which reloads when it shows that type.
 */
public class KarteAddFragment extends ContentFragment {

    public static KarteAddFragment newInstance(int type, int patientId, int serviceId) {
        KarteAddFragment fragment = new KarteAddFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        // These argument keys are read back in onCreateView, so renaming one here must be matched
        // there.
        args.putInt("patientid", patientId);
        args.putInt("service_id", serviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_finger_karte, container, false);
        EditText date = (EditText) view.findViewById(R.id.et_date);
        date.setText(today());
        EditText content = (EditText) view.findViewById(R.id.et_content);
        Bundle args = getArguments();
        // The text is read at tap time, so edits made up to the tap are saved.
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> save(this, args.getInt("type"),
                args.getInt("patientid"), args.getInt("service_id"), date.getText().toString(), content.getText().toString()));
        return view;
    }

    static String today() {
        // Gives a four-digit year, a two-digit month and a two-digit day joined by hyphens, in the
        // device's current time zone. KarteModuleFormFragment uses it too.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    static void save(ContentFragment fragment, final int type, int patientId, int serviceId, String date, String content) {
        // The activity is taken before the request so the callback can set the result on it and
        // finish it.
        Activity activity = fragment.getActivity();
        fragment.addSubscription(KarteRequest.addKarte(AccountProxy.getInstance().getAccount().getAccessToken(),
                patientId, serviceId, date, type, content, "")
                .subscribe(new DispatchSubscribe<ApiResult>(activity, new CustomDialogProgress(activity)) {
                    @Override
                    public void onSuccess(ApiResult result) {
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("type", type));
                        activity.finish();
                    }
                }));
    }
}
