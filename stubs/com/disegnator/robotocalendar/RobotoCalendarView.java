package com.disegnator.robotocalendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the robotocalendar month view: a header with the month between a back and a
 * forward control, and the month's days as tappable cells, each tagged with its day number. Today
 * shows in bold, the selected day on a light blue ground, a marked day in red. The view does not
 * move its month by itself: its owner calls a(Calendar).
 */
public class RobotoCalendarView extends LinearLayout implements View.OnClickListener {
    public static final int a_3 = 3;
    static final int SELECTED_COLOR = 0xFFBBDEFB;
    static final int MARKED_COLOR = 0xFFD32F2F;

    private final Button backButton;
    private final TextView monthView;
    private final Button forwardButton;
    private final LinearLayout daysView;
    private d listener;
    private Calendar month;
    private TextView selectedCell;

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        backButton = new Button(context);
        backButton.setText("<");
        backButton.setOnClickListener(this);
        monthView = new TextView(context);
        monthView.setGravity(Gravity.CENTER);
        forwardButton = new Button(context);
        forwardButton.setText(">");
        forwardButton.setOnClickListener(this);
        header.addView(backButton);
        header.addView(monthView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        header.addView(forwardButton);
        addView(header);
        daysView = new LinearLayout(context);
        daysView.setOrientation(VERTICAL);
        addView(daysView);
    }

    public void setRobotoCalendarListener(d listener) {
        this.listener = listener;
    }

    /** Shows the month of the calendar, with no day marked. */
    public void a(Calendar calendar) {
        month = (Calendar) calendar.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        monthView.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        daysView.removeAllViews();
        selectedCell = null;
        int blanks = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int i = 0; i < (blanks + days + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                week = new LinearLayout(getContext());
                daysView.addView(week);
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 12, 0, 12);
            int day = i - blanks + 1;
            if (day >= 1 && day <= days) {
                cell.setText(Integer.toString(day));
                cell.setTag(day);
                cell.setOnClickListener(this);
            }
            week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The cell of the date, or null when the date is outside the shown month. */
    private TextView cell(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        if (month == null || day.get(Calendar.YEAR) != month.get(Calendar.YEAR)
                || day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
            return null;
        }
        return (TextView) daysView.findViewWithTag(day.get(Calendar.DAY_OF_MONTH));
    }

    /** Marks today. */
    public void a(Date today) {
        TextView cell = cell(today);
        if (cell != null) {
            cell.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /** Marks the selected day, in place of the one selected before. */
    public void b(Date date) {
        if (selectedCell != null) {
            selectedCell.setBackgroundColor(0);
        }
        selectedCell = cell(date);
        if (selectedCell != null) {
            selectedCell.setBackgroundColor(SELECTED_COLOR);
        }
    }

    /** Marks a day of the shown month in the style given (a_3). */
    public void a(int style, Date date) {
        // The style is ignored here: every mark is red text, while the library's view draws a mark
        // that depends on the style.
        TextView cell = cell(date);
        if (cell != null) {
            cell.setTextColor(MARKED_COLOR);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == backButton) {
            listener.b();
        } else if (view == forwardButton) {
            listener.p_();
        } else {
            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, (Integer) view.getTag());
            listener.a(day.getTime());
        }
    }
}
