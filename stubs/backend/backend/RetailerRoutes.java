/*
 * The stand-in backend's retailer-network, wallet and side-screen endpoints (see Backend): sub-retailers
 * (create, list), point transfers between wallets (a debit and a credit row in the key ledger), banners,
 * products, insurance plans and the payment QR upload. (Balances, support, sale summary, device list and
 * upcoming EMIs are DashboardRoutes'; states and cities CustomerRoutes'.)
 *
 * State it reads and changes (seed.json):
 *   retailers[]      one record per retailer; parentId links a sub-retailer to the retailer above it
 *   walletTypes[]    {wallet, code, name, flag}: code as PointTransferRequest.deviceType sends it ("1",
 *                    "2", "4" to "10"; "11" rootNine, "12" rootTen and "13" iphone are the stand-in's own,
 *                    the app has no code for them), wallet as WalletData names it, name as the app shows it
 *   walletTransactions[]  the key ledger, Transaction-shaped rows (wallet_for_id = the row's owner,
 *                    deviceType = the wallet code): a balance is the owner's credits less debits; a
 *                    transfer writes a debit (type 2) for the sender and a credit (type 1) for the receiver
 *   countries[], states[], cities[]  for the create-retailer form's names
 *   banners[], products[], insurancePlans[]  the catalogue lists
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Pattern;

/**
 * Registers handlers keyed by method and path on a Backend, and each one reads and changes the
 * state object that Backend holds. A handler that needs a caller resolves it through byToken: the
 * request token is looked up in state "sessions" to get a userId, which then gives a retailer
 * record; if either step finds nothing, the handler replies 401. A point transfer checks the
 * sender's wallet id, then the TPIN, wallet code, receiver, amount, rate and balance, and returns
 * the first failure as a loginStatus message. On success it appends a debit row and a credit row
 * whose wallet_ids are consecutive and name each other in wallet_ref_wallet_id. No balance is
 * stored anywhere: each is summed afresh from the ledger, so a new row counts at once in the
 * userList figures.
 */
final class RetailerRoutes {

    private RetailerRoutes() {
    }

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern UPI = Pattern.compile("^[A-Za-z0-9._-]{2,}@[A-Za-z]{2,}$");

    static void register(Backend backend) {
        JsonObject state = backend.state;

        // A sub-retailer under the signed-in retailer (the body names no parent: the token does).
        backend.on("POST api/retailerCreateRetailer", request -> {
            JsonObject parent = byToken(state, request);
            if (parent == null) {
                return Backend.fail(401, "Session expired");
            }
            return createRetailer(state, parent, request);
        });

        // The retailer's sub-retailers with their key balances, and its own total.
        backend.on("POST api/userList", request -> {
            JsonObject retailer = byToken(state, request);
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            int id = id(retailer);
            JsonArray rows = new JsonArray();
            for (JsonElement element : state.getAsJsonArray("retailers")) {
                JsonObject child = element.getAsJsonObject();
                if (child.has("parentId") && child.get("parentId").getAsInt() == id) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", id(child));
                    row.addProperty("phoneNumber", text(child, "phoneNumber"));
                    row.addProperty("fullName", text(child, "fullName"));
                    row.addProperty("company_name", text(child, "company_name"));
                    row.addProperty("parentName", text(retailer, "fullName"));
                    row.addProperty("parentCompanyName", text(retailer, "company_name"));
                    row.addProperty("newDevice", flag(child, "newDevice"));
                    row.addProperty("oldDevice", flag(child, "oldDevice"));
                    row.addProperty("available_balance", String.valueOf(totalBalance(state, id(child))));
                    row.addProperty("created_at", text(child, "created_at"));
                    rows.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            reply.addProperty("message", rows.isEmpty() ? "No retailers found" : "Retailer list");
            reply.addProperty("total_available_balance", String.valueOf(totalBalance(state, id)));
            reply.add("data", rows);
            return Backend.ok(reply);
        });

        backend.on("POST api/PointTransfer", request -> {
            JsonObject sender = byToken(state, request);
            if (sender == null) {
                return Backend.fail(401, "Session expired");
            }
            synchronized (state) {
                return Backend.ok(transfer(state, sender, request));
            }
        });

        // Side screens: banners by type ("2" home, "3" multi-product dashboard, "4" B2B, "5" insurance).
        backend.on("POST api/GetBanner", request -> {
            String type = request.str("type");
            if (type == null || type.isBlank()) {
                return Backend.fail(422, "type is required");
            }
            JsonArray banners = new JsonArray();
            for (JsonElement banner : array(state, "banners")) {
                if (type.equals(text(banner.getAsJsonObject(), "type")) && active(banner.getAsJsonObject())) {
                    banners.add(banner);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("status", true);
            reply.add("data", banners);
            return Backend.ok(reply);
        });

        // The active products, first page (the call carries no paging parameters).
        backend.on("GET api/productdetails", request -> {
            int perPage = 10;
            JsonArray products = new JsonArray();
            int total = 0;
            for (JsonElement product : array(state, "products")) {
                if (active(product.getAsJsonObject())) {
                    if (total < perPage) {
                        products.add(product);
                    }
                    total++;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("status", true);
            reply.addProperty("message", total == 0 ? "No products found" : "Product list");
            reply.addProperty("current_page", 1);
            reply.addProperty("per_page", perPage);
            reply.addProperty("total_items", total);
            reply.add("data", products);
            return Backend.ok(reply);
        });

        backend.on("GET api/getInsuranceDetails", request -> {
            JsonArray plans = new JsonArray();
            for (JsonElement plan : array(state, "insurancePlans")) {
                if (active(plan.getAsJsonObject())) {
                    plans.add(plan);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("status", true);
            reply.add("data", plans);
            return Backend.ok(reply);
        });

        // Multipart: Backend reads the form's fields (a file part as its file name).
        backend.on("POST api/UpdateRetailerPaymentQRCode", request -> updateQr(state, request));
    }

    // ---- retailers ------------------------------------------------------------------------------

    private static Backend.Reply createRetailer(JsonObject state, JsonObject parent, Backend.Request request) {
        String[][] required = {
                {"fullName", "Full name is required"}, {"userName", "Username is required"},
                {"userEmail", "Email is required"}, {"phoneNumber", "Phone number is required"},
                {"password", "Password is required"}, {"company_name", "Company name is required"},
                {"country", "Country is required"}, {"state", "State is required"},
                {"city", "City is required"}, {"address", "Address is required"}};
        for (String[] field : required) {
            if (blank(request.str(field[0]))) {
                return Backend.fail(422, field[1]);
            }
        }
        String phone = request.str("phoneNumber").trim();
        String email = request.str("userEmail").trim();
        String userName = request.str("userName").trim();
        if (!EMAIL.matcher(email).matches()) {
            return Backend.fail(422, "Invalid email format");
        }
        if (!phone.matches("\\d{10,15}")) {
            return Backend.fail(422, "Invalid phone number");
        }
        if (request.str("password").length() < 6) {
            return Backend.fail(422, "Password must be at least 6 characters");
        }
        JsonObject country = place(state, "countries", null, null, request.str("country"));
        JsonObject region = country == null ? null : place(state, "states", "country_id", country.get("id"), request.str("state"));
        JsonObject city = region == null ? null : place(state, "cities", "state_id", region.get("id"), request.str("city"));
        if (city == null) {
            return Backend.fail(422, country == null ? "Unknown country" : region == null ? "Unknown state" : "Unknown city");
        }
        int next = 0;
        for (JsonElement element : state.getAsJsonArray("retailers")) {
            JsonObject other = element.getAsJsonObject();
            if (phone.equals(text(other, "phoneNumber"))) {
                return Backend.fail(409, "A retailer with this phone number already exists");
            }
            if (email.equalsIgnoreCase(text(other, "userEmail"))) {
                return Backend.fail(409, "A retailer with this email already exists");
            }
            if (userName.equals(text(other, "userName"))) {
                return Backend.fail(409, "This username is taken");
            }
            next = Math.max(next, id(other));
        }
        JsonObject retailer = new JsonObject();
        retailer.addProperty("userId", next + 1);
        retailer.addProperty("fullName", request.str("fullName").trim());
        retailer.addProperty("userName", userName);
        retailer.addProperty("phoneNumber", phone);
        retailer.addProperty("countryCode", blank(request.str("countryCode")) ? text(country, "phonecode") : request.str("countryCode"));
        retailer.addProperty("userEmail", email);
        retailer.addProperty("company_name", request.str("company_name").trim());
        retailer.addProperty("gstn_number", blank(request.str("gstn_number")) ? "" : request.str("gstn_number").trim());
        retailer.addProperty("country", text(country, "name"));
        retailer.addProperty("state", text(region, "name"));
        retailer.addProperty("city", text(city, "name"));
        retailer.addProperty("address", request.str("address").trim());
        retailer.addProperty("password", request.str("password"));
        retailer.addProperty("retailer_mpin", "");
        retailer.addProperty("tPin", "");
        // A sub-retailer gets the device permissions of the retailer that creates it.
        for (String flag : new String[]{"oldDevice", "newDevice", "enach", "rootOneEnable", "rootTwoEnable"}) {
            retailer.addProperty(flag, parent.has(flag) ? text(parent, flag) : "2");
        }
        retailer.addProperty("parentId", id(parent));
        retailer.addProperty("status", 1);
        retailer.addProperty("created_at", LocalDateTime.now().format(STAMP));
        state.getAsJsonArray("retailers").add(retailer);

        JsonObject data = new JsonObject();
        data.addProperty("userId", next + 1);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", "Retailer created successfully");
        reply.add("data", data);
        return Backend.ok(reply);
    }

    /** The country, state or city of that name (under that parent), else null. */
    private static JsonObject place(JsonObject state, String key, String parentKey, JsonElement parentId, String name) {
        for (JsonElement element : array(state, key)) {
            JsonObject place = element.getAsJsonObject();
            if (text(place, "name").equalsIgnoreCase(name.trim())
                    && (parentKey == null || text(place, parentKey).equals(parentId.getAsString()))) {
                return place;
            }
        }
        return null;
    }

    // ---- wallets --------------------------------------------------------------------------------

    private static JsonObject transfer(JsonObject state, JsonObject sender, Backend.Request request) {
        int from = id(sender);
        String fromId = request.str("topup_from_wallet_id");
        if (!blank(fromId) && !fromId.trim().equals(String.valueOf(from))) {
            return Routes.loginStatus(false, "You can transfer only from your own wallet");
        }
        String tPin = text(sender, "tPin");
        if (tPin.isEmpty() || !tPin.equals(request.str("tPin") == null ? null : request.str("tPin").trim())) {
            return Routes.loginStatus(false, "Invalid TPIN");
        }
        JsonObject type = walletType(state, request.str("deviceType"));
        if (type == null) {
            return Routes.loginStatus(false, "Select a wallet");
        }
        String toId = request.str("topup_to_wallet_id");
        JsonObject receiver = blank(toId) || !toId.trim().matches("\\d+") ? null : Routes.retailer(state, Integer.parseInt(toId.trim()));
        if (receiver == null || !receiver.has("parentId") || receiver.get("parentId").getAsInt() != from) {
            return Routes.loginStatus(false, "The receiver is not your sub-retailer");
        }
        String amountText = request.str("topup_amount") == null ? "" : request.str("topup_amount").trim();
        int amount = amountText.matches("\\d{1,9}") ? Integer.parseInt(amountText) : 0;
        if (amount <= 0) {
            return Routes.loginStatus(false, "Enter a valid transfer amount");
        }
        String rate = request.str("rate") == null ? "" : request.str("rate").trim();
        if (!rate.isEmpty() && !rate.matches("\\d+(\\.\\d+)?")) {
            return Routes.loginStatus(false, "Enter a valid rate");
        }
        String code = text(type, "code");
        if (amount > balance(state, from, code)) {
            return Routes.loginStatus(false, "Insufficient balance in the " + text(type, "name") + " wallet");
        }

        String remark = request.str("wallet_remark") == null ? "" : request.str("wallet_remark");
        int transferType = number(request.str("transaction_type"));
        JsonArray ledger = ledger(state);
        int debitId = nextLedgerId(ledger);
        JsonObject debit = ledgerRow(debitId, from, code, 0, amount, 2, text(sender, "fullName"), text(receiver, "fullName"),
                rate, remark, transferType, from);
        JsonObject credit = ledgerRow(debitId + 1, id(receiver), code, amount, 0, 1, text(sender, "fullName"),
                text(receiver, "fullName"), rate, remark, transferType, from);
        debit.addProperty("wallet_ref_wallet_id", debitId + 1);
        credit.addProperty("wallet_ref_wallet_id", debitId);
        ledger.add(debit);
        ledger.add(credit);
        return Routes.loginStatus(true, "Points transferred successfully");
    }

    /** The wallet type of a PointTransferRequest.deviceType code (state "walletTypes"), else null. */
    private static JsonObject walletType(JsonObject state, String code) {
        for (JsonElement element : array(state, "walletTypes")) {
            if (code != null && text(element.getAsJsonObject(), "code").equals(code.trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** One wallet's balance: the owner's credits less debits in the ledger (code null: all wallets). */
    private static int balance(JsonObject state, int userId, String code) {
        int balance = 0;
        for (JsonElement row : ledger(state)) {
            JsonObject entry = row.getAsJsonObject();
            if (entry.get("wallet_for_id").getAsInt() == userId && (code == null || code.equals(text(entry, "deviceType")))) {
                balance += entry.get("wallet_amount_credit").getAsInt() - entry.get("wallet_amount_debit").getAsInt();
            }
        }
        return balance;
    }

    private static int totalBalance(JsonObject state, int userId) {
        return balance(state, userId, null);
    }

    /** The key ledger (state "walletTransactions"), shared with the dashboard and registration routes. */
    private static JsonArray ledger(JsonObject state) {
        if (!state.has("walletTransactions")) {
            state.add("walletTransactions", new JsonArray());
        }
        return state.getAsJsonArray("walletTransactions");
    }

    private static int nextLedgerId(JsonArray ledger) {
        int max = 0;
        for (JsonElement row : ledger) {
            max = Math.max(max, row.getAsJsonObject().get("wallet_id").getAsInt());
        }
        return max + 1;
    }

    /** A row in the Transaction shape the ledger screen reads. */
    private static JsonObject ledgerRow(int walletId, int owner, String code, int credit, int debit, int logType,
                                        String fromUser, String toUser, String rate, String remark, int transferType,
                                        int addedBy) {
        JsonObject row = new JsonObject();
        row.addProperty("wallet_id", walletId);
        row.addProperty("wallet_for_id", owner);
        row.addProperty("wallet_account_id", owner);
        row.addProperty("wallet_added_by", addedBy);
        row.addProperty("deviceType", code);
        row.addProperty("fromUser", fromUser);
        row.addProperty("toUser", toUser);
        row.addProperty("rate", rate);
        row.addProperty("wallet_amount_credit", credit);
        row.addProperty("wallet_amount_debit", debit);
        row.addProperty("wallet_log_type", logType);
        row.addProperty("wallet_transfer_type", transferType);
        row.addProperty("wallet_remark", remark);
        row.addProperty("wallet_applied_date", LocalDateTime.now().format(STAMP));
        row.addProperty("wallet_status", 1);
        row.addProperty("wallet_order_reference", 0);
        row.addProperty("wallet_commission_amount", 0);
        for (String any : new String[]{"wallet_applied_ip", "wallet_chq_bank_branch", "wallet_chq_bank_name",
                "wallet_chq_date", "wallet_chq_no", "wallet_commission_type", "wallet_monitor_by",
                "wallet_monitor_date", "wallet_monitor_ip", "wallet_ref_wallet_id"}) {
            row.addProperty(any, "");
        }
        return row;
    }

    // ---- payment QR (multipart) -----------------------------------------------------------------

    /** UpiId (text part) and/or paymentQRCode (file part) for the token's retailer. */
    private static Backend.Reply updateQr(JsonObject state, Backend.Request request) {
        JsonObject retailer = byToken(state, request);
        if (retailer == null) {
            return new Backend.Reply(401, qrResult(false, "Session expired"));
        }
        String upi = request.str("UpiId");
        String image = request.str("paymentQRCode");
        if (upi == null && image == null) {
            return Backend.ok(qrResult(false, "Nothing to update"));
        }
        if (upi != null && !UPI.matcher(upi.trim()).matches()) {
            return Backend.ok(qrResult(false, "Invalid UPI id"));
        }
        synchronized (state) {
            if (upi != null) {
                retailer.addProperty("UpiId", upi.trim());
                retailer.addProperty("upiId", upi.trim());
            }
            if (image != null) {
                retailer.addProperty("paymentQRCode", image.replaceAll("[^A-Za-z0-9._-]", "_"));
            }
        }
        return Backend.ok(qrResult(true, upi != null ? "UPI id updated successfully" : "Payment QR code updated successfully"));
    }

    /** The RemoveDeviceCodeResponse shape (and message/msg for the error readers). */
    private static JsonObject qrResult(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", success);
        reply.addProperty("code", success ? 200 : 400);
        reply.addProperty("message", message);
        reply.addProperty("msg", message);
        reply.addProperty("VerificationCode", 0);
        return reply;
    }

    // ---- small helpers --------------------------------------------------------------------------

    /** The retailer the session token names; no fallback (the body may name someone else). */
    private static JsonObject byToken(JsonObject state, Backend.Request request) {
        JsonElement userId = state.getAsJsonObject("sessions").get(request.token());
        return userId == null ? null : Routes.retailer(state, userId.getAsInt());
    }

    private static int id(JsonObject retailer) {
        return retailer.get("userId").getAsInt();
    }

    private static JsonArray array(JsonObject state, String key) {
        return state.has(key) ? state.getAsJsonArray(key) : new JsonArray();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A permission flag as the Int the retailer list reads (1 yes, 2 no). */
    private static int flag(JsonObject retailer, String key) {
        return "1".equals(text(retailer, key)) ? 1 : 2;
    }

    private static boolean active(JsonObject record) {
        String status = text(record, "status");
        return status.equals("1") || status.equalsIgnoreCase("active") || status.equals("true");
    }

    private static boolean blank(String value) {
        return value == null || value.isBlank();
    }

    private static int number(String value) {
        return value != null && value.trim().matches("\\d{1,9}") ? Integer.parseInt(value.trim()) : 0;
    }
}
