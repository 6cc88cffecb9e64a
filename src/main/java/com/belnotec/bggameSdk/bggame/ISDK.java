/*
 * SDK adapter contract covering Context initialisation, plain and custom login, logout, payment,
 * sharing, gift codes, anti-addiction and real-name checks, account switching, extra data
 * reporting, account centre and exit; showAccountCenter returns nothing here.
 */
package com.belnotec.bggameSdk.bggame;

import android.content.Context;

import com.belnotec.bggameSdk.bggame.param.PayParams;
import com.belnotec.bggameSdk.bggame.param.ShareParams;
import com.belnotec.bggameSdk.bggame.param.UserExtraData;

public interface ISDK {
    void init(Context context);

    void login();

    void loginCustom(String which);

    void logout();

    void pay(PayParams params);

    void share(ShareParams params);

    void postGiftCode(String code);

    void queryAntiAddiction();

    void realNameRegister();

    void switchLogin();

    void submitExtendData(UserExtraData data);

    void showAccountCenter();

    void exit();
}
