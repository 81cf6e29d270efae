/*
 * Holds the server's string result codes, such as "2000" for success and the 40xx error family,
 * and turns a few of them into Chinese messages for the user. A lazily created shared instance
 * serves getCommonResult. That method gives a specific message for signature and request-data
 * errors and a generic failure text for every other code, including success and empty input.
 */
package com.tornetix.jiudouyu.base.netcode;

import com.tornetix.jiudouyu.util.StringUtil;

/**
 * 网络统一返回码的处理
 */
public class ResultCodeUtil {
    /**
     * Stays null until the first getInstance call creates it.
     */
    private static ResultCodeUtil instance;
    /**
     * 请求成功
     */
    public static final String SUCESS = "2000";
    /**
     * 待处理状态
     */
    public static final String UNDEAL_STATUS = "1000";
    /**
     * 处理中状态
     */
    public static final String DEALING_STATUS = "3000";

    /**
     * 签名验证失败
     */
    public static final String SIGN_VERIFY_ERROR = "4001";
    /**
     * 请求数据为空或为null
     */
    public static final String REQUEST_DATA_ERROR = "4002";

    /**
     * 注册接口手机号已注册但未通过“先验验证”，跳转到注册审核页面，针对该用户审核不同结果，跳转到不同页面
     */
    public static final String REGISTER_PHONE_NOVERIFY = "4003";

    /**
     * 注册失败
     */
    public static final String SMS_VERIFY_CODE_ERROR = "4004";

    /**
     * 注册接口命中接口黑名单，不可注册，跳转到欢迎页错误提示
     */
    public static final String SMS_VERIFY_CODE_ERROR5 = "4005";
    /**
     * 注册接口手机号已注册但未通过“先验验证”且命中接口黑名单，不可注册，跳转到欢迎页错误提示
     */
    public static final String SMS_VERIFY_CODE_ERROR6 = "4006";

    /**
     * 注册接口商户号送验错误，参考日志系统
     */
    public static final String SMS_VERIFY_CODE_ERROR7 = "4007";
    /**
     * 注册接口生成pdf错误
     */
    public static final String SMS_VERIFY_CODE_ERROR8 = "4008";
    /**
     * 注册接口第三方注册失败
     */
    public static final String SMS_VERIFY_CODE_ERROR9 = "4009";

    /**
     * 第三方注册异常
     */
    public static final String SMS_VERIFY_CODE_ERROR11 = "4011";
    /**
     * 第三方查询结果异常
     */
    public static final String SMS_VERIFY_CODE_ERROR12 = "4012";
    /**
     * 接口黑名单是一个单独启用的接口名单。如果过审核正常后，该名单还在生效。需要单独管理
     */
    public static final String SMS_VERIFY_CODE_ERROR13 = "4013";
    /**
     * 注册接口同OA系统对接失败
     */
    public static final String SMS_VERIFY_CODE_ERROR14 = "4014";
    /**
     * 注册接口第三方查询异常
     */
    public static final String SMS_VERIFY_CODE_ERROR15 = "4015";
    /**
     * 注册接口实体信息入库失败
     */
    public static final String SMS_VERIFY_CODE_ERROR16 = "4016";
    public static final String SMS_VERIFY_CODE_ERROR17 = "4017";
    public static final String SMS_VERIFY_CODE_ERROR18 = "4018";
    public static final String SMS_VERIFY_CODE_ERROR19 = "4019";
    /**
     * 登录接口，用户未登录
     */
    public static final String USER_NOT_LOGIN = "4010";

    /**
     * 请求过期
     */
    public static final String BONUS_SHAKE_TIMEOUT = "4021";

    /**
     * 红包摇一摇中签,已达最大可摇人数
     */
    public static final String BONUS_SHAKE_NOT = "4022";

    /**
     * 用户没有激活
     */
    public static final String USER_NOT_ACTIVE = "4023";

    /**
     * 4020 未实名认证
     */
    public static final String NOT_VERIFY_NAME = "4020";

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static ResultCodeUtil getInstance() {
        if (instance == null) {
            instance = new ResultCodeUtil();
        }
        return instance;
    }

    /**
     * 公共返回码处理
     * 
     * @param result
     */
    public String getCommonResult(String result) {
        // An empty or null code takes the same generic text as an unknown one.
        if (StringUtil.isEmpty(result)) {
            return "请求失败";
        }
        // Only 4001 and 4002 have their own text. For example, getCommonResult("4001") returns
        // "请求数据不正确", while "2000" or "4010" falls through to "请求失败".
        if (SIGN_VERIFY_ERROR.equals(result)) {
            return "请求数据不正确";
        }
        else if (REQUEST_DATA_ERROR.equals(result)) {

            return "无效请求";
        }

        return "请求失败";
    }
}
