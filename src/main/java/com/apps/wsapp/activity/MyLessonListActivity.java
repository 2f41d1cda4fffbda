/*
 * Shows a course's lessons from the server and lets the user open a lesson for playback or cache
 * its video archive and courseware PDF, recording finished downloads in LitePal tables. loadData
 * posts the course id, marks lessons that already have a LessonChild row as downloaded, and fills
 * dataList and the adapter. The adapter calls clickListener with the row index in the view tag.
 * Video archives go through Aria, whose callbacks reach running, taskComplete and taskFail through
 * the generated proxy and find their row in the downloads map. PDFs go through FileDownloader,
 * with the row passed in. Row labels are changed in place, and only while the row is visible.
 */
package com.apps.wsapp.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.MyLessonListAdapter;
import com.apps.wsapp.db.Kj;
import com.apps.wsapp.db.Lesson;
import com.apps.wsapp.db.LessonChild;
import com.apps.wsapp.model.MyLessonListModel;
import com.apps.wsapp.model.Queding;
import com.apps.wsapp.ui.MyProgressDialog;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.SDCardUtils;
import com.apps.wsapp.util.Tools;
import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.lanberio.util.LanbeRioClient;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.maning.mndialoglibrary.MProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 我的课程 课程内容
 */
public class MyLessonListActivity extends BaseActivity implements MyLessonListAdapter.MyClickListener {

    /**
     * Request code passed to requestPermissions; nothing reads it, as this screen handles no
     * permission result.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    // 需要的权限
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Both views are bound by ButterKnife.bind in onCreate, so they are null before it runs.
     */
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built in initView with dataList, the course id, this activity as click listener, and type.
     */
    private MyLessonListAdapter myLessonListAdapter;
    /**
     * Course id from the intent; sent as courseId in loadData, used as lessonid of the course's
     * Lesson row and as lessonId of each LessonChild.
     */
    private String id;
    /**
     * Course title from the intent; stored as the Lesson title when the course's first video
     * download finishes.
     */
    private String title;
    /**
     * Defaults to "live" when the extra is missing or empty; the value "normal" routes every
     * lesson to DbHuifangActivity in updatelesson.
     */
    private String type = "";

    /**
     * Empty key given to the Aria annotations below; the real URL is built per lesson in
     * clickListener.
     */
    static final String DOWNLOAD_URL = "";
    private String roomId;
    /**
     * Full path of the last Aria archive started, dirName + roomId + ".zip".
     */
    private String filePath;
    private float currentProgress = 0L;
    /**
     * Rebuilt on every showProgressDialog call; dismissed by the Aria completion and failure
     * callbacks, and null until the first video download starts.
     */
    private MProgressDialog mMProgressDialog;
    /**
     * Spinner for courseware downloads, shown in clickListener and dismissed by the end paths of
     * download.
     */
    private MyProgressDialog dialog;


    /**
     * One parser shared by both response models.
     */
    private final Gson gson = new Gson();
    /**
     * Folder for both zip archives and PDFs; created with mkdir before downloads and stored as the
     * filePath of each LessonChild.
     */
    private String dirName = SDCardUtils.getSDCardPath() + "lanberio/";
    private Context mContext;
    /**
     * Rows as received from the server; view tags and the downloads map index into it.
     */
    private List<MyLessonListModel.DataBean> dataList = new ArrayList<>();
    /**
     * Index into dataList of the row whose download was started last.
     */
    private int current = 0;
    /**
     * Index into dataList of the row of each video download, by its URL (the Aria task's key), so
     * that each download's progress and completion reach the row that started it.
     */
    private HashMap<String, Integer> downloads = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lesson_list);

        // Must precede initView, which reads listView.
        ButterKnife.bind(this);

        // Built once and reused for every courseware download; touches outside it do not cancel
        // it.
        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        setTitle("我的课程");

        // Registers this activity with Aria so the annotated methods receive callbacks through the
        // generated proxy; the downloads started later in clickListener rely on it.
        Aria.download(this).register();
        mContext = this;

        // getExtras must be non-null here; id, title and type are all read from it.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        title = bundle.getString("title");

        type = bundle.getString("type");
        if (type == null || type.equals("")) {
            type = "live";
        }

        L.i("main", ":::" + id);

        // Permission is only requested; the result arrives asynchronously while the list loads.
        quanxian();

        // initView must run before loadData, so that the adapter exists when the response calls
        // addRes.
        initView();
        loadData();

    }

    /**
     * Posts token, userId and courseId. Only on HTTP 200, with a success value that
     * Tools.isIntNull maps to 1 and a non-empty list, are the lessons marked and appended. A
     * failure or any other response leaves the list unchanged.
     */
    private void loadData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", Constant.token);
        requestParams.put("userId", Constant.uid);
        requestParams.put("courseId", id);
        L.i("main", "token111111111111:" + Constant.token + "::" + Constant.uid + "::" + id);
        Async.post("my/courses/lessons/list", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", ">>>>>" + new String(responseBody));
                    MyLessonListModel myLessonListModel = gson.fromJson(new String(responseBody), MyLessonListModel.class);
                    if (1 == Tools.isIntNull(myLessonListModel.getSuccess())) {
                        if (myLessonListModel.getData() != null && myLessonListModel.getData().size() > 0) {
                            for (MyLessonListModel.DataBean d : myLessonListModel.getData()) {
                                // One query per lesson; a matching LessonChild means its video
                                // archive finished earlier, so the lesson is flagged "1" as
                                // downloaded.
                                List<LessonChild> lessonChilds = DataSupport.where("childId = ?", "" + d.getId()).find(LessonChild.class);
                                if (lessonChilds != null && lessonChilds.size() > 0) {
                                    d.setIsDownload("1");
                                }
                            }
                            // clickListener indexes dataList with the tag from the adapter's
                            // views, so dataList and the adapter must receive rows in the same
                            // order.
                            dataList.addAll(myLessonListModel.getData());
                            myLessonListAdapter.addRes(myLessonListModel.getData());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


    /**
     * Called repeatedly while the Aria download runs; the percentage is drawn on the task's row.
     */
    @Download.onTaskRunning(DOWNLOAD_URL)
    protected void running(DownloadTask task) {
        int percent = task.getPercent();
        String speed = task.getConvertSpeed();
        L.i("main", percent + ":::::::::" + speed);
        // The task key is the URL registered in clickListener, which gives the row. For example, a
        // task at 42% started from row 3 draws "42%" on row 3 if that row is visible.
        updateprogress(downloads.get(task.getKey()), percent);
    }

    /**
     * ListView holds views only for visible rows, so the child index is position minus the first
     * visible position. For example, row 7 with row 5 first visible is child 2. Off-screen rows
     * are left unchanged here.
     */
    private void updateSingle(int position) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = listView.getChildAt(position - firstVisiblePosition);
            TextView right = (TextView) view.findViewById(R.id.huancunkecheng);
            right.setText("查看视频");
        }
    }

    /**
     * Same visible-range check as updateSingle, applied to the courseware button of the row.
     */
    private void updateKj(int position) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = listView.getChildAt(position - firstVisiblePosition);
            TextView right = (TextView) view.findViewById(R.id.huancunkejian);
            right.setText("查看课件");
        }
    }

    /**
     * Same position-to-child mapping; writes the percentage as text, so 42 becomes "42%".
     */
    private void updateprogress(int position, int progress) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = listView.getChildAt(position - firstVisiblePosition);
            TextView right = (TextView) view.findViewById(R.id.huancunkecheng);
            right.setText(progress + "%");
        }
    }

    /**
     * Records a finished video archive: it dismisses the progress dialog, updates or creates the
     * course's Lesson row, adds a LessonChild for the lesson unless one exists, and then relabels
     * the row.
     */
    @Download.onTaskComplete(DOWNLOAD_URL)
    void taskComplete(DownloadTask task) {
        //在这里处理任务完成的状态
        L.i("main", task.getConvertFileSize() + ":::::在这里处" + dirName + "理任务完成的状态::::" + task.getDownloadPath());
        L.i("main", ":::" + dirName);

        if (mMProgressDialog != null)
            mMProgressDialog.dismiss();


        // The key is the URL put into downloads in clickListener, so the row is the one the
        // download started from, whatever current holds now.
        int row = downloads.get(task.getKey());
        MyLessonListModel.DataBean temp = dataList.get(row);
        // Lesson rows are per course, with lessonid holding the course id; num counts the finished
        // video downloads for that course.
        List<Lesson> lessons = DataSupport.where("lessonid = ?", "" + id).find(Lesson.class);
        if (lessons != null && lessons.size() > 0) {
            ContentValues values = new ContentValues();
            // Read-then-write increment, so num 2 becomes 3; it runs even when the lesson's
            // LessonChild already exists.
            values.put("num", lessons.get(0).getNum() + 1);
            DataSupport.updateAll(Lesson.class, values, "lessonid = ?", "" + id);

            List<LessonChild> lessonChilds = DataSupport.where("childId = ?", "" + temp.getId()).find(LessonChild.class);
            // Skips the insert when the lesson was recorded earlier, so repeated completions do
            // not add duplicate LessonChild rows.
            if (lessonChilds == null || lessonChilds.size() <= 0) {

                // Teacher nicknames are joined with a space after each one, so teachers A and B
                // give "A B ".
                StringBuffer sb = new StringBuffer();
                if (temp.getTeachers() != null && temp.getTeachers().size() > 0) {
                    for (MyLessonListModel.DataBean.TeachersBean t : temp.getTeachers()) {
                        sb.append(t.getNickname() + " ");
                    }
                }
                LessonChild lc = new LessonChild();
                lc.setSizes(task.getConvertFileSize());
                lc.setTitle(temp.getTitle());
                lc.setTeacher(sb.toString());
                lc.setType(temp.getTbutton());
                lc.setLessonId(id);
                lc.setChildId(temp.getId());
                lc.setRoomId(temp.getRoomId());
                // Stores only the folder; the archive inside it was saved as roomId + ".zip" in
                // clickListener, and both values reach DbPlayBackActivity through updatelesson2.
                lc.setFilePath(dirName);
                lc.setTimes("上课时间：" + temp.getStartTime() + "至" + temp.getEndTime());
                lc.save();
            }

        } else {
            // First finished video of this course: creates its Lesson with num 1, the course title
            // and this task's size, then the LessonChild as above.
            Lesson lesson = new Lesson();
            lesson.setNum(1);
            lesson.setTitle(title);
            lesson.setSizes(task.getConvertFileSize());
            lesson.setLessonid(id);
            lesson.save();

            StringBuffer sb = new StringBuffer();
            if (temp.getTeachers() != null && temp.getTeachers().size() > 0) {
                for (MyLessonListModel.DataBean.TeachersBean t : temp.getTeachers()) {
                    sb.append(t.getNickname() + " ");
                }
            }

            LessonChild lc = new LessonChild();
            lc.setSizes(task.getConvertFileSize());
            lc.setTitle(temp.getTitle());
            lc.setTeacher(sb.toString());
            lc.setType(temp.getTbutton());
            lc.setLessonId(id);
            lc.setChildId(temp.getId());
            lc.setFilePath(dirName);
            lc.setRoomId(temp.getRoomId());
            lc.setTimes("上课时间：" + temp.getStartTime() + "至" + temp.getEndTime());
            lc.save();


        }


        // Relabels the row after the database write, so a later tap on it finds the LessonChild
        // and opens playback.
        updateSingle(row);
        Toasty.normal(getApplicationContext(), "缓存完成!").show();
    }

    /**
     * Only dismisses the dialog and shows a toast; the downloads entry and the row's last progress
     * text stay as they were.
     */
    @Download.onTaskFail
    void taskFail(DownloadTask task) {

        if (mMProgressDialog != null)
            mMProgressDialog.dismiss();
        Toasty.normal(getApplicationContext(), "缓存失败!").show();
    }

    private void initView() {
        // Opens or creates the LitePal database before any query runs; the loop that follows only
        // logs the stored titles.
        Connector.getDatabase();

        List<Lesson> lessons = DataSupport.findAll(Lesson.class);
        for (Lesson lesson : lessons) {
            L.i("main", "............" + lesson.getTitle());
        }


        // The adapter is given the application context and this activity as its click listener.
        myLessonListAdapter = new MyLessonListAdapter(getApplicationContext(), dataList, id, this, type);
        listView.setAdapter(myLessonListAdapter);
    }

    @Override
    public void clickListener(View v) {
        // Dispatches on the clicked view's id; each view's tag holds its row index in dataList.
        switch (v.getId()) {
            case R.id.top_container:
                // Opening a lesson always goes through the server check in updatelesson.
                int position = (int) v.getTag();
                MyLessonListModel.DataBean myLessonListModel = dataList.get(position);
                updatelesson(myLessonListModel);
                break;

            // A cached video opens through updatelesson2; otherwise an Aria download of roomId +
            // ".zip" from LanbeRioClient.BASE_URL starts.
            case R.id.huancunkecheng:
                File file = new File(dirName);
                if (!file.exists()) {
                    // mkdir creates one level only, so the parent of dirName must already exist.
                    file.mkdir();
                }

                // current is overwritten by each tap, which is why the Aria callbacks look up
                // their row in downloads instead.
                current = (int) v.getTag();
                MyLessonListModel.DataBean myLessonListModel2 = dataList.get(current);

                List<LessonChild> lessonChilds = DataSupport.where("childId = ?", "" + myLessonListModel2.getId()).find(LessonChild.class);
                if (lessonChilds != null && lessonChilds.size() > 0) {
                    updatelesson2(lessonChilds.get(0));
                } else {
                    final String url = LanbeRioClient.BASE_URL + myLessonListModel2.getRoomId() + ".zip";
                    L.i("main", url);
                    filePath = dirName + myLessonListModel2.getRoomId() + ".zip";
                    L.i("trueparam", filePath);

                    showProgressDialog();
                    // Registered before start, so the first running callback can already find the
                    // row.
                    downloads.put(url, current);
                    Aria.download(this)
                            .load(url)     //读取下载地址
                            .setDownloadPath(filePath) //设置文件保存的完整路径
                            .start();   //启动下载
                }


                break;

            // A Kj row keyed by the lesson id means the PDF is cached at dirName + id + ".pdf" and
            // opens in PdfActivity; otherwise it is downloaded there through FileDownloader while
            // the spinner shows.
            case R.id.huancunkejian:
                current = (int) v.getTag();
                MyLessonListModel.DataBean myLessonListModel3 = dataList.get(current);

                roomId = myLessonListModel3.getRoomId();

                List<Kj> kjs = DataSupport.where("lessonid = ?", "" + myLessonListModel3.getId()).find(Kj.class);
                if (kjs != null && kjs.size() > 0) {
                    String uri = dirName + myLessonListModel3.getId() + ".pdf";
                    Intent intent = new Intent();
                    intent.setClass(MyLessonListActivity.this, PdfActivity.class);
                    intent.putExtra("uri", uri);
                    startActivity(intent);
                } else {
                    File file2 = new File(dirName);
                    if (!file2.exists()) {
                        file2.mkdir();
                    }
                    L.i("main", "::::" + myLessonListModel3.getKjdownurl());

                    dialog.setMsg("下载中");
                    dialog.show();
                    // Passes current by value so the listener updates the row that was tapped.
                    download(myLessonListModel3.getKjdownurl(), file2.getAbsolutePath() + "/" + myLessonListModel3.getId() + ".pdf", current);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh dialog on each call, replacing the reference that the Aria callbacks dismiss;
     * its dismiss listener only logs.
     */
    private void configDialogWithProgress() {
        mMProgressDialog = new MProgressDialog.Builder(mContext)
                .isCanceledOnTouchOutside(true)
                .setProgressRimColor(getMyColor(R.color.color_answer_chose))
                .setProgressRimWidth(1)
                .setOnDialogDismissListener(new MProgressDialog.OnDialogDismissListener() {
                    @Override
                    public void dismiss() {
                        L.i("main", "OnDialogDismissListener");
                    }
                })
                .build();
    }

    private int getMyColor(int colorID) {
        return getApplicationContext().getResources().getColor(colorID);
    }

    public void showProgressDialog() {
        configDialogWithProgress();
        mMProgressDialog.showWithProgress();
    }

    /**
     * Requests both storage permissions when write permission is missing; read permission is not
     * checked on its own.
     */
    private void quanxian() {
        int permission = ActivityCompat.checkSelfPermission(MyLessonListActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");//获得写SDCard权限

        if (permission != PackageManager.PERMISSION_GRANTED) {

            //请求权限
            ActivityCompat.requestPermissions(MyLessonListActivity.this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);//请求外部存储权限的requestCode

        }
    }


    /**
     * Reports the view to my/courseskan and opens a player only on HTTP 200 with success mapped to
     * 1. Lessons whose andtype is "live", or whose tbutton text matches the live label, open
     * DBOnlineActivity; all others open CusomizedPlayBackActivity. A type of "normal" overrides
     * both choices with DbHuifangActivity. Failures are only logged.
     */
    private void updatelesson(final MyLessonListModel.DataBean temp) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", Constant.token);
        requestParams.put("userId", Constant.uid);
        requestParams.put("lid", temp.getId());
        Async.post("my/courseskan", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    Queding queding = gson.fromJson(new String(responseBody), Queding.class);
                    if (1 == Tools.isIntNull(queding.getSuccess())) {
                        Intent intent;
                        // getAndtype must be non-null here, since equals is called on it.
                        if (temp.getAndtype().equals("live") || temp.getTbutton().equals("直播中")) {
                            intent = new Intent(getApplicationContext(), DBOnlineActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(), CusomizedPlayBackActivity.class);
                        }


                        if (type.equals("normal")) {
                            intent = new Intent(getApplicationContext(), DbHuifangActivity.class);
                        }

                        intent.putExtra("appKey", "YOUR_APP_KEY");
                        intent.putExtra("nickname", Constant.nickname);
                        intent.putExtra("partner", "YOUR_PARTNER_ID");
                        intent.putExtra("roomId", temp.getRoomId());
                        intent.putExtra("uid", Constant.uid);
                        intent.putExtra("title", temp.getTitle());

                        // Starting an activity from the application context requires
                        // FLAG_ACTIVITY_NEW_TASK; the second flag keeps the player out of the
                        // recents list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                        getApplicationContext().startActivity(intent);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }


    /**
     * Same server check for a cached lesson; on success it opens DbPlayBackActivity with the
     * stored child id, folder, roomId and title, each passed through Tools.isNull.
     */
    private void updatelesson2(final LessonChild temp) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", Constant.token);
        requestParams.put("userId", Constant.uid);
        requestParams.put("lid", temp.getChildId());
        Async.post("my/courseskan", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    Queding queding = gson.fromJson(new String(responseBody), Queding.class);
                    if (1 == Tools.isIntNull(queding.getSuccess())) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("id", Tools.isNull(temp.getChildId()));
                        params.put("filePath", Tools.isNull(temp.getFilePath()));
                        params.put("roomId", Tools.isNull(temp.getRoomId()));
                        params.put("title", Tools.isNull(temp.getTitle()));
                        L.i("main", "::::" + params.toString());
                        ActivitySkipUtil.skipAnotherActivity(MyLessonListActivity.this, DbPlayBackActivity.class, params);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Downloads courseware to path only when external storage is mounted. The current parameter
     * shadows the field and is fixed at call time, so later taps cannot move the result to another
     * row. The completed, error and warn callbacks and both early exits dismiss the spinner.
     */
    private void download(String url, String path, final int current) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final String fileInternalPath = Tools.isNull(url);
            // A URL that Tools.isNull maps to empty ends here with a toast and no download.
            if ("".equals(fileInternalPath)) {
                dialog.dismiss();
                Toasty.normal(getApplicationContext(), "缓存错误").show();
                return;
            }
            L.i("main", url + "___" + url);
            FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // Divides as double first so the fraction survives; for example, 512 of 2048
                    // bytes gives 25. The value is only logged, and the row label does not change.
                    int progress = (int) ((double) soFarBytes / totalBytes * 100);
                    L.i("main", "(" + progress + "%)");
                }

                @Override
                protected void blockComplete(BaseDownloadTask task) {

                }

                @Override
                protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    dialog.dismiss();

                    L.i("main", "task.getTargetFilePath():::" + task.getTargetFilePath());

                    File file = new File(task.getTargetFilePath());

                    L.i("main", ">>>" + file.length());

                    // Reads the row through the copied index, so the Kj row records the lesson
                    // that was tapped.
                    final MyLessonListModel.DataBean temp = dataList.get(current);

                    List<Kj> kjs = DataSupport.where("lessonid = ?", "" + temp.getId()).find(Kj.class);
                    // An existing Kj row only has its size refreshed; otherwise a new row with num
                    // 1 is saved. The size text comes from Tools.getPrintSize.
                    if (kjs != null && kjs.size() > 0) {
                        L.i("main", "........gjus........." + temp.getId());

                        ContentValues values = new ContentValues();
                        values.put("sizes", Tools.getPrintSize(file.length()));
                        DataSupport.updateAll(Kj.class, values, " lessonid = ? ", "" + temp.getId());
                    } else {
                        Kj lesson = new Kj();
                        lesson.setNum(1);
                        lesson.setTitle(temp.getTitle());
                        lesson.setSizes(Tools.getPrintSize(file.length()));
                        lesson.setLessonid(temp.getId());
                        lesson.save();
                    }


                    Toasty.normal(getApplicationContext(), "缓存完成!").show();
                    // Relabels the row so that a later tap opens the cached PDF in PdfActivity.
                    updateKj(current);
                }


                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    // Dismisses the spinner and shows a toast; no Kj row is written, so a later
                    // tap downloads again.
                    dialog.dismiss();
                    L.i("main", "::" + task.getErrorCause());
                    Toasty.normal(getApplicationContext(), "缓存失败!").show();
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    // Dismisses the spinner without a toast or any database change.
                    dialog.dismiss();

                }
            }).start();
        } else {
            // Unmounted storage ends with a toast and the spinner dismissed, before any download
            // starts.
            Toasty.normal(getApplicationContext(), "没有权限").show();
            dialog.dismiss();

        }

    }

}
