package weather.material.prj.edu.org.materialweather;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Paths;

import server.WebServices;

/**
 * Starts the replacement web services on a free loopback port, points the app at them through
 * materialweather.server, and runs AsyncTasks on the calling thread so that idling the main
 * looper finishes them.
 */
public class WebServicesRule extends ExternalResource {

    private HttpServer server;

    @Override
    protected void before() throws Exception {
        server = WebServices.start(0, Paths.get("stubs/server/places.csv"));
        System.setProperty("materialweather.server", "http://127.0.0.1:" + server.getAddress().getPort());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Override
    protected void after() {
        stop();
        System.clearProperty("materialweather.server");
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
