package com.sellarel.cloud.base.questionnaire.adapter;

import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * The options of a question as tags of the bottom sheet; a selected tag shows its selected state.
 */
public class SelectOptionAdapter extends TagAdapter<String> {

    public SelectOptionAdapter(List<String> options) {
        super(options);
    }

    @Override
    public View getView(FlowLayout parent, int position, String option) {
        TextView tag = new TextView(parent.getContext());
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        tag.setPadding(padding, padding, padding, padding);
        tag.setBackgroundResource(R.drawable.questionnaire_option_bg);
        tag.setText(option);
        return tag;
    }
}
