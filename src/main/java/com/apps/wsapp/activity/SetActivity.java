/*
 * Settings screen that shows the total size of offline data, lets the user wipe that data, and
 * toggles a reminder switch icon. onCreate sums the size strings stored in the LitePal Lesson and
 * Kj tables, stripping their unit text, and shows the sum with an "M" suffix. Confirming the clear
 * dialog deletes the download directory and all LessonChild, Lesson and Kj rows, then resets the
 * shown total. The switch image keeps its on/off state in its view tag.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.wsapp.R;
import com.apps.wsapp.db.Kj;
import com.apps.wsapp.db.Lesson;
import com.apps.wsapp.db.LessonChild;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.SDCardUtils;
import com.apps.wsapp.util.Tools;
import com.lanberio.util.FileUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.litepal.crud.DataSupport;

public class SetActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.set_cache)
    TextView setCache;
    @BindView(R.id.set_switch)
    TextView setSwitch;
    @BindView(R.id.set_switch_img)
    ImageView setSwitchImg;
    @BindView(R.id.filesize)
    TextView filesize;
    @BindView(R.id.qingli)
    RelativeLayout qingli;

    private PromptDialog promptDialog;
    /**
     * Directory under the SD card root that the clear action deletes along with the database rows.
     */
    private String dirName = SDCardUtils.getSDCardPath() + "lanberio/";
    private List<Lesson> lessonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        setTitle("设置");
        setSwitchImg.setOnClickListener(this);
        qingli.setOnClickListener(this);

        // Running total in megabytes. For example, Lesson sizes "12.5mb" and "3mb" plus a Kj size
        // "4MB" give 19.5, shown as "19.5M".
        double total = 0;
        /**
         * 取离线数据
         */
        lessonList = DataSupport.findAll(Lesson.class);
        if (lessonList != null && lessonList.size() > 0) {
            for (Lesson lesson : lessonList) {
                // Lesson sizes have only the lowercase "mb" removed before being parsed as a
                // number.
                L.i("main", lesson.getSizes().replace("mb",""));
                total = total + Tools.isDoubleNull(lesson.getSizes().replace("mb",""));
            }
        }

        // Only Kj entries that contain "MB" are counted.
        List<Kj> kjList = DataSupport.findAll(Kj.class);
        if (kjList != null && kjList.size() > 0) {
            for (Kj kj : kjList) {
                L.i("main", kj.getSizes().replace("MB",""));
                if (kj.getSizes().contains("MB"))
                    total = total + Tools.isDoubleNull(kj.getSizes().replace("MB",""));
            }
        }
        // Concatenating a double always adds a decimal part, so an empty store shows "0.0M",
        // matching the text set after clearing.
        filesize.setText(total + "M");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qingli:
                new MaterialDialog.Builder(this).title(R.string.title1).content(R.string.clear_cache).contentColor(android.graphics.Color.BLACK)
                        .positiveText(R.string.agree).positiveColor(android.graphics.Color.BLACK).negativeColor(android.graphics.Color.BLACK).negativeText(R.string.disagree)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // onAny receives every button. Only POSITIVE does anything;
                                // NEUTRAL and NEGATIVE just let the dialog close.
                                if (which == DialogAction.NEUTRAL) {
                                } else if (which == DialogAction.POSITIVE) {
                                    promptDialog = new PromptDialog(SetActivity.this);
                                    promptDialog.showLoading("清理中..");
                                    // The file and row deletions run on the UI thread, between
                                    // showLoading and dismiss.
                                    FileUtil.deleteFile(dirName);
                                    DataSupport.deleteAll(LessonChild.class);
                                    DataSupport.deleteAll(Lesson.class);
                                    DataSupport.deleteAll(Kj.class);
                                    promptDialog.dismiss();
                                    // Set directly rather than recomputed, because every table the
                                    // total is summed from has just been emptied.
                                    filesize.setText("0.0M");
                                    Toasty.normal(getApplicationContext(), "清理完成〜").show();
                                } else if (which == DialogAction.NEGATIVE) {

                                }
                            }
                        }).show();

                break;
            case R.id.set_switch_img:
                chan(v);
                break;
        }
    }

    /**
     * Reads the state from the image's tag. A value of 0 switches to the off image and stores 1;
     * any other value switches back to the on image and stores 0. Within this class the state
     * lives only in that tag.
     */
    private void chan(View v) {
        int tag = Tools.isIntNull(v.getTag());
        if (tag == 0) {
            setSwitchImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.guanbi));
            setSwitchImg.setTag(1);
            Toasty.normal(getApplicationContext(), "提醒关闭").show();
        } else {
            setSwitchImg.setTag(0);
            setSwitchImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.kaiqi));
            Toasty.normal(getApplicationContext(), "提醒开启").show();
        }
    }
}
