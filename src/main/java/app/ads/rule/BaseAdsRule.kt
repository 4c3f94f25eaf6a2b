package app.ads.rule

/**
 * The native group under the name its rules' group classes extend.
 */
typealias BaseAdsRule = rulegroups.NativeGroup
