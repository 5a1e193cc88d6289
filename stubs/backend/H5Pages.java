// Stand-in backend (see StandInBackend): the practice's H5 pages, which BrowserActivity loads from the H5 URL setting
// (EnvironmentChangeUtils.getH5Url(), system property teldanix.h5.url = the backend's base URL + "h5/"). Each path is
// answered with a plain page that names it (and, by a line of script, the route after "#"); the pages themselves are
// not rebuilt.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class H5Pages {

    private H5Pages() {
    }

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+h5/+", "").replaceAll("/+$", "");
        String name = path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        boolean found = "GET".equals(exchange.getRequestMethod()) && !path.isEmpty();
        String html = found ? "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + "<h1>" + name + "</h1><p id=\"route\"></p>"
                + "<script>document.getElementById('route').textContent = location.hash;</script></body></html>"
                : "<!DOCTYPE html><html><body><h1>404</h1></body></html>";
        byte[] out = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
