package com.velviria.almanac.base.enum_

/** The almanac's detail pages: the tab title each shows and the action that names it in links. */
enum class AlmanacType(val action: String, val tabText: String) {
    YiJi("yiji", "宜忌"),
    ChongSha("chongsha", "沖煞"),
    JiShen("jishen", "吉神"),
    XiongSha("xiongsha", "凶煞"),
    HuangDao("huangdao", "黃道"),
    SiZhu("sizhu", "四柱"),
    WuXing("wuxing", "五行"),
    TaiShen("taishen", "胎神"),
    PengZuBaiJi("pengzubaiji", "彭祖百忌"),
    XingYunShengXiao("xingyunshengxiao", "幸運生肖"),
    RiLu("rilu", "日祿"),
    ShiErShen("shiershen", "十二神"),
    JinFuJing("jinfujing", "金符經"),
    LiuYao("liuyao", "六曜"),
    WuHou("wuhou", "物候"),
    ErShiBaXiu("ershibaxiu", "二十八宿")
}
