/*
 * Starts an install referrer connection through ReferrerClient unless the preference flag
 * isLoadInstallReferrer is already true.
 */
package com.fenvaro.promotion.ads.admob

import referrer.ReferrerClient

internal class InstallReferrerCheck{
    suspend operator fun invoke() {
        val isLoadInstallReferrer =
            AdmobContextHolder.preferences()
                .getBoolean("isLoadInstallReferrer", false)
        // A missing flag reads as false, so a fresh install connects.
        if (!isLoadInstallReferrer) {
            val referrerClient = ReferrerClient(AdmobContextHolder.context)
            referrerClient.startConnection(p3.c_2(referrerClient, 17))
        }
    }
}
