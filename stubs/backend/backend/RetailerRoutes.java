/*
 * The stand-in backend's retailer-network, wallet and side-screen endpoints (see Backend): sub-retailers
 * (create, list), wallet balances and point transfers with a double-entry ledger, banners, support,
 * products, insurance plans, sale summary, device list, upcoming EMIs and the payment QR upload.
 *
 * State it reads and changes (seed.json):
 *   retailers[]      one record per retailer; parentId links a sub-retailer to the retailer above it
 *   walletTypes[]    {code, key, name}: code as PointTransferRequest.deviceType sends it ("1", "2", "4",
 *                    "5", "6", "7", "8", "9", "10"; the three wallets the app gives no code use their key:
 *                    "iphone", "rootNine", "rootTen"), key as WalletData names it, name as the app shows it
 *   wallets          {"<userId>": {"<code>": balance}}: the wallets a retailer holds, with their balances
 *   walletLedger[]   Transaction-shaped rows (wallet_for_id = the row's owner); each wallet's opening
 *                    balance gets a TopUp row at start, each transfer a debit and a credit row
 *   states[], cities[]  {id, name, country_id} / {id, name, state_id}
 *   devices[]        DeviceItem-shaped records (userId = the owning retailer) with their embedded
 *                    customer_emi_detail and emi schedule; replies fill the fields a record leaves out
 *   banners[], support[], products[], insurancePlans[]  the catalogue lists
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class RetailerRoutes {

    private RetailerRoutes() {
    }

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern UPI = Pattern.compile("^[A-Za-z0-9._-]{2,}@[A-Za-z]{2,}$");

    static void register(Backend backend) {
        JsonObject state = backend.state;
        openingLedger(state);

        // Geography for the create-retailer form: a country's states, a state's cities.
        backend.on("GET api/GetState/{id}", request -> places(state, "states", "country_id", request.str("id")));
        backend.on("GET api/GetCity/{id}", request -> places(state, "cities", "state_id", request.str("id")));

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
            JsonObject retailer = subject(state, request, "userId", "user_id");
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

        // Every wallet type: credit and debit from the ledger, the balance, whether the retailer holds it.
        backend.on("POST api/GetAllWalletBalance", request -> {
            JsonObject retailer = subject(state, request, "userId", "user_id");
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("status", true);
            reply.addProperty("message", "Wallet balance");
            reply.add("data", walletData(state, id(retailer)));
            return Backend.ok(reply);
        });

        backend.on("POST api/PointTransfer", request -> {
            JsonObject sender = subject(state, request, "topup_from_wallet_id");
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

        backend.on("GET api/supportList", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("status", "true");
            reply.add("data", array(state, "support"));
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

        // Summed over the retailer's devices that carry an EMI plan.
        backend.on("POST api/saleSummery", request -> {
            JsonObject retailer = subject(state, request, "userId", "user_id");
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            int count = 0;
            BigDecimal sales = BigDecimal.ZERO;
            BigDecimal finance = BigDecimal.ZERO;
            BigDecimal down = BigDecimal.ZERO;
            for (JsonObject device : devices(state, id(retailer))) {
                JsonObject plan = plan(device);
                if (plan != null) {
                    count++;
                    sales = sales.add(amount(plan, "customer_mobile_total_amount"));
                    down = down.add(amount(plan, "customer_mobile_down_payment"));
                    finance = finance.add(amount(plan, "customer_total_emi_amount")).add(amount(plan, "otherCharges"));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("emi_device_count", count);
            data.addProperty("total_sales", plain(sales));
            data.addProperty("total_finance_values_plus_other_and_int", plain(finance));
            data.addProperty("total_dp", plain(down));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("status", true);
            reply.addProperty("message", "Sale summary");
            reply.add("data", data);
            return Backend.ok(reply);
        });

        // The retailer's devices, newest first, filtered as DeviceListRequest asks ("" or null: any).
        backend.on("POST api/deviceList", request -> {
            JsonObject retailer = subject(state, request, "userId", "user_id");
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject device : devices(state, id(retailer))) {
                String day = text(device, "created_at").split(" ")[0];
                if (!blank(request.str("fromDate")) && day.compareTo(request.str("fromDate")) < 0
                        || !blank(request.str("toDate")) && day.compareTo(request.str("toDate")) > 0
                        || !matches(request.str("deviceStatus"), text(device, "deviceStatus"))
                        || !matches(request.str("deivce_lock"), text(device, "deivce_lock"))
                        || !matches(request.str("keyType"), text(device, "keyType"))
                        || !matches(request.str("enach"), device.has("mandate_status") ? text(device, "mandate_status") : "false")) {
                    continue;
                }
                found.add(device);
            }
            found.sort(Comparator.comparing((JsonObject device) -> text(device, "created_at")).reversed());
            int limit = number(request.str("limit"));
            int page = Math.max(1, number(request.str("page")));
            JsonArray data = new JsonArray();
            for (int i = limit > 0 ? (page - 1) * limit : 0; i < found.size() && (limit <= 0 || i < page * limit); i++) {
                data.add(deviceItem(state, found.get(i)));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("status", true);
            reply.addProperty("message", data.isEmpty() ? "No devices found" : "Device list");
            reply.add("data", data);
            return Backend.ok(reply);
        });

        // One row per device of the retailer with an unpaid instalment: its next due date and amount.
        backend.on("POST api/allUpcomingEmiDetails", request -> {
            JsonObject retailer = subject(state, request, "userId", "user_id");
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            List<JsonObject> upcoming = new ArrayList<>();
            for (JsonObject device : devices(state, id(retailer))) {
                JsonObject plan = plan(device);
                JsonObject next = null;
                for (JsonElement element : device.has("emi") ? device.getAsJsonArray("emi") : new JsonArray()) {
                    JsonObject emi = element.getAsJsonObject();
                    if (!"2".equals(text(emi, "customer_payment_status"))
                            && (next == null || text(emi, "customer_emi_due_date").compareTo(text(next, "customer_emi_due_date")) < 0)) {
                        next = emi;
                    }
                }
                if (plan != null && next != null) {
                    JsonObject row = emiDetail(device, plan);
                    row.addProperty("customer_emi_due_date", text(next, "customer_emi_due_date"));
                    row.addProperty("customer_emi_amount", text(next, "customer_emi_amount"));
                    row.add("emipaymentlogId", next.get("emipaymentlogId"));
                    upcoming.add(row);
                }
            }
            upcoming.sort(Comparator.comparing((JsonObject row) -> text(row, "customer_emi_due_date")));
            JsonArray data = new JsonArray();
            upcoming.forEach(data::add);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("status", true);
            reply.addProperty("message", data.isEmpty() ? "No upcoming EMIs" : "Upcoming EMIs");
            reply.add("data", data);
            return Backend.ok(reply);
        });

        // Multipart (not encrypted, and Backend reads JSON bodies only): served on their own contexts.
        backend.on("POST api/UpdateRetailerPaymentQRCode", request -> updateQr(state, request));
        // The images these screens load: a generated picture for each file name the state holds.
        backend.on("GET upload/{folder}/{name}", request -> image(request.str("name"), switch (request.str("folder")) {
            case "bannerImage" -> names(array(state, "banners"), "bannerImage");
            case "products" -> names(array(state, "products"), "image");
            case "insurance" -> names(array(state, "insurancePlans"), "plan_image");
            case "paymentQRCode" -> names(state.getAsJsonArray("retailers"), "paymentQRCode");
            default -> List.of();
        }));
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
        wallets(state).add(String.valueOf(next + 1), new JsonObject());

        JsonObject data = new JsonObject();
        data.addProperty("userId", next + 1);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", "Retailer created successfully");
        reply.add("data", data);
        return Backend.ok(reply);
    }

    private static Backend.Reply places(JsonObject state, String key, String parentKey, String parentId) {
        JsonArray data = new JsonArray();
        for (JsonElement element : array(state, key)) {
            JsonObject place = element.getAsJsonObject();
            if (text(place, parentKey).equals(parentId)) {
                JsonObject row = new JsonObject();
                row.add("id", place.get("id"));
                row.add("name", place.get("name"));
                row.add(parentKey, place.get(parentKey));
                data.add(row);
            }
        }
        return Routes.list(!data.isEmpty(), data);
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
            return transferResult(false, "You can transfer only from your own wallet");
        }
        String tPin = text(sender, "tPin");
        if (tPin.isEmpty() || !tPin.equals(request.str("tPin") == null ? null : request.str("tPin").trim())) {
            return transferResult(false, "Invalid TPIN");
        }
        JsonObject type = walletType(state, request.str("deviceType"));
        if (type == null) {
            return transferResult(false, "Select a wallet");
        }
        String toId = request.str("topup_to_wallet_id");
        JsonObject receiver = blank(toId) || !toId.trim().matches("\\d+") ? null : retailer(state, Integer.parseInt(toId.trim()));
        if (receiver == null || !receiver.has("parentId") || receiver.get("parentId").getAsInt() != from) {
            return transferResult(false, "The receiver is not your sub-retailer");
        }
        String amountText = request.str("topup_amount") == null ? "" : request.str("topup_amount").trim();
        int amount = amountText.matches("\\d{1,9}") ? Integer.parseInt(amountText) : 0;
        if (amount <= 0) {
            return transferResult(false, "Enter a valid transfer amount");
        }
        String rate = request.str("rate") == null ? "" : request.str("rate").trim();
        if (!rate.isEmpty() && !rate.matches("\\d+(\\.\\d+)?")) {
            return transferResult(false, "Enter a valid rate");
        }
        String code = text(type, "code");
        JsonObject fromWallets = wallets(state, from);
        int available = fromWallets.has(code) ? fromWallets.get(code).getAsInt() : 0;
        if (amount > available) {
            return transferResult(false, "Insufficient balance in the " + text(type, "name") + " wallet");
        }
        JsonObject toWallets = wallets(state, id(receiver));
        int received = toWallets.has(code) ? toWallets.get(code).getAsInt() : 0;
        fromWallets.addProperty(code, available - amount);
        toWallets.addProperty(code, received + amount);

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
        return transferResult(true, "Points transferred successfully");
    }

    /** The LoginResponse shape the transfer screen reads: status "true"/"false" and a message. */
    private static JsonObject transferResult(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", success ? "success" : "failed");
        reply.addProperty("status", String.valueOf(success));
        reply.addProperty("code", success ? 200 : 400);
        reply.addProperty("message", message);
        return reply;
    }

    /** WalletData: every wallet type under its key (GoogleTV and Parentalpro also lower-cased). */
    private static JsonObject walletData(JsonObject state, int userId) {
        JsonObject held = wallets(state, userId);
        JsonObject data = new JsonObject();
        for (JsonElement element : array(state, "walletTypes")) {
            JsonObject type = element.getAsJsonObject();
            String code = text(type, "code");
            int credit = 0;
            int debit = 0;
            for (JsonElement row : ledger(state)) {
                JsonObject entry = row.getAsJsonObject();
                if (entry.get("wallet_for_id").getAsInt() == userId && code.equals(text(entry, "deviceType"))) {
                    credit += entry.get("wallet_amount_credit").getAsInt();
                    debit += entry.get("wallet_amount_debit").getAsInt();
                }
            }
            JsonObject wallet = new JsonObject();
            wallet.addProperty("total_credit", credit);
            wallet.addProperty("total_debit", debit);
            wallet.addProperty("available_balance", held.has(code) ? held.get(code).getAsInt() : 0);
            wallet.addProperty("name", text(type, "name"));
            wallet.addProperty("isAvailable", held.has(code));
            String key = text(type, "key");
            data.add(key, wallet);
            data.add(Character.toLowerCase(key.charAt(0)) + key.substring(1), wallet);
        }
        return data;
    }

    private static JsonObject walletType(JsonObject state, String code) {
        for (JsonElement element : array(state, "walletTypes")) {
            if (code != null && text(element.getAsJsonObject(), "code").equals(code.trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject wallets(JsonObject state) {
        if (!state.has("wallets")) {
            state.add("wallets", new JsonObject());
        }
        return state.getAsJsonObject("wallets");
    }

    private static JsonObject wallets(JsonObject state, int userId) {
        JsonObject all = wallets(state);
        if (!all.has(String.valueOf(userId))) {
            all.add(String.valueOf(userId), new JsonObject());
        }
        return all.getAsJsonObject(String.valueOf(userId));
    }

    private static int totalBalance(JsonObject state, int userId) {
        int total = 0;
        for (Map.Entry<String, JsonElement> wallet : wallets(state, userId).entrySet()) {
            total += wallet.getValue().getAsInt();
        }
        return total;
    }

    private static JsonArray ledger(JsonObject state) {
        if (!state.has("walletLedger")) {
            state.add("walletLedger", new JsonArray());
        }
        return state.getAsJsonArray("walletLedger");
    }

    private static int nextLedgerId(JsonArray ledger) {
        int max = 0;
        for (JsonElement row : ledger) {
            max = Math.max(max, row.getAsJsonObject().get("wallet_id").getAsInt());
        }
        return max + 1;
    }

    /** A TopUp row for every seeded balance that the ledger does not yet account for. */
    private static void openingLedger(JsonObject state) {
        JsonArray ledger = ledger(state);
        for (Map.Entry<String, JsonElement> user : wallets(state).entrySet()) {
            int userId = Integer.parseInt(user.getKey());
            JsonObject retailer = retailer(state, userId);
            for (Map.Entry<String, JsonElement> wallet : user.getValue().getAsJsonObject().entrySet()) {
                int net = 0;
                for (JsonElement row : ledger) {
                    JsonObject entry = row.getAsJsonObject();
                    if (entry.get("wallet_for_id").getAsInt() == userId && wallet.getKey().equals(text(entry, "deviceType"))) {
                        net += entry.get("wallet_amount_credit").getAsInt() - entry.get("wallet_amount_debit").getAsInt();
                    }
                }
                int missing = wallet.getValue().getAsInt() - net;
                if (missing > 0) {
                    ledger.add(ledgerRow(nextLedgerId(ledger), userId, wallet.getKey(), missing, 0, 1, "Admin",
                            retailer == null ? "" : text(retailer, "fullName"), "", "Opening balance", 1, 0));
                }
            }
        }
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

    // ---- devices and EMIs -----------------------------------------------------------------------

    private static final String[] DEVICE_TEXT = {"account_id", "address", "city", "company_name", "callList",
            "country", "created_at", "deviceStatus", "ztEnabled", "firebase_reg_id", "keyType", "location", "fullName",
            "gstn_number", "imei_no1", "serial_number", "permissionRemoveCode", "imei_no2", "guarantor_name",
            "guarantor_number", "autoDeviceLock", "mobile_brand", "mobile_serial_no", "password", "countryCode",
            "phoneNumber", "enrollmentType", "retailerSignature", "state", "status", "updated_at",
            "RetalerCompanyName", "userEmail", "userName", "customer_mobile_model", "customer_total_emi_amount",
            "device_active", "deivce_lock", "manufacturer", "userNote", "customer_selfi", "customerSelfi"};
    private static final String[] DEVICE_INT = {"cnfId", "deviceId", "distributorId", "fosId", "parentId",
            "superDistributorId", "tPin", "userId", "userTypeId"};
    private static final String[] DEVICE_ANY = {"created_by", "customerSignature", "customer_android_policy",
            "installDate", "mobile_model", "newDevice", "oldDevice", "registration_otp", "retailer_mpin",
            "uninstallDate"};
    private static final String[] PLAN_TEXT = {"created_at", "customer_adhaar_back", "customer_adhaar_front",
            "customer_adhaar_no", "customer_bank_passbook_image", "customer_emi_amount", "customer_emi_due_date",
            "isAutoOfflineLock", "otherCharges", "customer_finance_bank", "customer_finance_type", "loan_number",
            "customer_mobile_down_payment", "customer_mobile_interest_rate", "customer_mobile_model",
            "customer_mobile_rest_amount", "customer_mobile_total_amount", "customer_pan_back", "customer_pan_front",
            "customer_pan_no", "customer_pincode", "customer_selfi", "customer_total_emi_amount",
            "customer_other_finance_type", "status", "updated_at", "brand"};
    private static final String[] EMI_TEXT = {"customer_payment_status", "created_at", "customer_emi_amount",
            "customer_emi_due_date", "customer_payment_date"};

    private static List<JsonObject> devices(JsonObject state, int userId) {
        List<JsonObject> owned = new ArrayList<>();
        for (JsonElement element : array(state, "devices")) {
            JsonObject device = element.getAsJsonObject();
            if (device.has("userId") && device.get("userId").getAsInt() == userId) {
                owned.add(device);
            }
        }
        return owned;
    }

    private static JsonObject plan(JsonObject device) {
        JsonElement plan = device.get("customer_emi_detail");
        return plan != null && plan.isJsonObject() ? plan.getAsJsonObject() : null;
    }

    /** The device as a full DeviceItem: every field present, paid and pending amounts computed. */
    private static JsonObject deviceItem(JsonObject state, JsonObject device) {
        JsonObject item = device.deepCopy();
        JsonObject owner = retailer(state, device.get("userId").getAsInt());
        if (!item.has("RetalerCompanyName") && owner != null) {
            item.addProperty("RetalerCompanyName", text(owner, "company_name"));
        }
        fill(item, DEVICE_TEXT, DEVICE_INT, DEVICE_ANY);
        if (!item.has("orcCodeMap") || item.get("orcCodeMap").isJsonNull()) {
            item.addProperty("orcCodeMap", "[]");
        }
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal pending = BigDecimal.ZERO;
        JsonArray schedule = new JsonArray();
        for (JsonElement element : device.has("emi") ? device.getAsJsonArray("emi") : new JsonArray()) {
            JsonObject emi = element.getAsJsonObject().deepCopy();
            fill(emi, EMI_TEXT, new String[0], new String[0]);
            if (!emi.has("emipaymentlogId")) {
                emi.addProperty("emipaymentlogId", 0);
            }
            if ("2".equals(text(emi, "customer_payment_status"))) {
                paid = paid.add(amount(emi, "customer_emi_amount"));
            } else {
                pending = pending.add(amount(emi, "customer_emi_amount"));
            }
            schedule.add(emi);
        }
        item.add("emi", schedule);
        item.addProperty("paid_amount", plain(paid));
        item.addProperty("pending_amount", plain(pending));
        JsonObject plan = plan(device);
        if (plan != null) {
            JsonObject detail = emiDetail(device, plan);
            item.add("customer_emi_detail", detail);
            item.addProperty("customer_total_emi_amount", text(detail, "customer_total_emi_amount"));
        }
        return item;
    }

    /** The device's CustomerEmiDetail with every field present; the customer name in both spellings. */
    private static JsonObject emiDetail(JsonObject device, JsonObject plan) {
        JsonObject detail = plan.deepCopy();
        fill(detail, PLAN_TEXT, new String[]{"customeremiId"}, new String[]{"created_by", "updated_by"});
        detail.add("deviceId", device.get("deviceId"));
        String name = plan.has("Customer_Name") ? text(plan, "Customer_Name") : text(device, "userName");
        detail.addProperty("Customer_Name", name);
        detail.addProperty("customer_Name", name);
        return detail;
    }

    /** Adds the missing fields: "" for text and untyped fields, 0 for numbers. */
    private static void fill(JsonObject object, String[] texts, String[] ints, String[] anys) {
        for (String name : texts) {
            if (!object.has(name) || object.get(name).isJsonNull()) {
                object.addProperty(name, "");
            }
        }
        for (String name : ints) {
            if (!object.has(name) || object.get(name).isJsonNull()) {
                object.addProperty(name, 0);
            }
        }
        for (String name : anys) {
            if (!object.has(name) || object.get(name).isJsonNull()) {
                object.addProperty(name, "");
            }
        }
    }

    // ---- payment QR (multipart) and images ------------------------------------------------------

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

    /** A generated PNG for a file name the state names; anything else is 404. */
    private static Backend.Reply image(String name, List<String> known) throws IOException {
        if (!known.contains(name)) {
            return Backend.fail(404, "Not found");
        }
        BufferedImage picture = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(new Color(name.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, 240, 120);
        graphics.setColor(Color.WHITE);
        graphics.fillRect(20, 20, 200, 80);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return Backend.file(out.toByteArray(), "image/png");
    }

    private static List<String> names(JsonArray records, String field) {
        List<String> names = new ArrayList<>();
        for (JsonElement record : records) {
            if (record.getAsJsonObject().has(field) && !record.getAsJsonObject().get(field).isJsonNull()) {
                names.add(record.getAsJsonObject().get(field).getAsString());
            }
        }
        return names;
    }

    // ---- small helpers --------------------------------------------------------------------------

    /** The retailer the session token names; no fallback (the body may name someone else). */
    private static JsonObject byToken(JsonObject state, Backend.Request request) {
        JsonElement userId = state.getAsJsonObject("sessions").get(request.token());
        return userId == null ? null : retailer(state, userId.getAsInt());
    }

    /**
     * The token's retailer; without a token, the retailer the first of these body fields names. A
     * token that names no session gives null (the caller answers 401).
     */
    private static JsonObject subject(JsonObject state, Backend.Request request, String... idFields) {
        if (!request.token().isEmpty()) {
            return byToken(state, request);
        }
        for (String field : idFields) {
            String value = request.str(field);
            if (value != null && value.trim().matches("\\d{1,9}")) {
                return retailer(state, Integer.parseInt(value.trim()));
            }
        }
        return null;
    }

    private static JsonObject retailer(JsonObject state, int userId) {
        for (JsonElement retailer : state.getAsJsonArray("retailers")) {
            if (id(retailer.getAsJsonObject()) == userId) {
                return retailer.getAsJsonObject();
            }
        }
        return null;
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

    /** A filter value matches when it is empty or equal to the field. */
    private static boolean matches(String filter, String value) {
        return blank(filter) || filter.trim().equals(value);
    }

    private static int number(String value) {
        return value != null && value.trim().matches("\\d{1,9}") ? Integer.parseInt(value.trim()) : 0;
    }

    private static BigDecimal amount(JsonObject object, String key) {
        String value = text(object, key).trim();
        return value.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(value) : BigDecimal.ZERO;
    }

    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
