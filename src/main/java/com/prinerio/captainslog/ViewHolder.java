/*
 * Holds one list row's three text views, so AudioFileAdapter looks them up once for each inflated
 * row.
 */
package com.prinerio.captainslog;

import android.widget.TextView;

class ViewHolder {

    TextView titleView;
    TextView descriptionView;
    TextView lengthView;

}
