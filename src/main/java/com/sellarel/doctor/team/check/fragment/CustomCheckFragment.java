/*
 * Lets the user enter one custom check and upload it. onCreateView binds the fields, creates a
 * CheckListPresenter for the current account, attaches this fragment as its view and asks it for
 * the cached history. The presenter answers through showHospitalHistory and showItemHistory, which
 * turn each list into tags that fill the matching field. The host calls save, which checks the
 * input, has the presenter build the sheet, wraps it in a one-element JSON array and uploads it
 * with MeasureUploader. On code 0 the activity closes with RESULT_OK.
 */
package com.sellarel.doctor.team.check.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.measure.MeasureUploader;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.check.presenter.CheckListPresenter;
import com.sellarel.doctor.team.check.presenter.contract.CheckListContract;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.lib.OnItemSelectedListener;
import com.sellarel.lib.SelectableItem;
import com.sellarel.mcloud.data.bean.dbtable.CheckListFactor;
import com.sellarel.widget.SelectableTagsView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.List;

/**
 * 其他检查: a check that no module lists (hospital, item, result, unit), with the recent
 * hospitals and items as tags; save() uploads it and closes the screen with RESULT_OK.
 */
public class CustomCheckFragment extends ContentFragment implements CheckListContract.View2 {

    private int patientId;
    private int serviceId;
    private CheckListPresenter presenter;
    private EditText hospital;
    private EditText item;
    private EditText value;
    private EditText unit;
    private SelectableTagsView hospitalTags;
    private SelectableTagsView itemTags;

    public static CustomCheckFragment newInstance(int patientId, int serviceId) {
        CustomCheckFragment fragment = new CustomCheckFragment();
        Bundle args = new Bundle();
        args.putInt("key_patient_id", patientId);
        args.putInt("key_service_id", serviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_custom_check_add, container, false);
        patientId = getArguments().getInt("key_patient_id");
        serviceId = getArguments().getInt("key_service_id");
        hospital = (EditText) root.findViewById(R.id.et_hospital);
        item = (EditText) root.findViewById(R.id.et_item);
        value = (EditText) root.findViewById(R.id.et_value);
        unit = (EditText) root.findViewById(R.id.et_unit);
        hospitalTags = (SelectableTagsView) root.findViewById(R.id.hospital_tags);
        itemTags = (SelectableTagsView) root.findViewById(R.id.item_tags);
        // The presenter is bound to the logged-in account's id. It gets this fragment as its view
        // before loadCache asks for the history.
        presenter = new CheckListPresenter(AccountProxy.getInstance().getCurrentAccount().getId());
        presenter.attachView(this);
        presenter.loadCache();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the attachView call in onCreateView, ending the link before the views are
        // released.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showHospitalHistory(List<String> hospitals) {
        showTags(hospitalTags, hospitals, hospital);
    }

    @Override
    public void showItemHistory(List<String> items) {
        showTags(itemTags, items, item);
    }

    /**
     * Tags are numbered by their place in the list, so tag i stands for texts.get(i). Picking a
     * tag replaces the field's text with the tag's text.
     */
    private static void showTags(SelectableTagsView tags, List<String> texts, final EditText field) {
        SelectableItem[] items = new SelectableItem[texts.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new SelectableItem(i, texts.get(i));
        }
        tags.setItems(items);
        tags.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public boolean onItemSelected(SelectableItem selected, int index) {
                field.setText(selected.text);
                return false;
            }
        });
    }

    public void save() {
        // Only the item and the result are required. Hospital and unit may be empty, and every
        // field is trimmed, so spaces alone count as missing.
        String itemName = item.getText().toString().trim();
        String result = value.getText().toString().trim();
        if (TextUtils.isEmpty(itemName) || TextUtils.isEmpty(result)) {
            ToastUtil.show(getContext(), "请填写检查项目和结果");
            return;
        }
        // The current time becomes the sheet's measure date.
        CheckListFactor sheet = presenter.createCheckListFactor(hospital.getText().toString().trim(), itemName, result,
                unit.getText().toString().trim(), new Date());
        JSONArray sheets = new JSONArray();
        try {
            // Only the upload fields are copied from the sheet. item_label repeats the typed item
            // name, and values carries the sheet's value JSON as stored on it.
            sheets.put(new JSONObject().put("measureuid", sheet.getMeasureUID()).put("value_date", sheet.getValueDate())
                    .put("value_type", sheet.getValueType()).put("value_origin", sheet.getValueOrigin())
                    .put("item_label", itemName).put("values", sheet.getValueJson()));
        } catch (JSONException e) {
            // put fails only for a null key or a non-finite number. Any failure is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        // The sheets go up as one JSON array string under the "check" type, with the patient and
        // service ids taken from the arguments.
        MeasureUploader.upload(getContext(), AccountProxy.getInstance().getCurrentAccount().getAccessToken(), "check", patientId, serviceId,
                sheets.toString(), new ResultCallback() {
                    @Override
                    public void onResult(int code, Object data) {
                        // The callback may arrive after the fragment has left its activity, in
                        // which case getActivity returns null and nothing happens. A non-zero code
                        // also leaves the screen open, with no message shown here.
                        Activity activity = getActivity();
                        if (code == 0 && activity != null) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                });
    }
}
