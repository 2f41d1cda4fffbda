package com.apps.wsapp.offline;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.TestServer;
import com.apps.wsapp.activity.DbPlayBackActivity;
import com.apps.wsapp.util.SDCardUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayScratchTest {
    @ClassRule public static TestServer server = new TestServer();

    @Test
    public void plays() throws Exception {
        String dir = SDCardUtils.getSDCardPath() + "lanberio/";
        new File(dir).mkdirs();
        try (InputStream in = new URL(server.server.url() + "resource/room102.zip").openStream()) {
            Files.copy(in, new File(dir + "room102.zip").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        Intent i = new Intent().putExtra("roomId", "room102").putExtra("filePath", dir).putExtra("title", "第2讲").putExtra("id", "2");
        DbPlayBackActivity a = Robolectric.buildActivity(DbPlayBackActivity.class, i).setup().get();
        TextView time = a.findViewById(R.id.shijian);
        ListView chat = a.findViewById(R.id.listView);
        TestServer.waitUntil(() -> new File(dir + "room102/config.json").exists());
        for (int t = 0; t < 30; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("T " + t + " time=" + time.getText() + " chats=" + chat.getCount());
        }
    }
}
