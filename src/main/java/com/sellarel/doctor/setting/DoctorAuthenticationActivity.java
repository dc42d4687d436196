/*
 * Collects up to three qualification photos plus an optional license number and ID card number,
 * and submits them to the server. A slot's add button sets a file-name suffix in certificateType,
 * and the bottom sheet starts a camera or album pick through PhotoPicker with a pending name and
 * path. The finished upload arrives as an EventUpload, which fills the first empty URL slot.
 * Tapping a shown photo opens PictureActivity under request 103; a URL returned from there removes
 * the matching slot and shifts later slots forward.
 */
package com.sellarel.doctor.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.base.cache.datacache.CacheDataController;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.cloud.upload.EventUpload;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.doctor.PictureActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityDoctorAuthenticationBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamApi;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;
import com.sellarel.doctor.util.PhotoPicker;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.fragment.BottomFragmentBuilder;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.util.DrawableUtil;
import com.sellarel.mcloud.util.TimestampUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private Account account;
    private ActivityDoctorAuthenticationBinding binding;

    // 当前证书图片名称
    private String pendingImageName;
    // 当前证书图片路径
    private String pendingImagePath;

    /**
     * Selects the suffix that buildCertificateFileName uses: 2, 3 and 4 map to -certificate-1, -2
     * and -3.png. Any other value, including the initial 0, yields an empty file name.
     */
    private int certificateType = 0;
    /**
     * Created in onCreate from the logged-in account. It starts the camera and album picks and is
     * consulted both for activity results and for upload events.
     */
    private PhotoPicker imageUploader;

    /**
     * Remote URLs of the uploaded photos. Upload events fill them in order 1, 2, 3, and removals
     * compact them toward slot 1; null marks an empty slot.
     */
    private String certificate1Url;
    private String certificate2Url;
    private String certificate3Url;


    private void injectViews() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button runs the validation in submitAuthentication before anything is
                // sent.
                submitAuthentication();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doctor_authentication);
        // Registration lets onEventMainThread receive EventUpload posts; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        injectViews();
        injectLayout();
        account = AccountProxy.getInstance().getLoggedInAccount();
        // Account and imageUploader are set here after the listeners are wired, but they are only
        // used when the user clicks, which happens later.
        imageUploader = new PhotoPicker(account, -1, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void injectLayout() {
        binding.ivAddCertificate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the suffix for the first add button. With slot 1 empty it uses suffix 1;
                // otherwise it uses the suffix after slot 1's own, wrapping from 3 back to 1.
                // Example: certificate1Url ending in -certificate-2.png sets type 4, so the new
                // name ends in -certificate-3.png. If slot 1 holds none of the three suffixes,
                // certificateType keeps its previous value.
                if (certificate1Url == null) {
                    certificateType = 2;
                } else {
                    if (certificate1Url.contains("-certificate-1.png")) {
                        certificateType = 3;
                    } else if (certificate1Url.contains("-certificate-2.png")) {
                        certificateType = 4;
                    } else if (certificate1Url.contains("-certificate-3.png")) {
                        certificateType = 2;
                    }
                }
                bindClickEvents();
            }
        });
        binding.ivAddCertificate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the first suffix used by neither slot 1 nor slot 2.
                if (!isSuffixInUse("-certificate-1.png")) {
                    // Example: slot 1 ends in -certificate-1.png and slot 2 in -certificate-3.png,
                    // so suffix 2 is free and type 3 is chosen.
                    certificateType = 2;
                } else if (!isSuffixInUse("-certificate-2.png")) {
                    certificateType = 3;
                } else if (!isSuffixInUse("-certificate-3.png")) {
                    certificateType = 4;
                }
                bindClickEvents();
            }
        });
        binding.tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(DoctorAuthenticationActivity.this, getString(R.string.sdpi_auth_protocol_title), "file:///android_asset/doctor_consult_serve_protocol.html");
            }
        });


        // Taps on the three uploaded photos and on the three example images are all handled by
        // onClick below.
        binding.ivCertificate1Value.setOnClickListener(this);
        binding.ivCertificate2Value.setOnClickListener(this);
        binding.ivCertificate3Value.setOnClickListener(this);

        binding.ivExample1.setOnClickListener(this);
        binding.ivExample2.setOnClickListener(this);
        binding.ivExample3.setOnClickListener(this);

    }


    /**
     * Only slots 1 and 2 are checked; slot 3 is never consulted, and a null slot never matches.
     */
    private boolean isSuffixInUse(String suffix) {
        return (certificate1Url != null && certificate1Url.contains(suffix))
                || (certificate2Url != null && certificate2Url.contains(suffix));
    }

    private void bindClickEvents() {
        // Shows a bottom sheet with take-photo, album and cancel items. Cancel, and any id not
        // listed in the switch, does nothing here.
        BottomFragmentBuilder.create(R.layout.pic_select_pop_window, new int[]{R.id.tv_take_pic, R.id.tv_from_photo_album, R.id.tv_call_off}).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_from_photo_album:
                        // The name and path are stored before the pick starts so that
                        // onActivityResult and the upload event can match this file. Each new pick
                        // overwrites the previous pair, so only the latest pick can be matched.
                        pendingImageName = buildCertificateFileName();
                        pendingImagePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + pendingImageName;
                        imageUploader.pickFromAlbum(DoctorAuthenticationActivity.this);
                        break;
                    case R.id.tv_take_pic:
                        pendingImageName = buildCertificateFileName();
                        pendingImagePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + pendingImageName;
                        // Unlike the album pick, the camera call also receives the file name
                        // itself.
                        imageUploader.takePhoto(DoctorAuthenticationActivity.this, pendingImageName);
                        break;
                }
            }
        }).show(getSupportFragmentManager(), "BottomFragment");
    }

    /**
     * Builds accountId-timestamp-certificate-N.png from certificateType. Example: type 3 for
     * account 42 gives 42-T-certificate-2.png, where T is the current timestamp. Any other type
     * returns an empty string.
     */
    private String buildCertificateFileName() {
        String createImageName = "";

        switch (certificateType) {
            case 2:
                createImageName = account.getId() + "-" + TimestampUtil.currentTimestamp() + "-certificate-1.png";
                break;
            case 3:
                createImageName = account.getId() + "-" + TimestampUtil.currentTimestamp() + "-certificate-2.png";
                break;
            case 4:
                createImageName = account.getId() + "-" + TimestampUtil.currentTimestamp() + "-certificate-3.png";
                break;
            default:
                break;
        }

        return createImageName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, is forwarded to PhotoPicker with the
        // pending path and name before this activity checks for its own request 103.
        imageUploader.onActivityResult(this, requestCode, resultCode, data, pendingImagePath, pendingImageName);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 103 is the request code that openPicture uses, so this branch handles removals
                // from the photo preview.
                case 103:
                    handleUploadResult(data);
                    break;

            }
        }
    }


    /**
     * Treats the returned url as the photo to remove. A match in slot 1 shifts slots 2 and 3 down,
     * a match in slot 2 shifts slot 3 down, and a match in slot 3 just clears it. Example: slots
     * A, B, C with url A become B, C, null. data must be non-null, or getStringExtra throws; a url
     * that matches no slot changes nothing but the image reloads.
     */
    private void handleUploadResult(Intent data) {
        String url = data.getStringExtra("url");
        if (TextUtils.equals(url, certificate1Url)) {
            certificate1Url = certificate2Url;
            certificate2Url = certificate3Url;
            certificate3Url = null;

            // The first add button shows only while slot 2 is empty, and the second row appears
            // only once slot 2 holds a photo.
            binding.layoutCertificate1.setVisibility(certificate1Url == null ? View.GONE : View.VISIBLE);
            binding.ivAddCertificate1.setVisibility(certificate2Url == null ? View.VISIBLE : View.GONE);
            // The add label copies the add icon's visibility, so the two always hide and show
            // together.
            binding.tvAddCertificate1.setVisibility(binding.ivAddCertificate1.getVisibility());
            binding.layoutCertificate2.setVisibility(certificate2Url == null ? View.GONE : View.VISIBLE);
            binding.layoutCertificateRow2.setVisibility(certificate2Url == null ? View.GONE : View.VISIBLE);
            binding.ivAddCertificate2.setVisibility(View.VISIBLE);
            binding.tvAddCertificate2.setVisibility(View.VISIBLE);
            // After any shift slot 3 is empty, so its layout is hidden and the second add button
            // returns.
            binding.layoutCertificate3.setVisibility(View.GONE);

        } else if (TextUtils.equals(url, certificate2Url)) {
            certificate2Url = certificate3Url;
            certificate3Url = null;

            binding.ivAddCertificate1.setVisibility(certificate2Url == null ? View.VISIBLE : View.GONE);
            binding.tvAddCertificate1.setVisibility(binding.ivAddCertificate1.getVisibility());
            binding.layoutCertificate2.setVisibility(certificate2Url == null ? View.GONE : View.VISIBLE);
            binding.layoutCertificateRow2.setVisibility(certificate2Url == null ? View.GONE : View.VISIBLE);
            binding.ivAddCertificate2.setVisibility(View.VISIBLE);
            binding.tvAddCertificate2.setVisibility(View.VISIBLE);
            binding.layoutCertificate3.setVisibility(View.GONE);
        } else if (TextUtils.equals(url, certificate3Url)) {
            certificate3Url = null;

            // Slots 1 and 2 are still filled here, so only the third slot's views change.
            binding.layoutCertificateRow2.setVisibility(View.VISIBLE);
            binding.ivAddCertificate2.setVisibility(View.VISIBLE);
            binding.tvAddCertificate2.setVisibility(View.VISIBLE);
            binding.layoutCertificate3.setVisibility(View.GONE);
        }

        // Every remaining slot is reloaded because a shift moves URLs into different image views.
        if (certificate1Url != null) {
            ImageLoader.loadUrlDefault(certificate1Url, binding.ivCertificate1Value);
        }

        if (certificate2Url != null) {
            ImageLoader.loadUrlDefault(certificate2Url, binding.ivCertificate2Value);
        }

        if (certificate3Url != null) {
            ImageLoader.loadUrlDefault(certificate3Url, binding.ivCertificate3Value);
        }

    }

    /**
     * Runs on the main thread because it changes views. Only an upload that PhotoPicker matches
     * against pendingImageName is taken. Its remote path goes into the first empty slot, whatever
     * suffix the file name carried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUpload event) {
        if (event == null) {
            return;
        }

        if (imageUploader.isUploadSuccess(event, pendingImageName)) {

            if (certificate1Url == null) {
                certificate1Url = event.remotePath;
                binding.layoutCertificate1.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlDefault(certificate1Url, binding.ivCertificate1Value);
            } else if (certificate2Url == null) {
                certificate2Url = event.remotePath;
                binding.layoutCertificate2.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlDefault(certificate2Url, binding.ivCertificate2Value);
                // Once slot 2 is filled, the first add button hides and the second row, with its
                // own add button, appears.
                binding.ivAddCertificate1.setVisibility(View.GONE);
                binding.tvAddCertificate1.setVisibility(View.GONE);
                binding.layoutCertificateRow2.setVisibility(View.VISIBLE);

            } else if (certificate3Url == null) {
                certificate3Url = event.remotePath;
                binding.layoutCertificate3.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlDefault(certificate3Url, binding.ivCertificate3Value);
                // With all three slots filled no add button is left, and any further matching
                // upload is dropped because no slot is null.
                binding.ivAddCertificate2.setVisibility(View.GONE);
                binding.tvAddCertificate2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With no photos, both the license number and the ID card number are required, the license
     * must have at least 15 characters and the ID card must pass AccountValidator. With any photo,
     * each field is optional but is checked when present, and only a format error blocks the ID
     * card. The license number is not trimmed, so spaces count toward its length.
     */
    private void submitAuthentication() {
        //执业证书编号
        String licenseNumber = binding.etLicenseNumber.getText().toString();
        //身份证号
        final String idCardNumber = binding.etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(certificate1Url) && TextUtils.isEmpty(certificate2Url) && TextUtils.isEmpty(certificate3Url)) {
            if (TextUtils.isEmpty(licenseNumber) || TextUtils.isEmpty(idCardNumber)) {
                ToastUtil.show(this, "认证资料不全，请完善后提交");
                return;
            }

            if (licenseNumber.length() < 15) {
                ToastUtil.show(this, "请输入正确的执业证书编号");
                return;
            }
            if (AccountValidator.checkIdCard(idCardNumber) == AccountValidator.ID_CARD_EMPTY || AccountValidator.checkIdCard(idCardNumber) == AccountValidator.ID_CARD_FORMAT) {
                ToastUtil.show(this, "请输入正确的身份证号");
                return;
            }
        } else {
            if (!TextUtils.isEmpty(licenseNumber) && licenseNumber.length() < 15) {
                ToastUtil.show(this, "请输入正确的执业证书编号");
                return;
            }
            if (!TextUtils.isEmpty(idCardNumber) && AccountValidator.checkIdCard(idCardNumber) == AccountValidator.ID_CARD_FORMAT) {
                ToastUtil.show(this, "请输入正确的身份证号");
                return;
            }
        }
        // Joins all three slots with commas; an empty slot adds the text null, so one photo A
        // gives A,null,null.
        String idCardUrl = certificate1Url + "," + certificate2Url + "," + certificate3Url;
        addSubscription(TeamApi.queryByFields(account.getAccessToken(), idCardUrl, licenseNumber, idCardNumber)
                .subscribe(new DispatchSubscribe<ApiResult>(this, new CustomDialogProgress(this)) {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        super.onNext(apiResult);
                        // Only error code 0 is treated as success; any other code leaves the
                        // screen open.
                        if (apiResult.getErrorCode() == 0) {
                            // Caches the ID card number under the logged-in account's id with the
                            // keys CODE_ID and TEMP; the write is subscribed without callbacks.
                            DoctorAuthenticationActivity.this.addSubscription(CacheDataController.writeCache(AccountProxy.getInstance().getLoggedInAccount().getId(),
                                    "CODE_ID",
                                    "TEMP",
                                    idCardNumber
                                    ).subscribe());
                            // Zero animations are set on both sides of finish so the screen closes
                            // without a transition.
                            overridePendingTransition(0, 0);
                            setResult(RESULT_OK);
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                }));
    }

    /**
     * Opens PictureActivity under request 103, with del set to Y for uploaded photos and N for
     * example images. Any url that comes back is handled by handleUploadResult, but only when the
     * result is RESULT_OK.
     */
    private void openPicture(String url, boolean isUpLoad) {
        Intent intent = new Intent(this, PictureActivity.class);
        intent.putExtra("del", isUpLoad ? "Y" : "N");
        intent.putExtra("url", url);
        startActivityForResult(intent, 103);
    }

    @Override
    public void onClick(View v) {
        // Photo previews pass their slot's URL, while the example previews pass a resource URI
        // built by DrawableUtil.
        switch (v.getId()) {
            case R.id.iv_ada_certificate_1_value://资质1预览
                openPicture(certificate1Url, true);
                break;
            case R.id.iv_ada_certificate_2_value://资质2预览
                openPicture(certificate2Url, true);
                break;
            case R.id.iv_ada_certificate_3_value://资质3预览
                openPicture(certificate3Url, true);
                break;


            case R.id.iv_ada_example_1://例图1预览
                openPicture(DrawableUtil.toUri(this, R.drawable.rz_img_zyz1_2).toString(), false);
                break;
            case R.id.iv_ada_example_2://例图2预览
                openPicture(DrawableUtil.toUri(this, R.drawable.rz_img_zyz2_2).toString(), false);
                break;
            case R.id.iv_ada_example_3://例图3预览
                openPicture(DrawableUtil.toUri(this, R.drawable.rz_img_xpz_2).toString(), false);
                break;
        }


    }
}
