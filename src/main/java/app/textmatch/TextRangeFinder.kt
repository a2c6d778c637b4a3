/*
 * Finds character ranges in text and returns them as "start,end" strings with an exclusive end.
 * findRanges either locates every occurrence of a substring by recursion or locates only the
 * first. findUrlRanges locates http/https links the same way. Results build up in the object's
 * shared list, which each public call clears and returns directly. A caller must therefore copy
 * the list before making the next call.
 */
package app.textmatch

object TextRangeFinder {
    // 每项为 "起始位置,结束位置"
    private var ranges = ArrayList<String>()
    /**
     * Holds the text that remains after the last match, and is fed into the next recursive step.
     */
    private var currentText = ""
    
    private fun collectRanges(wrapText: String?, isSingle: Boolean, tempText: String, text: String) {
        if (wrapText == null) return
        if (isSingle) {
            // An empty wrapText is rejected because indexOf("") is always 0, so the recursion
            // would never end.
            if (wrapText.isEmpty() || tempText.indexOf(wrapText) == -1) return
            var wrapStart = tempText.indexOf(wrapText)
            // 加上前一段的结束位置，换算为整段文本中的位置
            if (ranges.size != 0) wrapStart += ranges.last().split(",")[1].toInt()
            val wrapEnd = wrapStart + wrapText.length
            if (wrapEnd > text.length) currentText = "" else currentText = text.substring(wrapEnd)
            ranges.add("$wrapStart,$wrapEnd")
            collectRanges(wrapText, isSingle, currentText, text)
        } else {
            // Non-single mode ignores tempText and records only the first occurrence in text.
            val wrapStart = text.indexOf(wrapText)
            if (wrapStart == -1) return
            val wrapEnd = wrapStart + wrapText.length
            ranges.add("$wrapStart,$wrapEnd")
        }
    }
    
    private fun collectUrlRanges(tempText: String?) {
        if (tempText == null || tempText.isEmpty()) return
        if (tempText.indexOf("https://") == -1 && tempText.indexOf("http://") == -1) return
        // https is searched first, and http only if no https occurs.
        var wrapStart = tempText.indexOf("https://")
        if (wrapStart == -1) wrapStart = tempText.indexOf("http://")
        var wrapEnd = -1
        // 链接在汉字处、空格前或文本末尾结束
        for (i in 0..tempText.length) {
            wrapEnd = wrapStart + i
            if (wrapEnd == tempText.length) {
                wrapEnd = tempText.length
                break
            }
            val char = tempText[wrapEnd].toString()
            if (char.matches("[\\u4E00-\\u9FA5]+".toRegex()) ||
                tempText[wrapEnd].toString() == " ") {
                break
            }
        }
        
        currentText = tempText.substring(wrapEnd)
        if (ranges.size != 0) {
            val _wrapStart = ranges.last().split(",")[0].toInt()
            val _wrapEnd = ranges.last().split(",")[1].toInt()
            ranges.add("${wrapStart + _wrapEnd},${wrapEnd + _wrapEnd}")
        } else {
            ranges.add("$wrapStart,$wrapEnd")
        }

        // The recursion continues only while another link remains.
        if (currentText.indexOf("https://") == -1 && currentText.indexOf("http://") == -1) return
        collectUrlRanges(currentText)
    }
    
    fun findRanges(singleText: String?, isSingle: Boolean, tempText: String, text: String): ArrayList<String> {
        ranges.clear()
        collectRanges(singleText, isSingle, tempText, text)
        // currentText is cleared here so no remainder carries into the next call.
        currentText = ""
        return ranges
    }
    
    fun findUrlRanges(text: String): ArrayList<String> {
        ranges.clear()
        collectUrlRanges(text)
        return ranges
    }
}
