package com.belnotec.bggameSdk.bggame.d;

import com.belnotec.bggameSdk.bggame.log.LogUtil;
import com.belnotec.bggameSdk.bggame.param.ShareParams;

/**
 * Share requests of the game; none of this SDK's channels shares, so they end here.
 */
public class ShareManager {

    private static ShareManager instance;

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void share(ShareParams params) {
        // Every share ends in this debug line; the game gets no result back.
        LogUtil.d("share is not open on this channel");
    }
}
