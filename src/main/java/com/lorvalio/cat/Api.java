/*
 * Defines String constants, each holding a PascalCase operation name, grouped by account,
 * addresses, cat listings, purchase requests, orders, follows, comments, counts, feedback
 * attachments and payment.
 */
package com.lorvalio.cat;

/**
 * These are compile-time constant literals, so Java inlines their values into every caller; after
 * changing one, recompile all users or they keep the old string.
 */
public class Api {
    /**
     * Account group: login, licence and ID checks, WeChat sign-up, profile, password, avatar and
     * media uploads, member lookup and merchant entry.
     */
    public static final String LOGIN="Login";//登录
    public static final String YYZZYZ="YyzzYz";//营业执照验证
    public static final String IDCARD="Idcard";//身份证验证
    public static final String WEIXIN_REGISTER="WeiXinRegister";//微信注册
    public static final String UPDATE_MEMBER="UpdateMember";//修改用户信息
    public static final String UPDATE_PWD="UpdatePwd";//修改密码
    public static final String UPDATE_FACE="UpdateFace";//修改头像
    public static final String UPLOAD_IMAGE="UploadImage";//上传图片
    public static final String UPLOAD_VIDEO="UploadVideo";//上传视频
    public static final String GET_MMEMBER="GetMmember";//获取用户
    public static final String BUSINESS_CREATE="BusinessCreate";//商家入驻

    /**
     * Banner fetch plus create, delete, edit, list and default-selection operations for addresses.
     */
    public static final String GET_BANNER="GetBanner";//Banner图
    public static final String ADD_ADDRESS="AddAddress";//添加地址
    public static final String DEL_ADDRESS="DelAddress";//删除地址
    public static final String EDIT_ADDRESS="EditAddress";//修改地址
    public static final String GET_ADDRESS="GetAddress";//获取地址
    public static final String SET_DEFAULT_ADDRESS="SetDefaultAddress";//设置默认地址


    /**
     * Cat listing operations; the two state constants switch a cat or a purchase request between
     * listed and unlisted.
     */
    public static final String ADD_CAT="AddCat";//添加猫的信息
    public static final String EDIT_CAT="EditCat";//修改猫的信息
    public static final String DEL_CAT="DelCat";//删除猫信息
    public static final String GET_CAT="GetCat";//获取猫的信息
    public static final String GET_MYCAT="GetMyCat";//获取个人猫的信息
    public static final String EDIT_CAT_STATE="EditCatState";//修改上下架状态
    public static final String EDIT_PURCHASE_STATE="EditPurchaseState";//修改求购上下架状态

    /**
     * Purchase requests mirror the cat group: add, edit, delete, fetch all and fetch the user's
     * own.
     */
    public static final String ADD_PURCHASE="AddPurchase";//添加求购信息
    public static final String EDIT_PURCHASE="EditPurchase";//修改求购信息
    public static final String DEL_PURCHASE="DelPurchase";//删除求购信息
    public static final String GET_PURCHASE="GetPurchase";//获取求购的信息
    public static final String GET_MYPURCHASE="GetMyPurchase";//获取个人求购的信息

    /**
     * Order lifecycle runs from creation through seller agreement or cancellation to a return
     * request.
     */
    public static final String ADD_ORDER="AddOrder";//创建订单
    public static final String GET_ORDER="GetOrder";//获取订单
    public static final String AGREE_ORDER="AgreeOrder";//同意卖出订单
    public static final String CANCEL_ORDER="CancelOrder";//取消订单
    public static final String ADD_RETURN_ORDER="AddReturnOrder";//申请退货
    public static final String GET_MY_ORDER="GetMyOrder";//获取我的所有订单

    /**
     * Miscellaneous lookups: the verification code, the home lists, the other party's profile and
     * breed choices.
     */
    public static final String SEND_MESS = "SendMess";//发送验证码
    public static final String GET_CAT_TO_INDEX="GetCatToIndex";//获取猫猫列表
    public static final String GET_PURCHASE_TO_INDEX="GetPurchaseToIndex";//获取求购列表

    public static final String GET_MMEMBER_BY_MOBILE="GetMmemberByMobile";//获取对方信息

    public static final String GET_CAT_PINZHONG="GetCatPinZhong";//获取品种

    /**
     * The follow group covers both cats and purchase requests, with IS_FOLLOW checking state
     * before adding or cancelling.
     */
    public static final String GET_FOLLOW_CAT="GetFollowCat";//获取关注猫
    public static final String GET_FOLLOW_PURCHASE="GetFollowPurchase";//获取关注求购
    public static final String IS_FOLLOW="IsFollow";//是否关注
    public static final String ADD_FOLLOW_RECORD="AddFollowRecord";//添加关注
    public static final String CANCEL_FOLLOW_RECORD="CanelFollowRecord";//取消关注

    /**
     * Comments can be added and edited; no delete constant is defined.
     */
    public static final String ADD_PINGLUN="AddPinglun";//添加评论
    public static final String EDIT_PINGLUN="EditPinglun";//修改评论

    /**
     * Counters for total trades, the user's cats and active purchases.
     */
    public static final String GET_LJJYL="GetLjjyl";//猫猫累计交易量
    public static final String GET_MYCAT_COUNT="GetMyCatCount";//猫猫数量
    public static final String GET_MYPURCHASE_COUNT="GetMyPurchaseCount";//获取是否在购数量

    /**
     * GET_MY_SUGGEST and GET_MY_RM_SUGGEST carry identical comments but distinct values, so the
     * comment alone doesn't tell them apart.
     */
    public static final String GET_MY_SUGGEST="GetMySuggest";//获取反馈信息
    public static final String GET_MY_RM_SUGGEST="GetMyRmSuggest";//获取反馈信息

    public static final String ADD_SUGGESTION_BOX="AddSuggestionbox";//添加反馈信息
    public static final String ADD_SUGEST_FANNEX="AddSugestFannex";//添加反馈附件信息
    public static final String DEL_SUGGEST_FANNEX="DelSuggestFannex";//删除反馈附件信息
    public static final String GET_FANNEX="GetFannex";//获取反馈附件
    public static final String DEL_FANNEX="DelFannex";//删除反馈附件
    public static final String UPDATA_FANNEX="UpdataFannex";//修改反馈附件

    /**
     * Payment has a single constant for fetching the app payment id.
     */
    public static final String GET_APP_PAY="GetAppPay";//获取app支付Id


}
