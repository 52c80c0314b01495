/*
 * Binds a list of AudioFile objects to list rows. getView reuses a recycled row when the list
 * supplies one. Otherwise it inflates layoutResId and keeps the row's three text views in a
 * ViewHolder stored as the row's tag. Each row then shows the title, the description only when it
 * is non-empty, and the duration text.
 */
package com.prinerio.captainslog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AudioFileAdapter extends ArrayAdapter {

    int layoutResId;
    Context context;
    ArrayList items;

    public AudioFileAdapter(Context context, int layoutResId, ArrayList items) {
        super(context, layoutResId, items);
        this.layoutResId = layoutResId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        // A null convertView means there is no row to recycle. Inflating needs the constructor's
        // context to be an Activity, because it is cast to one to get the inflater.
        if (row == null) {

            // Inflate if needed.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            // Use the holder pattern to avoid repeated lookups.
            holder = new ViewHolder();
            holder.titleView = (TextView)row.findViewById(R.id.txtTitle);
            holder.descriptionView = (TextView)row.findViewById(R.id.txtDescription);
            holder.lengthView = (TextView)row.findViewById(R.id.txtLength);

            row.setTag(holder);
        }
        else {
            holder = (ViewHolder)row.getTag();
        }

        // items is the same list given to the superclass, so position indexes it the same way the
        // adapter counts rows.
        AudioFile audioFile = (AudioFile)items.get(position);
        holder.titleView.setText(audioFile.title);
        // The else branch sets the view back to VISIBLE because a recycled row may have been
        // hidden for an earlier item.
        if (audioFile.description == null || audioFile.description.isEmpty()) {
            holder.descriptionView.setVisibility(View.GONE);
        }
        else {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(audioFile.description);
        }

        holder.lengthView.setText(audioFile.getDurationText());

        return row;
    }
}
