/*
 * Draws a weekly schedule grid of 4 rows by 8 columns for the days after today. Row 0 holds the
 * day headers, column 0 holds the period labels, and the other 21 cells are slots looked up in a
 * SparseArray of ScheduleEntry. The header and slot holders both derive the weekday from today
 * plus the column, so they always agree, and setSlots refreshes today together with the data. In
 * editable mode, tapping a slot toggles its selected flag, and getSelectedSlots collects the
 * selected entries.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellarel.doctor.bean.ScheduleEntry;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeTableAdapter extends RecyclerView.Adapter {

    /**
     * Looked up by weekday*10 + row, with row 1 to 3 and weekday 1 to 7 as in
     * Calendar.DAY_OF_WEEK; see the key built in SlotViewHolder.bind.
     */
    SparseArray<ScheduleEntry> slots;

    /**
     * Calendar.DAY_OF_WEEK of the current day, 1 for Sunday to 7 for Saturday; re-read in
     * setSlots.
     */
    private int today = -1;
    private boolean editable = false;

    public TimeTableAdapter(boolean editable) {
        // Starts from the map built by buildScheduleMap(null), so slots is set before the first
        // bind.
        setSlots(TeamDoctorRequests.buildScheduleMap(null));
        today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        this.editable = editable;
    }

    /**
     * Redraws all cells, so checkbox visibility and enabled state follow the new mode.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    /**
     * Replaces the data and re-reads today, so the columns are realigned to the current day
     * whenever new slots arrive.
     */
    public void setSlots(SparseArray<ScheduleEntry> slots) {
        this.slots = slots;
        today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new WeekViewHolder(inflater.inflate(R.layout.item_face_time_table_head_x, parent, false));
                break;
            case 2:
                holder = new TimeHeaderViewHolder(inflater.inflate(R.layout.item_face_time_table_head_y, parent, false));
                break;
            default:
                holder = new SlotViewHolder(inflater.inflate(R.layout.item_face_time_table, parent, false));
                break;
        }
        return holder;
    }

    /**
     * 4行8列
     */

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TimeHeaderViewHolder) {
            ((TimeHeaderViewHolder) holder).bindTimeFrame(position);
        } else if (holder instanceof WeekViewHolder) {
            ((WeekViewHolder) holder).bind(position);
        } else if (holder instanceof SlotViewHolder) {
            ((SlotViewHolder) holder).bind(position);
        }
    }

    /**
     * Walks the SparseArray by index and returns the selected entries in ascending key order, in a
     * new list on each call.
     */
    public List<ScheduleEntry> getSelectedSlots() {
        List<ScheduleEntry> selectedList = new ArrayList<>();

        for (int i = 0; i < slots.size(); i++) {
            int key = slots.keyAt(i);
            ScheduleEntry slot = slots.get(key);
            if (slot != null && slot.selected) {
                selectedList.add(slot);
            }
        }
        return selectedList;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 7 form the header row (type 1); 8, 16 and 24 start rows 1 to 3 (type 2);
        // everything else is a slot, e.g. position 13 is type 3.
        return position <= 7 ? 1 : position % 8 == 0 ? 2 : 3;
    }

    @Override
    public int getItemCount() {
        // Fixed at 32 cells, however many entries slots holds.
        return 4 * 8;
    }

    public class WeekViewHolder extends RecyclerView.ViewHolder {
        public TextView weekText, dateText;
        String[] weekNames;

        public WeekViewHolder(View itemView) {
            super(itemView);
            weekText = (TextView) itemView.findViewById(R.id.tv_week);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            weekNames = itemView.getContext().getResources().getStringArray(R.array.service_week);
        }

        public void bind(int position) {
            // Position 0 is the blank corner cell above the period column.
            if (position == 0) {
                weekText.setText("");
                dateText.setText("");

            } else {
                // Column p shows today + p wrapped into 1..7: with today 3 and p 5, offset 8 wraps
                // to 1 and picks weekNames[0], while p 1 gives 4 and weekNames[3].
                int offset = today + position;
                int week = offset % 7 == 0 ? 7 : offset % 7;
                if (offset > 7) {
                    offset = week;
                }

                weekText.setText(weekNames[offset - 1]);
                Calendar calendar = Calendar.getInstance();
                // The date is today plus p days; Calendar's default lenient mode rolls past month
                // ends, and it is shown as month-day with a two-digit day, e.g. "3-05".
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + position);

                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                String dateLabel = String.format("%d-%02d", month, day);
                dateText.setText(dateLabel);
            }
        }
    }

    /**
     * One selectable cell; slot is the entry bound most recently, and it is what the click
     * listener toggles.
     */
    public class SlotViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        CheckBox checkBox;
        ScheduleEntry slot;

        public SlotViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.ll_1);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_1);
            // The checkbox only mirrors state and takes no clicks itself; taps go to the
            // container, which toggles the slot only while editable.
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setClickable(false);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editable) {
                        slot.selected = !slot.selected;
                        checkBox.setChecked(slot.selected);
                    }
                }
            });
        }

        /**
         * The column gives the weekday exactly as in the header, and the row gives the period:
         * with today 3 and position 13, column 5 and row 1 give offset 8, which wraps to 1, so the
         * key is 11.
         */
        public void bind(int position) {
            int week = position % 8;
            int date = position / 8;
            int offset = today + week;
            week = offset % 7 == 0 ? 7 : offset % 7;

            if (offset > 7) {
                offset = week;
            }

            // 键为 星期*10 + 时段
            slot = slots.get(offset * 10 + date);

            if (slot.selected) {
                checkBox.setVisibility(View.VISIBLE);
                if (!editable) {
                    checkBox.setChecked(false);
                    checkBox.setEnabled(false);
                } else {
                    checkBox.setEnabled(true);
                    checkBox.setChecked(slot.selected);
                }
            } else {
                // Unselected slots hide the checkbox only when not editable, and they are always
                // shown unchecked.
                if (!editable) {
                    checkBox.setVisibility(View.INVISIBLE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                }
                checkBox.setChecked(false);
            }
        }
    }

    public class TimeHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView timeFrameText;

        public TimeHeaderViewHolder(View itemView) {
            super(itemView);
            timeFrameText = (TextView) itemView.findViewById(R.id.tv_time_frame);
        }

        /**
         * Rows 1 to 3 get the morning, afternoon and evening labels; any other row gets an empty
         * string.
         */
        public void bindTimeFrame(int position) {
            int frame = position / 8;
            String timeFrame = "";
            switch (frame) {
                case 1:
                    timeFrame = "上午";
                    break;
                case 2:
                    timeFrame = "下午";
                    break;
                case 3:
                    timeFrame = "晚上";
                    break;
            }
            timeFrameText.setText(timeFrame);
        }
    }
}
