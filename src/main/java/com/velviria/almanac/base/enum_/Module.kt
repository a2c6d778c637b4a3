package com.velviria.almanac.base.enum_

/**
 *Despciption：主页模块
 */
enum class Module(
    var id: Int = 0,
    val moduleName: String? = null,
    val pageName: String? = null,
) {
    /**
     * id is a var on an enum constant, so a change to it is seen process-wide. Entries with a
     * nonzero id below 1000 leave pageName null.
     */
    ZeRi(4, "zeri"),//择日
    LuoPan(5, "luopan"),//罗盘
    FeiXing(10, "feixing"),//罗盘飞星
    Festival(35, "festival"),//节日
    Pictures(36, "pictures"),//气数与方位
    /**
     * The entry name and moduleName differ here (zeshi), as with Schedule, DaPaiWei and
     * ResourceImg, so matching must use moduleName.
     */
    AuspiciousTime(37, "zeshi"),//宜忌择时
    XingYao(38, "xingyao"),//星曜与地母经
    XiongSha(39, "jishenxiongsha"),//吉神与凶煞
    Schedule(40, "richen"),//日辰相关
    BianQian(41, "bianqian"),//变迁史
    BirthdayEdit(42, "birthday"),//添加纪念日
    HabitOfDay(43, "habit"),//宜忌一日详情
    /**
     * This moduleName is camelCase, unlike the snake_case rest; the exact string must be kept.
     */
    TodayDaily(44, "todayDaily", "今日一言"),//今日一言
    /**
     * From here, most entries share id 0, so id cannot tell them apart. Every moduleName in this
     * enum is distinct, so moduleName is the key.
     */
    LuoPanBuy(0, "luopan_buy", "罗盘购买"),//罗盘商城
    GarraTix(0, "garratix", "灵签阁"),//灵签阁
    Dream(0, "dream", "周公解梦"),
    GalmeRio(0, "galmerio", "祈福明灯"),//祈福明灯
    CangBaoGe(0, "cangbaoge", "藏宝阁"),
    ServiceConsultation(0, "kefu", "客服"),//在线客服
    DayLook(0, "day_look", "每日一览"),//每日一览
    WALLPAPER(0, "wallpaper", "壁纸"),//壁纸
    BOOK(0, "book", "书籍"),//书籍
    COURSE(0, "course", "课程"),//课堂
    ALMANAC_DETAILS(0, "almanac_details", "黄历详解"),//黄历详解
    CESUAN_MORE(0, "cesuan_more", "更多测算"),//更多测算
    TOOLS_MORE(0, "tools_more", "全部工具"),//扩展工具
    YUNSHI(0, "yunshi", "今日运势"),//今日运势
    GUOXUE(0, "guoxue", "国学"),//国学
    WEATHERS(0, "weather", "天气"),//天气
    WECHAT_MINI(0, "wechat_mini", "微信小程序"),//跳转微信小程序
    QIFU(0, "qifu", "祈福"),
    FATE(0, "fate", "精算"),
    VIP(0, "vip", "会员"),
    VIP_PAY(0, "vip_pay", "会员支付"),
    VIP_Intro(0, "vip_intro", "会员独立页"),//会员独立页


    /**
     * The tab entries use ids from 1000 up, apart from the module ids 4 to 44.
     */
    TabWeathers(1000, "tab_weather"),//天气Tab
    TabXingZuo(1001, "tab_xingzuo"),//星座Tab
    AlmanacModePicker(1002, "almanac_mode_picker"),//传统模式Tab
    CalendarModePicker(1003, "calendar_mode_picker"),//日历模式Tab


    ALMANAC_COMPARE(0, "almanac_compare", "黄历对比"),//黄历对比
    ELREVAN(0, "elrevan", "紫微"),
    PAGER_DIALOG(0, "pager_dialog", "弹窗"),
    QIFUTAI(0, "qifutai", "祈福台"),
    TOUZHUXIANG(0, "touzhuxiang", "头柱香"),//头柱香

    SolarTermsDetails(0, "solar_terms_details", "节气详情"),//节气详情页

    HEALTH(0, "health", "顺时养生"),//健康
    //生肖
    ShengXiaoXingGe(0, "shengxiao_xingge", "生肖性格"),
    ShengXiaoPeiDui(0, "shengxiao_peidui", "生肖配对"),
    /**
     * The value "shengxiao" is a prefix of other entries' names, so matching needs full equality,
     * not startsWith.
     */
    ShengXiao(0, "shengxiao", "生肖"),
    ShengXiaoBlood(0, "shengxiao_blood", "生肖血型"),
    ShengXiaoStar(0, "shengxiao_star", "生肖星座"),

    ShengXiaoRank(0, "shengxiao_rank", "配对排行榜"),//排行榜

    HolidayStrategy(0, "holiday_strategy", "连假攻略"),//连假攻略

    Widget(0, "widget", "小组件"),//小组件

    MyCoupons(0, "coupons", "优惠券"),//我的优惠券

    MyFuBi(0, "fubi", "我的福币"),//我的福币
    FuBiRecord(0, "fubi_records", "福币明细"),//福币记录
    FuDeRecord(0, "fude_records", "福德值明细"),//福德值记录

    Setting(0, "setting", "主题设置"),//设置
    ZhuangZhong(0, "zhuangzhong", "撞钟"),//代祈福
    YingCaiShen(0, "yingcaishen", "迎财神"),//代祈福
    DaPaiWei(0, "dapai", "打牌位"),//大牌位
    DaDeLingFu(0, "lingfu", "大德灵符"),//大德灵符
    FangSheng(0, "fangsheng", "放生池"),//放生池
    TorraNix(0, "torranix", "顺利宫"),//顺利宫
    ResourceImg(0, "activity", "主题活动"),//活动
    ShengXiaoActivity(0, "activity_shengxiao", "生肖主题活动"),//活动
    ShengXiaoMonthActivity(0, "activity_shengxiao_month", "生肖月主题活动"),//生肖月主题

    AiGarraTix(0, "garratix_ai", "灵签"),//灵签
    JieFu(0, "jiefu", "每日接福"),//接福
    NotifySetting(0, "notify_setting", "通知设置"),//通知设置

    UserInfo(0, "user_info", "用户信息"),//用户信息
    Comment(0, "comment", "应用评价"),//应用评价
    RemindSetting(0, "remind_setting", "每日提醒"),//每日提醒
    Remind(0, "remind", "提醒"),
    SpecialDay(0, "special_day", "特殊日子"),//特殊日子提醒
    News(0, "news", "资讯"),
    BaZiVip(0, "bazi_vip", "八字权益"),//八字权益介绍页
    ElreVanVip(0, "elrevan_vip", "紫微权益"),//紫微权益介绍页
    Handbook(0, "handbook", "黄历手册"),//黄历手册
    TongSheng(0, "tongsheng", "通胜查询"),//通胜查询
    WuXingDress(0, "wuxing_dress", "五行穿衣"),//五行穿衣
    ;

}
