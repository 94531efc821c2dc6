/*
 * Limits the text of an EditText to a length in which each character from U+4E00 to U+9FA5 counts
 * twice and every other character counts once. The filter adds the count of the text that survives
 * the edit to the count of the incoming text, and rejects the whole insertion, rather than
 * trimming it, when the total passes maxLen. setFilters replaces any filters the EditText already
 * had.
 */
package com.example.jiajianchengchu.Util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入监听
 */
public class LengthFilterUtil {
    /**
     * 限制输入框内容的长度
     * @param maxLen                    最大长度
     */
    public static void setChineseLimit(EditText editText, int maxLen) {
        // 使用InputFilter对输入的内容进行过滤
        editText.setFilters(new InputFilter[]{new InputFilter() {

            // charSequence 新输入的内容
            // i       输入内容的起始位置
            // i1      输入的几个字的最后一个字的下角标
            // spanned 输入框中文本
            // i2      输入框中被替换内容的起始位置
            // i3      输入框中被替换内容的结束位置
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1,
                                       Spanned spanned, int i2, int i3) {
                // kept 输入框里不被替换的字符串
                // charSequence.toString().length() 接下来输入的字符串长度
                String kept = spanned.toString().substring(0, i2) + spanned.toString().substring(i3);
                // Example with maxLen 10: kept "ab中" counts 3+1 = 4. Inserting "文字文" counts 3+3 =
                // 6, a total of 10, so it is accepted. Inserting "文字文字" counts 8, a total of 12,
                // so it is dropped entirely, and a paste that overflows adds nothing.
                if (kept.length() + getChineseCount(kept) +
                        charSequence.toString().length() + getChineseCount(charSequence.toString())
                        > maxLen) {
                    // 保留的内容＋输入字符串＞maxLen 输入字符无效，因此返回空字符串后，editText里不会自动添加输入进去的字符串
                    return "";
                }
                // 在未超过maxLen情况下，返回charSequence，
                // 此时，editText里会自动添加输入进去的字符串
                return charSequence;
            }
        }});
    }

    /**
     * 统计字符串中匹配到的数量
     * @param str                       要进行检测的字符串
     * @return                          检测结果
     */
    private static int getChineseCount(String str) {
        int count = 0;
        String regex = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);

        while (m.find()) {
            // The pattern has no groups, so groupCount is 0 and the inner loop adds exactly one
            // per matched character; "a中b文" gives 2.
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }
        return count;
    }
}
