/*
 * Stand-in for the more-apps web service (http://moreapps.example), for runs and tests here.
 * Start: java stubs/MoreAppsServer.java PORT (or bash stubs/with-moreapps.sh COMMAND...).
 * The app reaches it through the JVM settings http.proxyHost=127.0.0.1 and http.proxyPort=PORT.
 *
 * GET /MoreApp/API/XML_MoreApp_GetURL_API.aspx?url=PACKAGE lists the apps below as Image elements
 * (AppName, AppIcon, AppURL), leaving out the one whose package is PACKAGE.
 * GET /icons/PACKAGE.png serves that app's icon, a solid-colour PNG.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class MoreAppsServer {

    /** package, name, icon colour */
    static final String[][] APPS = {
            {"com.zalratec.fix.chalkboard", "Chalkboard", "#26403A"},
            {"com.example.quicknotes", "Quick Notes", "#E0A030"},
            {"com.example.photoframes", "Photo Frames", "#3070D0"},
            {"com.example.stickermaker", "Sticker Maker", "#C03060"},
    };

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/MoreApp/API/XML_MoreApp_GetURL_API.aspx", exchange -> {
            String own = "";
            String query = exchange.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("url="))
                    own = pair.substring(4);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<MoreApps>\n");
            for (String[] app : APPS) {
                if (app[0].equals(own))
                    continue;
                xml.append("  <Image>\n")
                        .append("    <AppName>").append(app[1]).append("</AppName>\n")
                        .append("    <AppIcon>http://").append(host).append("/icons/").append(app[0]).append(".png</AppIcon>\n")
                        .append("    <AppURL>market://details?id=").append(app[0]).append("</AppURL>\n")
                        .append("  </Image>\n");
            }
            send(exchange, 200, "text/xml; charset=utf-8", xml.append("</MoreApps>\n").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icons/", exchange -> {
            String file = exchange.getRequestURI().getPath().substring("/icons/".length());
            for (String[] app : APPS) {
                if (file.equals(app[0] + ".png")) {
                    BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                    int rgb = Color.decode(app[2]).getRGB();
                    for (int y = 0; y < 48; y++)
                        for (int x = 0; x < 48; x++)
                            icon.setRGB(x, y, rgb);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(icon, "png", png);
                    send(exchange, 200, "image/png", png.toByteArray());
                    return;
                }
            }
            send(exchange, 404, "text/plain", "no such icon\n".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        System.out.println("MoreAppsServer listening on 127.0.0.1:" + port);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
