/*
 * Names m4.AdsApplication in the ads package; AdsHelper gets ad unit ids through it.
 */
package ads

typealias AdsApplication = m4.AdsApplication
