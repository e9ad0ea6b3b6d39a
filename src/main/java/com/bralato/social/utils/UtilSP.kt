/*
 * Keeps the user id and login flag in one private shared-preferences file. Every accessor calls
 * getInstance first, because sp and editor are lateinit and only set on its first call.
 */
package com.bralato.social.utils

import android.content.Context
import android.content.SharedPreferences

class UtilSP {
	companion object{
		private var instance: UtilSP? = null
		lateinit var sp: SharedPreferences
		lateinit var editor: SharedPreferences.Editor
		private fun getInstance(context: Context): UtilSP? {
			if(instance == null){
				instance = UtilSP()
				sp = context.getSharedPreferences("myData", 0)
				editor = sp.edit()

				editor.apply()
			}
			return instance
		}

		val USER_ID = "userId"

		fun setUserId(context: Context, value: String){
			getInstance(context)
			editor.putString(USER_ID, value)
			// commit writes to disk synchronously before returning.
			editor.commit()
		}

		fun getUserId(context: Context): String{
			getInstance(context)
			// Returns an empty string until an id has been saved.
			return sp.getString(USER_ID, "")!!
		}

		val IS_LOGIN = "isLogin"

		fun setIsLogin(context: Context, value: Boolean){
			getInstance(context)
			editor.putBoolean(IS_LOGIN, value)
			editor.commit()
		}

		fun getIsLogin(context: Context): Boolean{
			getInstance(context)
			return sp.getBoolean(IS_LOGIN, false)
		}

	}
}
