/*
 * Shows one question that has no choice controls: the shared header is filled by
 * ExamRadioFragment.showHeader, and the analysis goes into daana. Nothing is reported back to the
 * host activity, and once the analysis is shown nothing here hides it again.
 */
package com.apps.wsapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apps.wsapp.R;
import com.apps.wsapp.bean.QuestionEntry;
import com.apps.wsapp.util.Tools;

/**
 * A question that is not answered by choosing (fill-in, essay, material): the stem, a note that it
 * is not answered here, and its analysis, shown on tapping "解析一下" (at once in analysis mode).
 */
public class ExamMaterialFragment extends Fragment {
    private static final String ENTRY = "entry";

    @BindView(R.id.txt_exam_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_exam_progress)
    TextView mTxtProgress;
    @BindView(R.id.txt_exam_content)
    TextView mTxtContent;
    @BindView(R.id.txt_exam_progress_left)
    TextView txtExamProgressLeft;
    @BindView(R.id.xinjia)
    TextView xinjia;
    @BindView(R.id.rl_exam_title)
    RelativeLayout rlExamTitle;
    @BindView(R.id.daana)
    TextView daana;
    @BindView(R.id.jiexiyixia)
    LinearLayout jiexiyixia;
    @BindView(R.id.buzhichi)
    TextView buzhichi;
    private Unbinder unbinder;

    /**
     * The entry travels in the arguments bundle as a Serializable, so it comes back with the
     * fragment after recreation; onCreateView reads it under the same key.
     */
    public static Fragment newInstance(QuestionEntry entry) {
        ExamMaterialFragment fragment = new ExamMaterialFragment();
        Bundle args = new Bundle();
        args.putSerializable(ENTRY, entry);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_material, container, false);
        unbinder = ButterKnife.bind(this, view);
        QuestionEntry entry = (QuestionEntry) getArguments().getSerializable(ENTRY);
        ExamRadioFragment.showHeader(entry, mTxtTitle, txtExamProgressLeft, mTxtProgress, xinjia, mTxtContent);
        // The analysis text is set even while hidden, so the tap handler below only has to change
        // visibility.
        daana.setText(Html.fromHtml(Tools.isNull(entry.getExamQuestion().getAnalysis())));
        // Visible at once only when exam_or_analysis is exactly 1; any other value keeps it hidden
        // until the tap.
        daana.setVisibility(entry.getExam_or_analysis() == 1 ? View.VISIBLE : View.GONE);
        jiexiyixia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daana.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the references to the destroyed views, since the fragment instance can
        // outlive its view in the back stack.
        unbinder.unbind();
    }
}
