/* Stand-in for the ad service's SDK, which is not rebuilt here: an ad. */
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares destroy().
 */
public interface Ad {
}
