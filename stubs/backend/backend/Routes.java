/*
 * The stand-in backend's endpoints (see Backend): only those the app's jobs call, answering with
 * the field names the app's models read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Routes {

    private Routes() {
    }

    static void register(Backend backend) {
        JsonObject state = backend.state;

        // The latest app version, which the splash screen compares with its own.
        backend.on("GET api/RetailerAppDet/{id}", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            JsonArray data = new JsonArray();
            data.add(state.getAsJsonObject("appVersion"));
            reply.add("data", data);
            return Backend.ok(reply);
        });
    }
}
