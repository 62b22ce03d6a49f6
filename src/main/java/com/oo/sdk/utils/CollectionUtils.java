/*
 * Small helpers for sets of id strings.
 */
package com.oo.sdk.utils;

import java.util.LinkedHashSet;
import java.util.Set;

public class CollectionUtils {

    /**
     * 只添加非空的id
     */
    public static void addAndCheckEmpty(Set<String> set, String id) {
        // Both null and "" are skipped.
        if (StringUtil.isNotEmpty(id)) {
            set.add(id);
        }
    }

    /**
     * 两个集合的并集，保持先first后second的顺序，重复的只留一个
     */
    public static Set<String> mergeSets(Set<String> first, Set<String> second) {
        // A new LinkedHashSet keeps insertion order and leaves both inputs untouched; for example,
        // {a, b} and {b, c} give [a, b, c].
        Set<String> merged = new LinkedHashSet<>(first);
        merged.addAll(second);
        return merged;
    }
}
