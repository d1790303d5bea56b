/*
 * Runs purchases against the billing client d, with a local HTTP server that receives the receipts
 * and answers as each test sets. Counting the recorded receipts lets tests follow a purchase. A
 * purchase is paid only after payNextFlow, then posted, and consumed when answered OK. Otherwise
 * it stays owned and is posted again, either by a purchase of the owned SKU or by the scan of a
 * new connection.
 */
package com.evvolia.jp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.d;
import com.evvolia.jp.TwinCobra.AndroidStoreClient;
import com.sun.net.httpserver.HttpServer;

import engine.Engine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreTest extends GameHarness {
    /**
     * Synchronized, like answer being volatile, because the server's handler runs on its own
     * threads, apart from the test thread.
     */
    private final List<String> receipts = Collections.synchronizedList(new ArrayList<>());
    private volatile String answer = "OK";
    private HttpServer server;

    /** The receipt server: records each posted body and answers with answer. */
    @Before
    public void startReceiptServer() throws Exception {
        // Port 0 picks a free port, which is read back below to build the address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String receipt = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // Recorded before the reply is sent, so a receipt is counted before the client can act
            // on the answer.
            receipts.add(receipt);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("receipt.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/verify");
    }

    @After
    public void stopReceiptServer() {
        System.clearProperty("receipt.server");
        server.stop(0);
    }

    private void awaitReceipts(int count) {
        settle(() -> receipts.size() >= count);
        // Further rounds let the client handle the server's answer.
        settle();
    }

    @Test
    public void pricesAreTheStoresForMappedProductIds() throws Exception {
        launch();
        assertEquals("¥120", AndroidStoreClient.price("product01"));
        assertEquals("¥4,900", AndroidStoreClient.price("product06"));
        assertEquals("", AndroidStoreClient.price("product99"));
        // Passing a store SKU in place of a product id gives the empty string too.
        assertEquals("", AndroidStoreClient.price("jp.twincobra_dia_3000"));
    }

    @Test
    public void unpaidPurchaseEndsQuietlyAndOwnsNothing() throws Exception {
        launch();
        AndroidStoreClient.purchase("product01");
        settle();
        launch(); // a new connection posts every owned purchase
        settle();
        assertTrue(Engine.calls.isEmpty());
        assertTrue(receipts.isEmpty());
    }

    @Test
    public void paidPurchaseIsConsumedOnceTheServerAcceptsIt() throws Exception {
        launch();
        d.payNextFlow();
        AndroidStoreClient.purchase("product01");
        settle("native consumeProductSuccess(product01)");
        assertEquals(List.of("native consumeProductSuccess(product01)"), Engine.calls);
        String receipt = receipts.get(0);
        // gameid carries the game_id string resource, and free is 0.
        assertTrue(receipt, receipt.matches("signedData=[^&]+&signature=[^&]+&gameid=placeholder-game-id&free=0"));
        // The consumed purchase is no longer owned, so this new connection posts nothing.
        launch();
        settle();
        assertEquals(1, receipts.size());
    }

    @Test
    public void refusedReceiptStaysOwnedUntilARetryIsAccepted() throws Exception {
        answer = "NG";
        launch();
        d.payNextFlow();
        AndroidStoreClient.purchase("product01");
        awaitReceipts(1);
        answer = "OK";
        AndroidStoreClient.purchase("product01"); // answered 7: the owned purchase is posted again
        settle("native consumeProductSuccess(product01)");

        // A reply other than exactly OK, here with a trailing space, is refused too.
        answer = "OK ";
        d.payNextFlow();
        AndroidStoreClient.purchase("product02");
        // Three receipts: both posts of product01 and the refused one of product02.
        awaitReceipts(3);
        answer = "OK";
        launch(); // the owned-purchase scan on connect posts it again
        settle("native consumeProductSuccess(product02)");
        assertEquals(List.of("native consumeProductSuccess(product01)", "native consumeProductSuccess(product02)"),
                Engine.calls);
        assertEquals(4, receipts.size());
    }
}
