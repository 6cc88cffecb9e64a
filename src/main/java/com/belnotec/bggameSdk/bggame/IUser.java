/*
 * User account plugin contract, tagged as plugin type 1, covering login, logout, switching,
 * anti-addiction, real-name, extra data, gift codes and exit; showAccountCenter reports a boolean.
 */
package com.belnotec.bggameSdk.bggame;

import com.belnotec.bggameSdk.bggame.param.UserExtraData;

public interface IUser extends IPlugin {

    final static int PLUGIN_TYPE = 1;

    /**
     * 登录接口
     */
    void login();

    /**
     * Login variant selected by the which string, the alternative to the no-argument login.
     */
    void loginCustom(String which);

    /**
     * 注销
     */
    void logout();

    /**
     * 切换帐号
     */
    void switchLogin();

    /**
     * 显示个人中心界面
     */
    boolean showAccountCenter();

    /**
     * 防沉迷查询
     */
    void queryAntiAddiction();

    /**
     * 实名认证
     */
    void realNameRegister();

    /**
     * 发送游戏扩展数据
     */
    void submitExtraData(UserExtraData info);

    /**
     * 退出
     */
    void exit();

    /**
     * 提交礼包兑换码
     */
    void postGiftCode(String code);

}
