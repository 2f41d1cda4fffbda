/*
 * Builds a single-choice page and supplies the two static helpers the other exam fragments share,
 * showHeader and correctLetters. Outside analysis mode, the radio group's change listener maps the
 * checked button back to an option id and passes it to the host; in analysis mode, showAnalysis
 * locks the buttons and fills the result, statistics and a WebView.
 */
package com.apps.wsapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apps.wsapp.R;
import com.apps.wsapp.bean.ExamOption;
import com.apps.wsapp.bean.ExamQuestion;
import com.apps.wsapp.bean.QuestionEntry;
import com.apps.wsapp.custom.RadioGroupListView;
import com.apps.wsapp.ui.IExamResponseListener;
import com.apps.wsapp.util.Tools;

import java.util.Arrays;
import java.util.List;

/**
 * One single-choice (or true/false) question. Answering, a choice is reported to the host through
 * IExamResponseListener.onRadio; in analysis mode the choices are fixed, the user's answer is
 * checked, and the correct answer, statistics and analysis show below.
 */
public class ExamRadioFragment extends Fragment {
    private static final String ENTRY = "entry";
    private static final String ANALYSIS = "analysis";

    @BindView(R.id.txt_exam_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_exam_progress)
    TextView mTxtProgress;
    @BindView(R.id.rl_exam_title)
    RelativeLayout mRelativeLayoutTitle;
    @BindView(R.id.view_place)
    View mViewPlace;
    @BindView(R.id.txt_exam_content)
    TextView mTxtContent;
    @BindView(R.id.txt_analysis)
    TextView mTxtAnalysis;
    @BindView(R.id.ll_analysis)
    LinearLayout mLlAnalysis;
    @BindView(R.id.radio_group_exam)
    RadioGroupListView mRadioGroup;
    @BindView(R.id.zhengquedaan)
    TextView zhengquedaan;
    @BindView(R.id.zuodabenti)
    TextView zuodabenti;
    @BindView(R.id.huidazhengque)
    TextView huidazhengque;
    @BindView(R.id.huidacuowu)
    TextView huidacuowu;
    @BindView(R.id.delivercompanyname)
    TextView delivercompanyname;
    @BindView(R.id.beidati)
    TextView beidati;
    @BindView(R.id.cuowulv)
    TextView cuowulv;
    @BindView(R.id.yixuanxiang)
    TextView yixuanxiang;
    @BindView(R.id.jiexi)
    WebView jiexi;
    @BindView(R.id.jiexi_container)
    LinearLayout jiexiContainer;
    @BindView(R.id.txt_exam_progress_left)
    TextView txtExamProgressLeft;
    @BindView(R.id.xinjia)
    TextView xinjia;
    @BindView(R.id.scrollView_root)
    ScrollView scrollViewRoot;
    private Unbinder unbinder;

    /**
     * The analysis flag lets a caller force analysis mode even when the entry itself is not marked
     * for it.
     */
    public static Fragment newInstance(QuestionEntry entry, boolean analysis) {
        ExamRadioFragment fragment = new ExamRadioFragment();
        Bundle args = new Bundle();
        args.putSerializable(ENTRY, entry);
        args.putBoolean(ANALYSIS, analysis);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_radio, container, false);
        unbinder = ButterKnife.bind(this, view);
        final QuestionEntry entry = (QuestionEntry) getArguments().getSerializable(ENTRY);
        final ExamQuestion question = entry.getExamQuestion();
        // Either source is enough: a false argument with exam_or_analysis 1 still gives analysis
        // mode.
        boolean analysis = getArguments().getBoolean(ANALYSIS) || entry.getExam_or_analysis() == 1;
        showHeader(entry, mTxtTitle, txtExamProgressLeft, mTxtProgress, xinjia, mTxtContent);
        // The options are laid out before either branch, since showAnalysis disables and checks
        // the buttons that setOptions creates.
        mRadioGroup.setOptions(question.getDataList());
        if (analysis) {
            showAnalysis(question);
        } else {
            mLlAnalysis.setVisibility(View.GONE);
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Button ids are option positions plus one, so checkedId 3 maps to index 2,
                    // the third option; RadioGroup reports -1 when the selection is cleared, which
                    // the checkedId > 0 test skips.
                    if (checkedId > 0 && getActivity() instanceof IExamResponseListener) {
                        ((IExamResponseListener) getActivity()).onRadio(
                                question.getDataList().get(checkedId - 1).getId(), entry.getPosition());
                    }
                }
            });
        }
        return view;
    }

    private void showAnalysis(ExamQuestion question) {
        // The answer is split on commas even for a single choice; with answer "12", only the
        // option whose id is 12 is checked. If two ids match, the later option ends up checked,
        // since a radio group keeps one selection.
        List<String> chosen = Arrays.asList(Tools.isNull(question.getAnswer()).split(","));
        for (int i = 0; i < question.getDataList().size(); i++) {
            mRadioGroup.getChildAt(i).setEnabled(false);
            if (chosen.contains(question.getDataList().get(i).getId())) {
                // Uses the same id rule as setOptions; no change listener is attached in analysis
                // mode, so checking here reports nothing to the host.
                mRadioGroup.check(i + 1);
            }
        }
        mLlAnalysis.setVisibility(View.VISIBLE);
        // A value of 0 selects the wrong-answer text; any other value selects the right-answer
        // text.
        mTxtAnalysis.setText(question.getIsRealy() == 0 ? "回答错误" : "回答正确");
        zhengquedaan.setText(correctLetters(question.getDataList()));
        delivercompanyname.setText(Tools.isNull(question.getAnswerCompare()));
        // Each statistics block is filled only when present; otherwise those views keep whatever
        // the layout gives them.
        if (question.getPersonal() != null) {
            zuodabenti.setText(Tools.isNull(question.getPersonal().getDo_count()) + "次");
            huidazhengque.setText(Tools.isNull(question.getPersonal().getRight_count()) + "次");
            huidacuowu.setText(Tools.isNull(question.getPersonal().getWrong_count()) + "次");
        }
        if (question.getAll() != null) {
            beidati.setText(Tools.isNull(question.getAll().getDo_count()) + "次");
            cuowulv.setText(Tools.isNull(question.getAll().getWrong_rate()));
            yixuanxiang.setText(Tools.isNull(question.getAll().getEasy_wrong()));
        }
        // Loaded as HTML into the WebView instead of through Html.fromHtml, so markup such as
        // tables, which that converter does not render, can still show.
        jiexi.loadDataWithBaseURL(null, Tools.isNull(question.getAnalysis()), "text/html", "UTF-8", null);
    }

    /** Writes the page's type, position ("1" of "/10"), category name and stem. */
    static void showHeader(QuestionEntry entry, TextView title, TextView left, TextView progress,
                           TextView lmname, TextView content) {
        title.setText(Tools.isNull(entry.getTitle()));
        // Positions are 0-based, so the first of ten questions shows "1" beside "/10".
        left.setText(String.valueOf(entry.getPosition() + 1));
        progress.setText("/" + entry.getCount());
        lmname.setText(Tools.isNull(entry.getLmname()));
        content.setText(Html.fromHtml(Tools.isNull(entry.getExamQuestion().getStem())));
    }

    /** The letters of the correct options, e.g. "A C". */
    static String correctLetters(List<ExamOption> options) {
        // Letters follow list order from 'A' with one space between them: correct flags 0, 1, 0, 1
        // give "B D", and no correct option gives an empty string.
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getIs_correct() == 1) {
                letters.append(letters.length() > 0 ? " " : "").append((char) ('A' + i));
            }
        }
        return letters.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
