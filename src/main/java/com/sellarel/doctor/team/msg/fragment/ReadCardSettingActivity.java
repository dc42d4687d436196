/*
 * A settings screen for choosing between two card reader types, showing the stored card number or
 * clearing it, and toggling a checked flag. onResume reads the saved reader type and applies its
 * layout, which also saves the type and reloads the card number; tapping either card panel does
 * the same at once. The checked flag lives in a field and is written to CardReaderManager only by
 * the confirm button, while the back button closes without saving it.
 */
package com.sellarel.doctor.team.msg.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.comp.cardreader.CardReaderManager;
import com.sellarel.doctor.kidney.binding.ActivityReadCardSettingBinding;
import com.sellarel.doctor.kidney.youthsing.R;

public class ReadCardSettingActivity extends BaseActivity implements View.OnClickListener {

    ActivityReadCardSettingBinding binding;
    /**
     * An in-memory copy that onResume reloads from CardReaderManager and that the confirm button
     * saves.
     */
    private boolean checked;
    /**
     * The last number loaded; clearCardNumber passes it to removeCardNumber.
     */
    private String cardNumber;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, ReadCardSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The action bar views are found by this package's ids, while their text and images come from
     * the kidney resources.
     */
    private void bindClickEvents() {
        ImageButton left = (ImageButton) findViewById(R.id.actionbar_left);
        ImageButton right = (ImageButton) findViewById(R.id.actionbar_right);
        TextView tv = (TextView) findViewById(R.id.actionbar_title);
        tv.setText(com.sellarel.doctor.kidney.R.string.read_card);
        left.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        right.setImageResource(com.sellarel.doctor.kidney.R.drawable.personalinformationview_ic_ok);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_read_card_setting);
        bindClickEvents();
        binding.tvClear.setOnClickListener(this);
        binding.rb.setOnClickListener(this);
        binding.llCard1.setOnClickListener(this);
        binding.llCard2.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default is 1, and any saved value other than 1 applies the second layout; for
        // example, 2 or 0 both lead to injectLayout.
        int mCardReadType = CardReaderManager.getReaderType(this, 1);
        if (mCardReadType == 1) {
            injectViews();
        } else {
            injectLayout();
        }
        // Because this runs on every resume, a toggle that was not confirmed is replaced by the
        // saved value.
        checked = CardReaderManager.isChecked(this);
        updateCheckBox();
    }

    private void loadCardNumber() {
        cardNumber = CardReaderManager.getInstance().getCardNumber();
        // A null number is shown as empty text.
        binding.tvCardNumber.setText(cardNumber == null ? "" : cardNumber);
    }

    private void updateCheckBox() {
        if (checked) {
            binding.rb.setChecked(true);
        } else {
            binding.rb.setChecked(false);
        }
    }

    private void clearCardNumber() {
        CardReaderManager.getInstance().removeCardNumber(cardNumber);
        cardNumber = null;
        binding.tvCardNumber.setText("");
    }

    /**
     * Highlights panel 1 and dims panel 2, then stores type 1 both in saved settings and in the
     * manager instance before reloading the number.
     */
    public void injectViews() {
        binding.llCard1.setBackgroundColor(ActivityCompat.getColor(this, com.sellarel.doctor.kidney.R.color.color_4393b4));
        binding.tvCard1.setTextColor(Color.WHITE);
        binding.ivCard1.setImageResource(com.sellarel.doctor.kidney.R.drawable.pic_card1_selected);
        binding.ivTriangle1.setImageResource(com.sellarel.doctor.kidney.R.drawable.pic_triangle);
        binding.llCard2.setBackgroundColor(ActivityCompat.getColor(this, com.sellarel.doctor.kidney.R.color.color_transport));
        binding.tvCard2.setTextColor(Color.parseColor("#5c5c5c"));
        binding.ivCard2.setImageResource(com.sellarel.doctor.kidney.R.drawable.pic_card2_default);
        binding.ivTriangle2.setImageResource(com.sellarel.doctor.kidney.R.drawable.bg_transport);

        CardReaderManager.saveReaderType(this, 1);
        CardReaderManager.getInstance().setReaderType(1);
        loadCardNumber();
    }

    /**
     * Mirrors injectViews for type 2, highlighting panel 2 and dimming panel 1.
     */
    public void injectLayout() {
        binding.llCard2.setBackgroundColor(ActivityCompat.getColor(this, com.sellarel.doctor.kidney.R.color.color_4393b4));
        binding.ivCard2.setImageResource(com.sellarel.doctor.kidney.R.drawable.pic_card2_selected);
        binding.tvCard2.setTextColor(Color.WHITE);
        binding.ivTriangle2.setImageResource(com.sellarel.doctor.kidney.R.drawable.pic_triangle);

        binding.llCard1.setBackgroundResource(com.sellarel.doctor.kidney.R.drawable.bg_transport);
        binding.tvCard1.setTextColor(Color.parseColor("#5c5c5c"));
        binding.ivCard1.setImageResource(com.sellarel.doctor.kidney.R.drawable.dkq_ic_dukaqi);
        binding.ivTriangle1.setImageResource(com.sellarel.doctor.kidney.R.drawable.bg_transport);

        CardReaderManager.saveReaderType(this, 2);
        CardReaderManager.getInstance().setReaderType(2);
        loadCardNumber();
    }

    /**
     * Called only from the confirm button.
     */
    private void saveChecked(boolean isCheck) {
        CardReaderManager.saveChecked(this, isCheck);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The action bar cases use this package's R ids, while the remaining cases use the kidney
        // R ids.
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.actionbar_right:
                // Confirm saves checked and closes; back closes without saving.
                saveChecked(checked);
                finish();
                break;
            case com.sellarel.doctor.kidney.R.id.ll_card_1:
                injectViews();
                break;
            case com.sellarel.doctor.kidney.R.id.ll_card_2:
                injectLayout();
                break;
            case com.sellarel.doctor.kidney.R.id.rb:
                // Flips checked and sets rb to match it, so each tap alternates the shown state.
                if (checked) {
                    binding.rb.setChecked(false);
                    checked = false;
                } else {
                    binding.rb.setChecked(true);
                    checked = true;
                }
                break;
            case com.sellarel.doctor.kidney.R.id.tv_clear:
                // The number is removed right away, without waiting for confirm.
                clearCardNumber();
                break;
        }
    }
}
