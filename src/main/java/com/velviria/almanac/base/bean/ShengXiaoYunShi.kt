package com.velviria.almanac.base.bean

import java.io.Serializable

/**
 * A zodiac animal's fortune as the zodiac service sends it: the fortune of today, tomorrow, the
 * week, the month and the year (with the year in detail), its character (by sex, by blood type and
 * by star sign), its pairing with another animal and its pairing ranks.
 */
data class ShengXiaoYunShi(
    val todayYunShi: DayYunShi? = null,
    val tomorrowYunShi: DayYunShi? = null,
    val weeklyYunShi: DayYunShi? = null,
    val monthlyYunShi: DayYunShi? = null,
    val yearlyYunShi: DayYunShi? = null,
    val yearlyXiangJie: DayYunShi? = null,
    val xingGe: XingGe? = null,
    val animalsBlood: BloodType? = null,
    val animalsConstellation: XingZuo? = null,
    val peiDui: PeiDui? = null,
    val paiHang: PaiHang? = null
) : Serializable {

    /** The fortune of one period: its scores, its analysis by field and (for a year) its years. */
    data class DayYunShi(
        val info: Info? = null,
        val fenXi: List<FenXi>? = null,
        val yearList: List<Int>? = null
    ) : Serializable

    /** Scores (0..100), stars (0..10, shown halved), lucky directions, animal, colour and number. */
    data class Info(
        val tag: String? = null,
        val generalScore: Int? = null,
        val generalStar: Int? = null,
        val healthStar: Int? = null,
        val emotionStar: Int? = null,
        val careerStar: Int? = null,
        val wealthStar: Int? = null,
        val caiShenPosition: String? = null,
        val xiShenPosition: String? = null,
        val guiRenShenXiao: String? = null,
        val luckyColor: String? = null,
        val luckyNum: String? = null,
        val taoHuaPosition: String? = null,
        val yunShi: List<YunShi>? = null
    ) : Serializable

    /** A titled text of a period's fortune. */
    data class YunShi(val title: String? = null, val dec: List<String>? = null) : Serializable

    /** One field's analysis (career, love, health, wealth ...): its text, its scores over the period. */
    data class FenXi(
        val title: String? = null,
        val dec: List<String>? = null,
        val score: List<Double>? = null,
        val subDec: List<SubDec>? = null
    ) : Serializable

    data class SubDec(val title: String? = null, val dec: List<String>? = null) : Serializable

    /**
     * The character of the animal in general, of its men and of its women, its profile ([info]) and how
     * its character runs over the hours of a day ([dayDec]) and the months of a year ([monthDec]).
     */
    data class XingGe(
        val generalXingGe: List<XingGeDetail>? = null,
        val maleXingGe: List<XingGeDetail>? = null,
        val femaleXingGe: List<XingGeDetail>? = null,
        val info: XingGeInfo? = null,
        val dayDec: XingGeDetail? = null,
        val monthDec: XingGeDetail? = null
    ) : Serializable

    /** An animal's profile: element, virtue, lucky things, and its friendly ([yiIndex]) and unfriendly animals (0-based). */
    data class XingGeInfo(
        val tag: String? = null,
        val animals: String? = null,
        val describe: List<String>? = null,
        val wuXing: String? = null,
        val wuChang: String? = null,
        val luckyPosition: String? = null,
        val luckyColor: String? = null,
        val luckyNum: String? = null,
        val luckyFlower: String? = null,
        val yiIndex: List<Int>? = null,
        val jiIndex: List<Int>? = null
    ) : Serializable

    data class XingGeDetail(
        val title: String? = null,
        val dec: List<String>? = null,
        val subDec: List<XingGeSubDec>? = null
    ) : Serializable

    data class XingGeSubDec(val title: String? = null, val dec: List<String>? = null) : Serializable

    /** The character by blood type: in general, of men, of women. */
    data class BloodType(
        val general: List<XingGeDetail>? = null,
        val male: List<XingGeDetail>? = null,
        val female: List<XingGeDetail>? = null
    ) : Serializable

    /** The character by star sign: in general, of men, of women. */
    data class XingZuo(
        val general: List<XingGeDetail>? = null,
        val male: List<XingGeDetail>? = null,
        val female: List<XingGeDetail>? = null
    ) : Serializable

    /** The pairing of two animals: its score (0..100), its tag and description, its sections. */
    data class PeiDui(
        val score: Int? = null,
        val tag: String? = null,
        val describe: List<String>? = null,
        val dec: List<PeiDuiDec>? = null
    ) : Serializable

    /** A section of a pairing ("优点", "缺点", "感情建议指南" ...), with its stars (0..10). */
    data class PeiDuiDec(
        val title: String? = null,
        val dec: List<String>? = null,
        val score: Int? = null
    ) : Serializable

    /** The best pairings of the animal ("鼠•男" ...) for its men and for its women. */
    data class PaiHang(
        val animals: String? = null,
        val malePaiHang: List<PaiHangDetail>? = null,
        val femalePaiHang: List<PaiHangDetail>? = null
    ) : Serializable

    /** One pairing: the two animals (names and 0-based indexes), its score, tag and text. */
    data class PaiHangDetail(
        val animals: String? = null,
        val animalsIndex: Int? = null,
        val itsAnimals: String? = null,
        val itsAnimalsIndex: Int? = null,
        val score: Int? = null,
        val tag: String? = null,
        val dec: List<String>? = null
    ) : Serializable
}
