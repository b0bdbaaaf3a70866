/*
 * Stand-in backend (see Backend): the endpoints of the dashboard, the devices list, profile and
 * transactions, and the device details with its remote commands. Every reply is computed from the
 * state: counts and sums over the caller's devices, balances from the wallet ledger, instalments
 * and mandates as stored; commands change the device's fields, so the next deviceView shows them,
 * and are kept in state "deviceCommands" (the customer's phone itself is not rebuilt).
 * It also serves every image the app loads under <base URL>upload/<folder>/<file> (banners,
 * enrolment QR codes, wallpaper, customers' photos and signatures, products, insurance plans,
 * payment QR codes, e-NACH KYC documents), drawn on the fly for the file names the state holds.
 *
 * State it reads: retailers (+ retailerProfiles by userId: address, permission flags), devices
 * (DeviceItem records with their customer_emi_detail and emi schedule, "userId" the owner),
 * walletTransactions (the key ledger, Transaction rows; wallet_for_id the owner, deviceType the
 * wallet code), walletTypes ({wallet: the WalletData field, code, name, flag: the permission that
 * makes it available}), mandates, retailerKyc (by userId), settings, qrCodes, banners, products,
 * insurancePlans, advertisements, support. It writes the devices' fields, deviceCommands (by
 * deviceId), ivrCalls and retailerProfiles' verification codes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class DashboardRoutes {

    private DashboardRoutes() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** How long a removal code (GetDeviceCode) stays valid: the app counts down 30 seconds. */
    private static final long CODE_SECONDS = 30;

    /** The fields of DeviceItem and DeviceDetail the app reads as String (defaults ""). */
    private static final String[] DEVICE_STRINGS = {"account_id", "address", "city", "company_name", "callList",
            "country", "created_at", "customerSignature", "customer_android_policy", "deviceStatus", "ztEnabled",
            "firebase_reg_id", "keyType", "loksiz_device_reg_number", "location", "fullName", "paid_amount",
            "pending_amount", "gstn_number", "imei_no1", "serial_number", "orcCodeMap", "permissionRemoveCode",
            "imei_no2", "guarantor_name", "guarantor_number", "autoDeviceLock", "installDate", "mobile_brand",
            "mobile_model", "mobile_serial_no", "newDevice", "oldDevice", "password", "countryCode", "phoneNumber",
            "enrollmentType", "registration_otp", "retailerSignature", "retailer_mpin", "state", "status",
            "uninstallDate", "updated_at", "RetalerCompanyName", "userEmail", "userName", "customer_mobile_model",
            "customer_total_emi_amount", "device_active", "deivce_lock", "manufacturer", "userNote", "customer_selfi",
            "customerSelfi", "EMIAlert", "app_lock", "camera_lock", "customer_emi_due_date",
            "customer_payment_status", "retrictionPhysicalMediaEnable", "appLauncher", "ultimateLock",
            "simLockFeatureEnable", "gps_enable", "pinLock", "enach", "enachType", "fl_version", "pin",
            "lastOnlineDate", "locationOn", "operating_system", "outgoing_call_block", "phoneNumber2", "phoneNumber3",
            "sim1", "sim2", "sim_swap_history", "updated_by", "wallpaperEnable", "mandate_status", "enachMandateId"};
    /** The fields of DeviceItem and DeviceDetail the app reads as Int (defaults 0). */
    private static final String[] DEVICE_INTS = {"cnfId", "deviceId", "distributorId", "fosId", "parentId",
            "superDistributorId", "tPin", "userId", "userTypeId", "created_by"};
    /** Kept on the stored device, never sent. */
    private static final Set<String> DEVICE_INTERNAL = Set.of("lockedPackages", "removalCodes", "iphoneActivation",
            "wallpaperUrl", "emiAlerts");
    private static final String[] EMI_DETAIL_STRINGS = {"created_at", "customer_adhaar_back", "customer_adhaar_front",
            "customer_adhaar_no", "customer_bank_passbook_image", "customer_emi_amount", "customer_emi_due_date",
            "isAutoOfflineLock", "otherCharges", "customer_finance_bank", "customer_finance_type", "loan_number",
            "customer_mobile_down_payment", "customer_mobile_interest_rate", "customer_mobile_model",
            "customer_mobile_rest_amount", "customer_mobile_total_amount", "customer_pan_back", "customer_pan_front",
            "customer_pan_no", "customer_pincode", "customer_selfi", "customer_total_emi_amount",
            "customer_other_finance_type", "status", "Customer_Name", "updated_at", "brand"};
    /** Transaction's Int fields (a missing one would fail the ledger's parse). */
    private static final String[] LEDGER_INTS = {"wallet_account_id", "wallet_added_by", "wallet_amount_credit",
            "wallet_amount_debit", "wallet_commission_amount", "wallet_for_id", "wallet_id", "wallet_log_type",
            "wallet_order_reference", "wallet_status", "wallet_transfer_type"};
    private static final String[] LEDGER_STRINGS = {"deviceType", "fromUser", "rate", "toUser",
            "wallet_applied_date", "wallet_remark"};

    /**
     * The remote commands: URL → device field, and each accepted command → the value it sets.
     * UnInstalDevice, ActivateDevice and InactiveDevice change deviceStatus; SetNote and EmiAlert
     * take their text from "id"; applockv2 takes "packages".
     */
    private static final Map<String, Object[]> COMMANDS = Map.ofEntries(
            Map.entry("DeviceLock", new Object[]{"deivce_lock", Map.of("lock", "1", "unlock", "2")}),
            Map.entry("AppLock", new Object[]{"app_lock", Map.of("app_block", "1", "app_unblock", "2")}),
            Map.entry("UltimateLock", new Object[]{"ultimateLock",
                    Map.of("ultimate_lock", "1", "ultimate_unlock", "2")}),
            Map.entry("PinLock", new Object[]{"pinLock", Map.of("pin_lock", "1", "pin_unlock", "2")}),
            Map.entry("CameraLock", new Object[]{"camera_lock",
                    Map.of("lock_camera_app", "1", "unlock_camera_app", "2")}),
            Map.entry("OutgoingCallLock", new Object[]{"outgoing_call_block",
                    Map.of("outgoing_call_block", "1", "outgoing_call_unblock", "2")}),
            Map.entry("SetRemoveWallpaper", new Object[]{"wallpaperEnable",
                    Map.of("set_wallpaper", "1", "remove_wallpaper", "2")}),
            Map.entry("GPSEnable", new Object[]{"gps_enable", Map.of("gps_enabled", "1", "gps_disabled", "2")}),
            Map.entry("AppLauncher", new Object[]{"appLauncher", Map.of("show", "0", "hide", "1")}),
            Map.entry("UnInstalDevice", new Object[]{"deviceStatus", Map.of("uninstall_device", "3")}),
            Map.entry("ActivateDevice", new Object[]{"deviceStatus", Map.of("active", "2")}),
            Map.entry("InactiveDevice", new Object[]{"deviceStatus", Map.of("inactive_device", "4")}),
            Map.entry("SetNote", new Object[]{"userNote", Map.of("set_note", "")}),
            Map.entry("EmiAlert", new Object[]{"EMIAlert", Map.of("emi_alert", "1")}),
            Map.entry("applockv2", new Object[]{"lockedPackages", Map.of("app_block_v2", "")}));

    static void register(Backend backend) {
        JsonObject state = backend.state;
        for (String key : List.of("devices", "walletTransactions", "mandates", "banners", "advertisements",
                "support", "settings", "walletTypes", "parentalRegistrations", "diagnosticsDevices", "qrCodes",
                "ivrCalls")) {
            if (!state.has(key)) {
                state.add(key, new JsonArray());
            }
        }
        for (String key : List.of("retailerProfiles", "deviceCommands", "retailerKyc")) {
            if (!state.has(key)) {
                state.add(key, new JsonObject());
            }
        }

        // The images the app loads from <base URL>upload/<folder>/<file>.
        backend.on("GET upload/{folder}/{name}", request -> image(state, request.str("folder"), request.str("name")));

        // --- Shell and home screen -------------------------------------------------------------

        backend.on("GET api/advertiseList", request -> {
            JsonArray data = new JsonArray();
            for (JsonElement ad : state.getAsJsonArray("advertisements")) {
                if ("1".equals(str(ad.getAsJsonObject(), "status"))) {
                    data.add(ad);
                }
            }
            return stringStatusList(data);
        });

        // One settings record per id; QR and wallpaper URLs point at this server's images.
        backend.on("GET api/settingView/{id}", request -> {
            JsonArray data = new JsonArray();
            for (JsonElement setting : state.getAsJsonArray("settings")) {
                if (str(setting.getAsJsonObject(), "settingId").equals(request.str("id"))) {
                    JsonObject copy = setting.getAsJsonObject().deepCopy();
                    for (String field : List.of("newQrCodeUrl", "newProStarQrCodeUrl", "newLiteQrCodeUrl",
                            "deviceQcUrl", "oldQrCodeUrl", "wallpaperImageUrl")) {
                        copy.addProperty(field, absolute(backend, str(copy, field)));
                    }
                    data.add(copy);
                }
            }
            JsonObject reply = stringStatus(!data.isEmpty());
            reply.addProperty("message", data.isEmpty() ? "Setting not found" : "Success");
            reply.add("data", data);
            return Backend.ok(reply);
        });

        backend.on("GET api/supportList", request -> stringStatusList(state.getAsJsonArray("support")));

        // The retailer's profile (the caller or one of the caller's own retailers), with the
        // balance summed over its wallets.
        backend.on("GET api/userView/{id}", request -> {
            JsonObject retailer = retailerById(state, request.str("id"));
            if (retailer == null) {
                retailer = Routes.byPhone(state, request.str("id"));
            }
            JsonObject me = Routes.caller(state, request);
            JsonArray data = new JsonArray();
            if (retailer != null && (me == null || me == retailer || intOf(retailer, "parentId") == intOf(me, "userId"))) {
                data.add(profile(state, retailer));
            }
            return listReply(!data.isEmpty(), data.isEmpty() ? "User not found" : "Success", data);
        });

        // Device counts by status and by lock state over the retailer's devices (all as Strings).
        backend.on("POST api/getUserStaticCount", request -> {
            JsonObject retailer = Routes.caller(state, request);
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            int total = 0, initiate = 0, active = 0, uninstalled = 0, inactive = 0, lock = 0, unlock = 0;
            for (JsonObject device : devicesOf(state, retailer)) {
                total++;
                switch (str(device, "deviceStatus")) {
                    case "1" -> initiate++;
                    case "2" -> active++;
                    case "3" -> uninstalled++;
                    case "4" -> inactive++;
                    default -> { }
                }
                if ("1".equals(str(device, "deivce_lock"))) {
                    lock++;
                } else {
                    unlock++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("counttotal", String.valueOf(total));
            data.addProperty("countInitiate", String.valueOf(initiate));
            data.addProperty("countactive", String.valueOf(active));
            data.addProperty("countInstalled", String.valueOf(active));
            data.addProperty("countUninstalled", String.valueOf(uninstalled));
            data.addProperty("countInactive", String.valueOf(inactive));
            data.addProperty("countLock", String.valueOf(lock));
            data.addProperty("countUnlock", String.valueOf(unlock));
            JsonObject reply = status(true, "Success");
            reply.addProperty("code", 200);
            reply.add("data", data);
            return Backend.ok(reply);
        });

        // Per wallet: credits, debits and the balance from the ledger; name and availability from
        // the wallet types and the retailer's permissions.
        backend.on("POST api/GetAllWalletBalance", request -> {
            JsonObject retailer = Routes.caller(state, request);
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            JsonObject data = new JsonObject();
            JsonObject flags = merged(state, retailer);
            for (JsonElement element : state.getAsJsonArray("walletTypes")) {
                JsonObject type = element.getAsJsonObject();
                long credit = 0, debit = 0;
                for (JsonObject row : ledgerOf(state, retailer)) {
                    if (str(row, "deviceType").equals(str(type, "code"))) {
                        credit += intOf(row, "wallet_amount_credit");
                        debit += intOf(row, "wallet_amount_debit");
                    }
                }
                JsonObject wallet = new JsonObject();
                wallet.add("wallet_order_reference", JsonNull.INSTANCE);
                wallet.addProperty("total_credit", credit);
                wallet.addProperty("total_debit", debit);
                wallet.addProperty("available_balance", credit - debit);
                wallet.addProperty("name", str(type, "name"));
                wallet.addProperty("isAvailable", !type.has("flag") || "1".equals(str(flags, str(type, "flag"))));
                data.add(str(type, "wallet"), wallet);
            }
            JsonObject reply = status(true, "Success");
            reply.addProperty("code", 200);
            reply.add("data", data);
            return Backend.ok(reply);
        });

        // Sales over the retailer's devices that have an EMI plan (one device when deviceId is set).
        backend.on("POST api/saleSummery", request -> {
            JsonObject retailer = Routes.caller(state, request);
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            String only = request.str("deviceId");
            int count = 0;
            BigDecimal sales = BigDecimal.ZERO, downPayments = BigDecimal.ZERO, finance = BigDecimal.ZERO;
            for (JsonObject device : devicesOf(state, retailer)) {
                JsonObject plan = plan(device);
                if (plan == null || (only != null && !only.isEmpty() && !only.equals(str(device, "deviceId")))) {
                    continue;
                }
                count++;
                sales = sales.add(amount(str(plan, "customer_mobile_total_amount")));
                downPayments = downPayments.add(amount(str(plan, "customer_mobile_down_payment")));
                finance = finance.add(amount(str(plan, "customer_total_emi_amount")))
                        .add(amount(str(plan, "otherCharges")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("emi_device_count", count);
            data.addProperty("total_sales", money(sales));
            data.addProperty("total_finance_values_plus_other_and_int", money(finance));
            data.addProperty("total_dp", money(downPayments));
            JsonObject reply = status(true, "Success");
            reply.addProperty("code", 200);
            reply.add("data", data);
            return Backend.ok(reply);
        });

        // --- Devices list -----------------------------------------------------------------------

        // The retailer's devices, newest first, filtered by enrolment date range, status, lock,
        // key type and e-NACH mandate status ("false": none); limit/page page through them.
        backend.on("POST api/deviceList", request -> {
            JsonObject retailer = Routes.caller(state, request);
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            String from = blankToNull(request.str("fromDate"));
            String to = blankToNull(request.str("toDate"));
            for (String date : new String[]{from, to}) {
                if (date != null && !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    return Backend.fail(422, "Dates must be yyyy-MM-dd");
                }
            }
            if (from != null && to != null && to.compareTo(from) < 0) {
                return Backend.fail(422, "The end date can't precede the start date");
            }
            String status = blankToNull(request.str("deviceStatus"));
            String lock = blankToNull(request.str("deivce_lock"));
            String keyType = blankToNull(request.str("keyType"));
            String enach = blankToNull(request.str("enach"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject device : devicesOf(state, retailer)) {
                String day = str(device, "created_at").split(" ")[0];
                if ((from != null && day.compareTo(from) < 0) || (to != null && day.compareTo(to) > 0)
                        || (status != null && !status.equals(str(device, "deviceStatus")))
                        || (lock != null && !lock.equals(str(device, "deivce_lock")))
                        || (keyType != null && !keyType.equals(str(device, "keyType")))
                        || (enach != null && !enach.equals(mandateStatus(state, device)))) {
                    continue;
                }
                found.add(device);
            }
            found.sort(Comparator.comparing((JsonObject d) -> str(d, "created_at")).reversed());
            int limit = positive(request.str("limit"));
            int page = Math.max(1, positive(request.str("page")));
            JsonArray data = new JsonArray();
            for (int i = 0; i < found.size(); i++) {
                if (limit == 0 || (i >= (page - 1) * limit && i < page * limit)) {
                    data.add(deviceReply(state, found.get(i)));
                }
            }
            JsonObject reply = status(true, "Success");
            reply.addProperty("code", 200);
            reply.addProperty("total", found.size());
            reply.add("data", data);
            return Backend.ok(reply);
        });

        // --- Profile and transactions -----------------------------------------------------------

        // A fresh 6-digit code for the retailer of that phone (a customer's device binds with it).
        backend.on("POST api/RetailerVeryficationCode", request -> {
            JsonObject retailer = Routes.byPhone(state, request.str("phoneNumber"));
            if (retailer == null) {
                retailer = Routes.caller(state, request);
            }
            JsonObject reply = new JsonObject();
            if (retailer == null) {
                reply.addProperty("result", "failed");
                reply.addProperty("status", false);
                reply.addProperty("message", "This phone number is not registered");
                return Backend.ok(reply);
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            JsonObject profile = profileExtras(state, retailer);
            profile.addProperty("verificationCode", code);
            profile.addProperty("verificationCodeAt", now());
            reply.addProperty("result", "success");
            reply.addProperty("status", true);
            reply.addProperty("message", "Verification code generated");
            reply.addProperty("verificationCode", code);
            return Backend.ok(reply);
        });

        // The retailer's ledger, newest first (1 top-up, 2 transfer out, 3 order).
        backend.on("POST api/getWalletTransaction", request -> {
            JsonObject retailer = Routes.caller(state, request);
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            List<JsonObject> rows = ledgerOf(state, retailer);
            rows.sort(Comparator.comparing((JsonObject r) -> str(r, "wallet_applied_date"))
                    .thenComparing(r -> intOf(r, "wallet_id")).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject out = new JsonObject();
                for (String field : LEDGER_STRINGS) {
                    out.addProperty(field, "");
                }
                for (String field : LEDGER_INTS) {
                    out.addProperty(field, 0);
                }
                for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                    out.add(e.getKey(), e.getValue().deepCopy());
                }
                data.add(out);
            }
            return listReply(true, "Success", data);
        });

        // One entry per device of the retailer with an unpaid instalment: the plan with the next
        // unpaid due date and amount, soonest first.
        backend.on("POST api/allUpcomingEmiDetails", request -> {
            JsonObject retailer = Routes.caller(state, request);
            if (retailer == null) {
                return Backend.fail(401, "Session expired");
            }
            List<JsonObject> upcoming = new ArrayList<>();
            for (JsonObject device : devicesOf(state, retailer)) {
                JsonObject next = nextUnpaid(device);
                if (plan(device) == null || next == null) {
                    continue;
                }
                JsonObject entry = emiDetailReply(device);
                entry.addProperty("customer_emi_due_date", str(next, "customer_emi_due_date"));
                entry.addProperty("customer_emi_amount", str(next, "customer_emi_amount"));
                entry.addProperty("emipaymentlogId", next.get("emipaymentlogId").getAsLong());
                upcoming.add(entry);
            }
            upcoming.sort(Comparator.comparing((JsonObject e) -> str(e, "customer_emi_due_date")));
            JsonArray data = new JsonArray();
            upcoming.forEach(data::add);
            return listReply(true, "Success", data);
        });

        // --- Device details and actions ---------------------------------------------------------

        backend.on("GET api/deviceView/{id}", request -> {
            Object found = ownDevice(state, request, request.str("id"));
            if (found instanceof Backend.Reply refused) {
                return refused;
            }
            JsonObject reply = status(true, "Success");
            reply.addProperty("code", 200);
            reply.add("data", deviceReply(state, (JsonObject) found));
            return Backend.ok(reply);
        });

        for (String url : COMMANDS.keySet()) {
            backend.on("POST api/" + url, request -> command(state, request, url));
        }

        backend.on("POST api/GetLockedApps", request -> {
            Object found = ownDevice(state, request, request.str("deviceId"));
            if (found instanceof Backend.Reply refused) {
                return refused;
            }
            JsonObject device = (JsonObject) found;
            JsonObject entry = new JsonObject();
            entry.add("lockedPackages", device.has("lockedPackages")
                    ? device.get("lockedPackages").deepCopy() : new JsonArray());
            JsonArray data = new JsonArray();
            data.add(entry);
            return listReply(true, "Success", data);
        });

        // A one-time removal code for the device, valid 30 seconds (shown in permissionRemoveCode
        // while valid).
        backend.on("POST api/GetDeviceCode", request -> {
            Object found = ownDevice(state, request, request.str("deviceId"));
            if (found instanceof Backend.Reply refused) {
                return refused;
            }
            JsonObject device = (JsonObject) found;
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            if ("3".equals(str(device, "deviceStatus"))) {
                reply.addProperty("status", false);
                reply.addProperty("message", "The device is already removed");
                reply.addProperty("VerificationCode", 0);
                return Backend.ok(reply);
            }
            int code = 100_000 + RANDOM.nextInt(900_000);
            JsonObject issued = new JsonObject();
            issued.addProperty("code", String.valueOf(code));
            issued.addProperty("expiresAt", System.currentTimeMillis() + CODE_SECONDS * 1000);
            if (!device.has("removalCodes")) {
                device.add("removalCodes", new JsonArray());
            }
            device.getAsJsonArray("removalCodes").add(issued);
            reply.addProperty("status", true);
            reply.addProperty("message", "Removal code generated, valid for 30 seconds");
            reply.addProperty("VerificationCode", code);
            reply.addProperty("verificationCode", code);
            return Backend.ok(reply);
        });

        // The offline auto lock: "1" on, anything else off.
        backend.on("POST api/updateDeviceAutoLockStatus", request -> {
            Object found = ownDevice(state, request, request.str("deviceId"));
            if (found instanceof Backend.Reply refused) {
                return refused;
            }
            String value = request.str("autoDeviceLock");
            if (value == null || !value.matches("[012]")) {
                return Backend.ok(Routes.loginStatus(false, "autoDeviceLock must be 1 (on) or 0 (off)"));
            }
            JsonObject device = (JsonObject) found;
            device.addProperty("autoDeviceLock", value.equals("1") ? "1" : "0");
            device.addProperty("updated_at", now());
            log(state, device, "updateDeviceAutoLockStatus", "auto_lock", value, request);
            return Backend.ok(Routes.loginStatus(true, value.equals("1") ? "Offline auto lock enabled"
                    : "Offline auto lock disabled"));
        });

        // The customer's numbers: each of phoneNumber, phoneNumber2, phoneNumber3 that is given.
        backend.on("POST api/updatePhoneNumbers", request -> {
            Object found = ownDevice(state, request, request.str("deviceId"));
            if (found instanceof Backend.Reply refused) {
                return refused;
            }
            JsonObject device = (JsonObject) found;
            JsonObject changes = new JsonObject();
            for (String field : List.of("phoneNumber", "phoneNumber2", "phoneNumber3")) {
                String number = request.body().has(field) ? request.str(field) : null;
                if (number == null) {
                    continue;
                }
                String digits = number.replaceAll("[\\s-]", "");
                if (!digits.matches("\\+?\\d{10,13}")) {
                    return Backend.ok(Routes.loginStatus(false, "Enter a valid 10 digit mobile number"));
                }
                changes.addProperty(field, digits);
            }
            if (changes.isEmpty()) {
                return Backend.ok(Routes.loginStatus(false, "Enter a mobile number"));
            }
            changes.entrySet().forEach(e -> device.add(e.getKey(), e.getValue()));
            device.addProperty("updated_at", now());
            return Backend.ok(Routes.loginStatus(true, "Saved changes"));
        });

        // iPhone activation: an activation code attached to an iPhone (key type 12) device.
        backend.on("POST api/assignDevice", request -> {
            Object found = ownDevice(state, request, request.str("deviceId"));
            if (found instanceof Backend.Reply refused) {
                return refused;
            }
            JsonObject device = (JsonObject) found;
            String code = request.str("code");
            if (!"12".equals(str(device, "keyType"))) {
                return Backend.fail(422, "This device is not an iPhone");
            }
            if (code == null || !code.trim().matches("[A-Za-z0-9-]{4,32}")) {
                return Backend.fail(422, "Enter a valid activation code");
            }
            if ("3".equals(str(device, "deviceStatus"))) {
                return Backend.fail(409, "The device is removed");
            }
            JsonObject activation = new JsonObject();
            activation.addProperty("code", code.trim());
            activation.addProperty("profileUuid", UUID.randomUUID().toString());
            activation.addProperty("at", now());
            device.add("iphoneActivation", activation);
            log(state, device, "assignDevice", "iphone_activation", code.trim(), request);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("status", true);
            reply.addProperty("message", "Activation request successful");
            reply.addProperty("serial", str(device, "serial_number"));
            reply.addProperty("profileUuid", str(activation, "profileUuid"));
            reply.addProperty("next", "Reset the iPhone to finish the activation");
            return Backend.ok(reply);
        });

        // Marks one instalment paid today; the paid and pending amounts follow from it.
        backend.on("POST api/updateCustomerEMIPaymentStatus", request -> {
            Object found = ownDevice(state, request, request.str("deviceId"));
            if (found instanceof Backend.Reply refused) {
                return refused;
            }
            JsonObject device = (JsonObject) found;
            String logId = request.str("emipaymentlogId");
            JsonObject instalment = null;
            for (JsonElement emi : emis(device)) {
                if (str(emi.getAsJsonObject(), "emipaymentlogId").equals(logId)) {
                    instalment = emi.getAsJsonObject();
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("VerificationCode", 0);
            if (instalment == null) {
                reply.addProperty("status", false);
                reply.addProperty("message", "EMI not found");
            } else if ("2".equals(str(instalment, "customer_payment_status"))) {
                reply.addProperty("status", false);
                reply.addProperty("message", "Payment already updated");
            } else {
                instalment.addProperty("customer_payment_status", "2");
                instalment.addProperty("customer_payment_date", LocalDate.now().toString());
                reply.addProperty("status", true);
                reply.addProperty("message", "EMI marked as paid");
            }
            return Backend.ok(reply);
        });

        // An IVR call asking the customer to approve the device's pending e-NACH mandate.
        backend.on("POST api/MakeIvrCall", request -> {
            JsonObject mandate = null;
            if (request.str("deviceId") != null) {
                Object found = ownDevice(state, request, request.str("deviceId"));
                if (found instanceof Backend.Reply refused) {
                    return refused;
                }
                mandate = mandateOf(state, (JsonObject) found);
            } else {
                JsonObject me = Routes.caller(state, request);
                for (JsonElement m : state.getAsJsonArray("mandates")) {
                    JsonObject mo = m.getAsJsonObject();
                    if ((str(mo, "consumer_id").equals(request.str("consumer_id"))
                            || str(mo, "enachMandateId").equals(request.str("enachMandateId")))
                            && (me == null || str(mo, "userId").equals(str(me, "userId")))) {
                        mandate = mo;
                    }
                }
            }
            if (mandate == null) {
                return Backend.ok(status(false, "No e-NACH mandate for this device"));
            }
            if (!"0".equals(str(mandate, "mandate_status"))) {
                return Backend.ok(status(false, "1".equals(str(mandate, "mandate_status"))
                        ? "The mandate is already approved" : "The mandate failed: create a new link first"));
            }
            JsonObject call = new JsonObject();
            call.addProperty("consumer_id", str(mandate, "consumer_id"));
            call.addProperty("deviceId", str(mandate, "deviceId"));
            call.addProperty("customer_mobile", str(mandate, "customer_mobile"));
            call.addProperty("at", now());
            state.getAsJsonArray("ivrCalls").add(call);
            JsonObject reply = status(true, "Call has been initiated to the customer");
            reply.add("data", mandate.deepCopy());
            return Backend.ok(reply);
        });
    }

    // --- Commands --------------------------------------------------------------------------------

    /** One remote command: checks it, changes the device's field and logs it. */
    @SuppressWarnings("unchecked")
    private static Backend.Reply command(JsonObject state, Backend.Request request, String url) {
        Object found = ownDevice(state, request, request.str("deviceId"));
        if (found instanceof Backend.Reply refused) {
            return refused;
        }
        JsonObject device = (JsonObject) found;
        String field = (String) COMMANDS.get(url)[0];
        Map<String, String> values = (Map<String, String>) COMMANDS.get(url)[1];
        String command = request.str("command");
        if (command == null || !values.containsKey(command)) {
            return Backend.fail(400, "Unknown command for " + url + ": " + command);
        }
        String status = str(device, "deviceStatus");
        boolean locked = "1".equals(str(device, "deivce_lock"));
        if (status.equals("3")) {
            return Backend.fail(409, "The app is uninstalled from this device");
        }
        String value = values.get(command);
        switch (url) {
            case "UnInstalDevice", "InactiveDevice" -> {
                if (locked) {
                    return Backend.fail(409, url.equals("UnInstalDevice") ? "Locked device can not be uninstalled !!"
                            : "Locked device can not be inactivated !!");
                }
                device.addProperty(field, value);
                if (url.equals("UnInstalDevice")) {
                    device.addProperty("uninstallDate", now());
                    device.addProperty("device_active", "0");
                }
            }
            case "ActivateDevice" -> {
                device.addProperty(field, value);
                device.addProperty("device_active", "1");
                if (str(device, "installDate").isEmpty()) {
                    device.addProperty("installDate", now());
                }
            }
            case "PinLock" -> {
                String pin = request.str("password");
                if (value.equals("1") && (pin == null || !pin.matches("\\d{4}|\\d{6}"))) {
                    return Backend.fail(422, "Please enter 4 or 6 digit PIN");
                }
                device.addProperty(field, value);
                device.addProperty("pin", value.equals("1") ? pin : "");
            }
            case "SetRemoveWallpaper" -> {
                device.addProperty(field, value);
                device.addProperty("wallpaperUrl", value.equals("1") ? String.valueOf(request.str("message")) : "");
            }
            case "SetNote" -> {
                String note = request.str("id");
                if (note == null || note.trim().isEmpty()) {
                    return Backend.fail(422, "Note cannot be empty");
                }
                device.addProperty(field, note.trim());
            }
            case "EmiAlert" -> {
                String amount = request.str("id");
                if (amount == null || !amount.trim().matches("\\d+(\\.\\d+)?") || amount(amount).signum() <= 0) {
                    return Backend.fail(422, "Enter a valid EMI amount");
                }
                device.addProperty(field, amount.trim());
            }
            case "applockv2" -> {
                String packages = String.valueOf(request.str("packages")).trim();
                JsonArray list = new JsonArray();
                for (String name : packages.replaceAll("^\\[|]$", "").split(",")) {
                    if (!name.trim().isEmpty()) {
                        list.add(name.trim());
                    }
                }
                device.add(field, list);
                device.addProperty("app_lock", list.isEmpty() ? "2" : "1");
            }
            default -> device.addProperty(field, value);
        }
        device.addProperty("updated_at", now());
        log(state, device, url, command, request.str("id") != null ? request.str("id") : value, request);
        JsonObject reply = status(true, "Command sent to the device");
        reply.addProperty("code", 200);
        reply.addProperty("deviceId", str(device, "deviceId"));
        return Backend.ok(reply);
    }

    /** Appends a command to the device's log in state "deviceCommands" (tests read it). */
    private static void log(JsonObject state, JsonObject device, String url, String command, String value,
                            Backend.Request request) {
        JsonObject commands = state.getAsJsonObject("deviceCommands");
        String id = str(device, "deviceId");
        if (!commands.has(id)) {
            commands.add(id, new JsonArray());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("url", "api/" + url);
        entry.addProperty("command", command);
        entry.addProperty("value", value);
        entry.add("body", request.body().deepCopy());
        entry.addProperty("at", now());
        commands.getAsJsonArray(id).add(entry);
    }

    // --- Devices ---------------------------------------------------------------------------------

    /**
     * The device with that id, if it belongs to the caller (token): else a refusal (401 with no
     * caller, 404 for an unknown or another retailer's device).
     */
    private static Object ownDevice(JsonObject state, Backend.Request request, String id) {
        JsonObject me = Routes.caller(state, request);
        if (me == null) {
            return Backend.fail(401, "Session expired");
        }
        JsonObject device = id == null ? null : byField(state.getAsJsonArray("devices"), "deviceId", id.trim());
        if (device == null || !str(device, "userId").equals(str(me, "userId"))) {
            return Backend.fail(404, "Device not found");
        }
        return device;
    }

    private static List<JsonObject> devicesOf(JsonObject state, JsonObject retailer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement device : state.getAsJsonArray("devices")) {
            if (str(device.getAsJsonObject(), "userId").equals(str(retailer, "userId"))) {
                list.add(device.getAsJsonObject());
            }
        }
        return list;
    }

    /** The full DeviceItem/DeviceDetail shape: stored fields, the owner's, and the computed ones. */
    private static JsonObject deviceReply(JsonObject state, JsonObject device) {
        JsonObject out = new JsonObject();
        for (String field : DEVICE_STRINGS) {
            out.addProperty(field, "");
        }
        for (String field : DEVICE_INTS) {
            out.addProperty(field, 0);
        }
        JsonObject owner = retailerById(state, str(device, "userId"));
        if (owner != null) {
            out.addProperty("fullName", str(owner, "fullName"));
            out.addProperty("company_name", str(owner, "company_name"));
            out.addProperty("RetalerCompanyName", str(owner, "company_name"));
            out.addProperty("parentId", intOf(owner, "parentId"));
        }
        for (Map.Entry<String, JsonElement> e : device.entrySet()) {
            if (!DEVICE_INTERNAL.contains(e.getKey())) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        out.addProperty("deviceId", intOf(device, "deviceId"));
        out.addProperty("userId", intOf(device, "userId"));
        if (str(device, "lastOnlineDate").isEmpty()) {
            out.add("lastOnlineDate", JsonNull.INSTANCE);
        }
        // No signature yet is null (the details screen then opens the signature pad directly).
        if (str(device, "customerSignature").isEmpty()) {
            out.add("customerSignature", JsonNull.INSTANCE);
        }
        JsonObject plan = plan(device);
        JsonArray emis = new JsonArray();
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonElement emi : emis(device)) {
            JsonObject e = emi.getAsJsonObject();
            JsonObject copy = new JsonObject();
            for (String f : List.of("customer_payment_status", "created_at", "customer_emi_amount",
                    "customer_emi_due_date", "customer_payment_date")) {
                copy.addProperty(f, str(e, f));
            }
            copy.addProperty("emipaymentlogId", e.get("emipaymentlogId").getAsLong());
            emis.add(copy);
            if ("2".equals(str(e, "customer_payment_status"))) {
                paid = paid.add(amount(str(e, "customer_emi_amount")));
            }
        }
        out.add("emi", emis);
        if (plan == null) {
            out.add("customer_emi_detail", JsonNull.INSTANCE);
            out.addProperty("paid_amount", "0");
            out.add("pending_amount", JsonNull.INSTANCE);
            out.add("customer_total_emi_amount", JsonNull.INSTANCE);
        } else {
            JsonObject detail = emiDetailReply(device);
            out.add("customer_emi_detail", detail);
            BigDecimal total = amount(str(plan, "customer_total_emi_amount"));
            out.addProperty("paid_amount", money(paid));
            out.addProperty("pending_amount", money(total.subtract(paid).max(BigDecimal.ZERO)));
            out.addProperty("customer_total_emi_amount", str(plan, "customer_total_emi_amount"));
            out.addProperty("customer_mobile_model", str(plan, "customer_mobile_model"));
            if (str(out, "customer_selfi").isEmpty()) {
                out.addProperty("customer_selfi", str(plan, "customer_selfi"));
            }
            JsonObject next = nextUnpaid(device);
            out.addProperty("customer_emi_due_date", next == null ? "" : str(next, "customer_emi_due_date"));
            out.addProperty("customer_payment_status", next == null ? "2" : str(next, "customer_payment_status"));
        }
        if (str(out, "customerSelfi").isEmpty()) {
            out.addProperty("customerSelfi", str(out, "customer_selfi"));
        }
        JsonObject mandate = mandateOf(state, device);
        out.addProperty("mandate_status", mandate == null ? "false" : str(mandate, "mandate_status"));
        out.addProperty("enach", mandate == null ? "false" : str(mandate, "mandate_status"));
        out.addProperty("enachMandateId", mandate == null ? "" : str(mandate, "enachMandateId"));
        JsonArray codes = new JsonArray();
        long nowMillis = System.currentTimeMillis();
        if (device.has("removalCodes")) {
            for (JsonElement code : device.getAsJsonArray("removalCodes")) {
                if (code.getAsJsonObject().get("expiresAt").getAsLong() > nowMillis) {
                    JsonObject item = new JsonObject();
                    item.addProperty("code", str(code.getAsJsonObject(), "code"));
                    codes.add(item);
                }
            }
        }
        out.addProperty("permissionRemoveCode", codes.toString());
        out.addProperty("password", "");
        out.addProperty("retailer_mpin", "");
        out.addProperty("tPin", 0);
        return out;
    }

    private static JsonObject plan(JsonObject device) {
        JsonElement plan = device.get("customer_emi_detail");
        return plan != null && plan.isJsonObject() ? plan.getAsJsonObject() : null;
    }

    private static JsonArray emis(JsonObject device) {
        JsonElement emi = device.get("emi");
        return emi != null && emi.isJsonArray() ? emi.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject nextUnpaid(JsonObject device) {
        JsonObject next = null;
        for (JsonElement emi : emis(device)) {
            JsonObject e = emi.getAsJsonObject();
            if (!"2".equals(str(e, "customer_payment_status"))
                    && (next == null || str(e, "customer_emi_due_date").compareTo(str(next, "customer_emi_due_date")) < 0)) {
                next = e;
            }
        }
        return next;
    }

    /** The CustomerEmiDetail shape of a device's plan, with the customer's name in both spellings. */
    private static JsonObject emiDetailReply(JsonObject device) {
        JsonObject plan = plan(device);
        JsonObject out = new JsonObject();
        for (String field : EMI_DETAIL_STRINGS) {
            out.addProperty(field, "");
        }
        for (Map.Entry<String, JsonElement> e : plan.entrySet()) {
            out.add(e.getKey(), e.getValue().deepCopy());
        }
        out.addProperty("customeremiId", intOf(plan, "customeremiId"));
        out.addProperty("deviceId", intOf(device, "deviceId"));
        out.addProperty("customer_emi_duration", intOf(plan, "customer_emi_duration"));
        String name = str(plan, "Customer_Name").isEmpty() ? str(device, "userName") : str(plan, "Customer_Name");
        out.addProperty("Customer_Name", name);
        out.addProperty("customer_Name", name);
        return out;
    }

    /** The device's latest mandate, if any. */
    private static JsonObject mandateOf(JsonObject state, JsonObject device) {
        JsonObject latest = null;
        for (JsonElement m : state.getAsJsonArray("mandates")) {
            JsonObject mo = m.getAsJsonObject();
            if (str(mo, "deviceId").equals(str(device, "deviceId"))
                    && (latest == null || intOf(mo, "enachMandateId") > intOf(latest, "enachMandateId"))) {
                latest = mo;
            }
        }
        return latest;
    }

    /** The e-NACH filter's value for a device: its mandate's status, "false" without one. */
    private static String mandateStatus(JsonObject state, JsonObject device) {
        JsonObject mandate = mandateOf(state, device);
        return mandate == null ? "false" : str(mandate, "mandate_status");
    }

    // --- Retailers and wallets -------------------------------------------------------------------

    private static JsonObject retailerById(JsonObject state, String id) {
        return id == null ? null : byField(state.getAsJsonArray("retailers"), "userId", id.trim());
    }

    /** The retailer's extra profile record (state "retailerProfiles", by userId), created if missing. */
    private static JsonObject profileExtras(JsonObject state, JsonObject retailer) {
        JsonObject profiles = state.getAsJsonObject("retailerProfiles");
        String id = str(retailer, "userId");
        if (!profiles.has(id)) {
            profiles.add(id, new JsonObject());
        }
        return profiles.getAsJsonObject(id);
    }

    /** The retailer's fields over its profile extras (the retailer's own fields win). */
    private static JsonObject merged(JsonObject state, JsonObject retailer) {
        JsonObject out = profileExtras(state, retailer).deepCopy();
        retailer.entrySet().forEach(e -> out.add(e.getKey(), e.getValue().deepCopy()));
        return out;
    }

    /** The Profile shape, with available_balance summed over the retailer's wallets. */
    private static JsonObject profile(JsonObject state, JsonObject retailer) {
        JsonObject out = new JsonObject();
        for (String field : List.of("address", "city", "company_name", "country", "created_at", "deviceId",
                "fullName", "gstn_number", "newDevice", "oldDevice", "enach", "rootOneEnable", "rootTwoEnable",
                "rootNineEnable", "rootTenEnable", "phoneNumber", "state", "userEmail", "userName", "updated_at")) {
            out.addProperty(field, "");
        }
        JsonObject all = merged(state, retailer);
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            if (!List.of("verificationCode", "verificationCodeAt").contains(e.getKey())) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        long balance = 0;
        for (JsonObject row : ledgerOf(state, retailer)) {
            balance += intOf(row, "wallet_amount_credit") - intOf(row, "wallet_amount_debit");
        }
        out.addProperty("available_balance", String.valueOf(balance));
        out.addProperty("password", "");
        for (String field : List.of("cnfId", "distributorId", "fosId", "parentId", "status", "superDistributorId",
                "tPin", "userId", "userTypeId")) {
            out.addProperty(field, intOf(all, field));
        }
        return out;
    }

    private static List<JsonObject> ledgerOf(JsonObject state, JsonObject retailer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : state.getAsJsonArray("walletTransactions")) {
            JsonObject r = row.getAsJsonObject();
            if (str(r, r.has("wallet_for_id") ? "wallet_for_id" : "wallet_account_id").equals(str(retailer, "userId"))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject firstSetting(JsonObject state) {
        JsonArray settings = state.getAsJsonArray("settings");
        return settings.isEmpty() ? new JsonObject() : settings.get(0).getAsJsonObject();
    }

    // --- Images under <base URL>upload/ ----------------------------------------------------------

    /** A relative "upload/..." name from the state as a URL of this server. */
    private static String absolute(Backend backend, String value) {
        return value.isEmpty() || value.matches("^[a-z]+://.*") ? value : backend.url() + value;
    }

    /**
     * GET upload/{folder}/{name}: the images the state names, drawn on the fly (404 for a name the
     * state doesn't hold): banners (bannerImage), enrolment QR codes (qr: state "qrCodes", file →
     * payload, encoded as a real QR code), the wallpaper, the customers' photos and KYC images
     * (customer_emi_details) and signatures (customerSignature) named by their devices, products,
     * insurance plans, the retailers' payment QR codes (paymentQRCode, a QR code of the retailer's
     * UPI id) and the e-NACH KYC documents (retailer_enach_kyc).
     */
    private static Backend.Reply image(JsonObject state, String folder, String file) throws IOException {
        byte[] png = switch (folder) {
            case "bannerImage" -> {
                JsonObject banner = byField(state.getAsJsonArray("banners"), "bannerImage", file);
                yield banner == null ? null : solid(720, 300, color(str(banner, "color"), 0x1565C0));
            }
            case "qr" -> {
                JsonObject qr = byField(state.getAsJsonArray("qrCodes"), "file", file);
                yield qr == null ? null : qr(str(qr, "payload"));
            }
            case "wallpaper" -> {
                String named = str(firstSetting(state), "wallpaperImageUrl");
                yield named.endsWith("/" + file) ? solid(360, 640, 0x263238) : null;
            }
            case "customer_emi_details" -> {
                for (JsonElement element : state.getAsJsonArray("devices")) {
                    JsonObject device = element.getAsJsonObject();
                    JsonObject plan = plan(device);
                    if (file.equals(str(device, "customerSelfi")) || file.equals(str(device, "customer_selfi"))
                            || (plan != null && names(plan, file))) {
                        yield solid(300, 400, 0x8D6E63);
                    }
                }
                yield null;
            }
            case "customerSignature" -> byField(state.getAsJsonArray("devices"), "customerSignature", file) == null
                    ? null : solid(400, 200, 0xECEFF1);
            case "products" -> byField(array(state, "products"), "image", file) == null ? null : solid(300, 300, 0x00897B);
            case "insurance" -> byField(array(state, "insurancePlans"), "plan_image", file) == null
                    ? null : solid(400, 240, 0x5E35B1);
            case "paymentQRCode" -> {
                for (JsonElement element : state.getAsJsonArray("retailers")) {
                    JsonObject retailer = merged(state, element.getAsJsonObject());
                    if (file.equals(str(retailer, "paymentQRCode"))) {
                        yield qr("upi://pay?pa=" + str(retailer, "UpiId") + "&pn=" + str(retailer, "company_name"));
                    }
                }
                yield null;
            }
            case "retailer_enach_kyc" -> {
                for (Map.Entry<String, JsonElement> record : state.getAsJsonObject("retailerKyc").entrySet()) {
                    if (record.getValue().isJsonObject() && names(record.getValue().getAsJsonObject(), file)) {
                        yield solid(400, 260, 0x455A64);
                    }
                }
                yield null;
            }
            default -> null;
        };
        return png == null ? Backend.fail(404, "Not found") : Backend.file(png, "image/png");
    }

    /** Whether one of the record's text fields is that file name. */
    private static boolean names(JsonObject record, String file) {
        return record.entrySet().stream().anyMatch(e -> e.getValue().isJsonPrimitive() && file.equals(e.getValue().getAsString()));
    }

    private static JsonArray array(JsonObject state, String key) {
        return state.has(key) && state.get(key).isJsonArray() ? state.getAsJsonArray(key) : new JsonArray();
    }

    private static byte[] qr(String payload) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, 360, 360);
            return png(matrix.getWidth(), matrix.getHeight(), (x, y) -> matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    private static int color(String hex, int fallback) {
        return hex.matches("#?[0-9A-Fa-f]{6}") ? Integer.parseInt(hex.replace("#", ""), 16) : fallback;
    }

    /** A plain image with a lighter band, so it is visibly an image. */
    private static byte[] solid(int width, int height, int rgb) throws IOException {
        int light = ((((rgb >> 16) & 0xFF) + 255) / 2 << 16) | ((((rgb >> 8) & 0xFF) + 255) / 2 << 8)
                | (((rgb & 0xFF) + 255) / 2);
        return png(width, height, (x, y) -> y > height / 3 && y < height * 2 / 3 ? light : rgb);
    }

    /** A minimal RGB PNG encoder. */
    private static byte[] png(int width, int height, IntBinaryOperator rgbAt) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                deflate.write(0);
                for (int x = 0; x < width; x++) {
                    int rgb = rgbAt.applyAsInt(x, y);
                    deflate.write(rgb >> 16 & 0xFF);
                    deflate.write(rgb >> 8 & 0xFF);
                    deflate.write(rgb & 0xFF);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16 & 0xFF);
        out.write(value >>> 8 & 0xFF);
        out.write(value & 0xFF);
    }

    // --- Small helpers ---------------------------------------------------------------------------

    private static JsonObject byField(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            if (element.isJsonObject() && str(element.getAsJsonObject(), field).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A field as text: "" when missing or null. */
    static String str(JsonObject object, String field) {
        JsonElement value = object == null || field == null ? null : object.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
            BigDecimal number = value.getAsBigDecimal();
            return number.stripTrailingZeros().scale() <= 0 ? number.toBigInteger().toString() : number.toPlainString();
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static int intOf(JsonObject object, String field) {
        try {
            return new BigDecimal(str(object, field).trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal value) {
        BigDecimal plain = value.stripTrailingZeros();
        return plain.scale() <= 0 ? plain.toBigInteger().toString() : plain.setScale(2, java.math.RoundingMode.HALF_UP)
                .toPlainString();
    }

    private static int positive(String text) {
        try {
            return Math.max(0, Integer.parseInt(text == null ? "" : text.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String blankToNull(String text) {
        return text == null || text.trim().isEmpty() || text.equals("null") ? null : text.trim();
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private static JsonObject status(boolean status, String message) {
        return Routes.status(status, message);
    }

    private static JsonObject stringStatus(boolean status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", String.valueOf(status));
        reply.addProperty("code", 200);
        return reply;
    }

    /** Replies whose model types status as String ("true"). */
    private static Backend.Reply stringStatusList(JsonArray data) {
        JsonObject reply = stringStatus(true);
        reply.addProperty("message", "Success");
        reply.add("data", data.deepCopy());
        return Backend.ok(reply);
    }

    private static Backend.Reply listReply(boolean ok, String message, JsonArray data) {
        JsonObject reply = status(ok, message);
        reply.addProperty("code", 200);
        reply.add("data", data);
        return Backend.ok(reply);
    }
}
