/*
 * Names m4.AdLoadCallback in the ads package, keeping its type parameter.
 */
package ads

typealias AdsLoadListener<T> = m4.AdLoadCallback<T>
