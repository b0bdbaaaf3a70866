/*
 * The stand-in backend's endpoints (see Backend): only those the app's jobs call, answering with
 * the field names the app's models read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Routes {

    private Routes() {
    }

    /**
     * The routes served without a session: the version check, the country list and sign-in, and
     * what is fetched outside the app's session (images, APKs, the bank's and the admin's pages).
     * Every other route answers 401 to a missing or unknown token (Backend.dispatch).
     */
    static final Set<String> OPEN = Set.of("GET api/RetailerAppDet/{id}", "GET api/GetCountry", "POST api/login",
            "POST api/verifyOTP", "POST api/Passwordlogincheck", "POST api/verifyMPIN", "GET upload/{folder}/{name}",
            "GET emm-dpc/retailer/{file}", "GET apps/{file}", "GET mandate/authorize/{consumer_id}",
            "GET mandate/authorize/{consumer_id}/{decision}", "GET admin/kyc/{userId}/{decision}");

    /** How long an issued sign-in OTP is accepted. */
    private static final long OTP_MILLIS = 5 * 60 * 1000;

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

        backend.on("GET api/GetCountry", request -> list(true, state.getAsJsonArray("countries")));

        // Sign-in: a phone number gets an OTP (printed, as an SMS gateway would deliver it, and
        // good for OTP_MILLIS); the OTP or the password gives a session token; MPIN and password changes need the token.
        backend.on("POST api/login", request -> {
            JsonObject retailer = byPhone(state, request.str("phoneNumber"));
            if (retailer == null) {
                return Backend.ok(result(false, "This phone number is not registered"));
            }
            String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
            JsonObject issued = new JsonObject();
            issued.addProperty("otp", otp);
            issued.addProperty("expires", System.currentTimeMillis() + OTP_MILLIS);
            state.getAsJsonObject("otps").add(retailer.get("phoneNumber").getAsString(), issued);
            System.out.println("OTP for " + retailer.get("phoneNumber").getAsString() + ": " + otp);
            JsonObject reply = result(true, "OTP sent successfully");
            reply.addProperty("resendAfterSeconds", 60);
            return Backend.ok(reply);
        });
        backend.on("POST api/verifyOTP", request -> {
            JsonObject retailer = byPhone(state, request.str("phoneNumber"));
            JsonElement otp = retailer == null ? null
                    : state.getAsJsonObject("otps").remove(retailer.get("phoneNumber").getAsString());
            if (otp == null || !otp.getAsJsonObject().get("otp").getAsString().equals(request.str("otp"))) {
                return Backend.ok(loginFailed("Invalid OTP"));
            }
            if (System.currentTimeMillis() > otp.getAsJsonObject().get("expires").getAsLong()) {
                return Backend.ok(loginFailed("The OTP has expired, request a new one"));
            }
            return Backend.ok(session(state, retailer, request.str("deviceId")));
        });
        backend.on("POST api/Passwordlogincheck", request -> {
            JsonObject retailer = byPhone(state, request.str("phoneNumber"));
            if (retailer == null || !retailer.get("password").getAsString().equals(request.str("password"))) {
                return Backend.ok(loginFailed("Invalid phone number or password"));
            }
            return Backend.ok(session(state, retailer, request.str("deviceId")));
        });
        backend.on("POST api/verifyMPIN", request -> {
            JsonObject retailer = caller(state, request);
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            String mpin = retailer.get("retailer_mpin").getAsString();
            if (mpin.isEmpty() || !mpin.equals(request.str("mpin"))) {
                return Backend.ok(loginFailed("Invalid MPIN"));
            }
            return Backend.ok(session(state, retailer, request.str("deviceId")));
        });
        backend.on("POST api/setRetailerMpin", request -> {
            JsonObject retailer = caller(state, request);
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            String mpin = request.str("mpin");
            if (mpin == null || !mpin.matches("\\d{4}")) {
                return Backend.ok(result(false, "MPIN must be 4 digits"));
            }
            retailer.addProperty("retailer_mpin", mpin);
            return Backend.ok(result(true, "MPIN set successfully"));
        });
        backend.on("POST api/ChangePassword", request -> {
            JsonObject retailer = caller(state, request);
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            String password = request.str("new_password");
            if (!retailer.get("password").getAsString().equals(request.str("old_password"))) {
                return Backend.ok(status(false, "Old password is wrong"));
            }
            if (password == null || password.length() < 6 || !password.equals(request.str("confirm_password"))) {
                return Backend.ok(status(false, "New passwords must match and have 6 characters or more"));
            }
            retailer.addProperty("password", password);
            return Backend.ok(status(true, "Password changed successfully"));
        });
        // The V3 app's APK, from the storage host (the pairing screen installs it on a customer's
        // phone) and the downloads host (its "scan to download" QR): a package archive built from
        // the app's entry.
        backend.on("GET emm-dpc/retailer/{file}", request -> apk(state, request.str("file")));
        backend.on("GET apps/{file}", request -> apk(state, request.str("file")));
        RetailerRoutes.register(backend);
        CustomerRoutes.register(backend);
        DashboardRoutes.register(backend);
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static JsonObject byPhone(JsonObject state, String phone) {
        for (JsonElement retailer : state.getAsJsonArray("retailers")) {
            if (retailer.getAsJsonObject().get("phoneNumber").getAsString().equals(phone)) {
                return retailer.getAsJsonObject();
            }
        }
        return null;
    }

    /** The retailer whose session token the request carries, else the one its phoneNumber names. */
    static JsonObject caller(JsonObject state, Backend.Request request) {
        JsonElement userId = state.getAsJsonObject("sessions").get(request.token());
        if (userId == null) {
            return byPhone(state, request.str("phoneNumber"));
        }
        return retailer(state, userId.getAsInt());
    }

    static JsonObject retailer(JsonObject state, int userId) {
        for (JsonElement retailer : state.getAsJsonArray("retailers")) {
            if (retailer.getAsJsonObject().get("userId").getAsInt() == userId) {
                return retailer.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject session(JsonObject state, JsonObject retailer, String deviceId) {
        String token = UUID.randomUUID().toString();
        state.getAsJsonObject("sessions").add(token, retailer.get("userId"));
        JsonObject data = retailer.deepCopy();
        data.remove("password");
        if (deviceId != null) {
            data.addProperty("deviceId", deviceId);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("status", true);
        reply.addProperty("token", token);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject loginFailed(String message) {
        JsonObject reply = status(false, message);
        reply.addProperty("code", 400);
        return reply;
    }

    /** The LoginResponse shape: result "success"/"failed" with a String status. */
    private static JsonObject result(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", success ? "success" : "failed");
        reply.addProperty("status", String.valueOf(success));
        reply.addProperty("message", message);
        return reply;
    }

    static JsonObject status(boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static Backend.Reply apk(JsonObject state, String file) throws IOException {
        for (JsonElement element : state.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("file").getAsString().equals(file)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                    zip.write(("<manifest package=\"" + app.get("package").getAsString() + "\" android:versionName=\""
                            + app.get("versionName").getAsString() + "\"/>").getBytes(StandardCharsets.UTF_8));
                }
                return Backend.file(bytes.toByteArray(), "application/vnd.android.package-archive");
            }
        }
        return Backend.fail(404, "Not found");
    }

    static Backend.Reply list(boolean status, JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.add("data", data);
        return Backend.ok(reply);
    }

    /** The LoginResponse shape: String status "true"/"false", result and a message. */
    static JsonObject loginStatus(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", success ? "success" : "failed");
        reply.addProperty("status", String.valueOf(success));
        reply.addProperty("code", success ? 200 : 400);
        reply.addProperty("message", message);
        return reply;
    }
}
