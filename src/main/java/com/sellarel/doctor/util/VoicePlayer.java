/*
 * Plays voice clips from URLs one at a time for a RecyclerView list and remembers which URLs were
 * played for the current account. Requests arrive as Handler messages: what 0 with "url" and an
 * optional "urls" playlist starts a clip or stops the one playing, and what 1 with "url" stops
 * that clip if it is playing. MediaPlayer callbacks record played URLs in playedList and the
 * played_voice cache, advance through the playlist on completion by posting another what 0
 * message, and clear state on error. Each state change calls adapter.notifyDataSetChanged so rows
 * can redraw from currentUrl, isPreparing and getPlayedList.
 */
package com.sellarel.doctor.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.sellarel.base.cache.datacache.CacheDataRepository;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.mcloud.data.bean.dbtable.CacheData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义MediaPlayer
 */
public class VoicePlayer extends Handler {

    /**
     * May hold duplicates: onPrepared adds currentUrl on every play, while the cache is written
     * only for new URLs.
     */
    private List<String> playedList;
    private MediaPlayer mediaPlayer;
    private RecyclerView.Adapter adapter;
    /**
     * True from prepareAsync until onPrepared, completion or error; while set, what 0 messages are
     * dropped.
     */
    private boolean preparing;
    /**
     * Empty when nothing is loaded; rows compare their URL against it.
     */
    protected String currentUrl;
    /**
     * Ordered URLs used for auto-advance; replaced by each what 0 message and set to null after
     * the last clip.
     */
    private ArrayList<String> playlist;

    private Context context;
    Account account;

    /**
     * The Handler's no-argument constructor ties message handling to the creating thread's Looper,
     * so build this on a thread that has one, such as the main thread.
     */
    public VoicePlayer(Context context, RecyclerView.Adapter adapter) {
        playedList = new ArrayList<>();
        preparing = false;
        currentUrl = "";
        playlist = new ArrayList<>();
        this.context = context;
        this.adapter = adapter;
        // Read once; its id keys every cache read and write for the life of this player.
        account = AccountProxy.getInstance().getAccount();
        mediaPlayer = new MediaPlayer();
        initPlayer();
    }

    public List<String> getPlayedList() {
        return playedList;
    }

    private void initPlayer() {
        // Restores previously played URLs from the cache, one entry per stored URL.
        List<CacheData> cacheList = CacheDataRepository.readCache(account.getId(), "played_voice");
        for (CacheData cacheData : cacheList) {
            playedList.add(cacheData.getString());
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Only a URL not yet in playedList is written to the cache, keeping one cache
                // entry per URL.
                if (!playedList.contains(currentUrl)) {
                    try {
                        CacheDataRepository.writeCache(account.getId(), "played_voice", currentUrl.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                playedList.add(currentUrl);
                mp.start();
                preparing = false;
                adapter.notifyDataSetChanged();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                int currentIndex;
                String nextUrl = "";
                String url = getCurrentUrl();
                if (playlist != null) {
                    // Picks the entry after the finished URL; e.g. playlist [a, b, c] finishing b
                    // gives c, finishing c gives none, and a URL not in the list gives none.
                    for (int i = 0; i < playlist.size(); i++) {
                        if (TextUtils.equals(playlist.get(i), url)) {
                            if (i < playlist.size() - 1) {
                                currentIndex = i + 1;
                                nextUrl = playlist.get(currentIndex);
                                break;
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(nextUrl)) {
                    // With no next clip the playlist is dropped, ending auto-play.
                    playlist = null;
                } else {
                    // The next clip goes through handleMessage like any request; it is handled on
                    // a later pass of the Looper, after currentUrl and preparing are reset below,
                    // so it is not taken as a stop request.
                    Message message = new Message();
                    Bundle b = new Bundle();
                    b.putStringArrayList("urls", playlist);
                    b.putString("url", nextUrl);
                    message.what = 0;
                    message.setData(b);
                    sendMessage(message);
                }
                setCurrentUrl("");
                preparing = false;
                adapter.notifyDataSetChanged();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setCurrentUrl("");
                preparing = false;
                adapter.notifyDataSetChanged();
                // Returning false makes MediaPlayer also call the completion listener, which then
                // finds no next clip because currentUrl is already empty.
                return false;
            }
        });
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0 && mediaPlayer != null) {
            // A request while a clip is still preparing is dropped, not queued.
            if (!preparing) {
                Bundle bundle = msg.getData();
                playlist = bundle.getStringArrayList("urls");
                String newUrl = bundle.getString("url");
                // Sending the URL that is playing acts as a toggle: playback stops and currentUrl
                // stays set.
                if (TextUtils.equals(newUrl, currentUrl)) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                // reset returns the player to idle so setDataSource is allowed from any previous
                // state.
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(newUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                    currentUrl = "";
                    adapter.notifyDataSetChanged();
                    return;
                }
                currentUrl = newUrl;
                preparing = true;
                // Playback starts in onPrepared, which also clears preparing.
                mediaPlayer.prepareAsync();
                adapter.notifyDataSetChanged();
            }
        } else if (msg.what == 1 && mediaPlayer != null) {
            Bundle bundle = msg.getData();
            String newUrl = bundle.getString("url");
            if (TextUtils.equals(newUrl, currentUrl)) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    currentUrl = "";
                    preparing = false;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void release() {
        // Pending messages are removed first so no queued request reaches the released player.
        removeMessages(0);
        removeMessages(1);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isPreparing() {
        return preparing;
    }

    /**
     * Drops in-memory entries, including repeats added by onPrepared, and reloads the cache for
     * the account id read at construction.
     */
    public void reloadPlayedList() {
        playedList.clear();
        List<CacheData> cacheList = CacheDataRepository.readCache(account.getId(), "played_voice");
        for (CacheData cacheData : cacheList) {
            playedList.add(cacheData.getString());
        }
    }
}
