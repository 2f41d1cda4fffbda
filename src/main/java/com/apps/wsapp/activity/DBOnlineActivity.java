/*
 * Plays a live class room as a student. onCreate reads room and user strings from the Intent
 * extras, builds a LivePlayer over the bound player view, and configures it in
 * initPlayerAndSetCallback before handing over the play info. The activity lifecycle drives the
 * player: onStart starts it, onResume recovers it, onPause pauses it and onDestroy releases it.
 * The player reports back through VideoCallback to show or hide the teacher's GL surface, and
 * through OpenglSupport to fall back when OpenGL is unsupported; both paths share the useOpenGl
 * flag.
 */
package com.apps.wsapp.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.ScreenUtils;
import com.apps.wsapp.util.StatusBarUtils;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.LiveMessageCallback;
import com.lanberio.callback.OpenglSupport;
import com.lanberio.callback.VideoCallback;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.player.LivePlayer;
import com.lanberio.widget.LivePlayerView;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class DBOnlineActivity extends BaseActivity implements LiveMessageCallback , VideoCallback{


    @BindView(R.id.player)
    LivePlayerView playerView;
    private LivePlayer player;
    private String title;
    private String roomId;
    private String uid;
    private Handler handler = null;
    private String nickname;
    @BindView(R.id.sdsdf)
    RelativeLayout sdsdf;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.dbs_teacher)
    GLFrameSurface mTeachersurface;
    /**
     * Starts false, so showvideo and hidenVideo leave the teacher surface alone unless this is set
     * true before playback.
     */
    private boolean useOpenGl= false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbonline);
        ButterKnife.bind(this);

        // The full-screen button shows in portrait, and its click handler hides it again once the
        // view goes landscape.
        quanping.setVisibility(View.VISIBLE);

        handler = new Handler();
        Bundle bundle = getIntent().getExtras();
        // The starting Intent must carry extras with these four strings; getString gives null for
        // any key that is absent.
        roomId = bundle.getString("roomId");


        title = bundle.getString("title");
        uid = bundle.getString("uid");
        nickname = bundle.getString("nickname");
        // The player must exist before initPlayerAndSetCallback runs, because that method
        // configures it.
        player = new LivePlayer(getApplicationContext(), playerView);
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(title);
        quanping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                L.i("main","切换成横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                quanping.setVisibility(View.GONE);
                // The container is stretched to the screen height and the toolbar is hidden so the
                // video fills the screen; nothing here returns to portrait.
                RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams)sdsdf.getLayoutParams();
                layoutParams.height = ScreenUtils.getScreenHeight(getApplicationContext());
                sdsdf.setLayoutParams(layoutParams);
                toolbar.setVisibility(View.GONE);

            }
        });
        initPlayerAndSetCallback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // player is set in onCreate, which runs before onStart.
        if (player != null) player.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes what onPause paused; on the first resume the room is just being joined.
        if (player != null) player.recovery();
    }

    @Override
    protected void onPause() {
        // Clears keep-screen-on before the player is paused.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
        if (player != null) player.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy tears the activity down.
        if (player != null) player.release();
        super.onDestroy();
    }

    public void initPlayerAndSetCallback(){
        player.setVideoView(null,null);
        player.setUseOpengl(useOpenGl);
        player.setVideoCallback(this);
        player.setSurfaceView(mTeachersurface);
        try {
            // A failure here is only printed, so the rest of the setup still runs.
            player.setTeacherFrameSurface(mTeachersurface);
        }catch (Exception e){

            e.printStackTrace();
        }
        // Hidden until showvideo reports role 1 while OpenGL is in use.
        mTeachersurface.setVisibility(View.GONE);
        //设置设备不支持使用gl播放时的回调
        player.setOpenglSupport(new OpenglSupport() {
            @Override
            public void unSupportUseOpenGL(final String glmessage) {
                // The views are touched on the UI thread, since this callback may arrive on
                // another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLongToast(DBOnlineActivity.this,glmessage);
                        mTeachersurface.setVisibility(View.GONE);
                        // With the flag false, later showvideo and hidenVideo calls no longer
                        // touch the teacher surface.
                        useOpenGl =false;
                        player.setUseOpengl(useOpenGl);

                    }
                });
            }
        });
        //设置听课认证
        String authPubkey = "YOUR_PARTNER_ID";
        String authPrikey = "YOUR_APP_KEY";
        // Credentials are set before setPlayInfo below hands over the room and user.
        player.setAuth(authPubkey,authPrikey);
        //1: 老师, 2: 学生, 3: 旁听（拉别人的流）
        int role = 2;

        L.i("main",uid+"=======filePath::::"+roomId+"===="+title+"::::"+nickname);
        // The activity itself is passed as the message callback, so the overrides below receive
        // the room events.
        player.setPlayInfo(uid,roomId,nickname,role,true,this);
    }


    // 显示主播的流
    @Override
    public void showvideo(int role) {
        // Only role 1 toggles the surface, and only while useOpenGl is true; for example,
        // showvideo(2) does nothing.
        if(useOpenGl) {
            if (role == 1) {
                mTeachersurface.setVisibility(View.VISIBLE);
            }
        }
    }

    // 隐藏主播的流
    @Override
    public void hidenVideo(int role) {
        // Mirrors showvideo, so a teacher surface shown for role 1 is hidden by the matching
        // hidenVideo(1).
        if(useOpenGl) {
            if (role == 1) {
                mTeachersurface.setVisibility(View.GONE);
            }
        }
    }

    /**
     * kickoff and the message callbacks after it have empty bodies, so those events leave the
     * screen unchanged.
     */
    @Override
    public void kickoff() {

    }

    @Override
    public void connectFail(String msg) {

    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void teacherOnline() {

    }

    @Override
    public void pptMessage(int currentPage, int totalPage) {

    }

    @Override
    public void handleClearChat() {

    }

    @Override
    public void onlineUserCount(int count) {

    }

    @Override
    public void handleAnnounceMessage(String msg) {

    }

    @Override
    public void handleContent(ChatBean chatBean) {

    }

    @Override
    public void handleContent(ArrayList<ChatBean> chatBeen) {

    }

    @Override
    public void statusCode(int statusCode, String errMsg) {

    }

    @Override
    public void loading() {

    }

    @Override
    public void voteStart(int type) {

    }

    @Override
    public void voteClose() {

    }

    @Override
    public void voteEnd() {

    }

    @Override
    public void voteInfo(JSONObject obj) {

    }

    @Override
    public void connected() {

    }
}
