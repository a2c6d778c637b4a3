package com.velviria.almanac.base.ext

/**
 * 文本拼段落
 * @param cutSign 每一段需要拼接的符号
 * @param startWithSign 忽略每一段开头符号为 start_with_sign
 * @param startWithSignCut 忽略每一段开头符号为 start_with_sign 拼接使用的符号
 * @param lineStartSign 每一段开头添加的符号
 * @return String 文本
 */
fun List<String>.joinLines(cutSign: String, lineStartSign: String = "", startWithSign: String = "", startWithSignCut: String = ""): String {
    var replacedCutSign = cutSign
    // str buffer
    val sb = StringBuffer("")
    for ((index, text) in this.withIndex()) {
        val txt = text.trim()// 先 trim()
        if (txt.isEmpty() || txt.contains("\n")) continue

        // The next item is checked untrimmed, so a next item of only spaces still counts as
        // non-empty and gets cutSign.
        val nextLineText = if (index + 1 < this.size) this[index + 1] else ""
        if (nextLineText.isEmpty() || nextLineText.contains("\n")) {
            // The last item gets no separator, and neither does an item followed by an empty or
            // multi-line item. For example, ["a","b"] with cutSign "," gives "a,b".
            replacedCutSign = ""
        } else {
            // 如果下一行的开头是「忽略符号」，则 => 段落符号替换为忽略切割符号
            if (startWithSign.isNotEmpty() && nextLineText.startsWith(startWithSign)) {
                replacedCutSign = startWithSignCut
            } else {
                replacedCutSign = cutSign
            }
        }
        sb.append(lineStartSign + txt + replacedCutSign)
    }
    return sb.toString()
}
