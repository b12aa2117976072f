/*
 * Serves the HTML pages and the cordova.js script on the routes that the constructor registers
 * with the BackendServer. Each container page loads /cordova.js, and its deviceready handler calls
 * the container plug-ins through cordova.exec. MobileApi.Events.fireEvent adds each fired event to
 * the page's list and answers 'share' with a call to the share plug-in. cordova.js is read from
 * under cordovaDir. While that file is missing, the cordovaScript from the settings is run under
 * the lock to unpack it, and a failure there gives a 503 error.
 */
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The website's pages that the app opens in its web container (ConfigData.webSite + my/orders,
 * shoppingcart, textbooks/..., coupon-consolidation) and the help center (ConfigData.helpCenter.url).
 * The container pages load cordova.js (that of the app's Cordova release: cordovaAndroidVersion in the
 * settings, unpacked from npm by the app's own tools/cordova-framework.sh into cordovaDir at first use,
 * so it is there whether or not the app was built), answer the container's handshake (socketReady,
 * setTitle, appInitiated), show the events the app fires (MobileApi.Events.fireEvent) and call the plug-ins.
 */
final class WebPages {
    private final BackendServer server;

    WebPages(BackendServer server) {
        this.server = server;
        server.route("cordova.js", this::cordovaJs);
        server.route("my/orders", call -> page(call, "My orders",
                "<p>No orders yet.</p>" + link("Shopping cart", "nav('shoppingcart', 'Shopping cart')")));
        server.route("shoppingcart", call -> page(call, "Shopping cart",
                "<p>Your cart is empty.</p>" + link("Back", "back()")));
        server.prefix("textbooks/", call -> page(call, "Textbook", "<p>" + escape(call.path) + "</p>" + link("Back", "back()")));
        server.route("coupon-consolidation", call -> page(call, "Coupons", "<p>No coupons.</p>" + link("Back", "back()")));
        server.route("help", call -> call.send(200, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head>"
                + "<meta name='viewport' content='width=device-width'><title>Help</title></head><body><h1>Help</h1>"
                + "<p>Type or photograph a maths problem; the app shows the steps of its solution.</p>"
                + "<p>Questions about your account or subscription: see My account in the menu.</p></body></html>"));
    }

    private void cordovaJs(Call call) throws IOException {
        call.send(200, "application/javascript; charset=UTF-8", Files.readAllBytes(cordovaJsFile()));
    }

    /** The release's cordova.js, unpacked once (the script keeps it and fetches nothing when it is there). */
    private synchronized Path cordovaJsFile() {
        Path folder = server.settings.path("cordovaDir");
        Path file = folder.resolve("cordova-android/bin/templates/project/assets/www/cordova.js");
        if (!Files.isRegularFile(file)) {
            try {
                Process unpack = new ProcessBuilder("bash", server.settings.path("cordovaScript").toString(),
                        server.settings.get("cordovaAndroidVersion"), folder.toString())
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                unpack.waitFor();
            } catch (IOException | InterruptedException e) {
                throw Call.Fail.api(503, "503", "cordova.js could not be unpacked: " + e.getMessage());
            }
            if (!Files.isRegularFile(file)) {
                throw Call.Fail.api(503, "503", "cordova.js could not be unpacked from npm into " + folder);
            }
        }
        return file;
    }

    private static String link(String text, String script) {
        return "<p><a href='#' onclick=\"" + script + "; return false;\">" + text + "</a></p>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void page(Call call, String title, String body) throws IOException {
        call.send(200, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head>"
                + "<meta name='viewport' content='width=device-width'><title>" + title + "</title>"
                + "<script src='/cordova.js'></script><script>\n"
                + "function call(service, action, params, done) {\n"
                + "  cordova.exec(done || function () {}, function (e) { show('error ' + JSON.stringify(e)); },\n"
                + "      service, action, [JSON.stringify(params || {})]);\n"
                + "}\n"
                + "function show(text) { var li = document.createElement('li'); li.textContent = text;\n"
                + "  document.getElementById('events').appendChild(li); }\n"
                + "window.MobileApi = { Events: { fireEvent: function (name, data) {\n"
                + "  show(name + ' ' + JSON.stringify(data));\n"
                + "  if (name === 'share') { call('PelnenixCordovaSharePlugin', 'share',\n"
                + "      {method: 'email', params: {message: document.title, subject: document.title, url: location.href}}); }\n"
                + "} } };\n"
                + "function nav(path, title) { call('PelnenixCordovaNavigationPlugin', 'cordovaNavigate',\n"
                + "  {url: location.origin + '/' + path, options: {title: title}}); }\n"
                + "function back() { call('PelnenixCordovaNavigationPlugin', 'navigateBack', {options: {isAnimated: true}}); }\n"
                + "document.addEventListener('deviceready', function () {\n"
                + "  call('PelnenixCordovaValidationPlugin', 'socketReady');\n"
                + "  call('PelnenixCordovaLifecycleEventsPlugin', 'setTitle', {title: " + quote(title) + "});\n"
                + "  call('PelnenixCordovaLifecycleEventsPlugin', 'setRightButton', {title: 'Share', eventName: 'share'});\n"
                + "  call('PelnenixCordovaLoggingPlugin', 'log', {eventName: 'kermit.Page view', eventType: 'analytics',\n"
                + "      params: {page: " + quote(title) + "}});\n"
                + "  call('PelnenixCordovaValidationPlugin', 'appInitiated');\n"
                + "});\n"
                + "</script></head><body><h1>" + title + "</h1>" + body
                + link("Show a toast", "call('PelnenixCordovaToastPlugin', 'showToast', {text: " + quote(title) + "})")
                + "<ul id='events'></ul></body></html>");
    }

    private static String quote(String text) {
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
}
