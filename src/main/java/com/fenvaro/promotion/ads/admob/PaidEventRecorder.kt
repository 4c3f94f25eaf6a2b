/*
 * Turns one AdValue paid event into analytics: it logs the impression revenue to Firebase, may
 * also send it to the Facebook logger, and updates two USD running totals kept in preferences. The
 * listener supplies the context, the ad unit id and the response info, and the preferences come
 * from AdmobContextHolder. Both totals are read, changed and written back inside
 * synchronized(scope), so recorders sharing one scope object do not interleave those updates.
 */
package com.fenvaro.promotion.ads.admob

import android.os.Bundle
import android.text.TextUtils
import com.facebook.appevents.f_2
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar

internal class PaidEventRecorder(
    private val scope: CoroutineScope,
    private val adValue: AdValue,
    private val listener: LocalPaidEventListener,
) {
    suspend operator fun invoke() {
        val valueMicros = adValue.valueMicros
        val currencyCode = adValue.currencyCode
        // Converts micros to currency units; for example, 2,500 micros gives 0.0025.
        val value = valueMicros / 1000000.0
        val eventParams = Bundle().apply {
            putDouble("value", value)
            putString("currency", currencyCode)
            // Any precision value outside the four known constants is recorded as Invalid.
            val precision = when (adValue.precisionType) {
                AdValue.PrecisionType.UNKNOWN -> "UNKNOWN"
                AdValue.PrecisionType.ESTIMATED -> "ESTIMATED"
                AdValue.PrecisionType.PUBLISHER_PROVIDED -> "PUBLISHER_PROVIDED"
                AdValue.PrecisionType.PRECISE -> "PRECISE"
                else -> "Invalid"
            }
            putString("precisionType", precision)
            // This is null when the provider, its response info or the loaded adapter info is
            // null, and the key is then stored with a null value.
            val adSourceId = listener.responseInfoProvider()?.loadedAdapterResponseInfo?.adSourceName
            putString("ad_source", adSourceId)
            putString("ad_unit_name", listener.adUnitId)

            // 1、广告ROI数据
            FirebaseAnalytics.getInstance(listener.context).logEvent(
                "Ad_Impression_Revenue",
                this
            )


            // 2、Facebook广告ROI（需要接入Facebook App）
            val hasFacebookRoi =
                TextUtils.isEmpty(listener.context.getString(R.string.facebook_app_id))
                    .not() && TextUtils.isEmpty(listener.context.getString(R.string.facebook_client_token))
                        .not()
            // 需要在安装referer数据中判定是否由Facebook广告推广而来
            // 是否来自Fb广告
            val isByMeta = AdmobContextHolder.preferences().getBoolean("isReferrerByMeta", false)
            // The Facebook event is sent only when the stored referrer flag is set and both
            // Facebook resource strings are non-empty.
            if (isByMeta && hasFacebookRoi) {
                val logger = f_2(listener.context, null)
                val bundle = Bundle()
                bundle.putString("precisionType", precision)
                bundle.putString("ad_source", adSourceId)
                bundle.putString("ad_unit_name", listener.adUnitId)
                bundle.putString("fb_currency", currencyCode)
                logger.e(
                    "AdImpression",
                    value,
                    bundle
                )
            }


            // 3、Total_Ads_Revenue_001
            synchronized(scope) {
                // Non-USD revenue is left out of both running totals but is still logged by the
                // steps above.
                if (currencyCode == "USD") {
                    var totalRevenueMicros = AdmobContextHolder.preferences().getLong("totalRevenueMicros", 0)
                    totalRevenueMicros += valueMicros
                    // Below 10,000 micros (0.01 USD) the total is only stored; at or above that it
                    // is reported and reset to zero. Example: with 4,000 stored, a 7,000 event
                    // makes 11,000, which is logged as 0.011 and then cleared.
                    if (totalRevenueMicros < 10000) {
                        AdmobContextHolder.preferences().edit().putLong("totalRevenueMicros", totalRevenueMicros).apply()
                    } else {
                        AdmobContextHolder.preferences().edit().putLong("totalRevenueMicros", 0L).apply()
                        val bundle = Bundle()
                        bundle.putDouble("value", totalRevenueMicros.toDouble() / 1000000.0)
                        bundle.putString("currency", "USD")
                        FirebaseAnalytics.getInstance(listener.context).logEvent(
                            "Total_Ads_Revenue_001",
                            bundle
                        )
                    }
                }
            }

            // 4、DailyAdsRevenue 产品日收益
            if (currencyCode == "USD") synchronized(scope) {
                val calendar: Calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based, so January is stored and reported as 0.
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)

                // A year of 0 means no day has been stored yet, so the current date becomes the
                // tracked day.
                if (AdmobContextHolder.preferences().getInt("UserValueYear", 0) == 0){
                    // apply() updates the in-memory values at once, so the date check just below
                    // already sees them.
                    AdmobContextHolder.preferences().edit().putInt("UserValueYear", year).apply()
                    AdmobContextHolder.preferences().edit().putInt("UserValueMonth", month).apply()
                    AdmobContextHolder.preferences().edit().putInt("UserValueDay", day).apply()
                }

                // On the same day, this event is added to that day's total.
                if (
                    AdmobContextHolder.preferences().getInt("UserValueDay", 0) == day 
                    && AdmobContextHolder.preferences().getInt("UserValueMonth", 0) == month 
                    && AdmobContextHolder.preferences().getInt("UserValueYear", 0) == year
                ) {
                    var userValueRevenue = AdmobContextHolder.preferences().getLong("UserValueRevenue", 0L)
                    userValueRevenue += valueMicros
                    AdmobContextHolder.preferences().edit().putLong("UserValueRevenue", userValueRevenue).apply()

                } else {
                    // 若存在正数，上传Firebase
                    val revenueMicro = AdmobContextHolder.preferences().getLong("UserValueRevenue", 0L)
                    // On a different day, the previous day's total, if positive, is reported with
                    // that day's stored date before it is replaced.
                    if (revenueMicro > 0) {
                        val bundle1 = Bundle().apply {
                            putLong("RevenueMicro", revenueMicro)
                            putInt("year", AdmobContextHolder.preferences().getInt("UserValueYear", 0))
                            putInt("month", AdmobContextHolder.preferences().getInt("UserValueMonth", 0))
                            putInt("day", AdmobContextHolder.preferences().getInt("UserValueDay", 0))
                        }
                        FirebaseAnalytics.getInstance(AdmobContextHolder.context).logEvent(
                            "DailyAdsRevenue",
                            bundle1
                        )
                    }

                    // 重新设置
                    AdmobContextHolder.preferences().apply {
                        // The new day starts with this event's micros, so the event is not lost.
                        // Example: if day 5 holds 30,000 and a 2,000 event arrives on day 6,
                        // 30,000 is logged for day 5 and 2,000 is stored for day 6.
                        edit().putInt("UserValueYear", year).apply()
                        edit().putInt("UserValueMonth", month).apply()
                        edit().putInt("UserValueDay", day).apply()
                        edit().putLong("UserValueRevenue", valueMicros).apply()
                    }
                }
            }
        }
    }
}
