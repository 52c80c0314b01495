package com.disegnator.robotocalendar;

import java.util.Date;

/**
 * Stand-in for the calendar view's listener: a(Date) a day was tapped, b() back a month, p_()
 * forward a month.
 */
public interface d {
    void a(Date date);

    void b();

    void p_();
}
