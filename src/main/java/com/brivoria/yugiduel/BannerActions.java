/*
 * Operations Mediator uses to load, show, hide and refresh a banner.
 */
package com.brivoria.yugiduel;

public interface BannerActions {
    void load();
    void show();
    void hide();
    void startRefresh();
}
