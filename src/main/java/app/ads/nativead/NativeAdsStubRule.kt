package app.ads.nativead

import app.ads.rule.BaseAdsRule

class NativeAdsStubRule : BaseAdsRule()
