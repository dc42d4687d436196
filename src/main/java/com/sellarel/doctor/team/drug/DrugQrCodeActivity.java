/*
 * Looks up a typed barcode for the patient and service carried in the TransferInfo extra. initView
 * reads that extra and wires the confirm button to lookUp, which asks DrugApi using the token,
 * service id and patient id. A result with medicines opens AddUseDrugActivity with the same
 * TransferInfo and the result under "BarCodeState", then closes this screen. Any other result
 * shows ScanFailedFragment in the R.id.fragment container. DrugSubmitFragment calls restartScan
 * back on this activity once its report is sent, so it needs this activity as its host.
 */
package com.sellarel.doctor.team.drug;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TransferInfo;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.drug.controller.DrugApi;
import com.sellarel.doctor.team.drug.model.BarcodeResult;
import com.sellarel.doctor.team.drug.scanfailed.DrugSubmitFragment;
import com.sellarel.doctor.team.drug.scanfailed.ScanFailedFragment;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.mcloud.util.FragmentHelper;
import com.sellarel.framework.util.ListUtils;

/**
 * 扫码查药: the barcode is typed in (stand-in for the camera scanner). The server, then the drug
 * look-up site, tell which drug it is: a known one opens the drug search showing it, an unknown
 * one shows ScanFailedFragment, whose buttons scan again or report the drug (DrugSubmitFragment).
 */
public class DrugQrCodeActivity extends BaseActivity {

    /**
     * Set in initView and read by lookUp and submitDrug, so both rely on initView having run
     * first.
     */
    private TransferInfo info;
    private EditText barcode;

    public static void start(Context context, TransferInfo info) {
        Intent intent = new Intent(context, DrugQrCodeActivity.class);
        intent.putExtra(TransferInfo.TAG, info);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_drug_qrcode);
        // DrugApi gets note (token), quantity (service id) and index (patient id) in that order,
        // the same fields DrugManagerActivity fills.
        info = (TransferInfo) getIntent().getSerializableExtra(TransferInfo.TAG);
        barcode = (EditText) findViewById(R.id.et_barcode);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed and sent as it is, so " 690 " goes out as "690" and an empty
                // field still makes a request.
                lookUp(barcode.getText().toString().trim());
            }
        });
    }

    private void lookUp(String code) {
        addSubscription(DrugApi.fetchDrugWithWebInfo(info.note, info.quantity, info.index, code)
                .subscribe(new DispatchSubscribe<BarcodeResult>(this, new CustomDialogProgress(this)) {
                    @Override
                    public void onNext(BarcodeResult result) {
                        super.onNext(result);
                        // A null result and an empty medicines list both count as not found.
                        if (result != null && !ListUtils.isEmpty(result.medicines)) {
                            Intent intent = new Intent(DrugQrCodeActivity.this, AddUseDrugActivity.class);
                            intent.putExtra(TransferInfo.TAG, info);
                            intent.putExtra("BarCodeState", result);
                            startActivity(intent);
                            // Finishing here means back from the drug screen skips this lookup
                            // screen.
                            finish();
                        } else {
                            FragmentHelper.showFragment(getSupportFragmentManager(), ScanFailedFragment.newInstance(), R.id.fragment);
                        }
                    }
                }));
    }

    public void restartScan() {
        // Whatever sits in the container is removed, whether the failed view or the submit form;
        // with none there, only the text is cleared.
        Fragment failed = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (failed != null) {
            getSupportFragmentManager().beginTransaction().remove(failed).commit();
        }
        // Clearing the field lets the next lookUp start from an empty code.
        barcode.setText("");
    }

    public void submitDrug() {
        // Reads the field now, so the report carries the code last looked up unless it was edited
        // afterwards.
        FragmentHelper.showFragment(getSupportFragmentManager(), DrugSubmitFragment.newInstance(info, barcode.getText().toString().trim()), R.id.fragment);
    }
}
