/*
 * Lets the user enter one checklist record for a patient and service and uploads it as JSON.
 * start() packs the ids and title into the intent and onCreate reads them back. initViews wires
 * the UI, injectLayout fills the factor list for the module, and bindClickEvents turns the cached
 * recent hospitals into tags. Images flow through PhotoPicker: the source dialog sets imageName
 * and imagePath, onActivityResult hands the result to the picker, and an EventUpload whose upload
 * the picker matches to imageName adds the remote path to the grid. submit checks the remark
 * length, then saveCheckFactor stores the hospital, serializes the sheet and uploads it, offering
 * a retry dialog on failure.
 */
package com.sellarel.doctor.team.check;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.base.cache.datacache.CacheDataController;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.measure.MeasureUploader;
import com.sellarel.cloud.upload.EventUpload;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.cloud.widget.DateTimePickerHelper;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.PictureActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityCheckListInputBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.check.adapter.ImageGridAdapter;
import com.sellarel.doctor.team.check.data.CheckListRepository;
import com.sellarel.doctor.util.PhotoPicker;
import com.sellarel.framework.dialog.BottomFragmentBuilder;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.util.MainThreadScheduler;
import com.sellarel.framework.util.TextLengthUtils;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.lib.OnItemSelectedListener;
import com.sellarel.lib.SelectableItem;
import com.sellarel.mcloud.data.bean.dbtable.CacheData;
import com.sellarel.mcloud.data.bean.dbtable.CheckListFactor;
import com.sellarel.mcloud.util.FileNameHelper;
import com.sellarel.widget.FullyGridLayoutManager;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class CheckListInputActivity extends BaseActivity {
    ActivityCheckListInputBinding binding;

    private CheckListAddAdapter factorAdapter;

    private ImageGridAdapter imageAdapter;


    /**
     * Cache row that holds the recent hospitals; it stays null until the cache read returns a row
     * or saveRecentHospital creates one.
     */
    private CacheData recentCache;
    /**
     * Kept oldest first and trimmed to three entries by saveRecentHospital; it is seeded once from
     * the cache.
     */
    private List<String> recentHospitals = new ArrayList<>();
    /**
     * Built only when the cache read yields a list, and not rebuilt when saveRecentHospital
     * changes recentHospitals; while it is null or empty, the focus listener never shows the tags.
     */
    private SelectableItem[] hospitalItems;

    private AlertDialog retryDialog;

    /**
     * A value of -1 marks a missing extra, and onCreate treats it that way.
     */
    int patientId = -1, serviceId = -1;
    String moduleId, title;


    PhotoPicker manager;

    /**
     * The extra keys must match the ones onCreate reads; the fragment gets RESULT_OK with this
     * requestCode after a successful upload.
     */
    public static void start(Fragment fragment, String moduleId, int patientId, int serviceId, String title, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CheckListInputActivity.class);
        intent.putExtra("key_module_id", moduleId);
        intent.putExtra("key_patient_id", patientId);
        intent.putExtra("key_service_id", serviceId);
        intent.putExtra("key_title", title);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_checklist_input);
        // EventBus rejects registering the same subscriber twice, hence the check; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        moduleId = getIntent().getStringExtra("key_module_id");
        patientId = getIntent().getIntExtra("key_patient_id", -1);
        serviceId = getIntent().getIntExtra("key_service_id", -1);
        title = getIntent().getStringExtra("key_title");

        // finish() does not leave this method, so the setup calls below still run before the
        // activity closes.
        if (moduleId == null || patientId < 0 || serviceId < 0) {
            this.finish();
        }

        // initViews must come first, because the factor subscriber calls factorAdapter.updateData
        // and initViews creates factorAdapter.
        initViews();
        injectLayout();
        bindClickEvents();
    }


    @SuppressWarnings("unchecked")
    private void injectLayout() {
        // The unchecked cast assumes loadFactors emits a List of CheckFactor; the adapter also
        // receives moduleId along with the list.
        addSubscription(CheckListRepository.loadFactors(moduleId).subscribe(new DispatchSubscribe(this) {
            @Override
            public void onNext(Object object) {
                handleFactors((List<CheckListFactor.CheckFactor>) object);
            }

            public void handleFactors(List<CheckListFactor.CheckFactor> factorList) {
                factorAdapter.updateData(factorList, moduleId);
            }
        }));
    }

    @SuppressWarnings("unchecked")
    private void bindClickEvents() {
        // Reads the current account's cache entry of type "check" and sub-type "check_hospt", then
        // handles it on the main thread.
        CacheDataController.readCache(AccountProxy.getInstance().getCurrentAccount().getId(), "check", "check_hospt").observeOn(MainThreadScheduler.get()).subscribe(new DispatchSubscribe(this) {
            @Override
            public void onNext(Object object) {
                handleRecentCache((CacheData) object);
            }

            public void handleRecentCache(CacheData cacheData) {
                super.onNext(cacheData);
                recentCache = cacheData;
                // If convert yields null, no tags are built and hospitalItems stays null.
                // Otherwise the cached names are appended, and each gets a white tag of text size
                // 10 whose id is its index.
                List<String> hospitals = (List<String>) CacheData.convert(recentCache);
                if (hospitals != null) {
                    recentHospitals.addAll(hospitals);
                    hospitalItems = new SelectableItem[recentHospitals.size()];
                    for (int i = 0; i < recentHospitals.size(); i++) {
                        hospitalItems[i] = new SelectableItem(i, recentHospitals.get(i));
                        hospitalItems[i].color = Color.parseColor("#ffffff");
                        hospitalItems[i].textSize = 10;
                    }
                    binding.hospitalTags.setItems(hospitalItems);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        binding.titleBar.ivLeft.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.titleBar.tvTitle.setText(title);
        binding.titleBar.tvRight.setText("保存");
        binding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        if (factorAdapter == null) {
            factorAdapter = new CheckListAddAdapter(this);
        }

        // The picker is tied to the current account, patient and service; it later handles camera
        // and album results and upload events.
        manager = new PhotoPicker(AccountProxy.getInstance().getCurrentAccount(), patientId, serviceId);

        // Only timeValues[2] is set here, to the current second; submit uses it as the seconds of
        // the check time.
        DateTimePickerHelper.initDateTime(binding.tvDate, binding.tvTime, dateValues, timeValues);
        timeValues[2] = Calendar.getInstance().get(Calendar.SECOND);

        binding.rvFactors.setLayoutManager(new LinearLayoutManager(this));
        binding.rvFactors.addItemDecoration(new SimpleItemDecoration(this));
        binding.rvFactors.setNestedScrollingEnabled(false);
        binding.rvFactors.setHasFixedSize(true);
        binding.rvFactors.setAdapter(factorAdapter);

        // This block, including imageAdapter, is set up only for a non-null moduleId.
        if (moduleId != null) {
            imageAdapter = new ImageGridAdapter();
            // Images are shown in a grid of four columns.
            binding.rvImages.setLayoutManager(new FullyGridLayoutManager(this, 4));
            binding.rvImages.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(itemClickListener);

            // The arrow toggles the tags indirectly: focusing viewFocus takes focus from
            // etHospital, which hides them, and focusing etHospital shows them.
            binding.ivHospitalArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binding.hospitalTags.getVisibility() == View.VISIBLE) {
                        binding.viewFocus.requestFocus();
                    } else {
                        binding.etHospital.requestFocus();
                    }
                }
            });

            // The recent hospitals are only shown while the hospital field has focus
            binding.etHospital.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && hospitalItems != null && hospitalItems.length > 0) {
                        if (binding.hospitalTags.getVisibility() == View.GONE) {
                            binding.hospitalTags.setVisibility(View.VISIBLE);
                            binding.ivHospitalArrow.setImageResource(R.drawable.zlrecord_greenarrow_down);
                        }
                    } else {
                        if (binding.hospitalTags.getVisibility() == View.VISIBLE) {
                            binding.hospitalTags.setVisibility(View.GONE);
                            binding.ivHospitalArrow.setImageResource(R.drawable.zlrecord_greenarrow);
                        }
                    }
                }
            });

            // Hides the tags from a posted runnable, which runs after the current message, once
            // the view is attached.
            binding.hospitalTags.post(new Runnable() {
                @Override
                public void run() {
                    binding.hospitalTags.setVisibility(View.GONE);
                }
            });

            binding.llDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });

            binding.tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePicker();
                }
            });

            binding.hospitalTags.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public boolean onItemSelected(SelectableItem item, int index) {
                    // Single selection: the tapped tag turns white and becomes selected, all
                    // others are cleared, and its text goes into etHospital with the cursor at the
                    // end. Moving focus to viewFocus then hides the tags through the focus
                    // listener.
                    for (int i = 0; i < hospitalItems.length; i++) {
                        SelectableItem hostipal = hospitalItems[i];
                        if (i == index) {
                            hostipal.color = Color.parseColor("#ffffff");
                            hostipal.select();

                            binding.etHospital.setText(hostipal.text);
                            binding.etHospital.setSelection(hostipal.text.length());
                        } else {
                            hostipal.selected = false;
                        }
                    }
                    binding.viewFocus.requestFocus();
                    return false;
                }
            });
        }
    }


    /**
     * Set when the user picks an image source; onActivityResult and onEventMainThread use them to
     * match the result and the upload to this image.
     */
    private String imagePath;
    private String imageName;
    /**
     * dateValues holds year, month and day in the form Calendar.set takes them, so the month is
     * zero-based; timeValues holds hour of day, minute and second.
     */
    private int[] dateValues = new int[3];
    private int[] timeValues = new int[3];
    /**
     * A field initializer runs at construction, so this listener already exists when initViews
     * attaches it. The add tile opens the source dialog, and an image tile opens the viewer with
     * its URL.
     */
    ItemClickListener itemClickListener=new ItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            switch (view.getId()) {
                case R.id.iv_add:
                    showImageSourceDialog();
                    break;
                case R.id.iv_img:
                    openPictureViewer(imageAdapter.getImageUrls().get(position));
                    break;
            }
        }
    };

    private void submit() {
        if (factorAdapter != null) {
            String hospital = binding.etHospital.getText().toString().trim();
            if (TextUtils.isEmpty(hospital)) {
                hospital = "";
            }
            List<CheckListFactor.CheckFactor> checkFactors = factorAdapter.getFactors();
            // set() leaves MILLISECOND as it is, so the check time keeps the milliseconds of the
            // moment submit runs.
            Calendar checkDate = Calendar.getInstance();
            checkDate.set(dateValues[0], dateValues[1], dateValues[2], timeValues[0], timeValues[1], timeValues[2]);
            String remark = binding.etRemark.getText().toString().trim();
            // A Chinese character counts as two letters
            if (TextLengthUtils.getLength(remark) > 250) {
                ToastUtil.showToast(this, "备注总长度不得超过250（1个汉字占2个英文字母长度）。");
            } else {
                saveCheckFactor(checkFactors, imageAdapter.getPicture(), hospital, checkDate.getTime(), moduleId, remark);
            }
        }
    }

    private void showRetryDialog() {
        // The dialog is built once and reused. Retry runs submit again, which validates and
        // uploads afresh; cancel only dismisses.
        if (retryDialog != null) {
            retryDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.doctor_hint);
            builder.setMessage(R.string.up_data_fail);
            builder.setPositiveButton(R.string.doctor_retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submit();
                }
            }).setNegativeButton(R.string.doctor_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    retryDialog.dismiss();
                }
            });
            retryDialog = builder.create();
            retryDialog.show();
        }
    }

    /**
     * The hospital is stored before the upload starts, so the recent list updates even when the
     * upload fails. The sheet is returned right away, while the outcome arrives later in the
     * callback: What 0 finishes with RESULT_OK, and any other value shows the retry dialog.
     */
    public CheckListFactor saveCheckFactor(final List<CheckListFactor.CheckFactor> factors, final String picture, final String hospital, final Date date, final String moduleId, final String remark) {
        saveRecentHospital(hospital);
        List<CheckListFactor> listFactors = new ArrayList<>();
        CheckListFactor sheet = CheckListRepository.createFactor(factors, picture, hospital, date, moduleId, remark);
        listFactors.add(sheet);
        String json = toJson(listFactors);
        MeasureUploader.upload(this, AccountProxy.getInstance().getCurrentAccount().getAccessToken(), "check", patientId, serviceId, json, new ResultCallback() {
            @Override
            public void onResult(int What, Object Data) {
                if (What == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showRetryDialog();
                }
            }
        });
        return sheet;
    }

    /**
     * Returns null for a null or empty list, or when a JSONException is thrown. Otherwise it
     * returns a JSON array with one object per sheet, where upload_file and value_file both carry
     * getUploadFile() and item_label is this screen's title.
     */
    public String toJson(List<CheckListFactor> sheets) {
        String json = null;
        if (sheets == null || sheets.size() == 0) {
            return json;
        }
        JSONArray array = new JSONArray();
        try {
            for (CheckListFactor sheet : sheets) {
                JSONObject object = new JSONObject();
                object.put("measureuid", sheet.getMeasureUID());
                object.put("value_date", sheet.getValueDate());
                object.put("value_type", sheet.getValueType());
                object.put("value_origin", sheet.getValueOrigin());
                object.put("upload_file", sheet.getUploadFile());
                object.put("value_file", sheet.getUploadFile());
                object.put("item_label", title);
                object.put("readme", sheet.getReadme());
                object.put("values", sheet.getValueJson());
                array.put(object);
            }
            json = array.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    private void saveRecentHospital(String hospital) {
        if (!TextUtils.isEmpty(hospital)) {
            // Keep only the three most recently used hospitals, newest last
            recentHospitals.remove(hospital);
            recentHospitals.add(hospital);
            if (recentHospitals.size() > 3) {
                recentHospitals.remove(0);
            }
            // With no cached row, a new one is keyed like the read in bindClickEvents: account id,
            // "check" and "check_hospt".
            if (recentCache == null) {
                recentCache = new CacheData();
                recentCache.setSyncId(AccountProxy.getInstance().getCurrentAccount().getId());
                recentCache.setType("check");
                recentCache.setSubType("check_hospt");
            }
            recentCache.save(recentHospitals);
            // After the write, the row is read back synchronously and its id copied into
            // recentCache, so a later save on this screen carries that id.
            CacheDataController.writeCache(recentCache).map(new Func1<Boolean, Object>() {
                @Override
                public Object call(Boolean aBoolean) {
                    return syncRecentId(aBoolean);
                }

                public Boolean syncRecentId(Boolean isOk) {
                    CacheData data = CacheDataController.read(AccountProxy.getInstance().getCurrentAccount().getId(), "check", "check_hospt");
                    if (data != null) {
                        recentCache.setId(data.getId());
                    }
                    return isOk;
                }
            }).observeOn(MainThreadScheduler.get()).subscribe(new DispatchSubscribe(this));
        }
    }

    private void showDatePicker() {
        DateTimePickerHelper.showDatePicker(this, binding.tvDate, binding.tvTime, dateValues, timeValues);
    }

    private void showTimePicker() {
        DateTimePickerHelper.showTimePicker(this, binding.tvTime, null, dateValues, timeValues);
    }

    public String injectViews() {
        // Builds the image file name from the account id, "check" and moduleId, with a "jpg"
        // extension.
        String name = FileNameHelper.buildFileName(AccountProxy.getInstance().getCurrentAccount().getId(), "check", moduleId, "jpg");
        return name;
    }

    private void showImageSourceDialog() {
        BottomFragmentBuilder.create(R.layout.pic_select_pop_window, new int[]{R.id.tv_take_pic, R.id.tv_from_photo_album, R.id.tv_call_off})
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_from_photo_album:
                                // imageName and imagePath are set before the picker launches, so
                                // the later activity result and upload event can be matched to
                                // them.
                                imageName = injectViews();
                                imagePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + imageName;
                                manager.pickFromAlbum(CheckListInputActivity.this);
                                break;
                            case R.id.tv_take_pic:
                                imageName = injectViews();
                                imagePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + imageName;
                                manager.takePhoto(CheckListInputActivity.this, imageName);
                                break;
                        }
                    }
                }).show(getSupportFragmentManager(), "BottomFragment");
    }

    /**
     * Delivered on the main thread; an upload that the picker does not match to the current
     * imageName is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUpload upload) {
        if (manager.isUploadSuccess(upload, imageName)) {
            imageAdapter.addImage(upload.remotePath);
        }
    }

    private void openPictureViewer(String url) {
        Intent intent = new Intent(this, PictureActivity.class);
        intent.putExtra("del", "Y");
        intent.putExtra("url", url);
        intent.putStringArrayListExtra("img_url_list", imageAdapter.getImageUrls());
        // Request code 103 is the one onActivityResult checks to remove a deleted image.
        startActivityForResult(intent, 103);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. For 103, null data returns early; otherwise the returned URL
        // is removed. Every code that does not return, 103 included, is then passed to the picker
        // with the stored path and name.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    if (data != null) {
                        String url = data.getStringExtra("url");
                        imageAdapter.removeImage(url);
                    } else {
                        return;
                    }
                    break;
            }
            manager.onActivityResult(this, requestCode, resultCode, data, imagePath, imageName);
        }
    }

}
