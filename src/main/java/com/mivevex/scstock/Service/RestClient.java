/*
 * Builds one Retrofit adapter over OkHttp when the class loads and hands out its Api proxy. Every
 * call shares the endpoint, a 30-second connect timeout and a 45-second read timeout.
 */
package com.mivevex.scstock.Service;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestClient {

    /**
     * The system property scstock.baseUrl points the app at another server, such as the back-end
     * stand-in on this machine (http://127.0.0.1:PORT).
     */
    public static final String BASE_URL = System.getProperty("scstock.baseUrl", "https://www.stockserver.example");

    private static Api api;

    static{
        // Running setup in the static initializer means getApi already has the proxy the first
        // time it is called.
        setup();
    }

    static void setup() {

        OkHttpClient clientService = new OkHttpClient();

        clientService.setReadTimeout(45, TimeUnit.SECONDS);
        clientService.setConnectTimeout(30, TimeUnit.SECONDS);

        // FULL logging writes the headers and bodies of every request and reply to the log.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .setClient(new OkClient(clientService))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        api = restAdapter.create(Api.class);
    }

    public static Api getApi() {
        return api;
    }


}
