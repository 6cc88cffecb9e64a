package com.belnotec.bggameSdk.bggame;

public interface IDownload extends IPlugin {
    /**
     * Plugin type 6. It must not clash with the other plugin ids.
     */
    final static int PLUGIN_TYPE = 6;

    /**
     * 启动下载
     * 
     * @param path
     *            文件路径
     * @param showProgress
     *            是否显示进度
     * @param delete
     *            是否删除
     */
    public void download(String path, boolean showProgress, boolean delete);

}
