/*
 * Shows one team's details (avatar, title, description, member count, digest tag and payment
 * binding state) from the TeamReferBean in the fragment arguments. Each onStart it reloads the
 * team from the server and redraws it. The teamRefer field holds the latest bean: it is shared by
 * the click handlers, the redraw and the avatar upload. Admins also get invite, income,
 * description-editing and avatar actions. The avatar change runs as a chain of activity results:
 * camera (1001) or album (1002), then the system crop screen (423), then a Base64 PNG sent through
 * editServiceProfile.
 */
package com.sellarel.doctor.team.member.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.ImageLoader;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.util.UriUtil;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentTeamMemberScrollBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.rx.SimpleSubscriber;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.doctor.team.member.IncomeDetailActivity;
import com.sellarel.doctor.team.member.TeamListActivity;
import com.sellarel.doctor.team.member.add.AddDoctorActivity;
import com.sellarel.doctor.team.member.ui.fragment.serviceitem.TeamInfoEditActivity;
import com.sellarel.doctor.team.msg.adapter.TeamMemberAdapter;
import com.sellarel.doctor.util.PermissionUtil;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.util.ListUtils;
import com.sellarel.framework.util.StorageUtil;
import com.sellarel.mcloud.util.DrawableUtil;
import com.sellarel.mcloud.util.ErrorCodeHelper;
import com.sellarel.mcloud.util.ErrorHelper;
import com.sellarel.mcloud.util.FileNameHelper;
import com.sellarel.widget.FullyLinearLayoutManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class TeamDetailFragment extends ContentFragment {

    FragmentTeamMemberScrollBinding binding;
    private Account account;
    private View rootView;
    private TeamReferBean teamRefer;
    private TeamMemberAdapter memberAdapter;


    /**
     * Full path of the photo file the camera is asked to write. openCamera sets it, and request
     * 1001 reads it back to find the image to crop.
     */
    private String avatarPath = "";
    /**
     * Base64 text of the last cropped avatar sent to the server.
     */
    private String encodedAvatar;
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it. It is assigned only
     * after show(), and is read only once a button is tapped.
     */
    private AlertDialog avatarDialog;

    /**
     * The bean is stored under TeamReferBean.TAG, which is the key readArguments reads it back
     * from.
     */
    public static TeamDetailFragment newInstance(TeamReferBean refer) {
        TeamDetailFragment fragment = new TeamDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TeamReferBean.TAG, refer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only loadTeamInfo uses this cached account's token. uploadAvatar asks AccountProxy again
        // at call time.
        this.account = AccountProxy.getInstance().getAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second call reuses the first view and binding, so clicks are not bound twice and the
        // adapter is not rebuilt.
        if (null != rootView) {
            return rootView;
        }


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_team_member_scroll, container, false);
        rootView = binding.getRoot();

        // With no arguments, the fragment skips click binding, list setup and the first draw, and
        // returns an empty view.
        if (!readArguments())
            return rootView;

        bindClicks();
        initMemberList();
        // Draws the passed-in data at once. The server copy loaded in onStart replaces it moments
        // later.
        showTeamInfo(teamRefer);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the screen becomes visible. Screens opened without a result, such as
        // the description editor, are reflected on return this way.
        loadTeamInfo();
    }

    private void bindClicks() {

        // throttleFirst keeps only the first tap in each one-second window. A quick double tap
        // therefore opens one screen, not two.
        addSubscription(RxView
                .clicks(binding.back)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getActivity().finish();
                    }
                }));

        //邀请医生
        addSubscription(RxView.clicks(binding.inviteDoctor).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent i = new Intent(getContext(), AddDoctorActivity.class);
                i.putExtra("team_refer", teamRefer);
                // Request code 273 is matched in onActivityResult, and an OK result reloads the
                // team.
                startActivityForResult(i, 273);
            }
        }));

        //收益详情
        addSubscription(RxView.clicks(binding.incomeDetail).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Code 398 has no case in onActivityResult, so the result from the income screen
                // falls to default.
                IncomeDetailActivity.start(TeamDetailFragment.this, teamRefer, 398);
            }
        }));

        //管理工作室
        addSubscription(RxView.clicks(binding.editTeamInfo).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Non-admin taps do nothing. The editor is seeded with the description currently
                // on screen, trimmed.
                if (teamRefer.isAdminFlag()) {
                    TeamInfoEditActivity.start(getContext(), teamRefer.serviceId, binding.teamDescription.getText().toString().trim());
                }
            }
        }));

        //设置头像
        addSubscription(RxView.clicks(binding.avatar).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                if (teamRefer.isAdminFlag()) {
                    showAvatarDialog();
                }
            }
        }));
    }

    private void loadTeamInfo() {

        // The server copy is fetched by service id. It arrives in onNext as an untyped object and
        // is cast to TeamReferBean.
        addSubscription(TeamDoctorRequests
                .getTeamReferral(account.getAccessToken(), teamRefer.serviceId)
                .subscribe(new DispatchSubscribe(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onTeamLoaded((TeamReferBean) o);
                    }

                    // Stores the bean in the fragment field before redrawing, because showTeamInfo
                    // reads the digest flag from the field rather than from its parameter.
                    public void onTeamLoaded(TeamReferBean teamRefer) {
                        super.onNext(teamRefer);
                        TeamDetailFragment.this.teamRefer = teamRefer;
                        showTeamInfo(teamRefer);
                    }



                }));
    }


    private void showTeamInfo(TeamReferBean teamRefer) {

        ImageLoader.loadCircleUrl(teamRefer.avatar, binding.avatar);
        binding.teamTitle.setText(teamRefer.title);
        binding.teamDescription.setText(teamRefer.description);
        // The count falls back to 0 when ListUtils reports the doctor list empty. For example,
        // three doctors give 3 in both the formatted label and "成员数：3人".
        binding.memberNo.setText(String.format(Locale.CHINA, getString(R.string.sdt_doctor_team_member_no), ListUtils.isEmpty(teamRefer.doctors) ? 0 : teamRefer.doctors.size()));
        binding.memberCount.setText("成员数：" + (ListUtils.isEmpty(teamRefer.doctors) ? 0 : teamRefer.doctors.size()) + "人");
        binding.digestTag.setVisibility(this.teamRefer.isDigested() ? View.VISIBLE: View.GONE);

        // An empty collection type name shows "未绑定". A name such as "X" shows "已绑定X".
        String bizState =  TextUtils.isEmpty(teamRefer.getCollectionTypeName())
                ?
                "未绑定":
                "已绑定" +  teamRefer.getCollectionTypeName();
        binding.collectionState.setText(bizState);


        // Invite and income buttons are visible only to admins. This matches the admin checks
        // inside the edit and avatar click handlers.
        if (teamRefer.isAdminFlag()) {
            binding.inviteDoctor.setVisibility(View.VISIBLE);
            binding.incomeDetail.setVisibility(View.VISIBLE);
        } else {
            binding.inviteDoctor.setVisibility(View.GONE);
            binding.incomeDetail.setVisibility(View.GONE);
        }
        // Passes the bean to the member list adapter. This needs initMemberList to have run first,
        // since the adapter is created there.
        onEventMainThread(teamRefer);
    }

    /**
     * Returns true whenever arguments exist, even if they lack the bean. Without arguments it
     * finishes the host activity (when no bean is set yet) and returns false.
     */
    private boolean readArguments() {
        Bundle b = getArguments();
        if (null != b) {
            teamRefer = (TeamReferBean) getArguments().getSerializable(TeamReferBean.TAG);
        } else {
            if (null == teamRefer) {
                getActivity().finish();
            }
            return false;
        }
        return true;
    }

    public void initMemberList() {
        // The null check keeps later calls from replacing the adapter or layout manager.
        if (memberAdapter == null) {
            memberAdapter = new TeamMemberAdapter(getActivity());
            binding.memberList.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            // Nested scrolling is switched off on the member list.
            binding.memberList.setNestedScrollingEnabled(false);
            binding.memberList.setAdapter(memberAdapter);


        }

    }

    public void onEventMainThread(TeamReferBean teamRefer) {
        // A null bean leaves the adapter as it was.
        if (teamRefer != null) {
            memberAdapter.setTeamRefer(teamRefer);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onSelected() {

        // Only a TeamListActivity host is asked to refresh its views; other hosts are left alone.
        if (getActivity() instanceof TeamListActivity) {
            ((TeamListActivity) getActivity()).injectViews();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, camera or crop screens return something other than RESULT_OK and are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 邀请医生返回
                case 273:
                    loadTeamInfo();
                    break;

                // 选择图片返回，进入裁剪界面
                case 1002:
                    // Turns the picked content URI into a file path, then into a file URI that the
                    // crop screen is given.
                    String path = UriUtil.getPath(getContext()
                            .getApplicationContext(), data.getData());
                    Uri parsUri = DrawableUtil.getFileUri(getContext(),
                            new File(path));
                    cropImage(parsUri);
                    break;
                // 选择拍照返回，进入裁剪界面
                case 1001:

                    // The camera writes to avatarPath on external storage, so without a mounted
                    // card an error is shown and no crop starts.
                    if (!StorageUtil.isSdcardMounted()) {
                        ErrorHelper.showError(getContext(), ErrorCodeHelper.SDCARD_UNAVAILABLE);
                        return;
                    }
                    // 通过文件存储路径获取URI跳转到裁剪界面
                    Uri parseFile = DrawableUtil.getFileUri(getContext(),
                            new File(avatarPath));
                    cropImage(parseFile);
                    break;
                // 剪裁界面返回，提交数据到服务器
                case 423:
                    // Crop finished; the bitmap travels inside the returned intent.
                    handleCropResult(data);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Cancelable dialog with camera and album choices. Each choice starts its flow and then closes
     * the dialog.
     */
    private void showAvatarDialog() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                getContext());
        builder.setCancelable(true);

        View view = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_avator_layout, null);

        // 拍照
        view.findViewById(R.id.camera).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                        avatarDialog.dismiss();
                    }
                });
        // 相册
        view.findViewById(R.id.album).setOnClickListener(
                new View.OnClickListener() {

                    @SuppressLint("InlinedApi")
                    @Override
                    public void onClick(View v) {
                        openAlbum();
                        avatarDialog.dismiss();
                    }
                });
        android.app.AlertDialog dialog = builder.setView(view).show();
        avatarDialog = dialog;

    }



    private void openCamera() {
        // The photo file name and path are created only after camera permission is granted. If it
        // is refused, nothing happens.
        PermissionUtil.requestCameraPermission(getContext(), new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                onPermissionResult((Boolean) o);
            }

            public void onPermissionResult(Boolean ok) {
                if (ok) {
                    String name = FileNameHelper.generateFileName(-1,
                            "account", "icon", "jpg");
                    // Must be set before the camera starts, because request 1001 in
                    // onActivityResult rebuilds the file URI from it.
                    avatarPath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + name;
                    UpLoadHelper.openCamera(TeamDetailFragment.this,
                            1001,
                            UpLoadHelper.IMAGE_PATH_PREFIX, name);
                }
            }
        });
    }

    private void openAlbum() {
        // The album opens under request 1002 only if storage permission is granted.
        PermissionUtil.requestStoragePermission(getContext(), new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                onPermissionResult((Boolean) o);
            }

            public void onPermissionResult(Boolean ok) {
                if (ok) {
                    UpLoadHelper.openAlbum(TeamDetailFragment.this, 1002);
                }
            }
        });

    }

    /**
     * 裁剪图像
     */
    private void cropImage(Uri imageUri) {

        // A null URI skips cropping, so no avatar change happens.
        if (imageUri == null) {
            return;
        }
        Intent cropIntent = null;
        // The crop asks for a 1:1 box scaled to 320x320 pixels. With return-data true, the bitmap
        // comes back in the "data" extra that handleCropResult reads.
        cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(imageUri, "image/*");
        cropIntent.putExtra("crop", "true");// 使裁剪框可以被拖动
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        cropIntent.putExtra("outputX", 320);
        cropIntent.putExtra("outputY", 320);
        cropIntent.putExtra("scale", true);// 去黑边
        cropIntent.putExtra("return-data", true);// 通过intent传递图片数据
        cropIntent.putExtra("noFaceDetection", true);

        startActivityForResult(cropIntent, 423);
    }

    /**
     * 更新头像
     */

    private void handleCropResult(Intent result) {

        // A missing intent, missing extras or missing "data" bitmap ends the flow quietly, with
        // nothing uploaded.
        if (null == result) {
            return;
        }
        Bundle bundle = result.getExtras();
        if (null == bundle)
            return;
        Bitmap bitmap = bundle.getParcelable("data");
        if (bitmap != null) {
            uploadAvatar(bitmap);
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(final Bitmap bitmap) {
        ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT inserts line
        // breaks into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outPutStream);
        encodedAvatar = Base64.encodeToString(outPutStream.toByteArray(),
                Base64.DEFAULT);

        // Sends only the avatar; the description argument is null. On success, the cropped bitmap
        // is shown directly instead of reloading the team.
        addSubscription(TeamDoctorRequests
                .editServiceProfile(AccountProxy.getInstance().getAccount().getAccessToken(), teamRefer.serviceId, null, encodedAvatar)
                .subscribe(new DispatchSubscribe(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onAvatarUploaded((ApiResult) o);
                    }

                    public void onAvatarUploaded(ApiResult response) {
                        super.onNext(response);
                        binding.avatar.setImageBitmap(bitmap);
                    }
                }));


    }
}
