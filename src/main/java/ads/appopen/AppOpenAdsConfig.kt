/*
 * Declares the app-open ad configuration as a BaseAdsConfig subclass with no additions.
 */
package ads.appopen

import config.BaseAdsConfig

class AppOpenAdsConfig : BaseAdsConfig()
