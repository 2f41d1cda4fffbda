/*
 * Plays back a recording through a player bound to the layout, with portrait and landscape control
 * sets kept in step. onCreate reads identity and room values from the launching intent and builds
 * a signed entry URL. It then finds the views, sets up the player with this activity as its
 * message callback, and attaches the chat tab listener, in that order. Player callbacks drive the
 * loading spinner, the time labels and the play/stop icons on both control sets, while taps start,
 * pause, resume, change speed or flip the orientation. Lifecycle methods pause the player on
 * pause, recover it on later resumes and release it on destroy.
 */
package com.apps.wsapp.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.PlaybackMessageCallback;
import com.lanberio.player.PlaybackPlayer;
import com.lanberio.util.EncryptUtils;
import com.lanberio.widget.PlaybackPlayerView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CusomizedPlayBackActivity extends FragmentActivity implements PlaybackMessageCallback, View.OnClickListener {
    /**
     * Injected by ButterKnife.bind in onCreate; initPlayer hands it to the player, so binding has
     * to happen before initPlayer runs.
     */
    @BindView(R.id.backplayer)PlaybackPlayerView playbackPlayerView;

    private RelativeLayout portraitNaviLayout;
    private RelativeLayout landscapeNaviLayout;
    private RelativeLayout portraitPlaybackControlLayout;
    private RelativeLayout landscapePlaybackControlLayout;
    private RelativeLayout chatLayout;
    private RelativeLayout pptLayout;
    private RadioButton allMsgBtn;
    private RadioButton teacherMsgBtn;
    private RadioGroup chatGroup;
    private ImageButton landscapeBackBtn;
    private ImageButton portraitControlBtn;
    private ImageButton landscapeControlBtn;
    private ImageButton portraitFullScreenBtn;
    private ImageButton landscapeFullScreenBtn;
    private TextView portraitCurrentTimeText;
    private TextView landscapeCurrentTimeText;
    private TextView portraitTotalTimeText;
    private TextView landscapeTotalTimeText;
    private TextView portraitPlaybackSpeedBtn;
    private TextView landscapePlaybackSpeedBtn;
    private SeekBar portraitSeekbar;
    private SeekBar landscapeSeekbar;
    private ListView chatList;
    private NetWorkReceiver netWorkReceiver;
    private ProgressBar load;

    private Context mContext;
    private PlaybackPlayer playbackPlayer;

    /******初始化参数****/
    private String pid = "YOUR_PARTNER_ID";//字符串合作伙伴id,必填
    private String appkey = "YOUR_APP_KEY";//字符串应用程序秘钥,必填
    private String juid = "aaaaaa";//字符串自定义用户id, 必填
    private String jnickname = "nnnnnnn";//字符串自定义的用户名称, 必填
    private String jroomId = "jzf69fb531f4d64ffa9cb4a2c2f4b596ac";//不能为空 必填
    /**
     * Built when the instance is created from the initial jroomId, so a room id later read from
     * the bundle does not change it.
     */
    private String path = "http://playback2.lanberio.com/" + jroomId + File.separator;
    private int playMod = 0;//整数启动模式
    private int jrole = 2;//整数用户角色
    private int timeOut = 30000;                  //超时时间
    /**
     * Lets onResume skip recovery on the first resume, which follows onCreate rather than a pause.
     */
    private boolean isFirstRunning = true;      //is first time run
    /**
     * Set by the first control tap; after that, taps toggle pause and recovery instead of starting
     * playback again.
     */
    private boolean isPlayerStart = false;      //is player start

    String uid;
    String nickname;
    String roomId;
    String title;
    String appKey;
    String url;
    String partner;
    String sign;
    String userRole = "2";

    /**
     * Taken once when the instance is created and reused in the signed query, so the signature
     * carries the activity's creation time.
     */
    String timestamp = String.valueOf(System.currentTimeMillis());
    String baseUrl = "http://api.lanberio.com/api/v3/room/enter?";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_cusomized_play_back);
        ButterKnife.bind(this);
        mContext = getApplicationContext();

        // Bundle values override the default room and nickname; getString returns null for an
        // absent key, so a bundle without them leaves those fields null.
        Bundle bundle = getIntent().getExtras();
        // juid always comes from Constant.uid, whatever the extras hold.
        juid=Constant.uid;
        if (bundle != null) {
            jroomId=bundle.getString("roomId");
            jnickname=bundle.getString("nickname");
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A ready-made open_url is used as is; otherwise each missing extra falls back to an
            // empty string (title to a fixed label) before the URL is signed.
            String purl = intent.getStringExtra("open_url");
            if (purl != null) {
                url = purl;
            } else {
                appKey = intent.getStringExtra("appKey") != null ? intent.getStringExtra("appKey") : "";
                nickname = intent.getStringExtra("nickname") != null ? intent.getStringExtra("nickname") : "";
                partner = intent.getStringExtra("partner") != null ? intent.getStringExtra("partner") : "";
                roomId = intent.getStringExtra("roomId") != null ? intent.getStringExtra("roomId") : "";
                uid = intent.getStringExtra("uid") != null ? intent.getStringExtra("uid") : "";
                title = intent.getStringExtra("title") != null ? intent.getStringExtra("title") : "在线回放";
                /*********生成url**********/
                generateUrl();

            }
        } else {
            // Without an intent, nothing is signed and a fixed address is used.
            url = "http://www.lanberio.com";
        }

        // Order matters: initPlayer passes seek bars that initView finds, and OtherCallback uses
        // the chatGroup found by initView.
        initView();     //初始化UI
        initPlayer();   //初始化视频播放器
        OtherCallback();
    }

    /**
     * Builds the query with its keys in alphabetical order, appends appKey to the raw query and
     * takes its MD5 as sign, then URL-encodes the nickname in place and adds sign as the last
     * parameter. For nickname "a b", partner p, roomId r, timestamp t and uid u, the signed string
     * is nickname=a b&partner=p&roomId=r&timestamp=t&uid=u&userRole=2 followed by appKey, and the
     * URL carries nickname=a+b.
     */
    public void generateUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append("nickname=").append(nickname).append("&")
                .append("partner=").append(partner).append("&")
                .append("roomId=").append(roomId).append("&")
                .append("timestamp=").append(timestamp).append("&")
                .append("uid=").append(uid).append("&")
                .append("userRole=").append(userRole);
        String pMD5Str = sb.toString() + appKey;
        sign = EncryptUtils.MD5(pMD5Str);
        // The sign covers the nickname as it is; in the URL it is encoded, as it may hold spaces,
        // "&" or non-ASCII characters.
        try {
            // Replaces characters 9 up to 9 plus the nickname length, which is exactly the raw
            // nickname after "nickname="; this works because nickname is the first key.
            sb.replace("nickname=".length(), "nickname=".length() + nickname.length(), URLEncoder.encode(nickname, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // sign goes last and is not part of the string it was computed from.
        url = baseUrl + sb.append("&").append("sign=").append(sign).toString();
        L.i("main", url);
    }


    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Recovery runs only on resumes after the first, once onPause has paused the player.
        if (!isFirstRunning && playbackPlayer != null) {
            playbackPlayer.recovery();      //recovery media player
        }
        if (isFirstRunning) {
            isFirstRunning = false;
        }
    }

    /**
     * Every pause stops playback; a later onResume calls recovery to continue it.
     */
    @Override
    protected void onPause() {
        if (playbackPlayer != null) {
            playbackPlayer.pause();
        }
        super.onPause();
        // The keep-screen-on flag is cleared here and set again in onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only here, after super.onDestroy.
        if (playbackPlayer != null) {
            playbackPlayer.release();   //release player
        }
    }

    /**
     * Looks up the controls of both orientation layouts by id and makes this activity the click
     * listener of each back, play, full-screen and speed button; the time labels show 00:00 until
     * the player reports times.
     */
    public void initView() {

        portraitNaviLayout = (RelativeLayout) findViewById(R.id.portrait_navi_layout);
        Button portraitBackBtn = (Button) findViewById(R.id.portrait_back);
        portraitBackBtn.setOnClickListener(this);

        landscapeNaviLayout = (RelativeLayout) findViewById(R.id.landscape_navi_layout);
        landscapeBackBtn = (ImageButton) findViewById(R.id.landscape_back);
        landscapeBackBtn.setOnClickListener(this);

        pptLayout = (RelativeLayout) findViewById(R.id.pptLayout);

        portraitPlaybackControlLayout = (RelativeLayout) findViewById(R.id.portrait_playback_control_layout);
        portraitControlBtn = (ImageButton) findViewById(R.id.portrait_control);
        portraitControlBtn.setOnClickListener(this);

        portraitFullScreenBtn = (ImageButton) findViewById(R.id.portrait_fullScreen);
        portraitFullScreenBtn.setOnClickListener(this);

        portraitSeekbar = (SeekBar) findViewById(R.id.portrait_seekBar);
        portraitCurrentTimeText = (TextView) findViewById(R.id.portrait_current_time);
        portraitCurrentTimeText.setText("00:00");
        portraitTotalTimeText = (TextView) findViewById(R.id.portrait_total_time);
        portraitTotalTimeText.setText("00:00");
        portraitPlaybackSpeedBtn = (TextView) findViewById(R.id.portrait_playback_speed);
        portraitPlaybackSpeedBtn.setOnClickListener(this);

        landscapePlaybackControlLayout = (RelativeLayout) findViewById(R.id.landscape_playback_control_layout);
        landscapeControlBtn = (ImageButton) findViewById(R.id.landscape_control);
        landscapeControlBtn.setOnClickListener(this);

        landscapeCurrentTimeText = (TextView) findViewById(R.id.landscape_current_time);
        landscapeCurrentTimeText.setText("00:00");
        landscapeFullScreenBtn = (ImageButton) findViewById(R.id.landscape_exit_fullscreen);
        landscapeFullScreenBtn.setOnClickListener(this);
        landscapePlaybackSpeedBtn = (TextView) findViewById(R.id.landscape_playback_speed);
        landscapePlaybackSpeedBtn.setOnClickListener(this);

        landscapeTotalTimeText = (TextView) findViewById(R.id.landscape_total_time);
        landscapeTotalTimeText.setText("00:00");

        landscapeSeekbar = (SeekBar) findViewById(R.id.landscape_seekBar);

        chatLayout = (RelativeLayout) findViewById(R.id.chat_layout);

        allMsgBtn = (RadioButton) findViewById(R.id.allMsg);
        teacherMsgBtn = (RadioButton) findViewById(R.id.teacherMsg);
        chatGroup = (RadioGroup) findViewById(R.id.chatGroup);
        chatList = (ListView) findViewById(R.id.chatList);

        load = (ProgressBar) findViewById(R.id.load);

    }

    public void initPlayer() {
        // Creates the player on the application context with the bound view; authInit is called
        // before initPlayInfo, which registers this activity for the callback methods below.
        playbackPlayer = new PlaybackPlayer(getApplicationContext(), playbackPlayerView);

        L.i("main", pid + ":::" + pid + "::：" + jnickname + "::" + jroomId + "::" + playMod + "::" + jrole);
        playbackPlayer.authInit(pid, appkey);
        playbackPlayer.initPlayInfo(juid, jnickname, jroomId, playMod, jrole, timeOut, this);
        /*设置进度条*/
        if (getOrientation(this)) {
            playbackPlayer.setSeekBar(portraitSeekbar);
        } else {
            playbackPlayer.setSeekBar(landscapeSeekbar);
        }
    }

    public void OtherCallback() {
        // The listener body is empty, so a tab change has no effect here.
        chatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            }
        });
    }

    /**
     * Shows the spinner and the play icon while loading; connected later hides the spinner and
     * switches to the stop icon.
     */
    @Override
    public void loadStart() {
        load.setVisibility(View.VISIBLE);
        pauseView();
    }

    @Override
    public void handleContent(ChatBean chatBean) {

    }

    @Override
    public void handleContent(ArrayList<ChatBean> chatBeens) {

    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void handleClearChat() {

    }

    @Override
    public void statusCode(int code, String msg) {

    }

    /**
     * Only hides the spinner and leaves the icons as they are; connectFail below does the same.
     */
    @Override
    public void kickoff() {
        load.setVisibility(View.GONE);
    }

    @Override
    public void pptMessage(int currentPage, int totalPage) {

    }

    @Override
    public void connected() {
        load.setVisibility(View.GONE);
        playView();
    }

    @Override
    public void connectFail(String s) {
        load.setVisibility(View.GONE);
    }

    /**
     * Both labels are updated whichever layout is shown, so the hidden one is already current
     * after a rotation; currentTime does the same.
     */
    @Override
    public void getTotalTime(String totalTime) {
        portraitTotalTimeText.setText(totalTime);
        landscapeTotalTimeText.setText(totalTime);
    }

    @Override
    public void currentTime(String playTime) {
        landscapeCurrentTimeText.setText(playTime);
        portraitCurrentTimeText.setText(playTime);
    }

    /**
     * Shows the play icon for either value of isPlay.
     */
    @Override
    public void playPuase(boolean isPlay) {
        pauseView();
    }

    @Override
    public void playFinish() {

    }

    /**
     * 暂停播放或播放完毕时调用，view显示正常
     */
    public void pauseView() {
        // Both orientation buttons change together so they match after a rotation; playView does
        // the same with the stop icon.
        landscapeControlBtn.setBackgroundResource(R.drawable.play);
        portraitControlBtn.setBackgroundResource(R.drawable.play);
    }

    /**
     * 开始播放时调用，view显示正在播放
     */
    public void playView() {
        landscapeControlBtn.setBackgroundResource(R.drawable.stop);
        portraitControlBtn.setBackgroundResource(R.drawable.stop);
    }


    /**
     * Only 1.0f and 1.5f are ever assigned, so the exact float comparison in onClick holds.
     */
    private float speed = 1.0f;

    @Override
    public void onClick(View v) {
        //返回键
        if (v.getId() == R.id.portrait_back || v.getId() == R.id.landscape_back) {
            // isFinishing keeps repeated back taps from calling finish twice.
            if (!this.isFinishing())
                finish();
        //全屏图标
        } else if (v.getId() == R.id.portrait_fullScreen || v.getId() == R.id.landscape_exit_fullscreen) {
            changeScreen();
        }
        //倍速播放
        else if (v.getId() == R.id.portrait_playback_speed || v.getId() == R.id.landscape_playback_speed) {
            // Toggles between 1.0 and 1.5; the label uses the float's string form, giving 1.5倍速
            // after the first tap and 1.0倍速 after the second.
            if (speed == 1.0f) {
                speed = 1.5f;
            } else {
                speed = 1.0f;
            }
            playbackPlayer.setSpeedPlay(speed);
            landscapePlaybackSpeedBtn.setText(speed+"倍速");
            portraitPlaybackSpeedBtn.setText(speed+"倍速");
        //播放控制
        } else if(v.getId() == R.id.landscape_control || v.getId() == R.id.portrait_control){
                // The first tap starts the playback; later taps pause and resume it.
                if (!isPlayerStart) {

                    playbackPlayer.startPlayback();
                    isPlayerStart = true;
                    playbackPlayer.playing = true;

                } else {
                    // pause() and recovery() set the player's own playing flag, so the next tap
                    // takes the other branch.
                    if (playbackPlayer.playing) {
                        playbackPlayer.pause();
                    } else {
                        playbackPlayer.recovery();
                    }
                }
        }
    }
    /**
     * @param context
     * @return boolean true: 竖屏， false ： 横屏
     */
    public static boolean getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    /***********切换屏幕改变大小*************/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player is paused on every orientation change, and the layouts swap only when a
        // player exists; other orientation values leave the views alone.
        if (playbackPlayer != null) {
            playbackPlayer.pause();

            // Landscape shows the landscape bars and hides the portrait controls, speed label and
            // chat; the portrait full-screen icon is set to back while it is hidden.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                landscapeNaviLayout.setVisibility(View.VISIBLE);
                landscapePlaybackControlLayout.setVisibility(View.VISIBLE);
                portraitNaviLayout.setVisibility(View.GONE);
                portraitFullScreenBtn.setBackgroundResource(R.drawable.back);
                portraitPlaybackControlLayout.setVisibility(View.GONE);
                portraitPlaybackSpeedBtn.setVisibility(View.GONE);
                chatLayout.setVisibility(View.GONE);

               } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                // Portrait hides the landscape bars and restores the portrait controls, speed
                // label, full-screen icon and chat.
                landscapeNaviLayout.setVisibility(View.GONE);
                landscapePlaybackControlLayout.setVisibility(View.GONE);

                portraitNaviLayout.setVisibility(View.VISIBLE);
                portraitFullScreenBtn.setBackgroundResource(R.drawable.fullscreen);
                portraitPlaybackSpeedBtn.setVisibility(View.VISIBLE);
                portraitPlaybackControlLayout.setVisibility(View.VISIBLE);
                chatLayout.setVisibility(View.VISIBLE);

                  }
                }
    }

    /**
     * Requests the orientation opposite to the current one, as read through getOrientation.
     */
    public void changeScreen() {
                if (getOrientation(this))  //竖屏
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

    /**
     * Scans every network and returns at the first connected one; the player is cleared only if
     * none is connected or the connectivity service is missing.
     */
    class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                //获取网络情况
                NetworkInfo[] infos = manager.getAllNetworkInfo();
                if (infos != null) {
                    for (int i = 0; i < infos.length; i++) {
                        NetworkInfo.State state = infos[i].getState();
                        if (NetworkInfo.State.CONNECTED == state) {
                            return;
                        }
                    }
                }
            }
            if (playbackPlayer != null) {
                playbackPlayer.clear();
            }
        }
    }

    /**
     * Starts the activity with no extras, so onCreate keeps its default room and nickname and
     * signs empty identity fields.
     */
    public static void startCusomizedPlayBackActivity(Context context) {
        Intent intent = new Intent(context, CusomizedPlayBackActivity.class);
        context.startActivity(intent);
    }
}
