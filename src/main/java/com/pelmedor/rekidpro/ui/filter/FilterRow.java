/*
 * View holder for one option row: the constructor looks up the title, subtitle and selection image
 * once, and the setters change their text or visibility.
 */
package com.pelmedor.rekidpro.ui.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class FilterRow extends SyvanixViewHolder {
    private TextView titleText;
    private TextView subtitleText;
    private ImageView selectedImage;

    public FilterRow(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.filterRowTitle);
        subtitleText = itemView.findViewById(R.id.filterRowSubtitle);
        selectedImage = itemView.findViewById(R.id.filterRowSelectedImage);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setSubtitleText(String subtitle) {
        subtitleText.setText(subtitle);
    }

    public void setSubtitleVisibility(boolean visible) {
        // Hiding uses GONE rather than INVISIBLE, so the row also gives up the subtitle's space.
        if (visible) {
            subtitleText.setVisibility(View.VISIBLE);
        } else {
            subtitleText.setVisibility(View.GONE);
        }
    }

    public void setSelectedImageVisibility(boolean visible) {
        // Uses the same GONE rule for the checkmark; FilterActivity turns it on only for rows
        // whose value is "-1".
        if (visible) {
            selectedImage.setVisibility(View.VISIBLE);
        } else {
            selectedImage.setVisibility(View.GONE);
        }
    }
}
