/*
 * Builds a multiple-choice page by reusing ExamRadioFragment's static helpers: showHeader fills
 * the title, position and stem, and correctLetters builds the answer line. The options go into a
 * CheckBoxListView before either mode runs, because both modes work on the boxes it creates.
 */
package com.apps.wsapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apps.wsapp.R;
import com.apps.wsapp.bean.ExamQuestion;
import com.apps.wsapp.bean.QuestionEntry;
import com.apps.wsapp.custom.CheckBoxListView;
import com.apps.wsapp.ui.IExamResponseListener;
import com.apps.wsapp.util.Tools;

import java.util.Arrays;
import java.util.List;

/**
 * One multiple-choice question. Answering, the checked options are reported to the host through
 * IExamResponseListener.onMutil after each change; in analysis mode (entry's exam_or_analysis 1)
 * the user's options are checked and fixed, and the correct answer and analysis show below.
 */
public class ExamMultiSelectFragment extends Fragment {
    private static final String ENTRY = "entry";

    @BindView(R.id.txt_exam_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_exam_progress)
    TextView mTxtProgress;
    @BindView(R.id.txt_exam_content)
    TextView mTxtContent;
    @BindView(R.id.checkbox_exam_list)
    CheckBoxListView mCheckboxExamList;
    @BindView(R.id.txt_analysis)
    TextView mTxtAnalysis;
    @BindView(R.id.ll_analysis)
    LinearLayout mLlAnalysis;
    @BindView(R.id.txt_exam_progress_left)
    TextView txtExamProgressLeft;
    @BindView(R.id.xinjia)
    TextView xinjia;
    private Unbinder unbinder;

    /**
     * The entry is stored in the arguments bundle so it survives recreation; onCreateView reads it
     * back under the same key.
     */
    public static Fragment newInstance(QuestionEntry entry) {
        ExamMultiSelectFragment fragment = new ExamMultiSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable(ENTRY, entry);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_multi_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Declared final so the anonymous checked listener below can capture it and read its
        // position.
        final QuestionEntry entry = (QuestionEntry) getArguments().getSerializable(ENTRY);
        ExamQuestion question = entry.getExamQuestion();
        ExamRadioFragment.showHeader(entry, mTxtTitle, txtExamProgressLeft, mTxtProgress, xinjia, mTxtContent);
        mCheckboxExamList.setOptions(question.getDataList());
        if (entry.getExam_or_analysis() == 1) {
            // The stored answer is a comma-separated list of option ids; for example "12,15"
            // checks the options whose ids are 12 and 15. Ids are compared as whole strings, so
            // "12, 15" with a space would not match the second.
            List<String> chosen = Arrays.asList(Tools.isNull(question.getAnswer()).split(","));
            for (int i = 0; i < question.getDataList().size(); i++) {
                // getBox(i) is taken to be the box for option i, which holds only because
                // setOptions ran above with the same list.
                mCheckboxExamList.getBox(i).setChecked(chosen.contains(question.getDataList().get(i).getId()));
                mCheckboxExamList.getBox(i).setEnabled(false);
            }
            mLlAnalysis.setVisibility(View.VISIBLE);
            // The whole text goes through Html.fromHtml, so the br tag puts the analysis on its
            // own line below the correct letters.
            mTxtAnalysis.setText(Html.fromHtml("正确答案：" + ExamRadioFragment.correctLetters(question.getDataList())
                    + "<br/>" + Tools.isNull(question.getAnalysis())));
        } else {
            mLlAnalysis.setVisibility(View.GONE);
            mCheckboxExamList.setOnCheckedListener(new CheckBoxListView.OnCheckedListener() {
                @Override
                public void onChecked(List<String> optionIds) {
                    // The host is checked on every change rather than cached, so an activity that
                    // does not implement IExamResponseListener simply receives nothing.
                    if (getActivity() instanceof IExamResponseListener) {
                        ((IExamResponseListener) getActivity()).onMutil(optionIds, entry.getPosition());
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
