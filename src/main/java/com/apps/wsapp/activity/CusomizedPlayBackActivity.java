/*
 * Plays back a recorded room session through PlaybackPlayer. It shows matching portrait and
 * landscape control bars, two chat lists and a teacher video surface. onCreate reads the intent
 * extras, binds views in initView, then configures the player and starts playback in initPlayer.
 * After that the player reports back through the PlaybackMessageCallback and VideoCallback
 * methods, which update times, play/pause icons, chat lists and teacher video visibility. Tapping
 * the click view toggles the controls, and uiHandler hides them again four seconds after they are
 * shown. The lifecycle pauses the player in onPause, resumes it in onResume (except on the first
 * run) and releases it in onDestroy.
 */
package com.apps.wsapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.CusomizeaAdapter;
import com.apps.wsapp.util.L;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.OpenglSupport;
import com.lanberio.callback.PlaybackMessageCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.player.PlaybackPlayer;
import com.lanberio.util.CommonUtils;
import com.lanberio.widget.PlaybackPlayerView;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every control button and as the player's message and video
 * callback, so all player events land on the methods below.
 */
public class CusomizedPlayBackActivity extends FragmentActivity implements PlaybackMessageCallback, View.OnClickListener,
        VideoCallback {

    private RelativeLayout portraitPlaybackControlLayout, landscapePlaybackControlLayout;
    private ImageButton landscapeControlBtn, landscapeFullScreenBtn, portraitControlBtn, portraitFullScreenBtn;
    private ImageButton landscapeBackBtn;
    private Button portraitBackBtn;
    private SeekBar portraitSeekbar;
    private TextView portraitCurrentTimeText, portraitTotalTimeText, portraitPlaybackSpeedBtn, landscapePlaybackSpeedBtn;
    private RelativeLayout landscapeNaviLayout, portraitNaviLayout;
    private SeekBar landscapeSeekbar;
    private TextView landscapeCurrentTimeText, landscapeTotalTimeText;
    private PlaybackPlayerView mPlaybackPlayerView;
    private View view;
    private ProgressBar load;
    private GLFrameSurface mTeachersurface;
    private int tempprogress = 0;
    private String tempProgress;
    private Context mContext;
    private RelativeLayout chatLayout, pptLayout;
    private RadioButton allMsgBtn, teacherMsgBtn;
    private RadioGroup chatGroup;
    private ListView chatList, teacherList;
    private CusomizeaAdapter cusomizeaAdapter, teacherAdapter;
    private String juid = "";  // 参数为用户id
    private String jnickname = "";  // 参数为用户昵称
    private String jroomId = "";  // 参数为房间号
    private int playMod = 0;
    private int jrole = 2;  // 角色，1：老师，2：学生
    /**
     * 30 * 1000 = 30000 ms, handed unchanged to initPlayInfo as the timeout.
     */
    private int timeOut = 30 * 1000;  // 超时时间
    private NetWorkReceiver netWorkReceiver;
    /**
     * Lets onResume tell the resume that follows onCreate (playback already started by initPlayer)
     * from a later return from onPause, which needs recovery().
     */
    private boolean isFirstRunning = true;
    /**
     * Stays true until playFinish clears it; while false, the play/pause buttons restart playback
     * instead of toggling it.
     */
    private boolean isPlayerStart = true;
    private boolean isoneToMore = false;
    private boolean useOpenGl = true;
    private PlaybackPlayer playbackPlayer;
    /**
     * Only DOHIDE is ever sent to uiHandler; DOSHOW has no case there.
     */
    private final int DOSHOW = 1, DOHIDE = 2;
    /**
     * True while the control bars for the current orientation are visible; hide() and show() keep
     * it in step.
     */
    private Boolean ifshow = true;
    /**
     * Holds only the literals 1.0f, 1.2f, 1.5f, 1.8f or 2.0f, so the exact == comparisons in
     * onClick always match one of them.
     */
    private float speed = 1.0f;
    /**
     * Last play state requested through play(); it starts true because playback begins playing.
     */
    boolean isplay = true;
    /**
     * True while a DOHIDE message is queued, so doupdate never stacks a second one.
     */
    private Boolean notfinish = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_cusomized_playback);
        mContext = getApplicationContext();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        // A missing extra becomes "" rather than null, so initPlayInfo always receives non-null
        // strings, for example when started through startCusomizedPlayBackActivity, which passes
        // no extras.
        jnickname = intent.getStringExtra("nickname") != null ? intent.getStringExtra("nickname") : "";
        jroomId = intent.getStringExtra("roomId") != null ? intent.getStringExtra("roomId") : "";
        juid = intent.getStringExtra("uid") != null ? intent.getStringExtra("uid") : "";
        // Order matters: initPlayer reads mPlaybackPlayerView, mTeachersurface, both seek bars and
        // the click view, so the views must already be bound.
        initView();
        initPlayer();
        OtherCallback();
    }




    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On the first call isFirstRunning is still true, so no recovery happens; the flag is then
        // cleared and every later resume calls recovery().
        if (!isFirstRunning) {  // 不是第一次运行
            if (playbackPlayer != null) {
                playbackPlayer.recovery();  // 接着之前的状态播放
            }
        }
        if (isFirstRunning) {
            isFirstRunning = false;
        }
    }


    /**
     * The player is paused before the superclass call, and FLAG_KEEP_SCREEN_ON is cleared here;
     * onResume adds the flag back.
     */
    @Override
    protected void onPause() {
        if (playbackPlayer != null) {
            playbackPlayer.pause();
        }
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after release so the null checks in onConfigurationChanged, onPause
        // and the network receiver skip the released player.
        if (playbackPlayer != null) {
            playbackPlayer.release();
            playbackPlayer = null;

        }
    }

    public void initView() {
        portraitNaviLayout = (RelativeLayout) findViewById(R.id.portrait_navi_layout);  // 竖屏导航栏
        portraitBackBtn = (Button) findViewById(R.id.portrait_back);  // 竖屏返回键
        portraitBackBtn.setOnClickListener(this);  // 竖屏返回键点击事件
        landscapeNaviLayout = (RelativeLayout) findViewById(R.id.landscape_navi_layout);  // 横屏导航栏
        landscapeBackBtn = (ImageButton) findViewById(R.id.landscape_back);  // 横屏返回键
        landscapeBackBtn.setOnClickListener(this);
        pptLayout = (RelativeLayout) findViewById(R.id.pptLayout);  // PPT界面
        portraitPlaybackControlLayout = (RelativeLayout) findViewById(R.id.portrait_playback_control_layout);  // 竖屏控制条
        portraitControlBtn = (ImageButton) findViewById(R.id.portrait_control);  // 竖屏播放暂停键
        portraitControlBtn.setOnClickListener(this);  // 竖屏播放暂停按键事件
        portraitFullScreenBtn = (ImageButton) findViewById(R.id.portrait_fullScreen);  // 竖屏全屏
        portraitFullScreenBtn.setOnClickListener(this);  // 竖屏全屏按键事件
        portraitSeekbar = (SeekBar) findViewById(R.id.portrait_seekBar);  // 竖屏进度条
        portraitCurrentTimeText = (TextView) findViewById(R.id.portrait_current_time);  // 竖屏当前时间
        portraitCurrentTimeText.setText("00:00");
        portraitTotalTimeText = (TextView) findViewById(R.id.portrait_total_time);  // 竖屏总时长
        portraitTotalTimeText.setText("00:00");
        portraitPlaybackSpeedBtn = (TextView) findViewById(R.id.portrait_playback_speed);  // 竖屏倍速播放
        portraitPlaybackSpeedBtn.setOnClickListener(this);  // 竖屏倍速播放按键事件
        landscapePlaybackControlLayout = (RelativeLayout) findViewById(R.id.landscape_playback_control_layout);  // 横屏控制条
        landscapeControlBtn = (ImageButton) findViewById(R.id.landscape_control); // 横屏播放暂停键
        landscapeControlBtn.setOnClickListener(this);  // 横屏播放暂停按键事件
        landscapeCurrentTimeText = (TextView) findViewById(R.id.landscape_current_time);  // 横屏当前时间
        landscapeCurrentTimeText.setText("00:00");
        landscapeFullScreenBtn = (ImageButton) findViewById(R.id.landscape_exit_fullscreen);  // 横屏退出全屏
        landscapeFullScreenBtn.setOnClickListener(this);  // 横屏退出全屏按键事件
        landscapePlaybackSpeedBtn = (TextView) findViewById(R.id.landscape_playback_speed);  // 横屏倍速播放
        landscapePlaybackSpeedBtn.setOnClickListener(this);  // 横屏倍速播放按键事件
        landscapeTotalTimeText = (TextView) findViewById(R.id.landscape_total_time);  // 横屏总时长
        landscapeTotalTimeText.setText("00:00");
        view = findViewById(R.id.click_view);  // 控制界面显示消失
        // The icon is chosen from the orientation at creation time; onConfigurationChanged swaps
        // it on later rotations.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  // 横屏显示退出全屏图标
            portraitFullScreenBtn.setBackgroundResource(R.mipmap.back);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {   // 竖屏显示全屏图标
            portraitFullScreenBtn.setBackgroundResource(R.drawable.fullscreen);
        }
        landscapeSeekbar = (SeekBar) findViewById(R.id.landscape_seekBar);  // 横屏进度条
        mPlaybackPlayerView = (PlaybackPlayerView) findViewById(R.id.backplayer);  // 回放
        // In portrait the player view is sized to a 4:3 box across the full screen width, for
        // example 1080 px wide gives 1080 * 3 / 4 = 810 px high.
        if (getOrientation(this)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            int width = CommonUtils.getScreenWidth(this);
            layoutParams.width = width;
            layoutParams.height = width * 3 / 4;
            mPlaybackPlayerView.setLayoutParams(layoutParams);
        }

        chatLayout = (RelativeLayout) findViewById(R.id.chat_layout);  // 聊天界面
        allMsgBtn = (RadioButton) findViewById(R.id.allMsg);  // 全部消息
        teacherMsgBtn = (RadioButton) findViewById(R.id.teacherMsg);  // 老师消息
        chatGroup = (RadioGroup) findViewById(R.id.chatGroup);  // 单选框组
        chatList = (ListView) findViewById(R.id.chatList);  // 聊天列表
        // Both adapters start empty and are filled only by handleContent.
        List<ChatBean> cusomizead = new ArrayList<>();  // 值为空的聊天列表
        cusomizeaAdapter = new CusomizeaAdapter(this, R.layout.item_cusomize, cusomizead);
        chatList.setAdapter(cusomizeaAdapter);
        teacherList = (ListView) findViewById(R.id.chat_teacher_List);  // 老师聊天列表
        List<ChatBean> teacherad = new ArrayList<>();
        teacherAdapter = new CusomizeaAdapter(this, R.layout.item_cusomize, teacherad);
        teacherList.setAdapter(teacherAdapter);
        load = (ProgressBar) findViewById(R.id.load);  // 加载
        mTeachersurface = (GLFrameSurface) findViewById(R.id.gl_teacher);  // 老师视频
    }



    public void initPlayer() {
        // The player gets the application context rather than the activity.
        playbackPlayer = new PlaybackPlayer(this.getApplicationContext(), this.mPlaybackPlayerView);
        playbackPlayer.setPushVideoType(false);
        playbackPlayer.setVideoCallback(this);
        playbackPlayer.setUseOpengl(useOpenGl);// 是否使用openGl播放
        // The teacher surface starts hidden and becomes visible only when showvideo reports role 1
        // while OpenGL is in use.
        try {
            playbackPlayer.setTeacherFrameSurface(mTeachersurface);
            mTeachersurface.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the player reports that OpenGL cannot be used, the handler shows the message, hides
        // the teacher surface and switches the player off OpenGL. It runs through runOnUiThread so
        // these view changes happen on the UI thread, whichever thread reports the failure.
        playbackPlayer.setOpenglSupport(new OpenglSupport() {
            @Override
            public void unSupportUseOpenGL(String message) {  // 提示信息
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLongToast(CusomizedPlayBackActivity.this, message);  // 长时间显示toast
                        mTeachersurface.setVisibility(View.GONE);  // 老师视频隐藏
                        useOpenGl = false;
                        playbackPlayer.setUseOpengl(useOpenGl);
                    }
                });

            }
        });
        // Authorization and play info are set before startPlayback; initPlayInfo also registers
        // this activity as the message callback.
        playbackPlayer.authInit("YOUR_PARTNER_ID", "YOUR_APP_KEY");
        //初始化playinfo
        playbackPlayer.initPlayInfo(juid, jnickname, jroomId, playMod, jrole, timeOut, this);  // 信息初始化
        // The player is given both seek bars so it can drive progress in either orientation.
        playbackPlayer.setSeekBar(portraitSeekbar);
        playbackPlayer.setLanSeekBar(landscapeSeekbar);
        playbackPlayer.startPlayback();  // 开始回放
        // Each tap flips the controls: visible controls are hidden, and hidden ones are shown,
        // which also schedules the automatic hide.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifshow) {  // 若为true，点击隐藏
                    hide();
                } else {
                    show();
                }
            }
        });
    }


    public void OtherCallback() {
        // Only one of the two chat lists is visible at a time: "all" shows chatList, and "teacher"
        // shows teacherList.
        chatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.allMsg) {
                    chatList.setVisibility(View.VISIBLE);
                    teacherList.setVisibility(View.GONE);
                } else if (checkedId == R.id.teacherMsg) {
                    chatList.setVisibility(View.GONE);
                    teacherList.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    @Override
    public void loadStart() {
        // While loading, the spinner is shown and both control buttons display the play icon.
        load.setVisibility(View.VISIBLE);
        pauseView();
    }


    @Override
    public void handleContent(ChatBean chatBean) {

    }

    @Override
    public void handleContent(ArrayList<ChatBean> chatBeans) {
        L.i("main", chatBeans.toString());
        // More than one bean replaces both lists entirely, while exactly one bean is appended. For
        // example, three beans with roles 1, 2, 1 leave 3 rows in the full list and 2 in the
        // teacher list. An empty list changes nothing.
        if (chatBeans.size() > 1) {  // 从数组集合中添加
            cusomizeaAdapter.clear();
            teacherAdapter.clear();
            cusomizeaAdapter.addAll(chatBeans);
            // Role 1 is the teacher role, per the jrole field, so only those messages are copied
            // into the teacher list.
            for (int i = 0; i < chatBeans.size(); i++) {
                if (chatBeans.get(i).getRole() == 1) {
                    teacherAdapter.add(chatBeans.get(i));
                }
            }

        } else if (chatBeans.size() == 1) {  // 从ChatBean对象中添加
            cusomizeaAdapter.add(chatBeans.get(0));
            if (chatBeans.get(0).getRole() == 1) {
                teacherAdapter.add(chatBeans.get(0));
            }
        }
        cusomizeaAdapter.notifyDataSetChanged();
        teacherAdapter.notifyDataSetChanged();
    }


    @Override
    public void networkNotConnected() {  // 网络未连接提示
        Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void handleClearChat() {
        // Both lists are emptied together so the teacher list never keeps rows that are gone from
        // the full list.
        cusomizeaAdapter.clear();
        teacherAdapter.clear();
    }


    @Override
    public void kickoff(){
        load.setVisibility(View.GONE);
    }

    @Override
    public void pptMessage(int currentpage, int totalpage) {

    }


    @Override
    public void connectFail(String error) {
        load.setVisibility(View.GONE);
        // The "" + prefix turns a null error into the text "null" instead of passing null to
        // makeText.
        Toast.makeText(mContext, "" + error, Toast.LENGTH_SHORT).show();

    }


    @Override
    public void connected() {
        // After a connection the spinner is hidden, the stop icon is shown, the restart flag is
        // set and the controls are scheduled to hide in four seconds.
        load.setVisibility(View.GONE);
        playView();
        isPlayerStart = true;
        doupdate();

    }


    @Override
    public void statusCode(int status, String msg) {
        // An empty message is not shown, so status codes without text produce no toast.
        if (!"".equals(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void getTotalTime(String totalTime) {
        // The same formatted string is written to both orientations so switching keeps them in
        // agreement.
        portraitTotalTimeText.setText(totalTime);
        landscapeTotalTimeText.setText(totalTime);
    }


    @Override
    public void currentTime(String time) {
        landscapeCurrentTimeText.setText(time);
        portraitCurrentTimeText.setText(time);
    }


    @Override
    public void playPuase(boolean isPlay) {
        // The player's reported state decides the icon: playing shows stop, and paused shows play.
        if (isPlay) {
            playView();
        } else {
            pauseView();
        }
    }



    @Override
    public void playFinish() {
        landscapeCurrentTimeText.setText("00:00");
        portraitCurrentTimeText.setText("00:00");
        // Clearing isPlayerStart makes the next play/pause tap call startPlayback again.
        isPlayerStart = false;
    }



    public void pauseView() {
        // The play icon is shown while paused, meaning a tap will play.
        landscapeControlBtn.setBackgroundResource(R.drawable.play);
        portraitControlBtn.setBackgroundResource(R.drawable.play);
    }


    public void playView() {
        // The stop icon is shown while playing, meaning a tap will pause.
        landscapeControlBtn.setBackgroundResource(R.drawable.stop);
        portraitControlBtn.setBackgroundResource(R.drawable.stop);
    }



    @Override
    public void onClick(View v) {
        // Portrait back closes the activity; the landscape back and both fullscreen buttons only
        // rotate the screen through changeScreen.
        if (v.getId() == R.id.portrait_back) {
            if (!this.isFinishing()) {
                finish();
            }
        } else if (v.getId() == R.id.landscape_back) {
            changeScreen();
        } else if (v.getId() == R.id.portrait_fullScreen || v.getId() == R.id.landscape_exit_fullscreen) {
            changeScreen();

        } else if (v.getId() == R.id.portrait_playback_speed || v.getId() == R.id.landscape_playback_speed) {
            // The speed cycles 1.0 → 1.2 → 1.5 → 1.8 → 2.0 → 1.0. For example, 1.5 becomes 1.8, is
            // sent to the player and both labels read "1.8X".
            if (speed == 1.0f) {
                speed = 1.2f;
            } else if (speed == 1.2f) {
                speed = 1.5f;
            } else if (speed == 1.5f) {
                speed = 1.8f;
            } else if (speed == 1.8f) {
                speed = 2.0f;
            } else if (speed == 2.0f) {
                speed = 1.0f;
            }
            playbackPlayer.setSpeedPlay(speed);
            landscapePlaybackSpeedBtn.setText(speed + "X");
            portraitPlaybackSpeedBtn.setText(speed + "X");
        } else if (v.getId() == R.id.landscape_control || v.getId() == R.id.portrait_control) {
            // After playFinish the button restarts playback; otherwise it flips isplay and passes
            // the new state to play().
            if (!isPlayerStart) {
                playbackPlayer.startPlayback();
            } else {
                isplay = !isplay;
                playbackPlayer.play(isplay);
            }
        }
    }


    /**
     * Returns true only in portrait; both the initial 4:3 sizing and changeScreen rely on this.
     */
    public static boolean getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Inspects every network on each broadcast and clears the player only when none is connected.
     */
    class NetWorkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkinfos[] = cm.getAllNetworkInfo();
                if (networkinfos != null) {
                    for (int i = 0; i < networkinfos.length; i++) {
                        NetworkInfo.State mState = networkinfos[i].getState();

                        // A single connected network of any type is enough to return without
                        // touching the player.
                        if (NetworkInfo.State.CONNECTED == mState) {
                            // 当前有已连接的网络(手机自带网络或者wifi等),直接返回
                            return;
                        }
                    }

                }

            }
            // 否则清空播放器
            if (playbackPlayer != null) {
                playbackPlayer.clear();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A fresh WRAP_CONTENT params object is used, so landscape gives the player view
        // wrap-content size, while portrait overwrites it with the 4:3 size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Once onDestroy has released the player, rotations no longer rearrange the layout.
        if (playbackPlayer != null) {

            // Landscape shows only the landscape bars and hides the portrait bars, the portrait
            // speed label and the chat panel; portrait does the reverse.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeNaviLayout.setVisibility(View.VISIBLE);
                landscapePlaybackControlLayout.setVisibility(View.VISIBLE);
                portraitNaviLayout.setVisibility(View.GONE);
                portraitFullScreenBtn.setBackgroundResource(R.drawable.back);
                portraitPlaybackControlLayout.setVisibility(View.GONE);
                portraitPlaybackSpeedBtn.setVisibility(View.GONE);
                chatLayout.setVisibility(View.GONE);
                mPlaybackPlayerView.setLayoutParams(layoutParams);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                landscapeNaviLayout.setVisibility(View.GONE);
                landscapePlaybackControlLayout.setVisibility(View.GONE);
                portraitNaviLayout.setVisibility(View.VISIBLE);
                portraitFullScreenBtn.setBackgroundResource(R.drawable.fullscreen);
                portraitPlaybackSpeedBtn.setVisibility(View.VISIBLE);
                portraitPlaybackControlLayout.setVisibility(View.VISIBLE);
                chatLayout.setVisibility(View.VISIBLE);
                int width = CommonUtils.getScreenWidth(this);
                layoutParams.width = width;
                layoutParams.height = width * 3 / 4;
                mPlaybackPlayerView.setLayoutParams(layoutParams);
            }
        }

    }


    /**
     * Requests the opposite of the current orientation: portrait goes to landscape, and anything
     * else goes to portrait.
     */
    public void changeScreen() {// 改变屏幕方向

        if (getOrientation(this)) {  //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {  // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Starts the activity with no extras, so nickname, room id and user id all fall back to "".
     */
    public static void startCusomizedPlayBackActivity(Context context) {
        Intent intent = new Intent(context, CusomizedPlayBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showvideo(int role) {
        // The teacher surface is shown only for role 1 and only while OpenGL is still in use,
        // since the fallback path keeps it hidden.
        if (useOpenGl) {
            if (role == 1) {
                mTeachersurface.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void hidenVideo(int role) {// 隐藏视频
        if (useOpenGl) {
            if (role == 1) {
                mTeachersurface.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides only the bars of the current orientation; the other orientation's bars are already
     * hidden by onConfigurationChanged.
     */
    private void hide() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitPlaybackControlLayout.setVisibility(View.GONE);
            portraitNaviLayout.setVisibility(View.GONE);
            portraitPlaybackSpeedBtn.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeNaviLayout.setVisibility(View.GONE);
            landscapePlaybackControlLayout.setVisibility(View.GONE);
        }
        ifshow = false;
    }

    /**
     * Showing the controls always tries to schedule the four-second automatic hide.
     */
    private void show() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitPlaybackControlLayout.setVisibility(View.VISIBLE);
            portraitNaviLayout.setVisibility(View.VISIBLE);
            portraitPlaybackSpeedBtn.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeNaviLayout.setVisibility(View.VISIBLE);
            landscapePlaybackControlLayout.setVisibility(View.VISIBLE);
        }
        ifshow = true;
        doupdate();
    }

    /**
     * If a hide is already pending, the call does nothing. For example, a show at 0 s schedules a
     * hide at 4 s, and a second show at 2 s is ignored, so the controls still hide at 4 s rather
     * than 6 s.
     */
    private void doupdate() {
        if (notfinish) return;
        notfinish = true;
        Message message = uiHandler.obtainMessage();
        message.what = DOHIDE;
        uiHandler.sendMessageDelayed(message, 4000);
    }

    /**
     * Created during field initialization on the thread that constructs the activity, so it
     * delivers messages on that thread's looper.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case DOHIDE:
                    hide();
                    // The pending flag is cleared only after hiding, allowing the next show or
                    // connected call to schedule another hide.
                    notfinish = false;
                    break;
                default:
                    break;
            }

            super.handleMessage(message);
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back in portrait finishes the activity, while in landscape it rotates back to portrait;
        // either way the event is consumed by returning true.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                } else {
                    changeScreen();
                }
                break;
            default:
                ret = super.onKeyUp(keyCode, event);
                break;
        }
        return ret;
    }
}
