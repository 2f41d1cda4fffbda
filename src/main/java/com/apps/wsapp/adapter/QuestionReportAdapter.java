/*
 * Lists the answers of one Question, drawing each as either an option row or a summary block. An
 * option row shows a letter badge and text. The summary block shows the correct answer, the user's
 * and everyone's attempt statistics, and the HTML explanation in a WebView. The choice is made per
 * entry by getItemViewType, and getViewTypeCount declares two types. That way the ListView hands
 * getView a recycled view of the same type, and the tag cast in each branch finds the matching
 * holder. Every row reads from the single Question object given to the constructor.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.Question;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;

public class QuestionReportAdapter extends BaseAdapter {
    Context context;
    Question quesions;
    public QuestionReportAdapter(Context mContext, Question quesions) {
        this.context = mContext;
        this.quesions = quesions;
    }
 
    @Override
    public int getCount() {
        // A null or empty answer list gives zero rows.
        if (quesions.getAnswer() != null && quesions.getAnswer().size() > 0) {
            return quesions.getAnswer().size();
        } else {
            return 0;
        }

    }
 
    @Override
    public Object getItem(int position) {
        return quesions.getAnswer().get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    /**
     * Type numbers returned by getItemViewType must lie in the range 0 to 1 for the ListView's
     * recycler.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
 
    @Override
    public int getItemViewType(int position) {
        L.i("main","===="+quesions.getSizes()+"====="+position);
        // Tools.isNull maps a null id to "", so a missing id also selects the summary layout.
        if (Tools.isNull(quesions.getAnswer().get(position).getId()).equals("")) {
            return 1;
        } else {
            return 0;
        }
    }
 
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
 
        // The type is worked out before inflating, because the convertView passed in was last
        // bound to a row of this same type.
        int type = getItemViewType(position);
 
        switch (type) {
            case 0:
                ViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_answer_list, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                Question.Answer bean = quesions.getAnswer().get(position);
                holder.tvText.setText(bean.getAnswerMessage());
                holder.biao.setText(bean.getAnswerCode());
                // Only an isTrue value of "1" gives the correct-answer badge; null or any other
                // value gives the plain one.
                if (Tools.isNull(bean.getIsTrue()).equals("1")) {
                    holder.biao.setBackgroundResource(R.drawable.yuan1);
                } else {
                    holder.biao.setBackgroundResource(R.drawable.yuan);
                }
                break;
            case 1:
                QuestionViewHolder vh;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.my_error_detail_listview, null);
                    vh = new QuestionViewHolder(convertView);
                    convertView.setTag(vh);
                } else {
                    vh = (QuestionViewHolder) convertView.getTag();
                }

                vh.zhengquedaan.setText(quesions.getDaan());
                // The counts get the 次 suffix, so a doCount of 3 shows as "3次".
                vh.zuodabenti.setText(quesions.getPersonal().getDoCount() +"次");
                vh.huidacuowu.setText(quesions.getPersonal().getWrongCount()+"次");
                vh.huidazhengque.setText(quesions.getPersonal().getRightCount()+"次");
                vh.beidati.setText(quesions.getAll().getDoCount()+"次");
                vh.cuowulv.setText(quesions.getAll().getWrongRate());
                vh.yixuanxiang.setText(quesions.getAll().getEasyWrong());

                // Loaded with a base URL so that the HTML is taken as it is, not as percent-encoded
                // data, and "%", "#" and non-ASCII text show unchanged.
                vh.jiexi.loadDataWithBaseURL(null, quesions.getJiexi(), "text/html", "UTF-8", null);
                // A transparent background, with its drawable's alpha also set to 0, lets the
                // list's own background show behind the explanation.
                vh.jiexi.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
                vh.jiexi.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255


                break;
        }
 
        return convertView;
    }
 
    /**
     * Declared static, so a holder keeps no reference to the adapter.
     */
    static class QuestionViewHolder {
        TextView zhengquedaan;
        TextView zuodabenti;
        TextView huidazhengque;
        TextView huidacuowu;
        TextView beidati;
        TextView cuowulv;
        TextView yixuanxiang;
        WebView jiexi;

 
        QuestionViewHolder(View v) {
            zhengquedaan = (TextView) v.findViewById(R.id.zhengquedaan);
            zuodabenti= (TextView) v.findViewById(R.id.zuodabenti);
            huidazhengque= (TextView) v.findViewById(R.id.huidazhengque);
            huidacuowu= (TextView) v.findViewById(R.id.huidacuowu);
            beidati = (TextView) v.findViewById(R.id.beidati);
            cuowulv = (TextView) v.findViewById(R.id.cuowulv);
            yixuanxiang= (TextView) v.findViewById(R.id.yixuanxiang);
            jiexi = (WebView) v.findViewById(R.id.jiexi);



        }
    }
 
    /**
     * Holds the views of an option row: tvText for the answer text and biao for its letter badge.
     */
    static class ViewHolder {
        TextView tvText;
        TextView biao;
        ViewHolder(View v) {
            tvText = (TextView) v.findViewById(R.id.tv_answer);
            biao = (TextView) v.findViewById(R.id.biao);
         }
    }
 
}
