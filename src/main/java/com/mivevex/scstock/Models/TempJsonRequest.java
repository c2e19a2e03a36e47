package com.mivevex.scstock.Models;

/**
 * Body of every POST to the back end; the key alone tells the server what is asked.
 */
public class TempJsonRequest {
    private String key;

    public TempJsonRequest(String key) {
        this.key = key;
    }
}
