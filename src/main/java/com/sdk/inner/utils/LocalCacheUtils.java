/*
 * Stores text in files under a directory on external storage, each file holding Base64 of
 * DataCodec-encoded UTF-8 bytes. init creates the directories and the named file and records the
 * directory in localPath; the read, write and delete methods build their paths from localPath, so
 * until init sets it they resolve to "/" plus the file name. Failures are caught and logged
 * through Logger rather than thrown.
 */
package com.sdk.inner.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.sdk.inner.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class LocalCacheUtils {

    /**存储卡路径*/
    private static String localPath="";

    public static void error(Throwable throwable,String method){
        Logger.error("method:"+method+"\nthrowable:"+throwable);
    }

    public static void warn(String method,String warningMsg){
        Logger.warn("method:"+method+"\nwarningMsg:"+warningMsg);
    }

    public static void log(String method,Object object){
        Logger.debug("method:"+method+"\nobject:"+object);
    }

    /**
     * 初始化生成存储卡文件夹及缓存文件
     *
     * @param cacheDir 缓存文件名称
     */
    public static void init(String cacheDir) {
        try {
            String path = Environment.getExternalStorageDirectory().getPath() + "/BelnoTec";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = path + "/local";
            file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            // localPath is assigned before the file itself is created, so a failure in
            // createNewFile still leaves it set; a failure earlier leaves it as the empty string.
            localPath = path;
            path = path + "/" + cacheDir;
            file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            error(e,"init");
        }
    }

    /**从本地获取缓存信息*/
    public static String readLocalCacheData(String cacheDir){
        String address = localPath + "/" + cacheDir;
        FileInputStream in = null;
        String content = null;
        try {
            File file = new File(address);
            if (file.exists()) {
                in = new FileInputStream(file);

                // The buffer is sized from available() and filled by one read; an empty file gives
                // content "", which skips decoding and is returned as is.
                byte[] buffer = new byte[in.available()];
                in.read(buffer);

                content = new String(buffer);
                if (!TextUtils.isEmpty(content)) {
                    // Reverses writeLocalCache: Base64 text to bytes, DataCodec.decode, then UTF-8
                    // text. Any exception in these steps makes the method return null, as a
                    // missing file does.
                    byte[] data = DataCodec.decode(Base64Coder.decode(content));

                    content = new String(data, StandardCharsets.UTF_8);
                }
            } else {
                log("readLocalCacheData","File is not Exists");
            }
        } catch (Exception e) {
            error(e,"readLocalCacheData");
            content = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    error(e,"readLocalCacheData-->close Stream");
                }
            }
        }
        return content;
    }

    /**把缓存写入到存储卡*/
    public static void writeLocalCache(String cacheDir, String content, boolean isSave) {
        String address = localPath + "/" + cacheDir;
        FileOutputStream out = null;
        try {
            File file = new File(address);
            String data = null;
            if (file.exists()) {
                // The existing file is decoded to plain text first so that appending joins
                // readable text rather than encoded data.
                data = readLocalCacheData(cacheDir);
            }
            // With isSave false the new text follows a newline: stored "a" plus content "b" writes
            // "a\nb". With isSave true the file holds only content.
            if (!isSave && !TextUtils.isEmpty(data)) {
                content = data + "\n" + content;
            }
            // A null content throws here and is only logged, so the file is left unchanged.
            byte[] bytes = Base64Coder.encode(DataCodec.encode(content.getBytes(StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
            data = new String(bytes, StandardCharsets.UTF_8);

            // Opening the stream creates the file or truncates it before the encoded text is
            // written.
            out = new FileOutputStream(address);
            // Base64 output is ASCII, so the default charset yields the same bytes as UTF-8.
            out.write(data.getBytes());
            out.flush();
        } catch (Exception e) {
            error(e,"writeLocalCache");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    error(e,"readLocalCacheData-->close Stream");
                }
            }
        }
    }

    /**删除存储卡程序安装配置文件*/
    public static void deleteFile(String cacheDir){
        String path=localPath+"/"+cacheDir;
        try {
            File file=new File(path);
            if(file.exists()){
                boolean isDelete=file.delete();
                log("deleteFile","isDelete:"+isDelete);
            }
        }catch (Exception e){
            error(e,"deleteFile");
        }
    }
}
