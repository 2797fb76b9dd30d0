package com.reticode.framework.ads.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad configuration as the app's android_ads.json gives it. Real params list at least one ads
 * network; admob maps the flags and unit ids by their keys.
 */
public class AdParams {
    private List<String> adsNetwork = new ArrayList<>();
    private boolean childDirected;
    private Map<String, String> admob = new HashMap<>();

    public List<String> getAdsNetwork() {
        return adsNetwork;
    }

    public boolean isChildDirected() {
        return childDirected;
    }

    public Map<String, String> getAdmob() {
        return admob;
    }
}
