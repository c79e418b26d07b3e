/*
 * Lets the user pick a date with three wheel pickers: four-digit years, and months and days as
 * two-digit strings. onCreate must run initViews, initData and initUi in that order: the pickers
 * must exist before their lists are filled, and the lists must be filled before today's date is
 * looked up in them. selectToday fills the day list for the current month and selects today, and
 * listeners are bound only afterwards.
 */
package com.evvovo.jiunil.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evvovo.jiunil.R;
import com.evvovo.jiunil.view.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * 日期选择对话框
 */
public class DateActivity extends Activity {
    private PickerView yearPicker;
    private PickerView monthPicker;
    PickerView dayPicker;
    private TextView cancelText;
    private TextView confirmText;
    private List years;
    private List months;
    List days;
    String selectedYear;
    String selectedMonth;
    String selectedDay;
    boolean initialized;

    private void initViews() {
        setContentView(R.layout.dialog_date_custom);
        yearPicker = (PickerView) findViewById(R.id.year_pv);
        monthPicker = (PickerView) findViewById(R.id.month_pv);
        dayPicker = (PickerView) findViewById(R.id.day_pv);
        cancelText = (TextView) findViewById(R.id.cancel);
        confirmText = (TextView) findViewById(R.id.confirm);
    }

    /**
     * Takes a month number from 1 to 12; February reads selectedYear, so that field must already
     * hold a valid year, and a year divisible by 400, or by 4 but not 100, gives 29. Any other
     * number falls to the 30-day default.
     */
    private void updateDays(int category) {
        int maxDays;

        switch (category) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                maxDays = 31;
                break;
            case 2:
                maxDays = new GregorianCalendar().isLeapYear(Integer.parseInt(selectedYear)) ? 29 : 28;
                break;
            default:
                maxDays = 30;
        }

        for (int i = 1; i < maxDays + 1; i++) {
            days.add(i < 10 ? "0" + i : "" + i);
        }
        dayPicker.setItems(days);
    }

    private void initData() {
        years = new ArrayList();
        months = new ArrayList();
        days = new ArrayList();

        // Years run from 2000 through the current year, so the current year is always present for
        // selectToday.
        for (int i = 2000; i <= Calendar.getInstance().get(Calendar.YEAR); i++) {
            years.add(i + "");
        }

        for (int i = 1; i < 13; i++) {
            months.add(i < 10 ? "0" + i : "" + i);
        }

        yearPicker.setItems(years);
        monthPicker.setItems(months);
    }

    private void initUi() {
        selectToday();

        bindListeners();
    }

    private void bindListeners() {
        monthPicker.setOnItemSelectedListener(new MonthSelectListener(this));
        dayPicker.setOnItemSelectedListener(new TimeSelectListener(this));
        yearPicker.setOnItemSelectedListener(new YearSelectListener(this));
        cancelText.setOnClickListener(new CloseClickListener(this));
        confirmText.setOnClickListener(new NoOpClickListener(this));
    }

    private void selectToday() {
        Calendar dt = Calendar.getInstance();

        int thisYear = dt.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 to match the 1-to-12 month list.
        int thisMonth = dt.get(Calendar.MONTH) + 1;
        int thisDay = dt.get(Calendar.DATE);

        selectedYear = thisYear + "";
        selectedMonth = (thisMonth < 10 ? "0" + thisMonth : thisMonth + "");
        selectedDay = (thisDay < 10 ? "0" + thisDay : thisDay + "");

        // Runs before the index searches, since the day search reads the list this fills.
        updateDays(thisMonth);

        int yearIdx = 0;
        Iterator yi = years.iterator();
        // Counts entries until one equals today's value, leaving the index at that position; with
        // no match it would equal the list size.
        while (yi.hasNext() && thisYear != Integer.parseInt((String) yi.next())) {
            yearIdx++;
        }
        yearPicker.setSelectedIndex(yearIdx);

        int monthIdx = 0;
        Iterator mi = months.iterator();
        while (mi.hasNext()
                && thisMonth != Integer.parseInt((String) mi.next())) {
            monthIdx++;
        }
        monthPicker.setSelectedIndex(monthIdx);

        int dayIdx = 0;
        Iterator di = days.iterator();
        while (di.hasNext() && thisDay != Integer.parseInt((String) di.next())) {
            dayIdx++;
        }
        dayPicker.setSelectedIndex(dayIdx);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initData();
        initUi();
    }
}
