/*
 * Plays a downloaded recording offline. The screen's extras give a folder, a room id and a title,
 * and if the room's folder is missing, "<room id>.zip" in that folder is unpacked on a worker
 * thread first. Once the files exist, the player gets the save path, its key, this activity as
 * callback and the seek bar, then starts, and the chat adapter is created. Player callbacks push
 * chat messages and the current time onto the UI thread. Buttons pause, cycle the speed and switch
 * between a portrait 4:3 player above the chat list and landscape full screen.
 */
package com.apps.wsapp.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.DbPlayBackAdapter;
import com.apps.wsapp.util.DateUtil;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.ScreenUtils;
import com.apps.wsapp.util.StatusBarUtils;
import com.apps.wsapp.util.ZipUtil;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.OfflinePlaybackMessageCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.LanbeRioClient;
import com.lanberio.widget.OfflinePlaybackPlayer;
import com.lanberio.widget.OfflinePlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Serves as both the player's message callback (chat, timing, status) and its video callback,
 * whose show and hide hooks do nothing here.
 */
public class DbPlayBack2Activity extends BaseActivity implements OfflinePlaybackMessageCallback, VideoCallback {


    @BindView(R.id.player)
    OfflinePlayerView playerView;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Created in onCreate around playerView and destroyed in onDestroy, so it is non-null for the
     * activity's whole life.
     */
    private OfflinePlaybackPlayer player;
    private String roomId;
    private DbPlayBackAdapter dbPlayBackAdapter;
    /**
     * Current playback rate; changespeed recognises only the five values it assigns, so the rate
     * must start at one of them.
     */
    private float speed = 1f;
    private List<ChatBean> datalist = new ArrayList<>();
    /**
     * Built in onCreate on the main thread, so runnables posted from the unzip thread run on the
     * UI thread.
     */
    private Handler handler = null;

    @BindView(R.id.beisu)
    TextView beisu;
    @BindView(R.id.mseekrel)
    RelativeLayout mseekrel;
    @BindView(R.id.zanting)
    TextView zanting;
    @BindView(R.id.shijian)
    TextView shijian;
    @BindView(R.id.beisu2)
    TextView beisu2;
    @BindView(R.id.back_lin)
    LinearLayout back_lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_play_back);
        ButterKnife.bind(this);
        // Only in portrait is the player sized to the full screen width with a 4:3 height, e.g. a
        // width of 1080 gives 1080 * 3 / 4 = 810 pixels.
        if (getOrientation(this)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int width = CommonUtils.getScreenWidth(this);
            layoutParams.width = width;
            layoutParams.height = width * 3 / 4;
            playerView.setLayoutParams(layoutParams);
        }

        player = new OfflinePlaybackPlayer(getApplicationContext(), playerView);
        quanping.setVisibility(View.VISIBLE);
        handler = new Handler();
        // roomId and filePath from these extras feed both the folder check and the zip path below,
        // as well as the player's callback and save path.
        Bundle bundle = getIntent().getExtras();
        roomId = bundle.getString("roomId");
        filePath = bundle.getString("filePath");
        String title = bundle.getString("title");
        L.i("main", "filePath::::" + filePath + roomId + "::::" + roomId);
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(title);
        quanping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i("main", "切换成横屏");
                // Full screen forces landscape, hides the full-screen button, chat list and
                // toolbar, shows the back row, and lets the player wrap its content instead of
                // keeping the fixed portrait size.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                quanping.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                back_lin.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                playerView.setLayoutParams(layoutParams);
            }
        });
        beisu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changespeed();
            }
        });
        beisu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changespeed();
            }
        });

        back_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes full screen: back to portrait, list and toolbar shown again, and the
                // player resized to full width at 4:3, with the width measured through
                // ScreenUtils.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                quanping.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int width = ScreenUtils.getScreenWidth(getApplicationContext());
                layoutParams.width = width;
                layoutParams.height = width * 3 / 4;
                L.i("main", "==========" + width);
                playerView.setLayoutParams(layoutParams);
                back_lin.setVisibility(View.GONE);
            }
        });

        zanting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label itself holds the play state: the text shown while playing makes this
                // tap pause, and any other text resumes playback.
                TextView button = (TextView) v;
                String text = button.getText().toString();
                if ("暂停".equals(text)) {
                    player.pause();
                    button.setText("播放");
                } else {
                    player.play();
                    button.setText("暂停");
                }
            }
        });

        // Presence of this folder decides whether the archive still needs unpacking; it takes a
        // separator whether or not filePath ends in one, as the zip path does.
        File file = new File(filePath, roomId);

        // Folder missing: show a loading dialog, unzip off the UI thread, then post runnableUi
        // back through handler, so the player starts only after extraction has returned.
        if (!file.exists()) {
            promptDialog = new PromptDialog(this);
            promptDialog.showLoading("视频解压中,请勿关闭....");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ZipUtil.upzipFile(filePath + "/" + roomId + ".zip", filePath);
                    handler.post(runnableUi);
                }
            }).start();
        } else {
            // Folder present: start at once with the same steps play() runs, with no dialog; the
            // save path is set before init, and the callback and seek bar before play.
            LanbeRioClient.setSavePath(filePath);
            player.init("YOUR_OFFLINE_PLAYER_KEY");
            player.setCallback(roomId, this);
            player.setSeekBar(mSeekBar);
            player.play();
            initView();
        }
    }
    /**
     * Steps the rate 1 → 1.2 → 1.5 → 1.8 → 2 → 1 on each call and updates beisu's label, then
     * passes the new rate to the player. The exact float comparisons hold because speed only ever
     * takes these literal values; any other value matches no branch and is passed on unchanged.
     */
    public void changespeed() {
        if (speed == 1f) {
            speed = 1.2f;
            beisu.setText("1.2");
        } else if (speed == 1.2f) {
            speed = 1.5f;
            beisu.setText("1.5");
        } else if (speed == 1.5f) {
            speed = 1.8f;
            beisu.setText("1.8");
        } else if (speed == 1.8f) {
            speed = 2f;
            beisu.setText("2.0");
        } else if (speed == 2f) {
            speed = 1f;
            beisu.setText("1");
        }
        player.setPlaybackSpeed(speed);

    }

    /**
     * Binds the chat list to an adapter over datalist; the message callbacks below append to this
     * adapter, which is assigned only here.
     */
    private void initView() {
        dbPlayBackAdapter = new DbPlayBackAdapter(getApplicationContext(), datalist);
        listView.setAdapter(dbPlayBackAdapter);
    }

    private String filePath;
    private PromptDialog promptDialog;

    /**
     * Back in portrait closes the screen, while back in landscape restores the portrait layout
     * just as back_lin does, and in both cases the key is reported as handled; other keys go to
     * the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    quanping.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int width = ScreenUtils.getScreenWidth(getApplicationContext());
                    layoutParams.width = width;
                    layoutParams.height = width * 3 / 4;
                    L.i("main", "==========" + width);
                    playerView.setLayoutParams(layoutParams);
                    back_lin.setVisibility(View.GONE);
                }
                break;
            default:
                flag = super.onKeyUp(keyCode, event);
                break;
        }

        return flag;

    }

    /**
     * Runs on the UI thread after the unzip thread finishes.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            // A screen left while unpacking plays nothing.
            if (!isDestroyed()) {
                play();
            }
        }
    };


    /**
     * Relies on promptDialog having been created by the unzip branch of onCreate, the only path
     * that posts runnableUi.
     */
    private void play() {
        L.i("main", "--------------------------------");
        promptDialog.dismiss();
        LanbeRioClient.setSavePath(filePath);
        player.init("YOUR_OFFLINE_PLAYER_KEY");
        player.setCallback(roomId, this);
        player.setSeekBar(mSeekBar);
        player.play();
        initView();

    }

    private boolean unzp() {
        ZipUtil.upzipFile(filePath + "/" + roomId + ".zip", filePath);
        promptDialog.dismiss();
        LanbeRioClient.setSavePath(filePath);
        player.init("YOUR_OFFLINE_PLAYER_KEY");
        player.setCallback(roomId, this);
        player.setSeekBar(mSeekBar);
        player.play();
        return true;
    }

    @Override
    public void showvideo(int role) {

    }

    @Override
    public void hidenVideo(int role) {

    }

    /**
     * Appends a batch of chat messages; the adapter is touched only inside runOnUiThread, and list
     * is final so the Runnable can capture it.
     */
    @Override
    public void handleContentList(final List<ChatBean> list) {
        if (list != null && list.size() > 0) {
            for (ChatBean chat : list) {

            }
        }
        L.i("main", ":handleContentList::::");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dbPlayBackAdapter.addRes(list);
            }
        });
    }

    @Override
    public void handleContent(final ChatBean chatBean) {
        L.i("main", ":::chatBean::" + chatBean.getMessage() + "::::"
                + DateUtil.timeStamp2Date(chatBean.getTimestamp()+"", "hh:mm")+ "::::" + chatBean.getUsername());
        L.i("main", "======ebd=======");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dbPlayBackAdapter.addRes(chatBean);
            }
        });
    }

    /**
     * Errors and the load, finish, status and exit events below are only logged; none of them
     * changes the screen.
     */
    @Override
    public void handleErrorMessage(Exception e) {
        L.i("main", ":::handleErrorMessage::" + e);
    }

    @Override
    public void loadStart() {
        L.i("main", ":::loadStart::");
    }

    @Override
    public void loadFinish() {
        L.i("main", ":::loadFinish::");
    }

    @Override
    public void playFinish() {
        L.i("main", ":::playFinish::");
    }

    @Override
    public void statusCode(int code) {
        L.i("main", ":::statusCode::" + code);
    }

    @Override
    public void exit() {
        L.i("main", ":::exit::");
    }

    @Override
    public void currentTime(final String time, int position) {
        L.i("main", ":::currentTime::" + time + "...." + position);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shijian.setText(time);
            }
        });
    }

    @Override
    public void initPPT(String totalTime, String totalPage, String currentPage) {
        L.i("main", ":::initPPT=========::");

    }

    /**
     * Releases the player when the screen goes away; runnableUi checks isDestroyed, so an unzip
     * that finishes later does not start playback again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.destroy();
    }

    /**
     * 判断当前屏幕的方向
     *
     * @param context 上下文
     * @return 是否是竖屏
     */
    public static boolean getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }
}
