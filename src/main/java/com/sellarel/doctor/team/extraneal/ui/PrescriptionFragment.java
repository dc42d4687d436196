/*
 * Screen for editing a peritoneal dialysis prescription attached to a message, service and
 * patient. onViewCreated reads the arguments, wires the action bar and listeners, sets up the list
 * and then fetches the stored prescription; parsePrescription turns the reply into items and
 * showPrescription makes them the shared items list that the adapter also displays. Editing the
 * exchange count is applied when that field loses focus, by cutting or padding the list. Sending
 * validates every item, serializes the list to JSON and submits it, closing the activity on
 * success. keyboardHeight, recorded by the layout listener, lets the send button tell whether the
 * keyboard is open.
 */
package com.sellarel.doctor.team.extraneal.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.dialog.error.ErrorDialog;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.kidney.binding.ExtranealRecipeBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.team.extraneal.adapter.PrescriptionAdapter;
import com.sellarel.doctor.team.extraneal.adapter.PrescriptionAdapter.PrescriptionItem;
import com.sellarel.doctor.team.extraneal.adapter.PrescriptionAdapter.TotalListener;
import com.sellarel.doctor.team.extraneal.task.PrescriptionSubmitter;
import com.sellarel.doctor.team.extraneal.util.ValueTypeMapper;
import com.sellarel.doctor.team.extraneal.widget.InterceptTouchRecyclerView;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.network.NetworkResponse;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.TaskCallback;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腹透处方。
 */
public class PrescriptionFragment extends ContentFragment implements View.OnClickListener, TotalListener {

    /**
     * Set in onCreateView, which runs before onViewCreated, so every listener registered from
     * onViewCreated can rely on it.
     */
    ExtranealRecipeBinding binding;

    PrescriptionAdapter adapter;
    /**
     * The list being edited; showPrescription replaces it and hands the same object to the
     * adapter, so sending and totals read what the list shows.
     */
    List<PrescriptionItem> items = new ArrayList<>();

    /**
     * Read from the arguments in onViewCreated; serviceId is sent to the server as the register
     * id.
     */
    private int msgId, serviceId, patientId;

    TextView sendButton;
    InputMethodManager inputMethodManager;

    PrescriptionSubmitter submitter;

    /**
     * 根布局缩小（键盘弹出）时记录的高度。
     */
    int keyboardHeight = 0;

    /**
     * 当前有效的腹透次数。
     */
    int exchangeCount = 0;

    /**
     * The keys written here must match those read in onViewCreated exactly.
     */
    public static PrescriptionFragment newInstance(int msgId, int serviceId, int patientId) {
        PrescriptionFragment fragment = new PrescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msg_id", msgId);
        bundle.putInt("service_id", serviceId);
        bundle.putInt("patientId", patientId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Obtained at attach time so it exists before any listener that hides or shows the
        // keyboard can fire.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        submitter = new PrescriptionSubmitter();
    }

    /**
     * The views are looked up in the host activity, not in this fragment's layout, so the activity
     * must provide these ids; back and send both route to onClick.
     */
    protected void initActionBar() {
        TextView title = (TextView) getActivity().findViewById(R.id.actionbar_title);
        ImageButton left = (ImageButton) getActivity().findViewById(R.id.actionbar_left);
        sendButton = (TextView) getActivity().findViewById(R.id.actionbar_right);
        title.setText("腹透处方");
        sendButton.setText("发送");
        left.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        left.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    private void bindListeners() {
        binding.llContent.setOnClickListener(this);
        binding.vTouch.setOnClickListener(this);
        binding.cbRetention.setOnClickListener(this);

        /**
         * 监听键盘弹出引起的布局高度变化。
         */
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Starts at 0, so the first layout pass counts as growth.
            int lastHeight = 0;

            @Override
            public void onGlobalLayout() {
                // The root grew, as when the keyboard closes; moving focus to the root can take it
                // off the exchange-count field and so apply the count.
                if (binding.getRoot().getHeight() > lastHeight) {
                    binding.getRoot().requestFocus();
                } else if (binding.getRoot().getHeight() < lastHeight) {
                    // The root shrank, as when the keyboard opens; onClick compares the current
                    // height with this value.
                    keyboardHeight = binding.getRoot().getHeight();
                }
                lastHeight = binding.getRoot().getHeight();
            }
        });

        /**
         * 监听焦点离开交换次数。
         */
        binding.etExchangeCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Applying only on focus loss keeps each keystroke from rebuilding the list.
                if (!hasFocus) {
                    applyExchangeCount();
                }
            }
        });

        /**
         * 监听RecyclerView中控件焦点、设置拦截事件。
         */
        binding.recyclerView.setInterceptor(new InterceptTouchRecyclerView.InterceptListener() {

            @Override
            public boolean shouldIntercept() {
                // List touches are intercepted only while the count field has focus, so that touch
                // commits the count instead of reaching an item.
                return binding.etExchangeCount.hasFocus();
            }

            @Override
            public void onIntercepted() {
                // Clearing focus fires the focus listener above, which applies the count.
                binding.etExchangeCount.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(binding.etExchangeCount.getWindowToken(), 0);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment framework adds the returned root to the container.
        binding = DataBindingUtil.inflate(inflater, com.sellarel.doctor.kidney.R.layout.fragment_extraneal_recipe, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing key yields 0, because Bundle.getInt defaults to 0.
        msgId = getArguments().getInt("msg_id");
        serviceId = getArguments().getInt("service_id");
        patientId = getArguments().getInt("patientId");

        initActionBar();

        bindListeners();

        setupRecyclerView();

        // Runs last because its callback shows items through the adapter created in
        // setupRecyclerView.
        loadPrescription();
    }


    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new SimpleItemDecoration(getContext()));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
        // The fragment is passed as the TotalListener so the adapter can ask it to recompute the
        // total volume.
        adapter = new PrescriptionAdapter(items, this);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 加载处方数据。
     */
    private void loadPrescription() {

        // serviceId goes in the register id position.
        submitter.fetchPrescription(
                AccountProxy.getInstance().getCurrentAccount().getAccessToken(),
                msgId,
                serviceId,
                patientId,
                new TaskCallback() {
                    @Override
                    public void onComplete(int taskId, ApiResult apiResult) {
                        // With no result, non-debug builds show nothing and the list stays empty.
                        super.onComplete(taskId, apiResult);

                        /**
                         * 没有结果返回。
                         */
                        if (apiResult == null) {
                            /**
                             * 仅在调试开关打开时提示。
                             */
                            if (AppConfig.DEBUG) {
                                ToastUtil.show(getContext(), "获取在线腹透方案失败！result==null");
                            }
                            return;
                        }

                        // The cast treats every non-null result as a NetworkResponse.
                        NetworkResponse response = (NetworkResponse) apiResult;
                        // Error code 0 means success; any other code is shown through ErrorDialog.
                        switch (response.getErrorCode()) {

                            /**
                             * 获取成功。
                             */
                            case 0:

                                /**
                                 * 仅在调试开关打开时提示。
                                 */
                                if (AppConfig.DEBUG) {
                                    ToastUtil.show(getContext(), "获取在线腹透方案成功！");
                                }
                                JSONObject json = response.getJson();
                                parsePrescription(json);
                                break;

                            /**
                             * 失败。
                             */
                            default:
                                /**
                                 * 其他错误Dialog提示。
                                 */
                                ErrorDialog.show(getContext(), response.getErrorCode());
                                break;
                        }
                    }
                }
        );

    }


    /**
     * 解析已有处方。
     */
    private void parsePrescription(JSONObject json) {
        // A local list; the field is replaced only in showPrescription.
        List<PrescriptionItem> items = new ArrayList<>();
        boolean isRetention = false;
        try {
            // Only the exact string "Y" counts as retention; a missing key throws and is caught
            // below.
            isRetention = "Y".equals(json.getString("is_retention"));
            JSONArray itemArray = json.getJSONArray("values");
            // A failure stops parsing but keeps what was read: if the third entry lacks value2,
            // the first two items are still shown.
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject itemJson = itemArray.getJSONObject(i);
                int frequency = itemJson.getInt("frequency");
                // The numeric type is turned into a display name; sendPrescription turns it back
                // with getType plus 1.
                String valueType = ValueTypeMapper.getName(itemJson.getInt("value_type"));
                int value = itemJson.getInt("value2");
                String valueDuration = itemJson.getString("value_duration");
                PrescriptionItem item = new PrescriptionItem(frequency, valueType, value, valueDuration);
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 解析结果为空时次数为0，否则为解析数目。
         */
        if (items.size() == 0) {
            exchangeCount = 0;
        } else {
            exchangeCount = items.size();
        }
        showPrescription(isRetention, items);
    }

    /**
     * 发送处方。
     */
    private void sendPrescription() {

        /**
         * 校验数据是否完整：是否已填写、液体量和时长是否在合理范围内。
         */
        if (items == null || items.isEmpty()) {
            ToastUtil.show(getContext(), "腹透方案尚未设置");
            return;
        }

        for (PrescriptionItem item : items) {

            // Volume must be between 1 and 99999; 0 is taken as not filled in.
            if (item.value2 <= 0 || item.value2 > 99999) {
                ToastUtil.show(getContext(), "请将腹透方案填写完整");
                return;
            }

            double duration;
            try {
                // Duration is stored as text, so "1.5" parses while "" or "abc" is rejected here.
                duration = Double.valueOf(item.valueDuration);
            } catch (NumberFormatException e) {
                ToastUtil.show(getContext(), "请将腹透方案填写完整");
                return;
            }
            // Hours must lie within 0.5 to 24: "0.25" fails, "2" passes.
            if (duration < 0.5 || duration > 24) {
                ToastUtil.show(getContext(), "请将腹透方案填写完整");
                return;
            }
        }

        /**
         * 数据校验完毕，发送。
         */
        String itemData = "";
        // Both strings stay empty if serialization throws, which the check below detects.
        String recipeData = "";
        try {
            JSONObject recipeJson = new JSONObject();
            JSONArray itemDataArray = new JSONArray();
            for (int i = 0; i < items.size(); i++) {
                PrescriptionItem item = items.get(i);
                JSONObject itemJson = new JSONObject();
                itemJson.put("frequency", item.frequency);
                // The type is sent as the mapper's index plus 1.
                itemJson.put("value_type", ValueTypeMapper.getType(item.valueType) + 1);
                itemJson.put("value2", item.value2);
                itemJson.put("value_duration", item.valueDuration);
                itemDataArray.put(itemJson);
            }
            itemData = itemDataArray.toString();
            recipeJson.put("values", itemDataArray);
            // Retention comes from the checkbox as it is at send time, not from the loaded value.
            recipeJson.put("is_retention", binding.cbRetention.isChecked() ? "Y" : "N");
            recipeData = recipeJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(itemData) || TextUtils.isEmpty(recipeData)) {
            /**
             * 仅在调试开关打开时提示。
             */
            if (AppConfig.DEBUG) {
                ToastUtil.show(getContext(), "腹透方案生成失败！");
            }
            return;
        }
        // Disabled to block repeat sends while the request runs; each callback path enables it
        // again.
        sendButton.setClickable(false);

        // The context is needed for the upload progress dialog.
        submitter.submitPrescription(
                getContext(),
                AccountProxy.getInstance().getCurrentAccount().getAccessToken(),
                msgId,
                serviceId,
                patientId,
                recipeData,
                new TaskCallback() {
                    @Override
                    public void onComplete(int taskId, ApiResult apiResult) {
                        super.onComplete(taskId, apiResult);

                        /**
                         * 没有结果返回。
                         */
                        if (apiResult == null) {
                            /**
                             * 仅在调试开关打开时提示。
                             */
                            if (AppConfig.DEBUG) {
                                ToastUtil.show(getContext(), "发送在线腹透方案失败！result==null");
                            }
                            sendButton.setClickable(true);
                            return;
                        }

                        NetworkResponse response = (NetworkResponse) apiResult;
                        switch (response.getErrorCode()) {

                            case 0:

                                /**
                                 * 仅在调试开关打开时提示。
                                 */
                                if (AppConfig.DEBUG) {
                                    ToastUtil.show(getContext(), "发送在线腹透方案成功！");
                                }
                                // Success closes the host activity.
                                getActivity().finish();
                                break;

                            default:
                                /**
                                 * 其他错误Dialog提示。
                                 */
                                ErrorDialog.show(getContext(), response.getErrorCode());
                                break;
                        }
                        // Runs after both switch branches, so the button is enabled again on
                        // success and on error.
                        sendButton.setClickable(true);
                    }
                }

        );
    }

    /**
     * 显示处方信息。
     *
     * @param items 处方条目
     */
    private void showPrescription(boolean isRetention, List<PrescriptionItem> items) {
        /**
         * 显示条目数目。
         */
        if (items != null && !items.isEmpty()) {
            // An empty list leaves the field blank rather than showing 0.
            binding.etExchangeCount.setText(String.valueOf(items.size()));
        } else {
            binding.etExchangeCount.setText("");
        }
        /**
         * 显示是否留置。
         */
        binding.cbRetention.setChecked(isRetention);

        /**
         * 显示方案列表内容。
         */
        this.items = items;
        adapter.setData(this.items);
    }


    /**
     * 应用交换次数。
     */
    private void applyExchangeCount() {
        /**
         * 关闭键盘。
         */
        inputMethodManager.hideSoftInputFromWindow(binding.etExchangeCount.getWindowToken(), 0);

        // A new list is built, so the current items stay intact until showPrescription swaps them.
        List<PrescriptionItem> newItems = new ArrayList<>();

        /**
         * 解析交换次数，范围限制在[0,10]，超出范围时沿用上次的次数。
         */
        String countText = binding.etExchangeCount.getText().toString().trim();
        // A blank field counts as 0, which clears the list.
        if (TextUtils.isEmpty(countText)) {
            countText = "0";
        }

        int exchangeCount;
        try {
            // Text such as "-3" parses and is caught by the range check below; non-digit text
            // throws.
            exchangeCount = Integer.valueOf(countText);
        } catch (NumberFormatException e) {
            // Beyond the int range: out of range like any count above 10.
            exchangeCount = -1;
        }
        if (exchangeCount > 10 || exchangeCount < 0) {
            ToastUtil.show(getContext(), "腹透次数的范围为1-10次");
            // For example, entering 12 with a previous count of 3 keeps 3 items and resets the
            // field to "3".
            exchangeCount = this.exchangeCount;
        } else {
            this.exchangeCount = exchangeCount;
        }

        /**
         * 方案列表减少，截取。
         */
        if (exchangeCount < items.size()) {
            // Keeps the first items in order: going from 5 to 3 keeps items 0 to 2.
            for (int i = 0; i < exchangeCount; i++) {
                newItems.add(items.get(i));
            }

            /**
             * 方案列表增加，补全。
             */
        } else if (exchangeCount > items.size()) {
            newItems.addAll(items);
            // items.size() stays fixed because new entries go into newItems; going from 2 to 4
            // adds frequencies 3 and 4, each with 2200 and "2" hours.
            for (int i = 0; i < exchangeCount - items.size(); i++) {
                newItems.add(new PrescriptionItem(items.size() + i + 1, "百特2.5%生理钙", 2200, "2"));
            }

            /**
             * 方案列表无变化，不操作。
             */
        } else {
            // Same size still rebuilds through showPrescription, which rewrites the field and
            // list.
            newItems.addAll(items);
        }

        /**
         * 刷新方案列表。
         */
        showPrescription(binding.cbRetention.isChecked(), newItems);
    }

    /**
     * 刷新液体总量。
     */
    @Override
    public void refreshTotalVolume() {
        // Sums value2 over the current items; the adapter calls this through TotalListener.
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            total += items.get(i).value2;
        }
        binding.tvTotalVolume.setText(String.valueOf(total));
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_left:
                getActivity().finish();
                break;
            case R.id.actionbar_right:
                /**
                 * 根布局高度等于键盘弹出时记录的高度时，这里不发送，只关闭键盘即可。
                 */
                if (binding.getRoot().getHeight() == keyboardHeight) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return;
                }
                sendPrescription();
                break;
            case com.sellarel.doctor.kidney.R.id.ll_content:
                // Tapping the content background closes the keyboard.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case com.sellarel.doctor.kidney.R.id.v_touch:
                // Focuses the count field, puts the cursor at its end and opens the keyboard, but
                // only if the field is not already focused.
                if (!binding.etExchangeCount.hasFocus()) {
                    binding.etExchangeCount.requestFocus();
                    binding.etExchangeCount.setSelection(binding.etExchangeCount.length());
                    inputMethodManager.toggleSoftInput(0, 2);
                }
                break;
            default:
                break;
        }

    }

}
