// Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView): a date dialog built in code.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Date;

/**
 * show(view) opens a DatePickerDialog (and, when hour or minute is turned on in setType, a
 * TimePickerDialog after it). Confirming calls onTimeSelect(date, view) with the view passed to
 * show. Fields that are turned off keep the value of the current date.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show(final View v) {
        final Calendar current = builder.date;
        DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                current.set(year, month, dayOfMonth);
                // Only the hour and minute flags are read here. The date dialog always offers
                // year, month and day whatever type says, and a true seconds flag adds no seconds
                // choice, while Android-PickerView shows one wheel for each true flag.
                if (builder.type[3] || builder.type[4]) {
                    new TimePickerDialog(builder.context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                            current.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            current.set(Calendar.MINUTE, minute);
                            builder.listener.onTimeSelect(current.getTime(), v);
                        }
                    }, current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), true).show();
                } else {
                    builder.listener.onTimeSelect(current.getTime(), v);
                }
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        if (builder.startDate != null) {
            dialog.getDatePicker().setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            dialog.getDatePicker().setMaxDate(builder.endDate.getTimeInMillis());
        }
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = new boolean[]{true, true, true, false, false, false};
        private Calendar date = Calendar.getInstance();
        private Calendar startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** year, month, day, hour, minute, second */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Wheel labels: the system dialogs carry their own. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        /** Wheel styling: the system dialogs carry their own. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Wheel styling: the system dialogs carry their own. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /** Wheel styling: the system dialogs carry their own. */
        public Builder setContentSize(int contentSize) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = (Calendar) date.clone();
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** null: shown as a dialog, which is the only mode here. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
