/*
 * Callback for when the ad consents have been obtained; as a fun interface, a Kotlin lambda can
 * implement it.
 */
package com.evvevia.industries24h.ads

fun interface AdMobConsentsObtainedListener {
    fun obtained()
}
