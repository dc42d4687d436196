/*
 * Lets a user fill in and send a hemodialysis prescription form whose ids come from the fragment
 * arguments. onViewCreated reads the three ids, wires the click, focus and checkbox listeners,
 * then fetches the current prescription and copies it into the fields through showRecipe. The
 * numbers are checked twice: onFocusChange clears an out-of-range value when its field loses
 * focus, and validate rejects the whole form on send. A send that passes builds a
 * HemodialysisRecipe from the field text, posts it as JSON and closes the activity on success.
 * Option rows open single-choice dialogs that write the picked string straight into their text
 * view.
 */
package com.sellarel.doctor.team.hemodialysis;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.binding.FragmentHemodialysisRecipeBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.hemodialysis.api.HemodialysisApi;
import com.sellarel.doctor.team.hemodialysis.model.HemodialysisRecipe;
import com.sellarel.doctor.team.hemodialysis.util.HemodialysisViewUtils;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.util.MainThreadScheduler;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.AppConfig;

/**
 * 下达处方的界面
 */
public class HemodialysisRecipeFragment extends ContentFragment implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set in onCreateView and used by focusInput to raise the soft keyboard, so focusInput must
     * not run before the view exists.
     */
    InputMethodManager inputMethodManager;
    FragmentHemodialysisRecipeBinding binding;

    /**
     * Read from the arguments in onViewCreated and passed unchanged to both the fetch and the
     * post; they stay null until then.
     */
    Integer messageId;
    Integer syncId;
    Integer serviceId;

    HemodialysisRecipe recipe;

    /**
     * Packs the three ids under the keys that onViewCreated reads back. Each id must be non-null,
     * because putInt takes an int and unboxing a null Integer throws NullPointerException.
     */
    public static HemodialysisRecipeFragment newInstance(Integer messageId, Integer syncId, Integer serviceId) {
        HemodialysisRecipeFragment fragment = new HemodialysisRecipeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("messageid", messageId);
        bundle.putInt("serviceid", serviceId);
        bundle.putInt("syncid", syncId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets up the host activity's action bar with a title, a back button and a send text, both
     * routed to onClick, where the send text shares the commit button's case.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        ((TextView) getActivity().findViewById(R.id.actionbar_title)).setText("血透处方");
        ImageButton imageButton = (ImageButton) getActivity().findViewById(R.id.actionbar_left);
        imageButton.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        imageButton.setOnClickListener(this);

        TextView send = (TextView) getActivity().findViewById(R.id.actionbar_right);
        send.setText("发送");
        send.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, com.sellarel.doctor.kidney.R.layout.fragment_hemodialysis_recipe, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The keys match newInstance; a missing key would read back as 0 from getInt.
        messageId = getArguments().getInt("messageid");
        serviceId = getArguments().getInt("serviceid");
        syncId = getArguments().getInt("syncid");

        bindListeners();

        // Listeners are bound before the fetch, so the checkbox listener is already in place when
        // showRecipe later sets the box.
        loadRecipe();
    }

    private void bindListeners() {
        // Taps on the content area go to onClick, which asks for focus there; focus leaving a
        // field makes onFocusChange check that field.
        binding.llContent.setOnClickListener(this);

        binding.rlHistory.setOnClickListener(this);
        binding.rlFrequencyNormal.setOnClickListener(this);
        binding.rlTimeNormal.setOnClickListener(this);
        binding.rlModelNormal.setOnClickListener(this);

        binding.rlWeightNormal.setOnClickListener(this);
        HemodialysisViewUtils.bindOptions(binding.rlAntiFreezingType, binding.rlAntiFreezingDetail, binding.tvAntiFreezingType, binding.tvAntiFreezingDetail, getContext());
        binding.rlAntiFreezingValue.setOnClickListener(this);

        binding.rlVascularLocation.setOnClickListener(this);
        binding.rlVascularType.setOnClickListener(this);
        binding.rlVascularBlood.setOnClickListener(this);
        binding.rlFrequencyHdf.setOnClickListener(this);//大机器透析频率
        binding.rlTimeHdf.setOnClickListener(this);
        binding.rlModelHdf.setOnClickListener(this);
        binding.tvCommit.setOnClickListener(this);

        // Each number field gets the focus listener so its value is range checked when it loses
        // focus. The anticoagulant amount field has no case in onFocusChange, so there only text
        // that is not a number is cleared.
        binding.etTimeNormal.setOnFocusChangeListener(this);
        HemodialysisViewUtils.limitDecimal(binding.etTimeNormal, 1);//透析时长
        binding.etWeightNormal.setOnFocusChangeListener(this);
        HemodialysisViewUtils.limitDecimal(binding.etWeightNormal, 1);//干体重
        binding.etAntiFreezingValue.setOnFocusChangeListener(this);
        HemodialysisViewUtils.limitDecimal(binding.etAntiFreezingValue, 1);//抗凝剂用量
        binding.etVascularBlood.setOnFocusChangeListener(this);//血流量

        binding.etTimeHdf.setOnFocusChangeListener(this);
        HemodialysisViewUtils.limitDecimal(binding.etTimeHdf, 1);//大机器透析时长

        // The three large-machine rows are shown only while the box is ticked. Their text stays in
        // the fields when hidden, but submit reads them only while the box is ticked.
        binding.cbHdf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.rlFrequencyHdf.setVisibility(View.VISIBLE);
                    binding.rlTimeHdf.setVisibility(View.VISIBLE);
                    binding.rlModelHdf.setVisibility(View.VISIBLE);
                } else {
                    binding.rlFrequencyHdf.setVisibility(View.GONE);
                    binding.rlTimeHdf.setVisibility(View.GONE);
                    binding.rlModelHdf.setVisibility(View.GONE);
                }
            }
        });
        // Watches the root height across layouts. When it grows, focus moves to the content area,
        // taking it off an input so onFocusChange runs its range check. previousHeight starts at
        // 0, so the first layout with any height also requests focus.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int previousHeight = 0;

            @Override
            public void onGlobalLayout() {
                int currentHeight = binding.getRoot().getHeight();
                if (currentHeight > previousHeight) {
                    //布局变高时重新获取焦点
                    binding.llContent.requestFocus();
                }
                previousHeight = binding.getRoot().getHeight();
            }
        });
    }

    /**
     * Fetches the stored prescription for these ids, passing null as the last argument. A null
     * result leaves the form blank and recipe unset.
     */
    private void loadRecipe() {
        addSubscription(HemodialysisApi.fetchRecipe(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), messageId, syncId, serviceId, (Integer) null)
                .subscribe(new DispatchSubscribe<HemodialysisRecipe>(getContext()) {

                    @Override
                    public void onSuccess(HemodialysisRecipe data) {
                        onRecipeLoaded(data);
                    }

                    public void onRecipeLoaded(HemodialysisRecipe data) {
                        if (data != null) {
                            // Keeps the loaded prescription on the fragment before drawing it into
                            // the views.
                            recipe = data;
                            showRecipe(data);
                        }
                    }
                })

        );
    }

    /**
     * 显示血透处方数据
     */
    private void showRecipe(HemodialysisRecipe data) {
        // Null values show as empty text. For number fields the ternary yields either the Float or
        // "", so String.valueOf gives, for example, "4.0" for a stored 4 hours, or an empty field.
        binding.tvFrequencyNormal.setText(data.getFrequencyNormal() != null ? data.getFrequencyNormal() : "");
        binding.etTimeNormal.setText(String.valueOf(data.getTimeNormal() != null ? data.getTimeNormal() : ""));
        binding.tvModelNormal.setText(data.getModelNormal() != null ? data.getModelNormal() : "");
        binding.etWeightNormal.setText(String.valueOf(data.getDryWeight() != null ? data.getDryWeight() : ""));
        binding.tvAntiFreezingType.setText(data.getAntiFreezingType() != null ? data.getAntiFreezingType() : "");
        binding.tvAntiFreezingDetail.setText(data.getAntiFreezingDetail() != null ? data.getAntiFreezingDetail() : "");
        binding.etAntiFreezingValue.setText(String.valueOf(data.getAntiFreezingValue() != null ? data.getAntiFreezingValue() : ""));
        binding.tvVascularLocation.setText(data.getVascularLocation() != null ? data.getVascularLocation() : "");
        binding.tvVascularType.setText(data.getVascularType() != null ? data.getVascularType() : "");
        binding.etVascularBlood.setText(String.valueOf(data.getBloodFlow() != null ? data.getBloodFlow() : ""));

        // Only the exact string "Y" counts as large-machine dialysis; null, "N" or any other value
        // takes the else branch. setChecked fires the checkbox listener only when the state
        // changes, so the rows' visibility is also set here to cover a box already in the wanted
        // state.
        if (TextUtils.equals("Y", data.getHdf())) {
            binding.cbHdf.setChecked(true);
            binding.tvFrequencyHdf.setText(data.getFrequencyHdf() != null ? data.getFrequencyHdf() : "");
            binding.etTimeHdf.setText(String.valueOf(data.getTimeHdf() != null ? data.getTimeHdf() : ""));
            binding.tvModelHdf.setText(data.getModelHdf() != null ? data.getModelHdf() : "");

            binding.rlFrequencyHdf.setVisibility(View.VISIBLE);
            binding.rlModelHdf.setVisibility(View.VISIBLE);
            binding.rlTimeHdf.setVisibility(View.VISIBLE);
        } else {
            binding.cbHdf.setChecked(false);
            binding.rlFrequencyHdf.setVisibility(View.GONE);
            binding.rlModelHdf.setVisibility(View.GONE);
            binding.rlTimeHdf.setVisibility(View.GONE);
        }

        binding.etRemark.setText(data.getRemark() != null ? data.getRemark() : "");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left:
                getActivity().finish();
                break;

            case R.id.actionbar_right:
            case com.sellarel.doctor.kidney.R.id.tv_commit:
                // When the content area does not report focus, the first press only moves focus to
                // it, so a field being edited loses focus and is checked in onFocusChange; a press
                // while it has focus goes on to submit.
                if (!binding.llContent.hasFocus()) {
                    binding.llContent.requestFocus();
                } else
                    submit();
                break;

            case com.sellarel.doctor.kidney.R.id.ll_content:
                binding.llContent.requestFocus();
                break;

            // Tapping a row focuses the input inside it, unless that input already has focus.
            case com.sellarel.doctor.kidney.R.id.rl_time_normal:
                focusInput(binding.etTimeNormal);
                break;

            case com.sellarel.doctor.kidney.R.id.rl_weight_normal:
                focusInput(binding.etWeightNormal);
                break;

            case com.sellarel.doctor.kidney.R.id.rl_time_hdf:
                focusInput(binding.etTimeHdf);
                break;

            case com.sellarel.doctor.kidney.R.id.rl_anti_freezing_value:
                focusInput(binding.etAntiFreezingValue);
                break;

            case com.sellarel.doctor.kidney.R.id.rl_vascular_blood:
                focusInput(binding.etVascularBlood);
                break;

            // The same frequency array feeds both the normal and the large-machine frequency rows.
            case com.sellarel.doctor.kidney.R.id.rl_frequency_normal:
                showOptionDialog(com.sellarel.doctor.kidney.R.array.hd_frequency, binding.tvFrequencyNormal);
                break;

            case com.sellarel.doctor.kidney.R.id.rl_model_normal:
                showOptionDialog(com.sellarel.doctor.kidney.R.array.hd_model_normal, binding.tvModelNormal);
                break;

            case com.sellarel.doctor.kidney.R.id.rl_frequency_hdf:
                showOptionDialog(com.sellarel.doctor.kidney.R.array.hd_frequency, binding.tvFrequencyHdf);
                break;

            case com.sellarel.doctor.kidney.R.id.rl_model_hdf:
                showOptionDialog(com.sellarel.doctor.kidney.R.array.hd_model_hdf, binding.tvModelHdf);
                break;

            case com.sellarel.doctor.kidney.R.id.rl_vascular_location:
                showOptionDialog(com.sellarel.doctor.kidney.R.array.hd_vascular_location, binding.tvVascularLocation);
                break;

            case com.sellarel.doctor.kidney.R.id.rl_vascular_type:
                showOptionDialog(com.sellarel.doctor.kidney.R.array.hd_vascular_type, binding.tvVascularType);
                break;

            // Opens the history for the same sync and service ids; messageId is not passed on.
            case com.sellarel.doctor.kidney.R.id.rl_history://处方历史
                HemodialysisRecipeHistoryActivity.start(getContext(), syncId, serviceId);
                break;

        }
    }


    /**
     * 提交处方数据前，校验选项
     */
    private void submit() {
        // Nothing is built or sent unless validate passes, and validate shows a toast for the
        // first failing rule only.
        if (validate()) {
            HemodialysisRecipe data = null;
            try {
                // Empty number fields skip their setters, so those values are left unset on the
                // new object rather than sent as zero.
                data = new HemodialysisRecipe();
                data.setFrequencyNormal(binding.tvFrequencyNormal.getText().toString().trim());
                if (!TextUtils.isEmpty(binding.etTimeNormal.getText().toString().trim())) {
                    data.setTimeNormal(Float.valueOf(binding.etTimeNormal.getText().toString().trim()));
                }
                data.setModelNormal(binding.tvModelNormal.getText().toString().trim());
                if (!TextUtils.isEmpty(binding.etWeightNormal.getText().toString().trim())) {
                    data.setDryWeight(Float.valueOf(binding.etWeightNormal.getText().toString().trim()));
                }
                data.setAntiFreezingType(binding.tvAntiFreezingType.getText().toString().trim());
                data.setAntiFreezingDetail(binding.tvAntiFreezingDetail.getText().toString().trim());
                if (!TextUtils.isEmpty(binding.etAntiFreezingValue.getText().toString().trim())) {
                    data.setAntiFreezingValue(Float.valueOf(binding.etAntiFreezingValue.getText().toString().trim()));
                }
                data.setVascularLocation(binding.tvVascularLocation.getText().toString().trim());//通路位置
                data.setVascularType(binding.tvVascularType.getText().toString().trim());//通路类型
                if (!TextUtils.isEmpty(binding.etVascularBlood.getText().toString().trim())) {
                    // Parsed as an Integer, the same way validate parses it, so a value such as
                    // "120.5" has already been rejected before this point.
                    data.setBloodFlow(Integer.valueOf(binding.etVascularBlood.getText().toString().trim()));
                }

                // The large-machine values are copied only while the box is ticked; otherwise only
                // the "N" flag is set and any text left in those hidden fields is not sent.
                if (binding.cbHdf.isChecked()) {
                    //大机器血透
                    data.setHdf("Y");
                    data.setFrequencyHdf(binding.tvFrequencyHdf.getText().toString().trim());//大机器透析频率
                    if (!TextUtils.isEmpty(binding.etTimeHdf.getText().toString().trim())) {
                        data.setTimeHdf(Float.valueOf(binding.etTimeHdf.getText().toString().trim()));//大机器透析时长
                    }
                    data.setModelHdf(binding.tvModelHdf.getText().toString().trim());//大机器透析模式
                } else {
                    //正常血透
                    data.setHdf("N");
                }

                data.setRemark(binding.etRemark.getText().toString().trim());//备注

            } catch (NumberFormatException e) {
                // A parse failure discards the whole object, so nothing is posted and no toast is
                // shown.
                e.printStackTrace();
                data = null;
            }
            if (data != null)
                submitRecipe(new Gson().toJson(data));
        }
    }


    /**
     * Checks the form top to bottom and stops at the first failure with a toast. Frequency and dry
     * weight are required; time, anticoagulant amount, blood flow and large-machine time are
     * checked only when filled; the large-machine frequency is required only while the box is
     * ticked.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(binding.tvFrequencyNormal.getText().toString().trim())) {
            ToastUtil.show(getContext(), "请选择透析频率");
            return false;
        }

        if (!TextUtils.isEmpty(binding.etTimeNormal.getText().toString().trim())) {
            Float time = parseFloatOrNull(binding.etTimeNormal.getText().toString().trim());
            // The Float is widened to double for these comparisons: "9.9" parses to 9.9f, about
            // 9.8999996, which is under 9.9 and passes; "0.1" parses to about 0.10000000149, which
            // clears the lower bound; "10" fails.
            if (time == null || time > 9.9 || time < 0.1) {
                ToastUtil.show(getContext(), "透析时长范围为0.1-9.9小时");
                return false;
            }
        }

        if (TextUtils.isEmpty(binding.etWeightNormal.getText().toString().trim())) {
            ToastUtil.show(getContext(), "请输入干体重");
            return false;
        } else {
            Float dryWeight = parseFloatOrNull(binding.etWeightNormal.getText().toString().trim());
            if (dryWeight == null || dryWeight > 300.9 || dryWeight < 0.1) {
                ToastUtil.show(getContext(), "干体重范围为0.1-300.9kg");
                return false;
            }
        }

        if (!TextUtils.isEmpty(binding.etAntiFreezingValue.getText().toString().trim())) {
            Float antiFreezing = parseFloatOrNull(binding.etAntiFreezingValue.getText().toString().trim());
            // Zero is allowed here, unlike the other amounts, so "0" passes and "1000" fails.
            if (antiFreezing == null || antiFreezing < 0 || antiFreezing > 999) {
                ToastUtil.show(getContext(), "抗凝剂用量范围为0-999ml");
                return false;
            }
        }

        if (!TextUtils.isEmpty(binding.etVascularBlood.getText().toString().trim())) {
            Integer bloodFlow;
            // Parsed as a whole number, so "120.5" or "abc" gets the same range toast as "600".
            try {
                bloodFlow = Integer.valueOf(binding.etVascularBlood.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtil.show(getContext(), "透析血流量范围为1-500ml/min");
                return false;
            }
            if (bloodFlow < 1 || bloodFlow > 500) {
                ToastUtil.show(getContext(), "透析血流量范围为1-500ml/min");
                return false;
            }
        }

        if (binding.cbHdf.isChecked()) {
            if (TextUtils.isEmpty(binding.tvFrequencyHdf.getText().toString().trim())) {
                ToastUtil.show(getContext(), "请选择大机器透析频率");
                return false;
            }
            if (!TextUtils.isEmpty(binding.etTimeHdf.getText().toString().trim())) {
                Float bigTime = parseFloatOrNull(binding.etTimeHdf.getText().toString().trim());
                if (bigTime == null || bigTime > 9.9 || bigTime < 0.1) {
                    ToastUtil.show(getContext(), "大机器透析时长范围为0.1-9.9小时");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The number the text holds, or null when it holds none, such as a lone ".".
     */
    private static Float parseFloatOrNull(String text) {
        try {
            return Float.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }


    /**
     * Posts the JSON built in submit under the same three ids used for the fetch.
     */
    private void submitRecipe(String prescribeDetail) {
        addSubscription(HemodialysisApi.postRecipe(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), messageId, syncId, serviceId, prescribeDetail)
                .observeOn(MainThreadScheduler.get())
                .subscribe(new DispatchSubscribe<ApiResult>(getContext()) {
                    @Override
                    public void onSuccess(ApiResult data) {
                        onSubmitted(data);
                    }

                    // Runs on the main thread because of observeOn above. The toast appears only
                    // when AppConfig.debug is set; the activity closes after every successful
                    // post.
                    public void onSubmitted(ApiResult data) {
                        if (AppConfig.debug) {
                            ToastUtil.show(HemodialysisRecipeFragment.this.getContext(), "上传成功！");
                        }
                        HemodialysisRecipeFragment.this.getActivity().finish();
                    }
                })
        );
    }


    /**
     * Does nothing when the field already has focus, so tapping its row again leaves the cursor
     * where it is; otherwise the cursor goes to the end of the existing text.
     */
    private void focusInput(EditText view) {
        if (!view.hasFocus()) {
            view.requestFocus();
            view.setSelection(view.length());
            // Shows the keyboard for this field, whether or not it is already open.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    private void showOptionDialog(int strReference, final TextView view) {
        // Preselects the option equal to the view's current text. If the text matches the third
        // entry, checkItem becomes 2; if it is empty or in no entry, checkItem stays -1 and
        // nothing is checked.
        final String[] options = getContext().getResources().getStringArray(strReference);
        int checkItem = -1;
        for (int i = 0; i < options.length; i++) {
            if (TextUtils.equals(view.getText().toString().trim(), options[i])) {
                checkItem = i;
                break;
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(options, checkItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking an entry writes its string into the view and closes the dialog;
                        // nothing is sent until submit reads the views.
                        view.setText(options[which]);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).create();//创建AlertDialog
        dialog.show();
        // A touch outside the dialog dismisses it and leaves the view's text unchanged.
        dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * 失去焦点时检测数值，超出范围就清空值
     *
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when focus is lost. Text that does not parse as a number is cleared with no
        // toast, before the per-field checks.
        if (!hasFocus) {//没有焦点
            String text = ((EditText) v).getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                Float value = parseFloatOrNull(text);
                if (value == null) {
                    ((EditText) v).setText("");
                    return;
                }
                // Each field keeps the same bounds as validate; for example, "12" in the normal
                // treatment time field is cleared with a toast. Blood flow is compared as a Float
                // here, so "120.5" stays in the field until validate rejects it on send.
                switch (v.getId()) {
                    case com.sellarel.doctor.kidney.R.id.et_time_normal://正常血透时间
                        if ((value > 9.9 || value < 0.1)) {
                            ToastUtil.show(getContext(), "血透时长范围为0.1-9.9小时");
                            binding.etTimeNormal.setText("");
                        }
                        break;
                    case com.sellarel.doctor.kidney.R.id.et_weight_normal://干体重
                        if (value > 300.9 || value < 0.1) {
                            ToastUtil.show(getContext(), "干体重范围为0.1-300.9kg");
                            binding.etWeightNormal.setText("");
                        }
                        break;
                    case com.sellarel.doctor.kidney.R.id.et_time_hdf://大机器透析时长
                        if (value > 9.9 || value < 0.1) {
                            ToastUtil.show(getContext(), "大机器血透时长范围为0.1-9.9小时");
                            binding.etTimeHdf.setText("");
                        }
                        break;
                    case com.sellarel.doctor.kidney.R.id.et_vascular_blood://血流量
                        if (value > 500 || value < 1) {
                            ToastUtil.show(getContext(), "透析血流量范围为1-500ml/min");
                            binding.etVascularBlood.setText("");
                        }
                        break;
                }
            }
        }
    }


}
