/*
 * Recycler adapter that shows a list of EducationArticle items, one title per row, in the
 * edition_list_item layout.
 */
package com.sellarel.doctor.team.education.adapter;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.EditionListItemBinding;
import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

/**
 * 宣教资料适配器
 */
public class EducationAdapter extends BindingRecyclerAdapter<EducationArticle, EditionListItemBinding> {

    public EducationAdapter() {
        super(R.layout.edition_list_item);
    }

    /**
     * Clicks on the ll_education view are reported to the item click listener. EducationFragment
     * checks for this id before opening an article.
     */
    @Override
    public int[] getClickViewIds() {
        return new int[]{R.id.ll_education};
    }

    @Override
    public void onBindItem(BindingViewHolder<EditionListItemBinding> holder, EditionListItemBinding binding, EducationArticle data) {
        binding.title.setText(data.title);
    }
}
