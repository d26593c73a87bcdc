package it.zenvetra.service24h;

import it.zenvetra.datamodel24h.memory.CacheLongTerm;

/**
 * The app's service: its data, and the operations on it that end in a callback.
 */
public interface ServiceInterface {

    CacheLongTerm getData();

    void enableAllTabs(ServiceCallback callback);

    void disableTab(Integer idTab, ServiceCallback callback);

    void forceCacheRefresh(ServiceCallback callback);

    void getTabsToProcess(ServiceCallbackRet<Integer> callback);

    interface ServiceCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface ServiceCallbackRet<T> {
        void onSuccess(T data);

        void onError(Exception e);
    }
}
