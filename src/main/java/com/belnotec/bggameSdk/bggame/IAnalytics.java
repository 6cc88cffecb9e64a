package com.belnotec.bggameSdk.bggame;

/**
 * Game event reporting hooks. Money amounts and prices are doubles, while currency type and bonus
 * reason are int codes.
 */
public interface IAnalytics extends IPlugin {

    /**
     * Plugin type id 5. The other plugin kinds use user 1, pay 2, share 4 and download 6, so each
     * id must stay distinct.
     */
    final static int PLUGIN_TYPE = 5;

    /**
     * 登录
     * 
     * @param account
     *             登录账号
     */
    public void login(String account);

    /**
     * 支付
     *
     * @param currencyAmount
     *             现实货币数额
     * @param currencyType
     *             现实货币数额的单位
     */
    public void pay(double currencyAmount, int currencyType);

    /**
     * 购买物品
     * 
     * @param item
     *             购买物品
     * @param amount
     *             数量
     * @param price
     *             单价
     */
    public void buy(String item, int amount, double price);

    /**
     * 使用物品
     * 
     * @param item
     *             使用物品
     * @param amount
     *             数量
     * @param price
     *             当前物品单价
     */
    public void use(String item, int amount, double price);

    /**
     * 获得物品
     * 
     * @param item
     *             获得物品
     * @param amount
     *             数量
     * @param price
     *             当前物品单价
     * @param reason
     *             获得原因
     */
    public void bonus(String item, int amount, double price, int reason);

    /**
     * 升级
     * 
     * @param level
     *             等级
     */
    public void levelup(int level);

    /**
     * 开始关卡
     * 
     * @param id
     *             关卡ID
     */
    public void startLevel(String id);

    /**
     * 成功关卡
     * 
     * @param id
     *             关卡ID
     */
    public void finishLevel(String id);

    /**
     * 失败关卡
     * 
     * @param id
     *             关卡ID
     */
    public void failLevel(String id);

    /**
     * 开始支线任务
     * 
     * @param id
     *             支线任务ID
     * @param description
     *             任务描述
     */
    public void startTask(String id, String description);

    /**
     * 完成支线任务
     * 
     * @param id
     *             支线任务ID
     */
    public void finishTask(String id);

    /**
     * 放弃支线任务
     * 
     * @param id
     *             支线任务ID
     */
    public void failTask(String id);
}
