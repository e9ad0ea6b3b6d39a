/*
 * Reads, clears, tests and replaces the bits selected by a mask inside an Int.
 */
package com.bralato.social.utils

object UtilBitOperation {

   fun getValue(original:Int,maskValue:Int):Int{
       return original and maskValue
   }

    /**
     * attachValue is ORed in unmasked, so its bits outside maskValue also get set: original
     * 0b1010, mask 0b0011 and attach 0b0001 give 0b1001.
     */
    fun attachValue(original:Int,maskValue:Int,attachValue:Int):Int{
        val clearedOriginal =original and  maskValue.inv()
        return clearedOriginal or attachValue
    }

    fun clearValue(value:Int,maskValue:Int):Int{
        return value and maskValue.inv()
    }

    fun containValue(originalVal:Int,maskValue:Int,checkFor:Int):Boolean = (originalVal and maskValue) == checkFor

}
