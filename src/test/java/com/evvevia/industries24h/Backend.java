package com.evvevia.industries24h;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import it.zenvetra.datamodel24h.AdvOverlays;
import it.zenvetra.datamodel24h.Dashboard;
import it.zenvetra.datamodel24h.Structure;
import it.zenvetra.datamodel24h.memory.CacheLongTerm;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.junit.rules.ExternalResource;

/**
 * Test rule: a copy of stubs/backend/example for each test, which the test may edit and serve on
 * the app's server url, as the backend stand-in does.
 */
public class Backend extends ExternalResource {

    private File dir;
    private HttpServer server;

    @Override
    protected void before() throws IOException {
        dir = Files.createTempDirectory("backend").toFile();
        // Copies the folder's top-level entries. If the folder is missing, listFiles returns null
        // and the loop throws NullPointerException.
        for (File file : new File("stubs/backend/example").listFiles())
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
    }

    @Override
    protected void after() {
        stop();
    }

    public Backend start() throws IOException {
        // The port is fixed, so a second start without stop fails with the port already bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8024), 0);
        server.createContext("/", exchange -> {
            // The request path maps onto the copied folder: GET /structure.json reads
            // dir/structure.json, and a path with no file answers 404.
            File file = new File(dir, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // -1 tells HttpServer that no body follows. This applies to a 404 and also to an
            // existing but empty file, which answers 200.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        // Calling stop before start, or calling it twice, does nothing.
        if (server != null)
            server.stop(0);
        server = null;
    }

    public JsonObject json(String name) throws IOException {
        return new Gson().fromJson(Files.readString(new File(dir, name).toPath()), JsonObject.class);
    }

    /**
     * Rewrites the file in Gson's compact form, and requests made afterwards get the changed JSON.
     */
    public Backend edit(String name, Consumer<JsonObject> change) throws IOException {
        JsonObject json = json(name);
        change.accept(json);
        Files.writeString(new File(dir, name).toPath(), json.toString(), StandardCharsets.UTF_8);
        return this;
    }

    /** Stores this backend's structure, dashboard and overlays in the app's data, as a startup does. */
    public void storeStartupData() throws IOException {
        // Goes through CacheLongTerm, so the data lands in the same files the app reads.
        CacheLongTerm data = CacheLongTerm.get(MainApplication.getApplication());
        data.setStructure(new Gson().fromJson(json("structure.json"), Structure.class));
        data.setDashboard(new Gson().fromJson(json("dashboard.json"), Dashboard.class));
        data.setAdvOverlays(new Gson().fromJson(json("overlays.json"), AdvOverlays.class));
    }
}
