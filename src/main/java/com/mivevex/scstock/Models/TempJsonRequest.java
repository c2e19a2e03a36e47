package com.mivevex.scstock.Models;

/**
 * Body of every POST to /api.aspx/apii; the key alone tells the server what is asked.
 */
public class TempJsonRequest {
    private String key;

    public TempJsonRequest(String key) {
        this.key = key;
    }
}
