/*
 * Opens the private SharedPreferences file named AdmobAdValueCollect, using the context held by
 * AdmobContextHolder, on each call.
 */
package com.fenvaro.promotion.ads.admob

import android.content.Context
import android.content.SharedPreferences

internal object SharedPreferencesProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return AdmobContextHolder.context
            .getSharedPreferences(
                "AdmobAdValueCollect",
                Context.MODE_PRIVATE
            )
    }

}
