/*
 * Builds a consultation request for a patient: choose a patient and an expert, write at least 20
 * characters, attach up to three images, then submit. Images are taken with the camera or picked
 * from the album through `PhotoPicker`. A finished upload arrives as an `EventUpload` on EventBus,
 * and its remote path is added to `imageUrls`, which the grid adapter displays. Child screens
 * report back through `onActivityResult` with codes 200 (patient), 201 (expert) and 103 (image
 * removed in preview). A successful submit opens `MessageDisposeActivity` with the result, returns
 * RESULT_OK and closes this screen.
 */
package com.sellarel.doctor.team.msg.cons;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.upload.EventUpload;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.doctor.PictureActivity;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityAlinicSheetBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.rx.SimpleSubscriber;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.doctor.team.member.SelectTeamExpertsActivity;
import com.sellarel.doctor.team.msg.MessageDisposeActivity;
import com.sellarel.doctor.team.msg.adapter.ImageUploadAdapter;
import com.sellarel.doctor.team.patient.SelectPatientActivity;
import com.sellarel.doctor.util.PhotoPicker;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.dialog.BottomSelectDialog;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.mcloud.util.FileNameHelper;
import com.sellarel.widget.FullyGridLayoutManager;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加图片和会诊内容
 **/
public class AlinicSheetActivity extends BaseActivity {

    ActivityAlinicSheetBinding binding;
    private Patient patient;
    private Doctor doctor;
    private Account account;
    /**
     * Generated again before each camera or album pick. It is used to match upload events in
     * `onEventMainThread` and is passed to `PhotoPicker.onActivityResult`.
     */
    private String imageFileName;
    /**
     * Built as `UpLoadHelper.IMAGE_PATH_PREFIX` + "/" + `imageFileName` and passed along with the
     * file name to `PhotoPicker.onActivityResult`.
     */
    private String imageRemotePath;
    /**
     * Remote paths of finished uploads. The same list instance is given to the adapter and to the
     * preview screen, and duplicates are kept out in `onEventMainThread`.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    PhotoPicker uploadController;
    ImageUploadAdapter adapter;

    /**
     * A patient must be supplied, because `onCreate` uses its id and service id without a null
     * check.
     */
    public static void start(Context ctx, Patient patient) {
        Intent userCenter = new Intent(ctx, AlinicSheetActivity.class);
        userCenter.putExtra(Patient.TAG, patient);
        ctx.startActivity(userCenter);
    }

    private void injectViews() {
        binding.titleBar.tvTitle.setText("会诊单");
        binding.titleBar.ivLeft.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.ivLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alinic_sheet);
        // Runs while the text is empty and no expert is set, so the send button starts disabled.
        initSendButtonState();
        patient = (Patient) getIntent().getSerializableExtra(Patient.TAG);
        account = AccountProxy.getInstance().getAccount();
        // This picker is tied to the current patient's id and service id. It is released and
        // replaced when another patient is chosen.
        uploadController = new PhotoPicker(account, patient.getId(), patient.getServiceId());
        showPatient(patient);
        injectViews();
        initListeners();
        bindClickEvents();
        // Registering lets `onEventMainThread` receive upload results; `onDestroy` unregisters
        // before releasing the picker.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        injectLayout();
        super.onDestroy();
    }

    private void injectLayout() {
        if (uploadController != null){
            uploadController.release();
        }
    }


    private void bindClickEvents() {

        adapter = new ImageUploadAdapter();
        // The adapter is capped at three images and laid out in a five-column grid.
        adapter.setMaxCount(3);
        adapter.setImageUrls(imageUrls);

        binding.rvImages.setAdapter(adapter);
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 5);
        binding.rvImages.setLayoutManager(fullyGridLayoutManager);

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A position equal to the image count is taken to be the add cell after the last
                // image. For example, with two images, positions 0 and 1 open a preview and
                // position 2 opens the picker dialog.
                if (position == adapter.getImageUrls().size()) {
                    showPicSelectDialog();
                } else {
                    previewImage(adapter.getImageUrls().get(position));
                }
            }
        });

    }

    /**
     * 预览一张图片
     */
    private void previewImage(String url) {
        Intent i = new Intent(this, PictureActivity.class);
        // The preview gets a "del" flag, the tapped url and the full list. If an image is deleted,
        // its url comes back on request code 103.
        i.putExtra("del", "Y");
        i.putExtra("url", url);
        i.putStringArrayListExtra("img_url_list", imageUrls);
        startActivityForResult(i, 103);
    }

    private void showPicSelectDialog() {
        BottomSelectDialog.newInstance(R.layout.pic_select_pop_window,
                new int[] { R.id.tv_take_pic, R.id.tv_from_photo_album, R.id.tv_call_off })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_take_pic:
                                // Each pick gets a new file name, and the remote path is derived
                                // from it so the later upload event can be matched to this pick.
                                imageFileName = FileNameHelper.createFileName(patient.getId(), "service", "msg", "jpg");
                                imageRemotePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + imageFileName;
                                // The camera receives the file name directly; the album pick does
                                // not, and relies on the stored fields passed later in
                                // `onActivityResult`.
                                uploadController.takePhoto(AlinicSheetActivity.this, imageFileName);
                                break;
                            case R.id.tv_from_photo_album:
                                imageFileName = FileNameHelper.createFileName(patient.getId(), "service", "msg", "jpg");
                                imageRemotePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + imageFileName;
                                uploadController.pickFromAlbum(AlinicSheetActivity.this);
                                break;

                            default:
                                break;
                        }
                    }
                }).show(getSupportFragmentManager(), "BottomFragment");
    }


    private void initListeners() {
        binding.selectPatientLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPatient();
            }
        });
        binding.selectExpertLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectExperts();
            }
        });
        com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(binding.etContent).subscribe(new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                onTextChange((com.jakewharton.rxbinding.widget.TextViewTextChangeEvent) o);
            }

            public void onTextChange(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent textEvent) {
                // Counts trimmed text, so leading and trailing spaces do not add to the count.
                // Every change also re-evaluates the send button.
                int textNum = binding.etContent.getText().toString().trim().length();
                binding.tvWordCount.setText(textNum + "/500");
                initSendButtonState();
            }
        });
        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    /**
     * 初始化发送按钮状态，发送按钮初始状态不可点击
     */
    private void initSendButtonState() {
        // The button is enabled only with at least 20 trimmed characters and a chosen expert. For
        // example, 19 characters keep it disabled even with an expert chosen.
        if (binding.etContent.getText().toString().trim().length() < 20 || doctor == null) {
            binding.btnSend.setClickable(false);
            binding.btnSend.setEnabled(false);
        } else {
            binding.btnSend.setClickable(true);
            binding.btnSend.setEnabled(true);
        }
    }

    private void sendMessage() {
        String msg = binding.etContent.getText().toString().trim();
        // When either condition fails the click does nothing and no request is sent.
        if (doctor == null || msg.length() < 20) {
            return;
        }
        // The expert id is sent as a string, and the images as the adapter's joined urls.
        // Registering with `addSubscription` ties the request to this screen.
        addSubscription(TeamMessageApi.submitTeamMessage(account.getAccessToken(), patient.getServiceId(), patient.getId(),
                "" + doctor.doctorId, msg, null, adapter.joinImageUrls()).subscribe(new DispatchSubscribe(this, new CustomDialogProgress(this)) {
            @Override
            public void onNext(Object o) {
                onSuccess((TeamMessageContainer.GroupConsultResult) o);
            }

            public void onSuccess(TeamMessageContainer.GroupConsultResult consultResult) {
                super.onNext(consultResult);
                // Fills the result with a fixed message type plus this patient's service and
                // patient ids before handing it to `MessageDisposeActivity`.
                consultResult.messageType = 14;
                consultResult.serviceId = patient.getServiceId();
                consultResult.patientId = patient.getId();
                MessageDisposeActivity.startWithMessage(AlinicSheetActivity.this,consultResult);
                Intent intent = new Intent();
                // The screen that started this one receives RESULT_OK with a "close_msg" extra,
                // and this screen then closes.
                intent.putExtra("close_msg", "close_msg");
                setResult(RESULT_OK, intent);
                finish();
            }
        }));
    }

    private void selectPatient() {
        Intent newIntent = new Intent(this, SelectPatientActivity.class);
        newIntent.putExtra("serviceId", patient.getServiceId());
        // Request code 200 is handled in `onActivityResult` by switching to the returned patient.
        startActivityForResult(newIntent, 200);
    }

    private void selectExperts() {
        Intent intent = new Intent(this, SelectTeamExpertsActivity.class);
        intent.putExtra("serviceId", patient.getServiceId());
        // Request code 201 is handled in `onActivityResult` by showing the returned expert.
        startActivityForResult(intent, 201);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUpload eventUpload) {
        // Accepts only uploads that the picker matches to the current `imageFileName`, and skips a
        // remote path already in the list, so a repeated event adds nothing.
        if (uploadController.isUploadSuccess(eventUpload, imageFileName) && !imageUrls.contains(eventUpload.remotePath)) {
            imageUrls.add(eventUpload.remotePath);
            adapter.setImageUrls(imageUrls);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored entirely, including for the picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    if (data != null) {
                        // Switching patients releases the old picker, drops all attached images
                        // and creates a new picker, so later uploads belong to the new patient.
                        Patient patient = (Patient) data.getSerializableExtra(Patient.TAG);
                        injectLayout();
                        imageUrls.clear();
                        adapter.setImageUrls(imageUrls);
                        uploadController = new PhotoPicker(account, patient.getId(), patient.getServiceId());
                        showPatient(patient);
                    }
                    break;
                case 201:
                    if (data != null) {
                        Doctor doctor = (Doctor) data.getSerializableExtra(Doctor.TAG);
                        showDoctor(doctor);
                    }
                    break;
                case 103:
                    // Returning here also skips the picker call at the end of this method.
                    if (data == null)
                        return;
                    String removePath = data.getStringExtra("url");
                    imageUrls.remove(removePath);
                    adapter.setImageUrls(imageUrls);
                    break;
                default:
                    break;
            }
            // Every RESULT_OK result that reaches this line, including codes 200 and 201, is also
            // passed to the picker together with the current remote path and file name, so it can
            // handle camera and album results.
            uploadController.onActivityResult(this, requestCode, resultCode, data, imageRemotePath, imageFileName);
        }
    }

    private void showPatient(Patient patient) {
        if (patient != null) {
            // A null patient is ignored and the current one is kept.
            this.patient = patient;
            binding.tvPatientName.setText(patient.getDisplayName());
            ImageLoader.loadCircleUrl(patient.getAvatar(), binding.ivPatientAvatar);
        }
    }

    private void showDoctor(Doctor doctor) {
        if (doctor != null) {
            // The expert is one of the two conditions for sending, so the button state is
            // re-evaluated once the expert is stored.
            this.doctor = doctor;
            initSendButtonState();
            binding.tvExpertName.setText(doctor.name);
            ImageLoader.loadCircleUrl(doctor.avatar, binding.ivExpertAvatar);
        }
    }
}
