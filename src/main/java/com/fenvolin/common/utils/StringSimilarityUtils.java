/*
 * Scores how alike two strings are by the distinct characters they share, ignoring order and
 * repeats. similarity divides the size of the intersection of the two character sets by the size
 * of their union, and isSimilar compares the result with 0.5.
 */
package com.fenvolin.common.utils;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class StringSimilarityUtils {

    private static final String TAG = "v";

    /**
     * For example, "abc" and "abd" share {a,b} out of {a,b,c,d}, giving 2/4 = 0.5, while "aab" and
     * "ba" give 1.0. Both strings must be non-null; two empty strings give 0/0, which is NaN.
     */
    public static double similarity(String str1, String str2) {
        Set<Character> set1 = new HashSet<>();
        Set<Character> set2 = new HashSet<>();

        // 将每个字符串的所有字符添加到各自的Set中
        for (char ch : str1.toCharArray()) {
            set1.add(ch);
        }
        for (char ch : str2.toCharArray()) {
            set2.add(ch);
        }

        // 计算交集大小
        Set<Character> intersection = new HashSet<>(set1);
        intersection.retainAll(set2);
        int intersectionSize = intersection.size();

        // 计算并集大小
        Set<Character> union = new HashSet<>(set1);
        union.addAll(set2);
        int unionSize = union.size();

        // 计算相似度
        return (double) intersectionSize / unionSize;
    }

    public static boolean isSimilar(String str1, String str2) {
        // 设置相似度阈值
        double similarityThreshold = 0.5;

        double similarity = similarity(str1, str2);
        Log.d(TAG, "similarity: " + similarity);
        // NaN compares as false, so two empty strings are not similar, while a score of exactly
        // 0.5 counts as similar.
        return similarity >= similarityThreshold;
    }
}
