/*
 * Converts number and string arrays to comma-joined text with no spaces and parses such text back.
 * It also compares strings, URL-encodes them and builds copies of string arrays with one item
 * added or removed. Text from the toQueryString overloads is the format the to*Array parsers
 * split, so "1,2,3" round-trips. Null or empty input gives null in most methods, but
 * toStringMutableList gives an empty list. The object holds no state, so calls can come in any
 * order.
 */
package com.bralato.social.utils

import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Arrays

object UtilString {
    /**
     * A null and an empty string count as equal here, so (null, "") gives true, where
     * TextUtils.equals alone gives false.
     */
    fun equalsExcludeNull(str1: String?, str2: String?): Boolean {
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return true
        }
        return TextUtils.equals(str1, str2)
    }

    fun toQueryString(arr: IntArray?): String? {
        if (arr == null || arr.isEmpty()) {
            return null
        }
        // Arrays.toString gives "[1, 2, 3]". The brackets are cut off and each comma followed by
        // whitespace becomes a bare comma, giving "1,2,3".
        return arr.toTypedArray().let {
            var s = Arrays.toString(it)
            s = s.substring(1, s.length - 1)
            s.replace(",\\s".toRegex(), ",")
        }
    }

    fun toQueryString(arr: Array<Int>?): String? {
        if (arr == null || arr.isEmpty()) {
            return null
        }
        return arr.let {
            var s = Arrays.toString(it)
            s = s.substring(1, s.length - 1)
            s.replace(",\\s".toRegex(), ",")
        }
    }

    fun toQueryString(strArr: Array<String>?): String? {
        if (strArr == null || strArr.isEmpty()) {
            return null
        }
        return strArr.let {
            var s = Arrays.toString(it)
            s = s.substring(1, s.length - 1)
            s.replace(",\\s".toRegex(), ",")
        }
    }

    fun toQueryString(arr: LongArray?): String? {
        if (arr == null || arr.isEmpty()) {
            return null
        }
        return arr.toTypedArray().let {
            var s = Arrays.toString(it)
            s = s.substring(1, s.length - 1)
            s.replace(",\\s".toRegex(), ",")
        }
    }

    fun toQueryString(arr: FloatArray?): String? {
        if (arr == null || arr.isEmpty()) {
            return null
        }
        return arr.toTypedArray().let {
            var s = Arrays.toString(it)
            s = s.substring(1, s.length - 1)
            s.replace(",\\s".toRegex(), ",")
        }
    }

    fun toQueryString(arr: Array<Float>?): String? {
        if (arr == null || arr.isEmpty()) {
            return null
        }
        return arr.let {
            var s = Arrays.toString(it)
            s = s.substring(1, s.length - 1)
            s.replace(",\\s".toRegex(), ",")
        }
    }

    fun toFloatArray(queryString: String?): Array<Float>? {
        if (queryString == null || queryString.isEmpty()) {
            return null
        }
        // Trailing empty pieces are dropped, so "1,2," gives ["1","2"], and "," gives no pieces,
        // which returns null below.
        val ss: List<String> = queryString.split(",").dropLastWhile { it.isEmpty() }
        if (ss.isEmpty()) {
            return null
        }
        // An empty middle piece, as in "1,,2", is not a valid float and throws
        // NumberFormatException.
        return ss.map { it.toFloat() }.toTypedArray()

    }

    fun toIntegerArray(queryString: String?): Array<Int>? {
        if (queryString == null || queryString.isEmpty()) {
            return null
        }
        val ss: List<String> = queryString.split(",").dropLastWhile { it.isEmpty() }
        if (ss.isEmpty()) {
            return null
        }
        // An empty middle piece, or one with a space such as "1, 2", throws NumberFormatException.
        return ss.map { it.toInt() }.toTypedArray()

    }

    fun toStringArray(queryString: String?): Array<String>? {
        if (queryString == null || queryString.isEmpty()) {
            return null
        }
        val ss: List<String> = queryString.split(",").dropLastWhile { it.isEmpty() }
        if (ss.isEmpty()) {
            return null
        }
        return ss.toTypedArray()

    }

    fun toStringMutableList(queryString: String?): MutableList<String> {
        if (queryString == null || queryString.isEmpty()) {
            return ArrayList()
        }
        val ss: List<String> = queryString.split(",").dropLastWhile { it.isEmpty() }
        // Unlike the other parsers, empty input yields a new empty list, never null.
        return ss.toMutableList<String>()

    }

    fun toURLQueryString(queryString :String?): String?{
        if(queryString==null){
            return null
        }
        return try {
            // URLEncoder writes spaces as "+", and this swaps them for "%20". A literal "+" in the
            // input is already "%2B", so the swap leaves it alone.
            URLEncoder.encode(queryString, "UTF-8").replace("+", "%20")
        }catch (ignored :UnsupportedEncodingException){
            queryString
        }
    }

    fun hasValue(pArray: Array<String>?, pVal: String): Boolean {
        if (pArray == null) {
            return false
        }
        // An empty pVal gives false even when the array holds an empty string.
        if (TextUtils.isEmpty(pVal)) {
            return false
        }
        for (str in pArray) {
            if ((str==pVal)) {
                return true
            }
        }
        return false
    }

    fun removeItem(array: Array<String>?, item: String): Array<String>? {
        if (TextUtils.isEmpty(item)) {
            return array
        }
        val list = ArrayList<String>()
        if (array != null && array.isNotEmpty()) {
            // Only the last match is removed. For ["a","b","a"] minus "a", index is 2, the loop
            // copies positions 0 and 1, and the result is ["a","b"].
            val index: Int = array.indexOfLast { it == item }
            if (index < 0) {
                return array
            }
            for (j in 0..array.size - 2) {
                if (j < index) {
                    list.add(array[j])
                } else {
                    list.add(array[j + 1])
                }
            }
        }
        // A null or empty array gets here with the list still empty, so the result is an empty
        // array, not null.
        return list.toTypedArray()
    }

    fun addItem(array: Array<String>?, value: String): Array<String> {
        // The result is always a new array one longer than the input, and a null input gives
        // [value].
        val list: MutableList<String> = if (array != null && array.isNotEmpty()) {
            array.toMutableList()
        } else {
            ArrayList()
        }
        list.add(value)
        return list.toTypedArray()
    }

    fun toSeparateString(strList: List<String>): String {
        return strList.joinToString(" | ")
    }
}
