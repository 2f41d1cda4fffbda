/*
 * Builds one check box per option, top to bottom, and reports the checked option ids after every
 * change. Boxes and options are matched by index, so setOptions must run before getBox or
 * getCheckedIds.
 */
package com.apps.wsapp.custom;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.apps.wsapp.bean.ExamOption;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of check boxes, one per option of a question, labelled "A. text"; it reports
 * the ids of the checked options after each change.
 */
public class CheckBoxListView extends LinearLayout {
    public interface OnCheckedListener {
        void onChecked(List<String> optionIds);
    }

    /**
     * The boxes, in the same order as options; getCheckedIds relies on the two lists lining up
     * index for index.
     */
    private final List<CheckBox> boxes = new ArrayList<>();
    private List<ExamOption> options = new ArrayList<>();
    private OnCheckedListener listener;

    public CheckBoxListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CheckBoxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOptions(List<ExamOption> options) {
        // Keeps the caller's list; changing it later without calling setOptions again breaks the
        // index match with the boxes.
        this.options = options;
        removeAllViews();
        // Old boxes are dropped along with the old views, so the lists match again.
        boxes.clear();
        for (int i = 0; i < options.size(); i++) {
            CheckBox box = new CheckBox(getContext());
            box.setPadding(0, 16, 0, 16);
            // The box neither saves nor restores its own checked state, so a check only comes from
            // the user or the host.
            box.setSaveEnabled(false);
            // Letters come from the position, so the third option reads "C. " followed by its
            // content rendered as HTML.
            box.setText(Html.fromHtml((char) ('A' + i) + ". " + options.get(i).getContent()));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (listener != null) {
                        // Fires on every change, including a setChecked made through getBox, and
                        // sends the whole checked set each time.
                        listener.onChecked(getCheckedIds());
                    }
                }
            });
            boxes.add(box);
            addView(box);
        }
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host check or uncheck a box by position; that also triggers the listener.
     */
    public CheckBox getBox(int position) {
        return boxes.get(position);
    }

    /**
     * Collects the ids of the checked boxes in option order. Example: options with ids "0", "1",
     * "2" and boxes B and C checked give ["1", "2"]. Nothing checked gives an empty list.
     */
    public List<String> getCheckedIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                ids.add(options.get(i).getId());
            }
        }
        return ids;
    }
}
