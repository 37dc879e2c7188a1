/*
 * Hook that AdManager invokes when ads should be displayed.
 */
package com.brivoria.yugiduel;

public interface AdCallback {
    void onShowAds();
}
