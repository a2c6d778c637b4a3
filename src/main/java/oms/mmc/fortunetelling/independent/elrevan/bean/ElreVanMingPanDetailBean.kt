package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

/**
 * One palace's reading in the life book (filter "mingPanDetail"): its name, its place in the palace order, the
 * heading and the middle part (stars, their good and bad weight, patterns), then the analysis paragraphs.
 */
data class ElreVanMingPanDetailBean(
    var gong_wei: String? = null,
    var gong_position: Int = 0,
    var title: String? = null,
    var part_midle: PartMidle? = null,
    var ming_pan_fen_xi: List<MingPanFenXiBean>? = null
) : Serializable {
    /** The heading, as the chart readings read it (the reading's luck title). */
    val yun_cheng_title: String? get() = title

    /** gong_wei_ji_xiong reads "吉凶:72.5%  吉": the palace's good share, two spaces, its verdict. */
    data class PartMidle(
        var gong_wei: String? = null,
        var zhu_xing: String? = null,
        var ji_xing: String? = null,
        var xiong_xing: String? = null,
        var gong_wei_ji_xiong: String? = null,
        var ge_ju: GeJu? = null,
        /** the palace's guiding tip (the chart readings' page shows it; the doushu stand-in sends none) */
        var yin_dao: String? = null
    ) : Serializable

    data class GeJu(
        var ji_ge: List<String>? = null,
        var xiong_ge: List<String>? = null,
        var remark: String? = null
    ) : Serializable

    /** An analysis paragraph, with its sub-readings (each a title and its lines). */
    data class MingPanFenXiBean(
        var title: String? = null,
        var content: String? = null,
        var fen_xi: List<FenXiBean> = emptyList()
    ) : Serializable {
        data class FenXiBean(
            var title: String? = null,
            var content: List<String>? = null
        ) : Serializable
    }
}
