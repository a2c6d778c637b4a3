/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served: releases every player still holding a video. */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class GSYVideoManager {
    private static final Set<StandardGSYVideoPlayer> players = Collections.newSetFromMap(new WeakHashMap<>());

    private GSYVideoManager() {
    }

    public static synchronized void register(StandardGSYVideoPlayer player) {
        players.add(player);
    }

    /**
     * Releases only players that have called register, whereas GSYVideoPlayer releases its shared
     * player.
     */
    public static void releaseAllVideos() {
        ArrayList<StandardGSYVideoPlayer> all;
        synchronized (GSYVideoManager.class) {
            all = new ArrayList<>(players);
            players.clear();
        }
        for (StandardGSYVideoPlayer player : all) player.release();
    }
}
