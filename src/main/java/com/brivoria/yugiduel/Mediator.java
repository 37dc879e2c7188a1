/*
 * Picks which ranked ad source to use. Banners and interstitials sit at index mediation order
 * minus one, the first is used at the start, and each failure callback moves to the next order,
 * wrapping back to the first. Adapters report back through the loaded and failed callbacks, which
 * rely on loadBanners or loadInterstitials having set the current item. One Timer at a time brings
 * back the first banner, either after its timeout or after refreshDelay once the order wraps.
 * pause cancels that timer and makes the banner callbacks and onInterstitialFailed return early,
 * and resume restarts from the first banner.
 */
package com.brivoria.yugiduel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Mediator {
    ArrayList<BaseBanner> banners = new ArrayList<>();
    Timer refreshTimer;
    BaseBanner currentBanner;
    final long refreshDelay = 15000;

    ArrayList<BaseInterstitial> interstitials = new ArrayList<>();
    BaseInterstitial currentInterstitial;
    boolean interstitialReady = false;
    boolean interstitialLoading = false;
    boolean interstitialPending = false;

    private boolean paused = false;

    /**
     * Inserts at index order minus one, so banners must be added in ascending order without gaps.
     * Adding order 2 to an empty list throws IndexOutOfBoundsException, and a duplicate order
     * pushes the earlier banner one place later. Orders below 1 are logged and dropped.
     */
    public void addBanner(BaseBanner banner) {
        if (banner.getMediationOrder() <= 0) {
            System.out.println("Invalid mediation order " + Integer.toString(banner.getMediationOrder()) + " for banner " + banner.getName());
            return;
        }
        System.out.println("About to add banner");
        banners.add(banner.getMediationOrder()-1, banner);
    }

    public void loadBanners() {
        if (banners.isEmpty())
            return;

        for (BaseBanner a : banners) {
            a.load();
        }

        currentBanner = banners.get(0);
        currentBanner.show();
        currentBanner.startRefresh();
    }

    /**
     * After the current banner's timeout, the task shows the first banner again on the Timer's
     * thread. A timeout of zero schedules nothing and leaves any earlier timer running.
     */
    public void startBannerRefresh() {
        if (currentBanner.getTimeout() == 0)
            return;

        System.out.println("Starting banner timer");
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (banners.isEmpty())
                    return;

                currentBanner = banners.get(0);
                currentBanner.show();
                currentBanner.startRefresh();
            }
        };

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        refreshTimer = new Timer();
        refreshTimer.schedule(timerTask, currentBanner.getTimeout());
    }

    public void onBannerLoaded() {
        if (isPaused())
            return;

        hideOtherBanners();
        startBannerRefresh();
        System.out.println(currentBanner.getName()+" loaded");
    }

    public void onBannerFailed() {
        System.out.println(currentBanner.getName()+" failed to load");

        if (isPaused())
            return;

        hideAllBanners();

        // prev is captured so the delayed task still hides the banner that failed, even after
        // currentBanner changes.
        BaseBanner prev = currentBanner;
        // The banner with order n sits at index n-1, so index n mod size holds the next order.
        // With 3 banners, a failure of order 2 picks index 2 (order 3), and a failure of order 3
        // picks index 0 (order 1).
        currentBanner = banners.get(currentBanner.getMediationOrder() % banners.size());

        // After wrapping to the first banner, it is shown only after refreshDelay, although its
        // startRefresh is called at once.
        if (currentBanner.getMediationOrder() == 1) {
            System.out.println(banners.toString());
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    prev.hide();
                    currentBanner.show();
                    currentBanner.startRefresh();
                }
            };

            if (refreshTimer != null) {
                refreshTimer.cancel();
            }

            refreshTimer = new Timer();
            refreshTimer.schedule(task, refreshDelay);

            currentBanner.startRefresh();
        } else {
            prev.hide();
            currentBanner.startRefresh();
            currentBanner.show();
        }
    }

    public void showBanner() {
        hideOtherBanners();
        currentBanner.show();
        currentBanner.startRefresh();
    }

    public void hideAllBanners() {
        for (BaseBanner a : banners) {
            a.hide();
        }
    }

    private void hideOtherBanners() {
        for (BaseBanner a : banners) {
            if (!a.equals(currentBanner))
                a.hide();
        }
    }

    private void resetBanner() {
        currentBanner = banners.get(0);
        showBanner();
    }

    public void addInterstitial(BaseInterstitial interstitial) {
        if (interstitial.getMediationOrder() <= 0) {
            System.out.println("Invalid mediation order " + Integer.toString(interstitial.getMediationOrder()) + " for interstitial " + interstitial.getName());
            return;
        }
        System.out.println("About to add interstitial");
        interstitials.add(interstitial.getMediationOrder()-1, interstitial);
    }

    public void loadInterstitials() {
        if (interstitials.isEmpty())
            return;

        for (BaseInterstitial a : interstitials) {
            a.load();
        }

        currentInterstitial = interstitials.get(0);
    }

    public void onInterstitialLoaded() {
        System.out.println(currentInterstitial.getName()+" loaded");
        interstitialReady = true;
        interstitialLoading = false;
    }

    public void onInterstitialFailed() {
        System.out.println(currentInterstitial.getName()+" failed to load");

        if (isPaused())
            return;

        // Uses the same next-order rule as onBannerFailed. Wrapping to order 1 marks the
        // interstitial as loading instead of showing it, while any other next interstitial is
        // shown directly.
        currentInterstitial = interstitials.get(currentInterstitial.getMediationOrder() % interstitials.size());

        if (currentInterstitial.getMediationOrder() == 1) {
            interstitialLoading = true;
            interstitialReady = false;
            interstitialPending = false;
        } else {
            currentInterstitial.show();
        }
    }

    /**
     * paused is set before the try, so it holds even if cancelling throws.
     */
    public void pause() {
        paused = true;
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }

            System.out.println("Mediation paused");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no banners, resetBanner throws and the exception is only printed.
     */
    public void resume() {
        paused = false;
        try {
            resetBanner();
            System.out.println("Mediation resumed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPaused() {
        return paused;
    }
}
