/*
 * Hears a shown ad open and close; AdsHelper relays both to InterstitialListener.
 */
package ads

interface AdsShowListener {
    fun onClosed()

    fun onShowed()
}
