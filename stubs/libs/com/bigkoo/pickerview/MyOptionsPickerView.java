// Stand-in for com.bigkoo.pickerview.MyOptionsPickerView (not served by any registry): a dialog at
// the bottom of the screen with a bar (cancel button, title, submit button) over one to three
// wheel columns (NumberPicker), each followed by its label. The columns are independent lists.
// Submit reports the chosen position in each column (0 for a column that is not used) and
// closes the dialog; cancel only closes it.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.ArrayList;

public class MyOptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog dialog;
    private final Button btnCancel;
    private final Button btnSubmit;
    private final TextView titleText;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private final TextView[] labels = new TextView[3];
    private boolean cyclic;
    private OnOptionsSelectListener selectListener;
    private OnDismissListener dismissListener;

    public MyOptionsPickerView(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        btnCancel = new Button(context);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        btnSubmit = new Button(context);
        bar.addView(btnCancel);
        bar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);

        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setVisibility(View.GONE);
            labels[i] = new TextView(context);
            labels[i].setVisibility(View.GONE);
            columns.addView(pickers[i]);
            columns.addView(labels[i]);
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(MyOptionsPickerView.this);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onOptionsSelect(selected(0), selected(1), selected(2));
                }
                dialog.dismiss();
            }
        });
    }

    public void setPicker(ArrayList<T> options1) {
        setColumns(options1, null, null);
    }

    /** The columns are independent lists whatever linkage says; the code passes false. */
    public void setPicker(ArrayList<T> options1, ArrayList<T> options2, boolean linkage) {
        setColumns(options1, options2, null);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<T> options2, ArrayList<T> options3, boolean linkage) {
        setColumns(options1, options2, options3);
    }

    private void setColumns(ArrayList<T> options1, ArrayList<T> options2, ArrayList<T> options3) {
        fillColumn(0, options1);
        fillColumn(1, options2);
        fillColumn(2, options3);
    }

    private void fillColumn(int column, ArrayList<T> options) {
        NumberPicker picker = pickers[column];
        boolean used = options != null && !options.isEmpty();
        picker.setVisibility(used ? View.VISIBLE : View.GONE);
        labels[column].setVisibility(used && labels[column].length() > 0 ? View.VISIBLE : View.GONE);
        if (!used) {
            return;
        }
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(options.get(i));
        }
        // The old names are dropped first, as they may be fewer than the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
        picker.setWrapSelectorWheel(cyclic);
    }

    private int selected(int column) {
        return pickers[column].getVisibility() == View.VISIBLE ? pickers[column].getValue() : 0;
    }

    public void setLabels(String label1) {
        setLabels(label1, null, null);
    }

    public void setLabels(String label1, String label2) {
        setLabels(label1, label2, null);
    }

    public void setLabels(String label1, String label2, String label3) {
        String[] texts = {label1, label2, label3};
        for (int i = 0; i < labels.length; i++) {
            labels[i].setText(texts[i]);
            boolean shown = pickers[i].getVisibility() == View.VISIBLE && texts[i] != null && !texts[i].isEmpty();
            labels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setCustomFont(Typeface typeface) {
        titleText.setTypeface(typeface);
        btnCancel.setTypeface(typeface);
        btnSubmit.setTypeface(typeface);
        for (TextView label : labels) {
            label.setTypeface(typeface);
        }
    }

    public void hideCancelButton() {
        btnCancel.setVisibility(View.INVISIBLE);
    }

    public void hideSubmitButton() {
        btnSubmit.setVisibility(View.INVISIBLE);
    }

    public void setCancelButtonText(String text) {
        btnCancel.setText(text);
    }

    public void setSubmitButtonText(String text) {
        btnSubmit.setText(text);
    }

    /** Lets the wheels run on past their last entry back to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        for (NumberPicker picker : pickers) {
            picker.setWrapSelectorWheel(cyclic);
        }
    }

    /** Presets the first column's position. */
    public void setSelectOptions(int option1) {
        NumberPicker picker = pickers[0];
        if (option1 >= picker.getMinValue() && option1 <= picker.getMaxValue()) {
            picker.setValue(option1);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        selectListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public View getBtnCancel() {
        return btnCancel;
    }

    public View getBtnSubmit() {
        return btnSubmit;
    }

    public void show() {
        dialog.show();
    }
}
