/*
 * Adapts the answer list of one Question to a list view, with one row per answer showing its
 * message and its code. A row is inflated only when no recycled view is passed in.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.Question;

/**
 * The options of one flipper page: each row is its letter in a circle (R.id.biao, filled by the
 * screen when tapped) and its text.
 */
public class ChineseMedicineReportAdapter extends BaseAdapter {
    private Context context;
    private Question question;

    public ChineseMedicineReportAdapter(Context context, Question question) {
        this.context = context;
        this.question = question;
    }

    @Override
    public int getCount() {
        // A null answer list counts as zero rows, so the list shows empty instead of failing, and
        // getItem and getView are only asked for positions below this count.
        return question.getAnswer() != null ? question.getAnswer().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return question.getAnswer().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so layout parameters on the row's root are not applied.
            convertView = View.inflate(context, R.layout.item_answer_list, null);
        }
        // Looked up by position on every bind, and the two findViewById calls also run each time
        // because no holder is cached.
        Question.Answer answer = question.getAnswer().get(position);
        ((TextView) convertView.findViewById(R.id.tv_answer)).setText(answer.getAnswerMessage());
        ((TextView) convertView.findViewById(R.id.biao)).setText(answer.getAnswerCode());
        return convertView;
    }
}
