package com.apps.wsapp.custom;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.apps.wsapp.bean.ExamOption;

import java.util.List;

/**
 * A radio group that lists a question's options, one button per option labelled "A. text"; each
 * button's id is the option's position plus one.
 */
public class RadioGroupListView extends RadioGroup {
    public RadioGroupListView(Context context) {
        super(context);
    }

    public RadioGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(List<ExamOption> options) {
        // Clears earlier buttons, so calling again replaces the options rather than appending to
        // them.
        removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // Ids start at 1, so option = id - 1, and no id equals the -1 that RadioGroup reports
            // when nothing is checked.
            button.setId(i + 1);
            // Every group reuses ids 1..n, so id-keyed saved state could land in another group's
            // buttons. It is not saved.
            button.setSaveEnabled(false);
            button.setPadding(0, 16, 0, 16);
            // Option 0 is "A" and option 2 is "C". Past 26 options the letters run beyond "Z".
            button.setText(Html.fromHtml((char) ('A' + i) + ". " + options.get(i).getContent()));
            addView(button);
        }
    }
}
