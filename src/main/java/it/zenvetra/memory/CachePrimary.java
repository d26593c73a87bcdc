package it.zenvetra.memory;

import android.content.Context;

import it.zenvetra.datamodel24h.Structure;
import it.zenvetra.service24h.ServiceInterface;

/**
 * What the app keeps in memory for the length of a run.
 */
public class CachePrimary {

    private static CachePrimary instance;
    private int interstitialRequests;

    public static synchronized CachePrimary getInstance() {
        if (instance == null)
            instance = new CachePrimary();
        return instance;
    }

    /**
     * True on every adMobInterstitialFrequency-th call; never when the frequency is missing or not
     * positive.
     */
    public boolean mustBeShownInterstitial(Context context, ServiceInterface service) {
        Structure structure = service.getData().getStructure();
        Integer frequency = structure.getAdMobInterstitialFrequency();
        if (frequency == null || frequency <= 0)
            return false;
        interstitialRequests++;
        return interstitialRequests % frequency == 0;
    }
}
