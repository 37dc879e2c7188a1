/*
 * Abstract interstitial that subclasses complete with load and show. It carries the Mediator to
 * call back into, a 1-based mediation order and a name.
 */
package com.brivoria.yugiduel;

public abstract class BaseInterstitial {

    public abstract void load();
    public abstract void show();

    public int getMediationOrder() {
        return mediationOrder;
    }

    public void setMediationOrder(int mediationOrder) {
        this.mediationOrder = mediationOrder;
    }

    public String getName() {
        return name;
    }

    private int mediationOrder = 0;
    private String name = "";
    protected Mediator mediator;

    /**
     * Orders below 1 are accepted here but rejected later by Mediator.addInterstitial.
     */
    public BaseInterstitial(Mediator m, int mediationOrder, String name) {
        this.mediator = m;
        this.mediationOrder = mediationOrder;
        this.name = name;
    }
}
