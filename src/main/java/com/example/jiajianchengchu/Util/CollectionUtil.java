/*
 * Static helpers work on arrays and lists. The isNotEmpty overloads treat null and zero length
 * alike. sameElements compares two lists as sets of values. similarElement parses values as
 * integers and finds the index of the entry nearest in value to a target.
 */
package com.example.jiajianchengchu.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CollectionUtil {

    /**
     * 判断数组是否有数据，有数据返回true
     * @param array
     * @return
     */
    public static boolean isNotEmpty(int[] array) {
        // A null array returns false, the same as an empty one, so callers need no separate null
        // check.
        return array != null && array.length != 0;
    }
    /**
     * 判断集合是否不为空且有长度，有数据返回true
     *
     * @param list
     * @return
     */
    public static boolean isNotEmpty(List<?> list) {
        return list != null && list.size() != 0;
    }
/**
     * 比较两个集合的元素
     *
     * @param list1
     * @param list2
     * @return 相同返回true,不相同返回false
     */
    public static boolean sameElements(List<?> list1, List<?> list2) {
        // Checks that each element of either list appears in the other. Order and counts are
        // ignored, so [1, 1, 2] and [1, 2] compare as equal. A null list throws.
        for (Object object : list1) {
            if (!list2.contains(object)) {
                return false;
            }
        }
        for (Object object : list2) {
            if (!list1.contains(object)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 在给定的数组中查找指定元素，找不到时逐步向上、向下查找，并返回数值最接近指定元素的索引
     * @param arr 给定的数组
     * @param element 指定元素
     */
    public static int similarElement(Object arr[], Object element){
        // Stays -1 when the array is empty or when any value fails to parse as an int, because
        // NumberFormatException is caught below.
        int index = -1;
        try {
            ArrayList<Integer> longs = new ArrayList<>();
            for (Object arr1 : arr) {
                longs.add(Integer.parseInt(String.valueOf(arr1)));
            }
            Integer longElement = Integer.parseInt(String.valueOf(element));
            index = longs.indexOf(longElement);
            // Holds the search distance d. Each pass tries element + d and then element - d, so on
            // a tie the larger value wins.
            int type = 1;
            // Example with arr = [10, 20, 30] and element 24: the pass with d = 4 finds 20 and
            // returns index 1. With element 25, the pass with d = 5 tries 30 first and returns
            // index 2.
            while (index == -1 && !longs.isEmpty()) {
                if (longs.contains(longElement + type)) {
                    // Scans from the front, so with duplicate values the first matching index is
                    // the one returned.
                    for (int i = 0; i < longs.size(); i++) {
                        if (Objects.equals(longs.get(i), (longElement + type))){
                            index = i;
                            break;
                        }
                    }
                }else {
                    if (longs.contains(longElement - type)) {
                        for (int i = 0; i < longs.size(); i++) {
                            if (Objects.equals(longs.get(i), (longElement - type))){
                                index = i;
                                break;
                            }
                        }
                    }
                }
                type ++;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return index;
    }
}
