// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
// rebuilt here: no ad ever loads, and every load reports a failure to its listener.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
