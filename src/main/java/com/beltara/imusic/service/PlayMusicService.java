/*
 * Plays one audio stream at a time through start intents only: both startForPlayMusic and
 * stopMusic call startService. onStartCommand sends the play action to play and anything else,
 * including a null intent after a restart, to finishPlay. The mediaPlayer field holds the single
 * player. play releases the previous player before preparing a new one asynchronously, and
 * onPrepared starts it. Completion, error, stop and play failures all go through finishPlay, which
 * releases the player, posts the end event and stops the service by the latest start id.
 */
package com.beltara.imusic.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.beltara.imusic.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * 试听播放服务：同一时间只播一段音频，新的播放替换正在播的。播完、被停止或出错时释放播放器，
 * 并发出 EventMessage 类型 2（播放结束），页面据此复位播放按钮。被新的播放替换时不发。
 */
public class PlayMusicService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String ACTION_PLAY = "com.beltara.imusic.action.PLAY_MUSIC";
    private static final String ACTION_STOP = "com.beltara.imusic.action.STOP_MUSIC";
    private static final String EXTRA_URL = "url";

    /**
     * Null whenever nothing is preparing or playing; releasePlayer keeps this so by clearing it
     * after release.
     */
    private MediaPlayer mediaPlayer;

    /**
     * 最近一次 onStartCommand 的 startId；结束时只在没有更新的命令时才停掉服务。
     */
    private int lastStartId;

    /**
     * 播放 url 指向的音频，替换正在播放的。
     */
    public static void startForPlayMusic(Context context, String url) {
        context.startService(new Intent(context, PlayMusicService.class)
                .setAction(ACTION_PLAY)
                .putExtra(EXTRA_URL, url));
    }

    /**
     * 停止播放。
     */
    public static void stopMusic(Context context) {
        context.startService(new Intent(context, PlayMusicService.class)
                .setAction(ACTION_STOP));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stored before handling the command, so a finishPlay triggered by this very command stops
        // the service with the current id.
        lastStartId = startId;
        if (intent != null && ACTION_PLAY.equals(intent.getAction())) {
            play(intent.getStringExtra(EXTRA_URL));
        } else {
            finishPlay();
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service to
        // resume playback.
        return START_NOT_STICKY;
    }

    private void play(String url) {
        // 替换正在播的：只释放，不发播放结束
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once, so buffering a remote url does not block the main
            // thread.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            // 地址为空或无法打开
            finishPlay();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finishPlay();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        finishPlay();
        // 已处理，不再回调 onCompletion
        return true;
    }

    /**
     * 播完、停止或出错：释放播放器，发出播放结束，服务随之结束。
     * onStartCommand 和播放器的回调都在主线程，所以事件在主线程发出。
     */
    private void finishPlay() {
        releasePlayer();
        // The event carries no data; type 2 alone tells pages that playback ended.
        EventBus.getDefault().post(new EventMessage(null, 2));
        // stopSelf(int) stops only if no newer command has arrived since lastStartId was recorded.
        stopSelf(lastStartId);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // 服务被系统或他人停掉时仍在播放，同样算播放结束
        if (mediaPlayer != null) {
            releasePlayer();
            EventBus.getDefault().post(new EventMessage(null, 2));
        }
        super.onDestroy();
    }
}
