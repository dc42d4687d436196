/*
 * Shows patients in a list, one row each with avatar, display name and phone, and passes taps and
 * long presses on a row to an OnPatientActionListener. setPatients replaces the list and refreshes
 * the view. getView reuses recycled rows: each row keeps its PatientViewHolder as its tag, and
 * bindItem fills that holder with the patient at the requested position. The listener is read only
 * when a row is clicked, so it can be set before or after the rows are bound.
 */
package com.sellarel.doctor.team.patient.add;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellarel.ImageLoader;
import com.sellarel.cloud.base.BaseViewHolder;
import com.sellarel.doctor.kidney.R;
import com.sellarel.framework.view.RoundedImageView;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class AdapterPerfectFriendProfile extends BaseAdapter implements Observer {

    /**
     * Held by reference, not copied; null counts as an empty list, because getCount returns 0 for
     * it.
     */
    private List<Patient> patients;
    private Context context;
    private OnPatientActionListener listener;


    public AdapterPerfectFriendProfile(Context context) {
        this.context = context;
    }

    public void setPatients(List<Patient> patients) {
        this.patients = patients;
        notifyDataSetChanged();
    }

    public void setOnPatientActionListener(OnPatientActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return patients == null ? 0 : patients.size();
    }

    @Override
    public Object getItem(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; a recycled row already carries its holder as tag, and
        // bindItem depends on that tag being present.
        if (convertView == null) {
            convertView = createItemView();
        }
        bindItem(convertView, getItem(position));
        return convertView;
    }


    /**
     * create item view
     */
    private View createItemView() {

        // Inflated without a parent, so the list does not supply layout parameters for the row
        // root.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_add_contact, null);

        itemView.setTag(new PatientViewHolder(itemView));

        return itemView;
    }

    private void bindItem(View convertView, Object item) {

        PatientViewHolder holder = (PatientViewHolder) convertView.getTag();

        holder.fillData(item);

    }


    @Override
    public void update(Observable observable, Object data) {

    }


    /**
     * patient view holder.
     */
    protected class PatientViewHolder extends BaseViewHolder {

        private View itemView;
        private RoundedImageView avatarImage;
        private TextView nameText;
        private TextView phoneText;

        public PatientViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews(View v) {

            itemView = v;

            nameText = (TextView) v.findViewById(R.id.tv_name);

            phoneText = (TextView) v.findViewById(R.id.tv_phone);

            avatarImage = (RoundedImageView) v.findViewById(R.id.tv_group_member_icon);

        }


        @Override
        public void fillData(final Object object) {

            super.fillData(object);

            final Patient patient = (Patient) object;


            // Both branches set an image, so a recycled row never keeps the previous patient's
            // avatar; a null or empty avatar shows the placeholder.
            if(!TextUtils.isEmpty(patient.getAvatar())) {

                ImageLoader.getInstance();
                ImageLoader.displayImage(patient.getAvatar(), avatarImage);
            } else {
                avatarImage.setImageResource(com.sellarel.base.R.drawable.avatar_unsynchroed);
            }


            nameText.setText(patient.getDisplayName());

            String phone = patient.getPhone();
            // The text is cleared rather than skipped, so a reused row does not show the old
            // patient's phone.
            if (TextUtils.isEmpty(phone)) {
                phoneText.setText("");
            } else {
                phoneText.setText(patient.getPhone());
            }

            // The listeners are replaced on every bind so they capture this row's patient.
            // Returning true consumes the long press, so no click follows it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    if (listener != null) {
                        listener.onItemLongClick(patient);
                    }
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(patient);
                    }
                }
            });

        }
    }


    /**
     * interact with user which list contains Patient.<br/>
     */
    public interface OnPatientActionListener {

        /**
         * item long click action.
         */
        void onItemLongClick(Patient patient);

        /**
         * item click action.
         */
        void onItemClick(Patient patient);

    }


}
