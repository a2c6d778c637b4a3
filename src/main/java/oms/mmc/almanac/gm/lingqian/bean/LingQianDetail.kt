package oms.mmc.almanac.gm.lingqian.bean

/**
 * A Guanyin lot's reading from the server (/algorithm/v1/gylq): the lot's own verse and readings (oneself) and the
 * master's word on the asked matter.
 */
class LingQianDetail(val oneself: Oneself? = null, val master: Master? = null) {
    class Oneself(val qianwen: QianWen? = null, val jieqian: Lines? = null, val fanshizuoshi: Lines? = null)

    class QianWen(val title: String? = null, val lists: List<String>? = null)

    class Lines(val lists: List<String>? = null)

    class Master(val dec: String? = null)
}
