/*
 * A bottom-sheet dialog that lets the user pick several options from a list of strings.
 * newInstance stores the title, options and preselected indices in the fragment arguments, and
 * onViewCreated reads them back into SelectOptionAdapter. Confirm turns the selected indices into
 * option strings and hands them to the registered listener before dismissing. Cancel dismisses
 * without reporting anything.
 */
package com.sellarel.cloud.base.questionnaire;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.cloud.base.questionnaire.adapter.SelectOptionAdapter;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentQuestionnaireSelectBinding;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class QuestionnaireSelectFragment extends BottomSheetDialogFragment {

    OnItemsSelectedListener listener;
    FragmentQuestionnaireSelectBinding binding;
    ArrayList<String> options = new ArrayList<>();
    LinkedHashSet<Integer> selectedItems = new LinkedHashSet<>();
    SelectOptionAdapter optionsAdapter;

    /**
     * selectedItemList holds indices into optionList, not option text; both are stored in the
     * arguments bundle under the keys read in onViewCreated.
     */
    public static QuestionnaireSelectFragment newInstance(String title, ArrayList<String> optionList, LinkedHashSet<Integer> selectedItemList) {

        QuestionnaireSelectFragment fragment = new QuestionnaireSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putStringArrayList("box", optionList);
        bundle.putSerializable("selectItems", selectedItemList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_questionnaire_select, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The field defaults are replaced here, so the arguments set by newInstance must be
        // present when the view is created.
        options = getArguments().getStringArrayList("box");
        selectedItems = (LinkedHashSet<Integer>) getArguments().getSerializable("selectItems");
        optionsAdapter = new SelectOptionAdapter(options);
        binding.optionLayout.setAdapter(optionsAdapter);
        optionsAdapter.setSelectedList(selectedItems);
        binding.tvTitle.setText(getArguments().getString("title"));
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the sheet stays open.
                if (listener != null) {
                    List<String> selectedOptions = new ArrayList<>();
                    // Indices are taken from the layout's live selection, not from the preselected
                    // set passed in.
                    Set<Integer> selectedItems = binding.optionLayout.getSelectedList();
                    // Walking the options in index order returns the chosen strings in list order,
                    // whatever order they were tapped in. For example, options [a,b,c] with {2,0}
                    // selected give [a,c].
                    for (int i = 0; i < options.size(); i++) {
                        if (selectedItems.contains(i)) {
                            selectedOptions.add(options.get(i));
                        }
                    }
                    listener.onItemsSelected(selectedOptions);
                    dismiss();
                }
            }
        });
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public QuestionnaireSelectFragment setListener(OnItemsSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnItemsSelectedListener {
        void onItemsSelected(List<String> items);
    }
}
