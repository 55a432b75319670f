/*
 * Starts an AdServerStub before each test, points the SDK at it through the vivo.ad.server
 * property and ApiUrls.reload, and initialises AdManager with media1; the server is closed after
 * each test. The tests run AdListTask and ResourceTask synchronously through call() and expect
 * each to fail with its own code before any request reaches the server. They also check that
 * AdListParser turns a null response, or one whose code is not read, into a RequestException.
 */
package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.stub.AdServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Ad and resource requests of the vivo ad SDK against the stand-in ad server. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class AdRequestTest {
    private AdServerStub server;
    /**
     * Shared slot for the last failure code; it starts at -1, so a callback that never ran is told
     * apart from any real code.
     */
    private final int[] failure = {-1};

    @Before
    public void setUp() throws Exception {
        server = AdServerStub.start();
        System.setProperty("vivo.ad.server", server.baseUrl());
        // reload comes after setProperty so the API URLs are built from the stub's base address.
        ApiUrls.reload();
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media1");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void requestsEndBeforeSendingAtTheHiddenMethodAndCharset() throws Exception {
        AdListTask task = new AdListTask("pos1", "", 5, 1, 1, 0, 0, null, null, new AdListCallback() {
            @Override
            public void onSuccess(List<AdInfo> ads) {
                fail();
            }

            @Override
            public void onFailure(int code, String message) {
                failure[0] = code;
            }
        }, 0, -1, "media1", "", 0, 0);
        task.call();
        assertEquals(40216, failure[0]);
        new ResourceTask("pos1", server.baseUrl() + "/res/icon.png", new ResourceCallback() {
            @Override
            public void onSuccess() {
                fail();
            }

            @Override
            public void onFailure(AdError error) {
                // ResourceCallback hands over an AdError, so its code is stored plus one: the
                // expected 40217 means an error code of 40216, the same code the list task
                // reported.
                failure[0] = error.getErrorCode() + 1;
            }
        }).call();
        assertEquals(40217, failure[0]);
        // Both tasks ended before sending, so the stub's log of requests is still empty.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void parsersRejectMissingAndFailedResponses() throws Exception {
        AdListParser parser = new AdListParser(5, 0);
        try {
            parser.parse(null);
            fail();
        } catch (RequestException e) {
            // A null response is rejected with code 402123.
            assertEquals(402123, e.getErrorCode());
        }
        try {
            parser.parse(new JSONObject().put("code", 1));
            fail();
        } catch (RequestException e) {
            // the code's key is a hidden string: no code is read, so the response counts as failed
            assertEquals(0, e.getErrorCode());
        }
    }
}
