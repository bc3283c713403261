/*
 * Runs a local HTTP server at the host and port of latest_apps_url and answers every path with the
 * file of that path under stubs/feed. It counts requests for the feed's own path, so tests can
 * tell a download from a reuse of the kept copy. close stops it without delay.
 */
package com.widget;

import com.PrincessCutePinkAnalogClock.R;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Serves the feed stand-in in stubs/feed at the address of R.string.latest_apps_url. */
class FeedServer implements AutoCloseable {
   final HttpServer server;
   /**
    * Icon requests have other paths and are not counted.
    */
   int feedRequests;

   FeedServer() throws IOException {
      URI feed = URI.create(RuntimeEnvironment.getApplication().getString(R.string.latest_apps_url));
      server = HttpServer.create(new InetSocketAddress(feed.getHost(), feed.getPort()), 0);
      server.createContext("/", exchange -> {
         if (exchange.getRequestURI().getPath().equals(feed.getPath()))
            feedRequests++;
         byte[] body = Files.readAllBytes(Paths.get("stubs/feed", exchange.getRequestURI().getPath()));
         exchange.sendResponseHeaders(200, body.length);
         exchange.getResponseBody().write(body);
         exchange.close();
      });
      server.start();
   }

   @Override
   public void close() {
      server.stop(0);
   }
}
