/*
 * Fills the owner's baseInfo on whatever thread runs it. It sets the given credentials, the uuid,
 * the device id and the stored login list. When a local cache file and a stored RSA public key are
 * both present, it decrypts the cache into a JSON user/pwd pair and appends it if the list lacks
 * it. The last list entry becomes currentLoginInfo, and OS and device build fields go into
 * DeviceInfo. It then waits out the owner's minimum duration and sends result 1, so the caller is
 * blocked for at least that long.
 */
package com.sdk.inner.ui.register;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.sdk.inner.base.DeviceInfo;
import com.sdk.inner.base.LoginInfo;
import com.sdk.inner.log.Logger;
import com.sdk.inner.ui.UiState;
import com.sdk.inner.utils.AppUtils;
import com.sdk.inner.utils.LocalCacheUtils;
import com.sdk.inner.utils.RsaUtils;
import com.sdk.inner.utils.SdkConfig;

import java.security.PublicKey;

import org.json.JSONObject;

class BaseInfoInitTask implements Runnable {
    final String userName;
    final String password;
    final InitLoadingDialog owner;

    BaseInfoInitTask(InitLoadingDialog owner, String userName, String password) {
        this.owner = owner;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run() {
        owner.baseInfo.userName = userName;
        owner.baseInfo.password = password;
        owner.baseInfo.uuid = AppUtils.getUuid(owner.activity);
        owner.baseInfo.deviceId = AppUtils.getDeviceId();

        Logger.debug("baseInfo.UUID:" + owner.baseInfo.uuid);
        UiState.init(owner.activity);

        owner.baseInfo.loginInfos = AppUtils.getLoginInfos(owner.activity);

        LocalCacheUtils.init("YYBSwitchPT.txt");
        String dataString = LocalCacheUtils.readLocalCacheData("YYBSwitchPT.txt");
        Logger.debug("==>data:" + dataString);

        //获取之前保存本地公钥
        PublicKey key = RsaUtils.getInstance().loadPublicKey(SdkConfig.getInstance().getKeyData(owner.activity));
        Logger.debug("==>key:" + key);

        // A restore is attempted only when the cache text is non-empty and a key was loaded.
        if (dataString != null && ! TextUtils.isEmpty(dataString) && key != null) {
            // The RSA output is Base64 text that decodes to JSON. Only the JSON parsing is inside
            // the try block, so failures in decrypting or decoding propagate out of run().
            byte[] publicResult = RsaUtils.getInstance().decrypt(dataString.getBytes(), key);
            String result = new String(Base64.decode(new String(publicResult), Base64.DEFAULT));

            try {
                JSONObject json = new JSONObject(result);
                String localName = json.optString("user");
                String localPwd = json.optString("pwd");

                LoginInfo info = new LoginInfo(localName, localPwd, true);
                // The duplicate check relies on LoginInfo equality, so an entry already in the
                // list is not added twice.
                if (! this.owner.baseInfo.loginInfos.contains(info)) {
                    this.owner.baseInfo.loginInfos.add(info);
                }

            } catch (Exception e) {
                Logger.error("e:" + e);
            }
        }

        if (this.owner.baseInfo.loginInfos != null && owner.baseInfo.loginInfos.size() > 0) {
            // The most recent entry is chosen, for example with three entries index 2 becomes
            // current. If the list is empty, currentLoginInfo is left unchanged.
            owner.baseInfo.currentLoginInfo = owner.baseInfo.loginInfos.get(owner.baseInfo.loginInfos.size() - 1);
        }

        owner.baseInfo.cachedInfo = null;


        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        deviceInfo.setOsVersion(Build.VERSION.RELEASE);
        deviceInfo.setManufacturer(Build.MANUFACTURER);
        deviceInfo.setModel(Build.MODEL);

        // Sleeping here keeps the loading dialog up for its minimum time before result 1 is sent.
        owner.ensureMinDuration();

        owner.sendResult(1);
    }
}
