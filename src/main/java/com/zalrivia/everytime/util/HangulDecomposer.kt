/*
 * Breaks text into lists of U+XXXX code labels, one list per UTF-16 character, and splits
 * precomposed Hangul syllables into their jamo. COMPAT_JAMO is the lookup that turns a syllable's
 * leading consonant into its compatibility jamo.
 */
package com.zalrivia.everytime.util

object HangulDecomposer {

    @JvmField
    val COMPAT_JAMO = listOf(
        *arrayOf(
            "ㄱ",
            "ㄲ",
            "ㄴ",
            "ㄷ",
            "ㄸ",
            "ㄹ",
            "ㅁ",
            "ㅂ",
            "ㅃ",
            "ㅅ",
            "ㅆ",
            "ㅇ",
            "ㅈ",
            "ㅉ",
            "ㅊ",
            "ㅋ",
            "ㅌ",
            "ㅍ",
            "ㅎ"
        )
    )

    /**
     * 글자를 구성하고 있는 한글 자음과 모음을 뽑아 목록으로 저장합니다.
     * @param text 글자를 구성하고 있는 한글 자음과 모음을 뽑아낼 문자열
     * @return 각 글자를 U+헥사좌표 문자열 리스트로 변환한 리스트 (한글 음절의 초성은 호환 자모로 변환)
     */
    @JvmStatic
    fun decomposeHangul(text: String): ArrayList<Any> {
        val holder = ArrayList<Any>()

        repeat(text.length) {
            // Only precomposed syllables are decomposed. Any other character, including each half
            // of a surrogate pair, yields a one-item list with its own code; for example, 'a'
            // gives U+0061.
            if (text[it] in '가'..'힣') {
                // NFD splits a syllable into its initial consonant, its vowel and an optional
                // final consonant; for example, '한' becomes U+1112, U+1161, U+11AB.
                val jamoStr = java.text.Normalizer.normalize(
                    text[it].toString(),
                    java.text.Normalizer.Form.NFD
                )
                val unicodeHexStrList = ArrayList<String>()
                var i = 0
                var isNotDecomposed = false
                while (i < jamoStr.length) {
                    // Only the first jamo is mapped through COMPAT_JAMO, by its offset from
                    // 0x1100, so U+1112 becomes index 18, ㅎ, U+314E. The flag is set after that
                    // first jamo, so the vowel and final consonant stay as their conjoining codes.
                    if (!isNotDecomposed) {
                        unicodeHexStrList.add(
                            String.format(
                                "U+%04X",
                                COMPAT_JAMO[jamoStr[i].code - 0x1100].codePointAt(0)
                            )
                        )
                    } else {
                        unicodeHexStrList.add(String.format("U+%04X", jamoStr[i].code))
                    }

                    isNotDecomposed = true
                    i++
                }

                holder.add(unicodeHexStrList)
            } else {
                holder.add(
                    listOf(
                        String.format("U+%04X", text[it].code)
                    )
                )
            }
        }


        return holder
    }
}
