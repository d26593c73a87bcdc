/*
 * Wraps a Retrofit interface over OkHttp with Gson conversion, turning each endpoint into a
 * blocking method that returns the parsed body. Every public method goes through execute, which
 * maps an unsuccessful status, a missing body, an I/O failure or a runtime failure to
 * ServiceException, so callers handle a single checked exception. The fixed paths resolve against
 * the constructor's server url, and the @Url methods take either a full url or one resolved
 * against it.
 */
package it.zenvetra.service24h.retrofit.service;

import it.zenvetra.datamodel24h.AdvOverlays;
import it.zenvetra.datamodel24h.AppTabs;
import it.zenvetra.datamodel24h.Dashboard;
import it.zenvetra.datamodel24h.SideMenu;
import it.zenvetra.datamodel24h.Structure;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The backend client: blocking calls, each answering its body or throwing ServiceException. Urls
 * from the data may be relative to the server url.
 */
public class RetrofitService {

    interface Api {
        @GET("structure.json")
        Call<Structure> appInit();

        @GET("lastUpdate.json")
        Call<LastUpdate> getLastUpdate();

        @GET
        Call<Dashboard> getDashboard(@Url String url);

        @GET
        Call<AdvOverlays> getAdvOverlays(@Url String url);

        @GET
        Call<SideMenu> getSideMenu(@Url String url);

        @GET
        Call<AppTabs> getAppTabs(@Url String url);

        @GET
        Call<ResponseBody> download(@Url String url);
    }

    /**
     * Gson fills lastUpdate from the JSON field of the same name; when the field is absent it
     * stays null.
     */
    static class LastUpdate {
        Long lastUpdate;
    }

    private final Api api;

    /**
     * Retrofit rejects a base url that does not end in '/' with IllegalArgumentException. A
     * connect may take at most 10 s and each read at most 20 s.
     */
    public RetrofitService(String serverUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder().baseUrl(serverUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
    }

    /**
     * Blocks the calling thread. A 404 yields a ServiceException whose message reads "HTTP 404 for
     * " followed by the url. That exception is not an IOException or a RuntimeException, so it
     * passes the catch unwrapped.
     */
    private static <T> T execute(Call<T> call) throws ServiceException {
        try {
            Response<T> response = call.execute();
            if (!response.isSuccessful() || response.body() == null)
                throw new ServiceException("HTTP " + response.code() + " for " + call.request().url());
            return response.body();
        } catch (IOException | RuntimeException e) {
            throw new ServiceException(e);
        }
    }

    public Structure appInit() throws ServiceException {
        return execute(api.appInit());
    }

    public long getLastUpdate() throws ServiceException {
        LastUpdate lastUpdate = execute(api.getLastUpdate());
        // A successful reply without the field is an error, not time 0.
        if (lastUpdate.lastUpdate == null)
            throw new ServiceException("No lastUpdate");
        return lastUpdate.lastUpdate;
    }

    public Dashboard getDashboard(String url) throws ServiceException {
        return execute(api.getDashboard(url));
    }

    /**
     * A structure without overlays url has no overlays: null.
     */
    public AdvOverlays getAdvOverlays(String url) throws ServiceException {
        // A null or empty url makes no request at all.
        return url == null || url.isEmpty() ? null : execute(api.getAdvOverlays(url));
    }

    public SideMenu getSideMenu(String url) throws ServiceException {
        return execute(api.getSideMenu(url));
    }

    public AppTabs getAppTabs(String url) throws ServiceException {
        return execute(api.getAppTabs(url));
    }

    public byte[] download(String url) throws ServiceException {
        // try-with-resources closes the body after it is read. A read failure becomes a
        // ServiceException.
        try (ResponseBody body = execute(api.download(url))) {
            return body.bytes();
        } catch (IOException e) {
            throw new ServiceException(e);
        }
    }
}
