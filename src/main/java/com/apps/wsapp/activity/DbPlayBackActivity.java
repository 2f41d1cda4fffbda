/*
 * Plays a recorded session stored on the device, alongside its chat messages, with pause, speed
 * and fullscreen controls. onCreate reads roomId, filePath and title from the intent. If the
 * folder filePath/roomId is absent, it unpacks filePath/roomId.zip on a worker thread and posts
 * runnableUi back through handler, which calls play(); otherwise it starts the player at once.
 * Starting sets the save path, initializes the player, registers this activity as the callback for
 * roomId, attaches the seek bar, plays, and creates the chat adapter. Player callbacks reach views
 * only through runOnUiThread, and fullscreen is entered and left by forcing the orientation and
 * swapping view visibility.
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

public class DbPlayBackActivity extends BaseActivity implements OfflinePlaybackMessageCallback,VideoCallback {


    /**
     * These views are filled by ButterKnife.bind in onCreate, through the generated binding, and
     * stay null before that call.
     */
    @BindView(R.id.player)
    OfflinePlayerView playerView;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.listView)
    ListView listView;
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

    /**
     * Created in onCreate around playerView and released in onDestroy.
     */
    private OfflinePlaybackPlayer player;
    /**
     * Cycled by changespeed through the exact literals 1.0, 1.2, 1.5, 1.8 and 2.0, which its ==
     * comparisons depend on.
     */
    private float speed=1.0f;
    private DbPlayBackAdapter dbPlayBackAdapter;
    /**
     * The same list object backs the chat adapter built in initView.
     */
    private List<ChatBean> datalist = new ArrayList<>();
    private String roomId;
    private PromptDialog promptDialog;
    private String filePath;
    /**
     * Created in onCreate on the main thread, so the unzip thread's post runs runnableUi on the UI
     * thread.
     */
    private Handler handler =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_play_back);
        ButterKnife.bind(DbPlayBackActivity.this);


        // In portrait the player takes the full screen width at a 4:3 ratio; a 1080-pixel width
        // gives 1080*3/4 = 810 pixels of height.
        if(DbPlayBackActivity.getOrientation(DbPlayBackActivity.this)){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            int widthPixels = CommonUtils.getScreenWidth(this);
            layoutParams.width=widthPixels;
            layoutParams.height=widthPixels*3/4;
            playerView.setLayoutParams(layoutParams);
        }

        player = new OfflinePlaybackPlayer(getApplicationContext(), playerView);

        quanping.setVisibility(View.VISIBLE);

        handler = new Handler();

        // The intent must carry extras with roomId and filePath, because both build every path
        // used below.
        Bundle extras = getIntent().getExtras();
         roomId = extras.getString("roomId");
         filePath = extras.getString("filePath");
        String title = extras.getString("title");
        L.i("main","filePath::::"+filePath+roomId+"::::"+roomId);
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(title);

        // Entering fullscreen forces landscape, hides the list, toolbar and fullscreen button,
        // shows back_lin, and drops the fixed 4:3 size so the player wraps its content.
        quanping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i("main","切换成横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                DbPlayBackActivity.this.quanping.setVisibility(View.GONE);
                DbPlayBackActivity.this.listView.setVisibility(View.GONE);
                DbPlayBackActivity.this.toolbar.setVisibility(View.GONE);
                DbPlayBackActivity.this.back_lin.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                DbPlayBackActivity.this.playerView.setLayoutParams(layoutParams);

            }
        });


        // Both speed labels share changespeed, which writes the new value only to beisu.
        beisu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DbPlayBackActivity.this.changespeed();
            }
        });

        beisu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DbPlayBackActivity.this.changespeed();

            }
        });

        // Leaving fullscreen restores portrait and the 4:3 size that onCreate applied, then hides
        // back_lin again.
        back_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                DbPlayBackActivity.this.quanping.setVisibility(View.VISIBLE);
                DbPlayBackActivity.this.listView.setVisibility(View.VISIBLE);
                DbPlayBackActivity.this.toolbar.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                int widthPixels = ScreenUtils.getScreenWidth(getApplicationContext());
                layoutParams.width=widthPixels;
                layoutParams.height=widthPixels*3/4;
                L.i("main","=========="+widthPixels);
                DbPlayBackActivity.this.playerView.setLayoutParams(layoutParams);

                DbPlayBackActivity.this.back_lin.setVisibility(View.GONE);

            }
        });

        // The label doubles as the state: while it reads 暂停 the player is running, so a click
        // pauses and shows 播放; any other text resumes and shows 暂停.
        zanting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView button=(TextView)v;
                String text = button.getText().toString();

                if("暂停".equals(text)){
                    player.pause();
                    button.setText("播放");
                }else{
                    player.play();
                    button.setText("暂停");
                }


            }
        });

        // Extract the recording in the background if it hasn't been unpacked yet
        File file=new File(filePath,roomId);
        // The folder the archive unpacks to, with a separator whether or not filePath ends in
        // one, as for the archive filePath+"/"+roomId+".zip".
        if(!file.exists()){
            // The dialog exists only on this branch, and play() dismisses it, so play() is reached
            // only through runnableUi posted below.
            promptDialog = new PromptDialog(DbPlayBackActivity.this);
            promptDialog.showLoading("视频解压中,请勿关闭....");
            // Unpacking runs off the main thread; posting through handler brings the start-up back
            // onto the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ZipUtil.upzipFile(filePath+"/"+roomId+".zip",filePath);
                    handler.post(runnableUi);
                }
            }).start();
        }else{
            // Same start-up order as play(): the save path and init come before the callback, seek
            // bar and play, and the adapter is made last.
            LanbeRioClient.setSavePath(filePath);
            player.init("YOUR_APP_KEY");
            player.setCallback(roomId, this);
            player.setSeekBar(mSeekBar);
            player.play();
            initView();
        }

    }
    /**
     * Each call moves one step and reapplies it: from 1.5 the speed becomes 1.8 and beisu shows
     * "1.8"; from 2.0 it wraps to 1.0. A value outside the five leaves speed unchanged but still
     * sets it again.
     */
    public void changespeed(){
        if(speed==1.0f){
            speed=1.2f;
            DbPlayBackActivity.this.beisu.setText("1.2");
        }else if(speed==1.2f){
            speed=1.5f;
            DbPlayBackActivity.this.beisu.setText("1.5");
        }else if(speed==1.5f){
            speed=1.8f;
            DbPlayBackActivity.this.beisu.setText("1.8");

        }else if(speed==1.8f){
            speed=2.0f;
            DbPlayBackActivity.this.beisu.setText("2.0");

        }else if(speed==2.0f){
            speed=1.0f;
            DbPlayBackActivity.this.beisu.setText("1");

        }
        player.setPlaybackSpeed(speed);


    }
    /**
     * Chat callbacks append to this adapter through addRes.
     */
    private void initView() {
        dbPlayBackAdapter = new DbPlayBackAdapter(getApplicationContext(), datalist);
        listView.setAdapter(dbPlayBackAdapter);
    }


    /**
     * Back in portrait closes the screen; in landscape it only leaves fullscreen, repeating
     * back_lin's steps, and returns true so the press goes no further. Other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                    break;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                quanping.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                this.toolbar.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                int widthPixels = ScreenUtils.getScreenWidth(getApplicationContext());
                layoutParams.width=widthPixels;
                layoutParams.height=widthPixels*3/4;
                L.i("main","=========="+widthPixels);
                playerView.setLayoutParams(layoutParams);

                DbPlayBackActivity.this.back_lin.setVisibility(View.GONE);
                break;
            default:
                flag = super.onKeyUp(keyCode, event);
                break;
        }
        return flag;
    }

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
     * Video show and hide events are not used by this screen.
     */
    @Override
    public void showvideo(int role) {

    }

    @Override
    public void hidenVideo(int role) {

    }

    /**
     * Called only from runnableUi once unpacking ends; it closes the loading dialog before
     * starting playback.
     */
    private void play(){
        L.i("main","--------------------------------");
        promptDialog.dismiss();
        LanbeRioClient.setSavePath(filePath);
        player.init("YOUR_APP_KEY");
        player.setCallback(roomId, this);
        player.setSeekBar(mSeekBar);
        player.play();
        initView();
    }

    private boolean unzp(){
        ZipUtil.upzipFile(filePath+"/"+roomId+".zip",filePath);
        promptDialog.dismiss();
        LanbeRioClient.setSavePath(filePath);
        player.init("YOUR_APP_KEY");
        player.setCallback(roomId, this);
        player.setSeekBar(mSeekBar);
        player.play();


        return true;
}


    /**
     * Null or empty batches are ignored; otherwise the whole list is added in one addRes call on
     * the UI thread.
     */
    @Override
    public void handleContentList(List<ChatBean> list) {

        if(list!=null&&list.size()>0){
            for (ChatBean chatBean : list) {
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dbPlayBackAdapter.addRes(list);
                }
            });

        }
        L.i("main",":handleContentList::::");
    }

    /**
     * Adds one message on the UI thread; the log line shows its timestamp formatted as hh:mm by
     * DateUtil.
     */
    @Override
    public void handleContent(ChatBean chatBean) {
        L.i("main",":::chatBean::"+chatBean.getMessage()+"::::"+ DateUtil.timeStamp2Date(""+chatBean.getTimestamp(),"hh:mm")+"::::"+chatBean.getUsername());
        L.i("main","======ebd=======");
        if(chatBean!=null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dbPlayBackAdapter.addRes(chatBean);
                }
            });

        }
    }

    /**
     * This callback and the load, finish, status and exit callbacks below only log.
     */
    @Override
    public void handleErrorMessage(Exception e) {
        L.i("main",":::handleErrorMessage::"+e);

    }

    @Override
    public void loadStart() {
        L.i("main",":::loadStart::");

    }

    @Override
    public void loadFinish() {
        L.i("main",":::loadFinish::");

    }

    @Override
    public void playFinish() {
        L.i("main",":::playFinish::");

    }

    @Override
    public void statusCode(int code) {
        L.i("main",":::statusCode::"+code);
    }

    @Override
    public void exit() {
        L.i("main",":::exit::");

    }

    /**
     * Only the time text reaches the screen, in shijian; position is logged and not used.
     */
    @Override
    public void currentTime(final String time, int position) {
        L.i("main",":::currentTime::"+time+"...."+position);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shijian.setText(time);

            }
        });

    }

    @Override
    public void initPPT(String totalTime, String totalPage, String currentPage) {
        L.i("main",":::initPPT=========::");

    }

    /**
     * Once destroyed, isDestroyed() is true, so a late runnableUi from the unzip thread skips
     * play().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.destroy();
    }
    // 判断当前屏幕方向
    public static boolean getOrientation(Context context) {
        // True only for portrait; landscape and any other value give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
