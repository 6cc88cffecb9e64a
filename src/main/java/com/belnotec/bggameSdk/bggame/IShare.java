/*
 * Sharing plugin contract, tagged as plugin type 4, whose one method takes a ShareParams bundle.
 */
package com.belnotec.bggameSdk.bggame;

import com.belnotec.bggameSdk.bggame.param.ShareParams;

public interface IShare extends IPlugin {
    final static int PLUGIN_TYPE = 4;

    /**
     * @param shareParams 分享参数类
     */
    public void share(ShareParams shareParams);

}
