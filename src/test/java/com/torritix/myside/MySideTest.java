/*
 * Starts a JDK HttpServer on a port chosen by the system, serving one fixed page. It picks a free
 * port for MySide and runs its main on a daemon thread, then sends GET requests with an absolute
 * URL, as a client sends them to a proxy. The reply must equal the page bytes exactly. The first
 * request is sent in one write. The second goes through ask, with its closing blank line sent
 * separately. The finally block shuts down the proxy and the web server even when an assertion
 * fails.
 */
package com.torritix.myside;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * MySide passes a page from a local web server back to the client that asked for it, also when the
 * blank line that ends the request comes in a read of its own.
 */
public class MySideTest {
    /** sends the request in the given parts, a pause between them, and reads the reply until the proxy closes */
    private static String ask(int port, String... parts) throws Exception {
        try (Socket s = new Socket("127.0.0.1", port)) {
            // A five-second timeout makes a proxy that never closes fail the read instead of
            // hanging the test.
            s.setSoTimeout(5000);
            for (int i = 0; i < parts.length; i++) {
                // The pause makes it likely that each part reaches the proxy in a read of its own.
                if (i > 0) Thread.sleep(300);
                s.getOutputStream().write(parts[i].getBytes("ISO-8859-1"));
                s.getOutputStream().flush();
            }
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // The reply has no length, so it is read until the proxy closes the connection and
            // read returns -1.
            for (int n; (n = s.getInputStream().read(buf)) != -1; ) got.write(buf, 0, n);
            // ISO-8859-1 maps each byte to one character, so the string comparison is byte for
            // byte.
            return got.toString("ISO-8859-1");
        }
    }

    @Test
    public void passesLocalPageThrough() throws Exception {
        byte[] page = "<html><body>local page</body></html>".getBytes("ISO-8859-1");
        // Port 0 lets the system choose a free port, which is read back later through
        // getAddress().getPort().
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", ex -> {
            ex.getResponseHeaders().set("Content-Type", "text/html");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        web.start();
        int port;
        // The socket only finds a free number. It is closed at once so that MySide can bind that
        // port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        final String proxyPort = String.valueOf(port);
        // main runs in this JVM, and the daemon flag keeps a thread that never returns from
        // holding the JVM open.
        Thread proxy = new Thread(() -> MySide.main(new String[] {proxyPort}));
        proxy.setDaemon(true);
        proxy.start();
        try {
            Socket s = null;
            // Tries up to 50 times, 100 ms apart (about five seconds), until MySide accepts
            // connections.
            for (int i = 0; s == null && i < 50; i++) {
                try { s = new Socket("127.0.0.1", port); } catch (Exception e) { Thread.sleep(100); }
            }
            OutputStream os = s.getOutputStream();
            os.write(("GET http://127.0.0.1:" + web.getAddress().getPort() + "/index.html HTTP/1.0\r\n"
                    + "Host: 127.0.0.1\r\n\r\n").getBytes("ISO-8859-1"));
            os.flush();
            InputStream is = s.getInputStream();
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = is.read(buf)) != -1; ) got.write(buf, 0, n);
            s.close();
            assertEquals(new String(page, "ISO-8859-1"), got.toString("ISO-8859-1"));

            // The same request again, but the headers go first and the terminating blank line
            // follows 300 ms later.
            assertEquals(new String(page, "ISO-8859-1"), ask(port, "GET http://127.0.0.1:"
                    + web.getAddress().getPort() + "/index.html HTTP/1.0\r\nHost: 127.0.0.1\r\n", "\r\n"));
        } finally {
            MySide.end();
            web.stop(0);
        }
    }
}
