/*
 * Shows one patient's profile: a header with avatar, name, gender, age and care star, the label
 * chips, consult details, pregnancy rows, and rows that each open another screen for this patient.
 * The patient first comes from the fragment arguments. Each onStart then fetches a fresh copy from
 * the server, and refreshViews repaints the bound views from it. The patient, serviceId and
 * patientId fields are the state that every click handler and loader reads. EventBus events either
 * patch fields of the held patient and repaint, or ask for a full reload; the fragment registers
 * in onCreateView and unregisters in onDestroy.
 */
package com.sellarel.doctor.team.patient.data.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.ImageLoader;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.other.TemporaryData;
import com.sellarel.cloud.base.questionnaire.CompletePatientInfoActivity;
import com.sellarel.cloud.base.questionnaire.QuestionnaireActivity;
import com.sellarel.cloud.comp.detect.CentreDetectionActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentPatientPersonalInfoBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.doctor.team.drug.DrugManagerActivity;
import com.sellarel.doctor.team.member.ui.activity.CouponPresentActivity;
import com.sellarel.doctor.team.msg.SendMsgActivity;
import com.sellarel.doctor.team.msg.cons.AlinicSheetActivity;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;
import com.sellarel.doctor.team.patient.PatientDataActivity;
import com.sellarel.doctor.team.patient.ProFileListActivity;
import com.sellarel.doctor.team.patient.add.PerfectPatientProfileActivity;
import com.sellarel.doctor.team.patient.cluster.ClusterChooseActivity;
import com.sellarel.doctor.team.patient.cluster.api.ClusterApi;
import com.sellarel.doctor.team.patient.cluster.model.ClusterItem;
import com.sellarel.doctor.team.patient.comment.CommentActivity;
import com.sellarel.doctor.team.patient.data.fragment.adapters.ClusterLabelAdapter;
import com.sellarel.doctor.team.patient.data.fragment.adapters.PregnantInfoAdapter;
import com.sellarel.doctor.team.patient.diagnose.PatientDiagnoseActivity;
import com.sellarel.doctor.team.patient.followup.FollowUpPlanListActivity;
import com.sellarel.doctor.team.patient.followup.FollowUpRecordActivity;
import com.sellarel.doctor.team.patient.karte.adapter.KarteAdapter;
import com.sellarel.doctor.team.patient.karte.ui.KarteActivity;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.util.DateUtil;
import com.sellarel.mcloud.data.bean.dbtable.ContactPerson;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class PatientPersonalInfoFragment extends ContentFragment {

    /**
     * Copied from the argument patient in onCreateView. The label chooser, the diagnosis and
     * follow-up handlers and both server fetches use it, and loadPatient writes it back onto each
     * fetched patient.
     */
    int serviceId;

    /**
     * Used as the lookup id for both server fetches, so it stays fixed while the patient object is
     * replaced.
     */
    int patientId;
    FragmentPatientPersonalInfoBinding binding;
    /**
     * Replaced by every successful loadPatient. The event handlers, toggleCare and several click
     * handlers call methods on it directly, so they assume a patient is already held.
     */
    private Patient patient;
    /**
     * Created for the first non-empty label list and reused afterwards through updateItems.
     */
    private ClusterLabelAdapter clusterAdapter;
    /**
     * Created lazily the first time the consult attachments yield at least one file name.
     */
    private KarteAdapter karteAdapter;
    /**
     * 是否可以编辑标签
     */
    boolean canEditCluster = true;
    /**
     * Cached after the first inflation, so later onCreateView calls return the same view tree and
     * binding instead of inflating again.
     */
    private View rootView;
    private boolean loaded = true;
    /**
     * 底部弹出的其他服务内容
     */
    BottomPersonInfoMoreFragment moreDialog;

    /**
     * Label editing defaults to allowed.
     */
    public static PatientPersonalInfoFragment newInstance(Serializable patient) {
        return newInstance(patient, true);
    }

    /**
     * Both values go into the arguments Bundle, which Android keeps when it re-creates the
     * fragment. onCreateView casts the stored value to Patient, so callers must pass a Patient.
     */
    public static PatientPersonalInfoFragment newInstance(Serializable patient, boolean canEditCluster) {
        Bundle args = new Bundle();
        args.putSerializable("key:patient", patient);
        args.putBoolean("key:can_edit_cluster", canEditCluster);
        PatientPersonalInfoFragment fragment = new PatientPersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus rejects a second registration of the same subscriber, and onCreateView can run
        // more than once for one instance, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Only the first call takes the argument patient. After that the field may hold a fresher
        // fetched copy, and the stale argument must not overwrite it.
        if (patient == null && getArguments().containsKey("key:patient")) {
            patient = (Patient) getArguments().getSerializable("key:patient");
            serviceId = patient.getServiceId();
            patientId = patient.getId();
        }
        // Re-read on every call, unlike the patient.
        canEditCluster = getArguments().getBoolean("key:can_edit_cluster", true);
        // updatePregnancyInfo depends on serviceId, which must already have been set from the
        // patient above.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_patient_personal_info, container, false);
            binding.setPatient(patient);
            updatePregnancyInfo(patient);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Click handlers need the binding, which exists once onCreateView has returned.
        bindEvents();
    }

    /**
     * Fills a new PregnantInfoAdapter with the pregnancy map, keeping the map's insertion order.
     */
    private void showPregnantItems(LinkedHashMap<Integer, String> strings) {
        PregnantInfoAdapter infoAdapter = new PregnantInfoAdapter();
        infoAdapter.setInfo(strings);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 returning RESULT_OK closes the host activity; every other result
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            getActivity().finish();
        }
    }

    /**
     * Each row's click stream goes through throttleFirst of one second, so only the first tap in a
     * one-second window is handled and a double tap does not open the same screen twice. Handlers
     * read the patient field at click time, so they use whichever copy was loaded last.
     */
    private void bindEvents() {
        moreDialog = BottomPersonInfoMoreFragment.newInstance().setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                // Position 0 opens the coupon screen and position 1 shows the patient's QR code.
                // Any other position only closes the sheet.
                switch (position) {
                    case 0:
                        int patientID = patient.getId();
                        int serviceId = patient.getServiceId();
                        CouponPresentActivity.start(getContext(), patientID, serviceId);
                        break;
                    case 1:
                        QrCodeDialogFragment.newInstance(patient.qrcode).show(getChildFragmentManager(), "code");
                        break;
                    default:
                        break;
                }
                moreDialog.dismiss();
            }
        });

        addSubscription(RxView.clicks(binding.fppiRlPatientTest).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Handlers with this check show a generic Snackbar instead of navigating when no
                // patient is held; the handlers without it call the patient directly.
                if (patient == null) {
                    Snackbar.make(binding.fppiRlPatientTest, "occur an unExcepted error", Snackbar.LENGTH_SHORT).show();
                } else {
                    CentreDetectionActivity.start(getActivity(), toContactPerson(patient));
                }
            }
        }));

        addSubscription(RxView.clicks(binding.fppiRlPatientConversation).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                SendMsgActivity.start(getActivity(), R.string.title_dialog, patient.getServiceId(), patient.getId(), patient.isShowPd(), patient.isShowHd());
            }
        }));

        addSubscription(RxView.clicks(binding.fppiLlPatientCoupon).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (patient == null) {
                    Snackbar.make(binding.getRoot(), "occur an unExcepted error", Snackbar.LENGTH_SHORT).show();
                } else {
                    CouponPresentActivity.start(getContext(), patient.getId(), patient.getServiceId());
                }
            }
        }));

        addSubscription(RxView.clicks(binding.fppiLlPatientMore).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (patient == null) {
                    Snackbar.make(binding.getRoot(), "occur an unExcepted error", Snackbar.LENGTH_SHORT).show();
                } else {
                    moreDialog.show(getChildFragmentManager(), "BottomPersonInfoMoreFragment");
                }
            }
        }));

        addSubscription(RxView.clicks(binding.fppiRlPatientFollowUpConsultation).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (patient == null) {

                    Snackbar.make(binding.fppiRlPatientFollowUpConsultation, "occur an unExcepted error", Snackbar.LENGTH_SHORT).show();
                } else {
                    AlinicSheetActivity.start(getActivity(), patient);
                }
            }
        }));

        addSubscription(RxView.clicks(binding.fppiRlPatientFollowUpPlan).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                FollowUpPlanListActivity.start(getContext(), patient, false);
            }
        }));

        addSubscription(RxView.clicks(binding.fppiRlPatientChecklist).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (patient == null) {

                    Snackbar.make(binding.fppiRlPatientChecklist, "occur an unExcepted error", Snackbar.LENGTH_SHORT).show();
                } else {

                    ProFileListActivity.start(getContext(), AccountProxy.getInstance().getAccount().getAccessToken(), patient.getId());
                }
            }
        }));

        addSubscription(RxView.clicks(binding.fppiIvStar).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toggleCare();
            }
        }));

        addSubscription(RxView.clicks(binding.tvCompleteProfile).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (patient == null) {

                    Snackbar.make(binding.tvCompleteProfile, "occur an unExcepted error", Snackbar.LENGTH_SHORT).show();
                } else {

                    PerfectPatientProfileActivity.start(getContext(), patient, true);
                }
            }
        }));

        // setFlags replaces every paint flag, anti-aliasing included, which is why the next line
        // turns anti-aliasing back on.
        binding.tvAddLabel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvAddLabel.getPaint().setAntiAlias(true);
        addSubscription(RxView.clicks(binding.tvAddLabel).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // When editing is not allowed the tap does nothing.
                if (canEditCluster) {
                    ClusterChooseActivity.start(getContext(), serviceId, patientId);
                }
            }
        }));

        addSubscription(RxView.clicks(binding.tvNowMeasure).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The URL carried in the ECG data wins. The patient's own URL is the fallback, and
                // if both are empty the tap does nothing.
                if (patient.getEcgData() != null && !TextUtils.isEmpty(patient.getEcgData().getUrl())) {
                    WebActivity.start(getContext(), "心电监测中", patient.getEcgData().getUrl());
                } else if (!TextUtils.isEmpty(patient.getUrl())) {
                    WebActivity.start(getContext(), "心电监测中", patient.getUrl());
                }
            }
        }));

        //跳转至基本信息页面
        addSubscription(RxView.clicks(binding.fppiRlPatientBaseInfo).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                CompletePatientInfoActivity.start(getContext(), patient, true);
            }
        }));

        //管理患者
        addSubscription(RxView.clicks(binding.rlAtrialFibrillationManage).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // refreshViews shows this row only when the manage content has a non-empty type,
                // which the screen receives together with the content's title.
                QuestionnaireActivity.start(getContext(), String.valueOf(patient.getId()), patient.getServiceManageContent().type, patient.getServiceManageContent().title, true);
            }
        }));

        //疾病信息
        addSubscription(RxView.clicks(binding.rlDiseaseInfo).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // refreshViews shows this row only when the service disease value is non-empty;
                // that value is passed where the manage row passes its type.
                QuestionnaireActivity.start(getContext(), String.valueOf(patient.getId()), patient.getServiceDisease(), "疾病信息", true);
            }
        }));

        //跳转至药物管理
        addSubscription(RxView.clicks(binding.rlCurrentMedicine).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                DrugManagerActivity.start(getContext(), patient);
            }
        }));

        //跳转至检测记录
        addSubscription(RxView.clicks(binding.rlChecklist).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                PatientCheckListContainerActivity.start(getActivity(), patient);
            }
        }));

        //诊断信息
        addSubscription(RxView.clicks(binding.rlDiagnoseInfo).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Passes only the two ids, not the patient object.
                KarteActivity.start(getContext(), serviceId, patientId);
            }
        }));

        //随访记录
        addSubscription(RxView.clicks(binding.rlFollowUp).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                FollowUpRecordActivity.start(getContext(), serviceId, patientId);
            }
        }));

        //病例纪要
        addSubscription(RxView.clicks(rootView.findViewById(R.id.rl_patient_diagnose)).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // This row and the next are looked up through rootView rather than the binding;
                // the patient travels as a serializable extra under the key patient.
                startActivity(new Intent(getContext(), PatientDiagnoseActivity.class).putExtra("patient", patient));
            }
        }));

        //患者评语
        addSubscription(RxView.clicks(rootView.findViewById(R.id.rl_patient_comment)).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The comment screen gets only the two ids, under these two extra keys.
                startActivity(new Intent(getContext(), CommentActivity.class)
                        .putExtra("key_patient_syncid", patientId).putExtra("key_patient_serviceid", serviceId));
            }
        }));
    }

    /**
     * Fetches the patient by the account's access token, the id as a string and the service id.
     * The result arrives in onNext, which casts it and hands it to handlePatient.
     */
    private void loadPatient() {
        addSubscription(PatientTasks.findPatient(AccountProxy.getInstance().getAccount().getAccessToken(), String.valueOf(patientId), serviceId)
                .subscribe(new DispatchSubscribe(getContext()) {
                    @Override
                    public void onNext(Object obj) {
                        handlePatient((Patient) obj);
                    }

                    public void handlePatient(Patient patient) {
                        super.onNext(patient);
                        // The fetched object gets the fragment's serviceId and the current access
                        // token before it becomes the held patient, so screens later opened with
                        // it carry both.
                        patient.setServiceId(serviceId);
                        patient.setAccessToken(AccountProxy.getInstance().getAccount().getAccessToken());
                        PatientPersonalInfoFragment.this.patient = patient;
                        // The pregnancy item is parsed from the new patient and stored on it, so
                        // refreshViews can read it through getPregnantItem.
                        PatientPersonalInfoFragment.this.patient.setPregnantItem(Patient.PregnantItem.prase(PatientPersonalInfoFragment.this.patient));
                        // Posting the new patient lets other EventBus subscribers pick up the
                        // refreshed copy; this fragment has no handler for a plain Patient.
                        EventBus.getDefault().post(patient);
                        // The views repaint first, and then the pregnancy rows are filled from the
                        // same patient.
                        refreshViews();
                        updatePregnancyInfo(patient);
                    }
                }));
    }

    private void loadClusters() {
        addSubscription(ClusterApi.fetchClusterMembers(AccountProxy.getInstance().getAccount().getAccessToken(), serviceId, String.valueOf(patientId))
                .subscribe(new DispatchSubscribe(getContext()) {
                    @Override
                    public void onNext(Object obj) {
                        // The result is cast to a ClusterItem list without a check.
                        handleClusters((List<ClusterItem>) obj);
                    }

                    public void handleClusters(List<ClusterItem> list) {
                        super.onNext(list);
                        showClusters(list);
                    }
                }));
    }

    @Override
    public void onStart() {
        // Both fetches run on every start, including the return from any screen opened here, so
        // edits made there appear once the results arrive.
        super.onStart();
        loadPatient();
        loadClusters();

        // A stored weight is applied to the held patient at once, before the fetch returns. The
        // key is not removed here, so the weight is applied again on each start.
        if (TemporaryData.containsKey("weight_")) {
            String weight = (String) TemporaryData.get("weight_");
            patient.setWeight(weight);
            refreshViews();
        }
    }

    private void showClusters(List<ClusterItem> list) {
        // A null list is treated like an empty one: the chips are hidden and the add-label link is
        // shown.
        if (list == null) {
            // INVISIBLE, unlike GONE, keeps the chips' space in the layout.
            binding.rvLabels.setVisibility(View.INVISIBLE);
            binding.tvAddLabel.setVisibility(View.VISIBLE);
        } else {
            // 只保留状态为 "Y" 的标签
            for (int i = 0; i < list.size(); ) {
                // The index advances only past a kept item, because remove shifts the next item
                // into slot i. For selections Y, N, N, Y the list shrinks to Y, Y and i ends at 2.
                // The caller's list is changed in place.
                if (TextUtils.equals("Y", list.get(i).getSelected()))
                    i++;
                else {
                    list.remove(i);
                }
            }

            if (list.isEmpty()) {
                binding.rvLabels.setVisibility(View.INVISIBLE);
                binding.tvAddLabel.setVisibility(View.VISIBLE);
            } else {
                binding.rvLabels.setVisibility(View.VISIBLE);
                binding.tvAddLabel.setVisibility(View.INVISIBLE);
                if (clusterAdapter == null) {
                    // The first non-empty list creates the adapter and a horizontal layout
                    // manager. Later lists only update the items, ids and editability.
                    clusterAdapter = new ClusterLabelAdapter(list, getContext(), serviceId, patientId, canEditCluster);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    binding.rvLabels.setLayoutManager(layoutManager);
                    binding.rvLabels.setAdapter(clusterAdapter);
                } else {
                    clusterAdapter.updateItems(list, serviceId, patientId, canEditCluster);
                }
            }
        }
    }


    /**
     * Repaints the header and rows from the held patient and does nothing when none is held. It
     * runs after a fetch, after a ChangePatientInfo event and when onStart applies a stored
     * weight.
     */
    private void refreshViews() {
        if (patient != null) {
            binding.setPatient(patient);
            ((TextView) rootView.findViewById(R.id.tv_patient_diagnose)).setText(patient.getServiceSummary());

            // The manage row appears only when its click handler has a type to pass.
            if (patient.getServiceManageContent() != null &&
                    !TextUtils.isEmpty(patient.getServiceManageContent().type)) {
                binding.rlAtrialFibrillationManage.setVisibility(View.VISIBLE);
            } else {
                binding.rlAtrialFibrillationManage.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(patient.getServiceDisease())) {
                binding.rlDiseaseInfo.setVisibility(View.GONE);
            } else {
                binding.rlDiseaseInfo.setVisibility(View.VISIBLE);
            }

            //显示心电监测中
            if (TextUtils.equals("Y", patient.getIsecging())) {
                // Only the value Y shows the ECG banner with the patient's nickname; any other
                // value, null included, hides it.
                binding.tvNowMeasure.setText(patient.getNickName() + "正在监测心电……>>");
                binding.tvNowMeasure.setVisibility(View.VISIBLE);
            } else {
                binding.tvNowMeasure.setVisibility(View.GONE);
            }
            // An empty document number makes the row INVISIBLE, not GONE, so the row keeps its
            // space.
            if (!TextUtils.isEmpty(patient.getServicePid())) {
                binding.rlFppiPatientDocNum.setVisibility(View.VISIBLE);
                binding.tvFppiPatientDocNum.setVisibility(View.VISIBLE);
                binding.tvFppiPatientDocNum.setText(patient.getServicePid());
            } else {
                binding.rlFppiPatientDocNum.setVisibility(View.INVISIBLE);
                binding.tvFppiPatientDocNum.setVisibility(View.INVISIBLE);
            }
            // The pregnancy map is shown only when loadPatient has stored a parsed item.
            if (patient.getPregnantItem() != null)
                showPregnantItems(patient.getPregnantItem().getMap());

            // The title is set only when the host is a PatientDataActivity, and a null display
            // name becomes an empty string.
            if (getActivity() instanceof PatientDataActivity) {
                ((PatientDataActivity) getActivity()).setTitleName(patient.getDisplayName() == null ? "" : patient.getDisplayName());
            }

            ImageLoader.loadCircleUrl(patient.getAvatar(), binding.fppiRivHead);
            binding.fppiTvName.setText(patient.getNickName());

            // Without a gender the icon is hidden and the age sits on white with grey text. With a
            // gender, isGender picks the man or woman icon and a matching coloured background with
            // white text.
            if (TextUtils.isEmpty(patient.getGender())) {
                binding.fppiIvGender.setVisibility(View.GONE);
                binding.fppiLlGenderAndAge.setBackgroundColor(Color.WHITE);
                binding.fppiTvAge.setTextColor(Color.parseColor("#858585"));
            } else {
                binding.fppiTvAge.setTextColor(Color.WHITE);
                binding.fppiIvGender.setVisibility(View.VISIBLE);
                binding.fppiIvGender.setImageResource(patient.isGender() ? R.drawable.ic_man : R.drawable.ic_woman);
                binding.fppiLlGenderAndAge.setBackgroundResource(patient.isGender() ? R.drawable.shape_color_81d1f5 : R.drawable.shape_color_ffa19f);
            }

            // An empty display age hides the age text; otherwise the age is inserted into a
            // formatted string resource.
            if (TextUtils.isEmpty(patient.getDisplayAge())) {
                binding.fppiTvAge.setVisibility(View.GONE);
            } else {
                binding.fppiTvAge.setVisibility(View.VISIBLE);
                binding.fppiTvAge.setText(String.format(getString(R.string.sdppi_patient_base_info_age), patient.getDisplayAge()));
            }

            binding.fppiIvStar.setImageResource(patient.isCare() ? R.drawable.btn_star_pressed : R.drawable.btn_star_default);
            // The complete-profile link is hidden whenever a patient is shown.
            binding.tvCompleteProfile.setVisibility(View.INVISIBLE);

            // Needs both the consult and its content to be non-null. Newlines become line-break
            // tags, and each [[...]] fragment becomes bold, so Cough, newline, [[Fever]] turns
            // into Cough<br/><b>Fever</b>.
            if (patient.getServiceConsult() != null && patient.getConsultContent() != null) {
                String content = patient.getConsultContent().replace("\n", "<br/>");

                List<String> brackets = extractBrackets(content, "[[", "]]");
                for (String bracket : brackets) {

                    // substring drops the two characters at each end, which are the start and end
                    // tags.
                    content = content.replace(bracket, "<b>" + bracket.substring(2, bracket.length() - 2) + "</b>");
                }
                // The attachment string is split on commas and empty pieces are dropped, so
                // a.jpg,,b.jpg yields a.jpg and b.jpg. The adapter is touched only when at least
                // one name remains; otherwise it keeps its previous items.
                String attr = patient.getConsultAttachment();
                if (!TextUtils.isEmpty(attr)) {
                    ArrayList<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(attr)) {
                        String tempStrs[] = attr.split(",");
                        for (String s : tempStrs) {
                            if (!TextUtils.isEmpty(s)) {
                                list.add(s);
                            }
                        }
                    }
                    if (!list.isEmpty()) {
                        if (karteAdapter == null)
                            karteAdapter = new KarteAdapter(false);
                        karteAdapter.setItems(list);
                    }
                }
            }
        }
    }

    /**
     * 修改了基本信息
     *
     * @param rec 修改参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Patient.ChangePatientInfo rec) {
        // Only non-empty strings and a non-null athlete type are copied, so a partial change
        // leaves the other fields as they were before the repaint. The held patient must already
        // exist.
        if (!TextUtils.isEmpty(rec.tall)) {
            this.patient.setTall(rec.tall);
        }
        if (!TextUtils.isEmpty(rec.birthday)) {
            this.patient.setBirthDay(rec.birthday);
        }
        if (!TextUtils.isEmpty(rec.gender)) {
            this.patient.setGender(rec.gender);
        }
        if (rec.athletetype != null) {
            this.patient.setAthletetype(rec.athletetype);
        }
        refreshViews();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Patient.ChangePatientRec rec) {
        // Only changeOk 0 reloads the patient and labels; every other value is ignored.
        switch (rec.changeOk) {
            case 0://请求更新
                loadPatient();
                loadClusters();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the loader with id 0 and undoes the EventBus registration made in onCreateView.
        getLoaderManager().destroyLoader(0);
        EventBus.getDefault().unregister(this);
    }

    private void toggleCare() {
        // The care flag is flipped locally between Y and N and the star is repainted at once,
        // before the changed patient is handed to PatientTasks.changePatient.
        this.patient.setServiceIscare(patient.isCare() ? "N" : "Y");
        binding.fppiIvStar.setImageResource(this.patient.isCare() ? R.drawable.btn_star_pressed : R.drawable.btn_star_default);
        PatientTasks.changePatient(getActivity(), patient, null);

    }

    @Override
    public void finishHost() {
        getActivity().finish();
    }

    /**
     * Builds a ContactPerson for the detection screen from the patient's id, name, avatar, height,
     * birthday and age, athlete type, service, diabetes flag and gender.
     */
    private ContactPerson toContactPerson(Patient patient) {
        ContactPerson person = new ContactPerson();
        person.setContactPersonID(patient.getId());
        // The generic id mirrors the contact person id.
        person.setId(person.getContactPersonID());
        person.setNickname(patient.getDisplayName());
        person.setHeadPortraits(patient.getAvatar());
        person.setHeight("" + patient.getTall());
        // The birthday is expected as yyyy-MM-dd. If parsing fails, date keeps the current time
        // and the age is computed from that, while the raw birthday string is still copied
        // unchanged.
        if (patient.getBirthDay() != null) {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = simpleDateFormat.parse(patient.getBirthDay());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            person.setBirthday(patient.getBirthDay());
            person.setAge(DateUtil.getAge(date));
        } else {
            // Without a birthday a fixed default is used. Date.getYear returns years since 1900,
            // 90 for the default, so subtracting it and another 1900 leaves the current year minus
            // the default birth year.
            person.setBirthday("1990-01-01");
            try {
                person.setAge(DateUtil.getCurrentYear() - new SimpleDateFormat("yyyy-MM-dd").parse("1990-01-01").getYear() - 1900);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        person.setAthleteType(patient.getAthletetype());
        person.setServiceId(patient.getServiceId());
        person.setDiabetes(patient.isDiabetes());
        // Gender is set only when the gender string is non-empty; otherwise the ContactPerson's
        // own default stays.
        if (!TextUtils.isEmpty(patient.getGender()))
            person.setGender(patient.isGender());
        // Attaches the held patient field, which is also the object the only caller passes in.
        person.setPatient(this.patient);
        return person;
    }

    /**
     * 提取包含 [[ ]] 的片段（含括号本身）
     */
    private List<String> extractBrackets(String source, String startTag, String endTag) {
        // Each pass finds the first start tag and the first end tag. If the start comes first, the
        // fragment up to the end tag plus two characters is kept and the search continues after
        // it. If a stray end tag comes first, everything before the start tag is dropped. For
        // a]]b[[c]]d the first pass skips to [[c]]d, the second collects [[c]], and the loop stops
        // on d.
        ArrayList<String> list = new ArrayList<>();
        while (source.contains(startTag) && source.contains(endTag)) {
            int head = source.indexOf(startTag);
            int tail = source.indexOf(endTag);
            if (head < tail) {
                list.add(source.substring(head, tail + 2));
                source = source.substring(tail + 2);
            } else if (head > tail) {
                source = source.substring(head);
            }
        }
        return list;
    }

    /**
     * Parses a fresh PregnantItem from the given patient instead of reading the stored one. The
     * map keys are string resource ids from the base module.
     */
    private void updatePregnancyInfo(Patient patient) {
        // 仅服务 45 显示怀孕信息，每行按优先级显示第一个存在的值
        binding.rlMomInfo.setVisibility(serviceId == 45 ? View.VISIBLE : View.GONE);
        // When none of a row's keys is present, that row's TextView keeps whatever text it already
        // had.
        if (serviceId == 45) {
            Patient.PregnantItem item = Patient.PregnantItem.prase(patient);
            LinkedHashMap<Integer, String> map = item.getMap();
            // The first row shows weight before pregnancy, else the baby's birthday, else the
            // start of the last menstrual period.
            if (map.containsKey(com.sellarel.base.R.string.pregnancy_weight)) {
                binding.tvInfo1.setText(String.format(getString(R.string.sdppi_patient_personal_info_weight_before_pregnant), map.get(com.sellarel.base.R.string.pregnancy_weight)));
            } else if (map.containsKey(com.sellarel.base.R.string.pregnant_baby_birthday)) {
                binding.tvInfo1.setText(String.format(getString(R.string.sdppi_patient_personal_info_baby_birthdate), map.get(com.sellarel.base.R.string.pregnant_baby_birthday)));
            } else if (map.containsKey(com.sellarel.base.R.string.pregnant_memses)) {
                binding.tvInfo1.setText(String.format(getString(R.string.sdppi_patient_personal_info_latest_menstrual_period_start_date), map.get(com.sellarel.base.R.string.pregnant_memses)));
            }

            // The second row shows the expected birth date, else the baby's weight, else the
            // average cycle.
            if (map.containsKey(com.sellarel.base.R.string.prebornday)) {
                binding.tvInfo2.setText(String.format(getString(R.string.sdppi_patient_personal_info_current_baby_preborn_date), map.get(com.sellarel.base.R.string.prebornday)));
            } else if (map.containsKey(com.sellarel.base.R.string.pregnant_baby_weight)) {
                binding.tvInfo2.setText(String.format(getString(R.string.sdppi_patient_personal_info_latest_weight), map.get(com.sellarel.base.R.string.pregnant_baby_weight)));
            } else if (map.containsKey(com.sellarel.base.R.string.pregnant_avg_circle)) {
                binding.tvInfo2.setText(String.format(getString(R.string.sdppi_patient_personal_info_ave_menstrual_period_cycle), map.get(com.sellarel.base.R.string.pregnant_avg_circle)));
            }

            // The third row shows the current pregnancy week, else the baby's height, else the
            // average period length.
            if (map.containsKey(com.sellarel.base.R.string.pregnant_bornweek)) {
                binding.tvInfo3.setText(String.format(getString(R.string.sdppi_patient_personal_info_current_pregnant_week), map.get(com.sellarel.base.R.string.pregnant_bornweek)));
            } else if (map.containsKey(com.sellarel.base.R.string.pregnant_baby_tall)) {
                binding.tvInfo3.setText(String.format(getString(R.string.sdppi_patient_personal_info_height_1), map.get(com.sellarel.base.R.string.pregnant_baby_tall)));
            } else if (map.containsKey(com.sellarel.base.R.string.pregnant_avg_length)) {
                binding.tvInfo3.setText(String.format(getString(R.string.sdppi_patient_personal_info_ave_ongoing_menstrual_period_time), map.get(com.sellarel.base.R.string.pregnant_avg_length)));
            }

            // The fourth row has a single source, the baby's head circumference.
            if (map.containsKey(com.sellarel.base.R.string.pregnant_baby_hs)) {
                binding.tvInfo4.setText(String.format(getString(R.string.sdppi_patient_personal_info_head_girth), map.get(com.sellarel.base.R.string.pregnant_baby_hs)));
            }
        }
    }
}
