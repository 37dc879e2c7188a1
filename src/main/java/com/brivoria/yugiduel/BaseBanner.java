/*
 * Abstract banner holding the settings Mediator reads: a timeout, a 1-based mediation order and a
 * name. Subclasses supply the BannerActions behaviour.
 */
package com.brivoria.yugiduel;

public abstract class BaseBanner implements BannerActions {
    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getMediationOrder() {
        return mediationOrder;
    }

    public void setMediationOrder(int mediationOrder) {
        this.mediationOrder = mediationOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Milliseconds before Mediator shows the first banner again. Zero disables that timer.
     */
    private long timeout = 30000;
    private int mediationOrder = 0;
    private String name = "";
    private boolean active = false;
}
