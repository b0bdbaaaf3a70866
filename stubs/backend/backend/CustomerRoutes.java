/*
 * The stand-in backend's customer endpoints (see Backend): registering customers' devices (financed
 * phones, parental, anti-theft and diagnostic keys), their EMI plans, schedules and payments,
 * e-NACH mandates with a stand-in bank authorisation page, the customer's and the retailer's KYC,
 * and the PAN / Aadhaar / GSTIN / e-mail checks of ValidationApi (validation/*, otp/*).
 *
 * State it reads and changes: devices (DeviceItem records, "userId" the owning retailer; their
 * customer_emi_detail and emi schedule), emiPayments, parentalRegistrations, diagnosticsDevices,
 * walletTransactions (the key ledger, Transaction rows), mandates, retailerKyc (by user id),
 * kycVerified and validationOtps. Seed catalogues: states, cities, brands, deviceModels (by the
 * IMEI's 8-digit TAC), keyWallets (key type -> the code of the wallet its keys come from, as in
 * walletTypes and the ledger's deviceType, and the key's name), financeBanks, loksizBanks,
 * frequencies, businessTypes, enachCharge, kycRegistry (the PAN / Aadhaar / GSTIN records the
 * verification services know).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CustomerRoutes {

    /** Where a multipart body's file parts record their sizes (part name -> bytes). */
    static final String FILE_SIZES = "_fileSizes";

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long OTP_MILLIS = 10 * 60 * 1000;
    private static final int OTP_ATTEMPTS = 5;

    private final Backend backend;
    private final JsonObject state;

    private CustomerRoutes(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }

    static void register(Backend backend) {
        CustomerRoutes routes = new CustomerRoutes(backend);
        routes.places();
        routes.registration();
        routes.emi();
        routes.enach();
        routes.kyc();
        routes.validation();
    }

    // ---------------------------------------------------------------------------------------------
    // States and cities (CountryCodeResponseModel: {status, data:[{id, name}]})

    private void places() {
        backend.on("GET api/GetState/{id}", r -> places("states", "country_id", r.str("id")));
        backend.on("GET api/GetCity/{id}", r -> places("cities", "state_id", r.str("id")));
    }

    private Backend.Reply places(String key, String parentKey, String parentId) {
        JsonArray data = new JsonArray();
        for (JsonObject place : objects(array(key))) {
            if (s(place, parentKey).equals(parentId)) {
                JsonObject item = new JsonObject();
                item.add("id", place.get("id"));
                item.add("name", place.get("name"));
                data.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", data.isEmpty() ? "No records found" : data.size() + " records");
        reply.add("data", data);
        return Backend.ok(reply);
    }

    // ---------------------------------------------------------------------------------------------
    // Device registration

    private void registration() {
        backend.on("GET api/getLoksizBrands", r -> {
            JsonArray data = new JsonArray();
            objects(array("brands")).stream()
                    .filter(brand -> s(brand, "is_active").equals("1"))
                    .sorted(Comparator.comparing(brand -> s(brand, "brand_name")))
                    .forEach(data::add);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("status", true);
            reply.addProperty("total", data.size());
            reply.add("data", data);
            return Backend.ok(reply);
        });

        // The device is looked up by the TAC (first 8 digits) of IMEI 1 in the model catalogue.
        backend.on("POST api/check-device-eligibility", r -> {
            if (caller(r) == null) {
                return unauthorized();
            }
            String imei = t(r, "imei_no1");
            String keyType = t(r, "keyType");
            JsonObject details = new JsonObject();
            details.addProperty("imei", imei);
            details.addProperty("imei1", imei);
            details.addProperty("imei2", "");
            details.addProperty("activationDate", "");
            details.addProperty("status", 0);
            String problem = null;
            JsonObject model = null;
            if (!imei(imei)) {
                problem = "IMEI 1 must be 15 digits with a valid check digit";
            } else {
                model = model(imei);
                if (model == null) {
                    problem = "This device model is not in the supported catalogue";
                }
            }
            if (model != null) {
                JsonObject brand = brand(s(model, "brand_id"));
                for (String key : new String[] {"brand", "model", "marketingName", "color", "countryCode", "countryName"}) {
                    details.addProperty(key, s(model, key));
                }
                details.addProperty("ramGb", model.get("ramGb").getAsInt());
                details.addProperty("storageGb", model.get("storageGb").getAsInt());
                if (brand == null || !s(brand, "is_active").equals("1")) {
                    problem = s(model, "brand") + " devices are not supported";
                } else if (!allowed(model, keyType)) {
                    problem = s(model, "marketingName") + " is not eligible for " + keyName(keyType) + " keys";
                } else if (imeiInUse(imei, null)) {
                    problem = "This IMEI is already registered";
                }
            }
            details.addProperty("status", problem == null ? 1 : 0);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("status", problem == null);
            reply.addProperty("message", problem == null ? "Device is eligible" : problem);
            reply.add("data", details);
            return Backend.ok(reply);
        });

        // Multipart from the app; a JSON body (AddDeviceRequest) reads the same fields.
        backend.on("POST api/registerDevice", r -> saveDevice(r, false));
        backend.on("POST api/updateDevice", r -> saveDevice(r, true));

        backend.on("POST api/registerAntitheft", r -> registerKeys(r, "9", true));
        backend.on("POST api/registerparentalog", r -> registerKeys(r, "8", false));
        backend.on("POST api/registerparentalprolog", r -> registerKeys(r, "10", false));
        backend.on("POST api/registerdiagnosticsDevice", this::registerDiagnostics);

        backend.on("POST api/antitheftDevicelist", r -> keyList(r, "9"));
        backend.on("POST api/parentalDevicelist", r -> keyList(r, "8"));
        backend.on("POST api/parentalproDevicelist", r -> keyList(r, "10"));
        backend.on("POST api/diagnosticsDevicelist", r -> {
            JsonObject retailer = caller(r);
            if (retailer == null) {
                return unauthorized();
            }
            int userId = userId(retailer);
            return page(r, array("diagnosticsDevices"), item -> i(item, "userId") == userId, "deviceId");
        });
    }

    /** registerDevice (update false) and updateDevice: checks, the key, and the device record. */
    private Backend.Reply saveDevice(Backend.Request r, boolean update) {
        JsonObject retailer = caller(r);
        if (retailer == null) {
            return unauthorized();
        }
        JsonObject device = null;
        if (update) {
            device = ownedDevice(retailer, t(r, "deviceId"));
            if (device == null) {
                return Backend.ok(loginReply(false, "Device not found", ""));
            }
        }
        String name = t(r, "userName");
        String phone = t(r, "phoneNumber");
        String mail = t(r, "userEmail");
        String imei1 = t(r, "imei_no1");
        String imei2 = t(r, "imei_no2");
        String keyType = t(r, "keyType");
        String brandId = update ? s(device, "brandId") : t(r, "brandId");
        if (update && keyType.isEmpty()) {
            keyType = s(device, "keyType");
        }
        JsonObject brand = brand(brandId);
        JsonObject model = imei(imei1) ? model(imei1) : null;
        String selfie = filePart(r, "customerSelfi", "customer_selfi", "image1");
        String signature = filePart(r, "customerSignature", "image2");
        String problem;
        if (name.isEmpty()) {
            problem = "Enter the customer's name";
        } else if (!phone(phone)) {
            problem = "Enter a valid phone number of 10 digits or more";
        } else if (!email(mail)) {
            problem = "Enter a valid e-mail address";
        } else if (update && !keyType.equals(s(device, "keyType"))) {
            problem = "The key type of a registered device cannot be changed";
        } else if (keyInfo(keyType) == null) {
            problem = "Select a key type";
        } else if (brand == null || !s(brand, "is_active").equals("1")) {
            problem = "Select a supported brand";
        } else if (!imei(imei1)) {
            problem = "IMEI 1 must be 15 digits with a valid check digit";
        } else if (!imei2.isEmpty() && !imei(imei2)) {
            problem = "IMEI 2 must be 15 digits with a valid check digit";
        } else if (imei2.equals(imei1)) {
            problem = "IMEI 2 must differ from IMEI 1";
        } else if (imeiInUse(imei1, device) || imeiInUse(imei2, device)) {
            problem = "This IMEI is already registered";
        } else if (model == null) {
            problem = "This device model is not in the supported catalogue";
        } else if (!s(model, "brand_id").equals(brandId)) {
            problem = "IMEI 1 belongs to a " + s(model, "brand") + " device, not " + s(brand, "brand_name");
        } else if (!allowed(model, keyType)) {
            problem = s(model, "marketingName") + " is not eligible for " + keyName(keyType) + " keys";
        } else if (!update && selfie == null) {
            problem = "Upload the customer's photo";
        } else if (!update && signature == null) {
            problem = "Upload the customer's signature";
        } else if (selfie != null && selfie.isEmpty() || signature != null && signature.isEmpty()) {
            problem = "The uploaded image is empty";
        } else if (!update && balance(userId(retailer), wallet(keyType)) < 1) {
            problem = "No " + keyName(keyType) + " keys left in your wallet";
        } else {
            problem = null;
        }
        if (problem != null) {
            return Backend.ok(loginReply(false, problem, update ? s(device, "deviceId") : ""));
        }
        String now = now();
        if (!update) {
            device = newDevice(retailer, nextId("deviceId", 5100, array("devices"), array("diagnosticsDevices")));
            device.addProperty("keyType", keyType);
            device.addProperty("brandId", Integer.parseInt(brandId));
            device.addProperty("enrollmentType", t(r, "enrollmentType"));
            device.addProperty("created_at", now);
            array("devices").add(device);
            debit(retailer, keyType, 1, "Key used for device " + imei1, name);
        }
        device.addProperty("userName", name);
        device.addProperty("phoneNumber", phone);
        device.addProperty("userEmail", mail);
        device.addProperty("imei_no1", imei1);
        device.addProperty("imei_no2", imei2);
        device.addProperty("serial_number", t(r, "serial_number"));
        device.addProperty("mobile_serial_no", t(r, "serial_number"));
        device.addProperty("guarantor_name", t(r, "guarantor_name"));
        device.addProperty("guarantor_number", t(r, "guarantor_number"));
        device.addProperty("mobile_brand", s(brand, "brand_name"));
        device.addProperty("manufacturer", s(brand, "brand_name"));
        device.addProperty("mobile_model", s(model, "model"));
        device.addProperty("customer_mobile_model", s(model, "marketingName"));
        if (selfie != null) {
            device.addProperty("customerSelfi", selfie);
            device.addProperty("customer_selfi", selfie);
        }
        if (signature != null) {
            device.addProperty("customerSignature", signature);
        }
        device.addProperty("updated_at", now);
        JsonObject detail = detail(device);
        if (detail != null) {
            detail.addProperty("Customer_Name", name);
            detail.addProperty("customer_Name", name);
        }
        return Backend.ok(loginReply(true, update ? "Device updated successfully" : "Device registered successfully",
                s(device, "deviceId")));
    }

    /** A new DeviceItem record owned by the retailer, with every field the model reads. */
    private JsonObject newDevice(JsonObject retailer, int deviceId) {
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", deviceId);
        device.addProperty("account_id", "AC" + deviceId);
        for (String key : new String[] {"address", "city", "country", "state", "company_name", "fullName", "gstn_number"}) {
            device.addProperty(key, s(retailer, key));
        }
        device.addProperty("RetalerCompanyName", s(retailer, "company_name"));
        for (String key : new String[] {"cnfId", "distributorId", "fosId", "parentId", "superDistributorId", "userTypeId"}) {
            device.addProperty(key, i(retailer, key));
        }
        device.addProperty("tPin", i(retailer, "tPin"));
        device.addProperty("userId", userId(retailer));
        device.addProperty("created_by", userId(retailer));
        for (String key : new String[] {"callList", "customer_android_policy", "firebase_reg_id", "loksiz_device_reg_number",
                "location", "orcCodeMap", "permissionRemoveCode", "installDate", "registration_otp", "retailerSignature",
                "retailer_mpin", "password", "uninstallDate", "userNote", "customerSelfi", "customer_selfi",
                "customerSignature", "newDevice", "oldDevice"}) {
            device.addProperty(key, "");
        }
        device.addProperty("countryCode", "91");
        device.addProperty("ztEnabled", "0");
        device.addProperty("deviceStatus", "1");
        device.addProperty("deivce_lock", "2");
        device.addProperty("device_active", "0");
        device.addProperty("autoDeviceLock", "2");
        device.addProperty("status", "1");
        device.addProperty("paid_amount", "0");
        device.addProperty("pending_amount", "0");
        device.addProperty("customer_total_emi_amount", "0");
        device.add("customer_emi_detail", JsonNull.INSTANCE);
        device.add("emi", new JsonArray());
        return device;
    }

    /** registerAntitheft ("9") and the parental starter ("8") / pro ("10") keys. */
    private Backend.Reply registerKeys(Backend.Request r, String keyType, boolean antiTheft) {
        JsonObject retailer = caller(r);
        if (retailer == null) {
            return unauthorized();
        }
        String name = t(r, "customer_name");
        String mobile = t(r, "mobile_number");
        String mail = t(r, "email");
        String deviceName = t(r, "deviceName");
        Integer count = integer(t(r, "total_key"));
        int available = balance(userId(retailer), wallet(keyType));
        String problem;
        if (!t(r, "keyType").equals(keyType)) {
            problem = "This registration takes " + keyName(keyType) + " keys only";
        } else if (name.isEmpty()) {
            problem = "Enter the customer's name";
        } else if (!phone(mobile)) {
            problem = "Enter a valid phone number of 10 digits or more";
        } else if (antiTheft && !email(mail)) {
            problem = "Enter a valid e-mail address";
        } else if (antiTheft && deviceName.isEmpty()) {
            problem = "Enter the device's IMEI";
        } else if (count == null || count < 1 || count > 100) {
            problem = "Enter the number of keys (1 to 100)";
        } else if (available < count) {
            problem = "Only " + available + " " + keyName(keyType) + " keys left in your wallet";
        } else {
            problem = null;
        }
        if (problem != null) {
            return Backend.ok(loginReply(false, problem, ""));
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId("id", 0, array("parentalRegistrations")));
        record.addProperty("user_id", userId(retailer));
        record.addProperty("keyType", keyType);
        record.addProperty("customer_name", name);
        record.addProperty("mobile_number", mobile);
        record.addProperty("countrycode", t(r, "countrycode"));
        if (antiTheft) {
            record.addProperty("email", mail);
            record.addProperty("deviceName", deviceName);
        }
        record.addProperty("total_key", count);
        record.addProperty("status", "1");
        record.addProperty("created_at", now());
        array("parentalRegistrations").add(record);
        debit(retailer, keyType, count, count + " key(s) assigned to " + name, name);
        return Backend.ok(loginReply(true, count + " " + keyName(keyType) + " key(s) assigned to " + name, ""));
    }

    private Backend.Reply registerDiagnostics(Backend.Request r) {
        JsonObject retailer = caller(r);
        if (retailer == null) {
            return unauthorized();
        }
        String name = t(r, "userName");
        String phone = t(r, "phoneNumber");
        String mail = t(r, "userEmail");
        String imei1 = t(r, "imei_no1");
        String imei2 = t(r, "imei_no2");
        String keyType = t(r, "keyType");
        boolean known = objects(array("diagnosticsDevices")).stream()
                .anyMatch(d -> !imei1.isEmpty() && (s(d, "imei_no1").equals(imei1) || s(d, "imei_no2").equals(imei1)));
        String problem;
        if (!keyType.equals("7")) {
            problem = "This registration takes " + keyName("7") + " keys only";
        } else if (name.isEmpty()) {
            problem = "Enter the customer's name";
        } else if (!phone(phone)) {
            problem = "Enter a valid phone number of 10 digits or more";
        } else if (!email(mail)) {
            problem = "Enter a valid e-mail address";
        } else if (!imei(imei1)) {
            problem = "IMEI 1 must be 15 digits with a valid check digit";
        } else if (!imei2.isEmpty() && !imei(imei2)) {
            problem = "IMEI 2 must be 15 digits with a valid check digit";
        } else if (imei2.equals(imei1)) {
            problem = "IMEI 2 must differ from IMEI 1";
        } else if (known) {
            problem = "This device is already registered for diagnostics";
        } else if (balance(userId(retailer), wallet(keyType)) < 1) {
            problem = "No " + keyName(keyType) + " keys left in your wallet";
        } else {
            problem = null;
        }
        if (problem != null) {
            return Backend.ok(loginReply(false, problem, ""));
        }
        int deviceId = nextId("deviceId", 5100, array("devices"), array("diagnosticsDevices"));
        JsonObject record = new JsonObject();
        record.addProperty("account_id", "DG" + deviceId);
        record.addProperty("created_at", now());
        record.addProperty("deviceId", deviceId);
        record.addProperty("deviceStatus", "1");
        record.addProperty("imei_no1", imei1);
        record.addProperty("imei_no2", imei2);
        record.addProperty("keyType", keyType);
        record.addProperty("phoneNumber", phone);
        record.addProperty("userEmail", mail);
        record.addProperty("userId", userId(retailer));
        record.addProperty("userName", name);
        array("diagnosticsDevices").add(record);
        debit(retailer, keyType, 1, "Diagnostics of " + imei1, name);
        return Backend.ok(loginReply(true, "Diagnostic device registered successfully", String.valueOf(deviceId)));
    }

    private Backend.Reply keyList(Backend.Request r, String keyType) {
        JsonObject retailer = caller(r);
        if (retailer == null) {
            return unauthorized();
        }
        int userId = userId(retailer);
        return page(r, array("parentalRegistrations"),
                item -> i(item, "user_id") == userId && s(item, "keyType").equals(keyType), "id");
    }

    /** The list replies with paging (ParentalListResponse / DiagnosticsDevicelistResponse), newest first. */
    private Backend.Reply page(Backend.Request r, JsonArray source, Predicate<JsonObject> filter, String idKey) {
        List<JsonObject> items = new ArrayList<>(objects(source).stream().filter(filter).toList());
        items.sort(Comparator.comparing((JsonObject o) -> s(o, "created_at")).thenComparing(o -> i(o, idKey)).reversed());
        Integer perPage = integer(t(r, "limit"));
        Integer page = integer(t(r, "page"));
        int size = perPage == null || perPage < 1 ? Math.max(items.size(), 1) : perPage;
        int current = page == null || page < 1 ? 1 : page;
        JsonArray data = new JsonArray();
        items.stream().skip((long) (current - 1) * size).limit(size).forEach(data::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("status", true);
        reply.addProperty("message", items.isEmpty() ? "No records found" : items.size() + " records");
        reply.addProperty("current_page", current);
        reply.addProperty("per_page", size);
        reply.addProperty("total_items", items.size());
        reply.add("data", data);
        return Backend.ok(reply);
    }

    // ---------------------------------------------------------------------------------------------
    // EMI plans, schedules and payments

    private void emi() {
        backend.on("GET api/GetBankFinanceList", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject bank : objects(array("financeBanks"))) {
                JsonObject item = bank.deepCopy();
                item.addProperty("bank_name", s(bank, "key"));
                data.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            reply.add("data", data);
            return Backend.ok(reply);
        });
        // The LokSiz banks open to everyone (user_id 0) and the caller's own.
        backend.on("GET api/loksiz-banks", r -> {
            JsonObject retailer = caller(r);
            int userId = retailer == null ? 0 : userId(retailer);
            JsonArray data = new JsonArray();
            objects(array("loksizBanks")).stream()
                    .filter(bank -> i(bank, "is_active") == 1 && (i(bank, "user_id") == 0 || i(bank, "user_id") == userId))
                    .forEach(data::add);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("status", true);
            reply.addProperty("total", data.size());
            reply.add("data", data);
            return Backend.ok(reply);
        });

        backend.on("POST api/createCustomerEMI", r -> saveEmi(r, false));
        backend.on("POST api/updateCustomerEMI", r -> saveEmi(r, true));

        backend.on("GET api/viewEmiPayment/{customeremiId}", r -> {
            JsonObject retailer = caller(r);
            if (retailer == null) {
                return unauthorized();
            }
            JsonObject device = deviceByLoan(retailer, t(r, "customeremiId"));
            JsonObject reply = new JsonObject();
            JsonObject summary = new JsonObject();
            JsonArray history = new JsonArray();
            reply.addProperty("status", device != null);
            if (device == null) {
                reply.addProperty("message", "No EMI details found");
                summary.addProperty("loan_amount", "0");
                summary.addProperty("total_paid_amount", "0");
                summary.addProperty("balance_amount", "0");
            } else {
                double loan = scheduleTotal(device);
                double paid = 0;
                List<JsonObject> payments = payments(i(detail(device), "customeremiId"));
                for (JsonObject payment : payments) {
                    paid += num(s(payment, "received_amount"));
                }
                summary.addProperty("loan_amount", money(loan));
                summary.addProperty("total_paid_amount", money(paid));
                summary.addProperty("balance_amount", money(Math.max(loan - paid, 0)));
                for (int k = payments.size() - 1; k >= 0; k--) {
                    JsonObject payment = payments.get(k);
                    JsonObject row = new JsonObject();
                    for (String key : new String[] {"transaction_id", "payment_date", "payment_mode", "received_amount", "remark", "emipaymentlogId"}) {
                        row.add(key, payment.get(key));
                    }
                    history.add(row);
                }
                reply.addProperty("message", payments.size() + " payments");
            }
            reply.add("summary", summary);
            reply.add("transaction_history", history);
            return Backend.ok(reply);
        });

        // emipaymentlogId names the instalment; deviceId carries the device id or, as the ledger
        // screen sends it, the loan's customeremiId. Payments settle instalments oldest first.
        backend.on("POST api/addEmiPayment", r -> {
            JsonObject retailer = caller(r);
            if (retailer == null) {
                return unauthorized();
            }
            String logId = t(r, "emipaymentlogId");
            JsonObject device = logId.isEmpty() ? null : deviceByInstalment(retailer, logId);
            if (device == null) {
                device = ownedDevice(retailer, t(r, "deviceId"));
                if (device == null || detail(device) == null) {
                    device = deviceByLoan(retailer, t(r, "deviceId"));
                }
            }
            if (device == null || detail(device) == null) {
                return Backend.ok(payReply(false, "No EMI found for this payment", null, null));
            }
            double amount = num(t(r, "received_amount"));
            double balance = scheduleTotal(device) - paidTotal(device);
            String problem;
            if (!(amount > 0)) {
                problem = "Enter an amount greater than 0";
            } else if (balance <= 0.005) {
                problem = "This loan is fully paid";
            } else if (amount > balance + 0.005) {
                problem = "The amount is more than the balance of " + money(balance);
            } else {
                problem = null;
            }
            if (problem != null) {
                return Backend.ok(payReply(false, problem, device, logId));
            }
            JsonObject payment = new JsonObject();
            payment.addProperty("transaction_id", "TXN" + nextNumber(array("emiPayments"), "transaction_id", 1000));
            payment.addProperty("customeremiId", i(detail(device), "customeremiId"));
            payment.addProperty("deviceId", i(device, "deviceId"));
            payment.addProperty("emipaymentlogId", logId);
            payment.addProperty("payment_date", LocalDate.now().toString());
            payment.addProperty("payment_mode", t(r, "payment_mode").isEmpty() ? "Cash" : t(r, "payment_mode"));
            payment.addProperty("received_amount", money(amount));
            payment.addProperty("remark", t(r, "remark"));
            payment.addProperty("userId", userId(retailer));
            array("emiPayments").add(payment);
            settle(device);
            return Backend.ok(payReply(true, "Payment of " + money(amount) + " recorded", device, logId));
        });

        backend.on("POST api/deleteEmiPayment", r -> {
            JsonObject retailer = caller(r);
            if (retailer == null) {
                return unauthorized();
            }
            String id = t(r, "transaction_id");
            JsonArray payments = array("emiPayments");
            for (int k = 0; k < payments.size(); k++) {
                JsonObject payment = payments.get(k).getAsJsonObject();
                JsonObject device = device(s(payment, "deviceId"));
                if (s(payment, "transaction_id").equals(id) && device != null && i(device, "userId") == userId(retailer)) {
                    payments.remove(k);
                    settle(device);
                    return Backend.ok(payReply(true, "Payment " + id + " deleted", device, s(payment, "emipaymentlogId")));
                }
            }
            return Backend.ok(payReply(false, "No such payment", null, null));
        });

        backend.on("POST api/addCustomerSignature", r -> {
            JsonObject retailer = caller(r);
            if (retailer == null) {
                return unauthorized();
            }
            String imei = t(r, "customer_imei1");
            String file = filePart(r, "customerSignature");
            JsonObject device = objects(array("devices")).stream()
                    .filter(d -> i(d, "userId") == userId(retailer) && !imei.isEmpty() && s(d, "imei_no1").equals(imei))
                    .min(Comparator.comparing((JsonObject d) -> s(d, "deviceStatus").equals("3")))
                    .orElse(null);
            if (device == null) {
                return Backend.ok(loginReply(false, "No device with this IMEI", ""));
            }
            if (file == null || file.isEmpty()) {
                return Backend.ok(loginReply(false, "Upload the customer's signature", s(device, "deviceId")));
            }
            device.addProperty("customerSignature", file);
            device.addProperty("updated_at", now());
            return Backend.ok(loginReply(true, "Signature saved successfully", s(device, "deviceId")));
        });

        // The customer's KYC images for a device, kept on the device and on its EMI details.
        backend.on("POST api/customerKYCupdate", r -> {
            JsonObject retailer = caller(r);
            if (retailer == null) {
                return unauthorized();
            }
            JsonObject device = ownedDevice(retailer, t(r, "deviceId"));
            if (device == null) {
                return Backend.ok(loginReply(false, "Device not found", ""));
            }
            JsonObject kyc = device.has("customer_kyc") ? device.getAsJsonObject("customer_kyc") : new JsonObject();
            int stored = 0;
            for (String part : KYC_PARTS) {
                String file = filePart(r, part);
                if (file == null) {
                    continue;
                }
                if (file.isEmpty()) {
                    return Backend.ok(loginReply(false, "The uploaded image is empty", s(device, "deviceId")));
                }
                kyc.addProperty(part, file);
                stored++;
            }
            if (stored == 0) {
                return Backend.ok(loginReply(false, "Upload at least one KYC image", s(device, "deviceId")));
            }
            device.add("customer_kyc", kyc);
            JsonObject detail = detail(device);
            if (detail != null) {
                kyc.entrySet().forEach(e -> detail.add(e.getKey(), e.getValue()));
            }
            device.addProperty("updated_at", now());
            return Backend.ok(loginReply(true, stored + " KYC document(s) uploaded", s(device, "deviceId")));
        });
    }

    private static final String[] KYC_PARTS = {"customer_selfi", "customer_adhaar_front", "customer_adhaar_back",
            "customer_pan_front", "customer_pan_back", "customer_bank_passbook_image"};

    /**
     * createCustomerEMI / updateCustomerEMI (AddEmiRequest): checks the plan and computes its
     * monthly schedule (duration instalments of the EMI amount, the last one taking the rounding,
     * due on the due day from the next month on); payments already made stay and settle the new
     * schedule oldest first.
     */
    private Backend.Reply saveEmi(Backend.Request r, boolean update) {
        JsonObject retailer = caller(r);
        if (retailer == null) {
            return unauthorized();
        }
        JsonObject device = ownedDevice(retailer, t(r, "deviceId"));
        if (device == null) {
            return Backend.ok(loginReply(false, "Device not found", ""));
        }
        String deviceId = s(device, "deviceId");
        JsonObject current = detail(device);
        Double price = number(t(r, "customer_mobile_total_amount"));
        Double down = number(t(r, "customer_mobile_down_payment"));
        Double rest = number(t(r, "customer_mobile_rest_amount"));
        Double rate = number(t(r, "customer_mobile_interest_rate"));
        Double charges = number(t(r, "otherCharges"));
        Double emi = number(t(r, "customer_emi_amount"));
        Double total = number(t(r, "customer_total_emi_amount"));
        Integer months = integer(t(r, "customer_emi_duration"));
        String due = t(r, "customer_emi_due_date");
        Integer dueDay = integer(due);
        LocalDate dueDate = dueDay == null ? date(due) : null;
        String bankId = t(r, "customer_finance_bank_id");
        String tenure = t(r, "tenureType");
        String problem;
        if (!update && current != null) {
            problem = "EMI details already exist for this device, update them instead";
        } else if (update && current == null) {
            problem = "This device has no EMI details yet";
        } else if (update && !t(r, "customeremiId").equals(s(current, "customeremiId"))) {
            problem = "These EMI details belong to another device";
        } else if (t(r, "loan_number").isEmpty()) {
            problem = "Loan Number is required";
        } else if (t(r, "customer_finance_type").isEmpty()) {
            problem = "Finance Type is required";
        } else if (t(r, "customer_finance_type").equalsIgnoreCase("Others") && t(r, "customer_other_finance_type").isEmpty()) {
            problem = "Enter other bank name";
        } else if (!bankId.isEmpty() && !bankId.equals("0") && !bankId.equals("null")
                && objects(array("loksizBanks")).stream().noneMatch(b -> s(b, "bank_id").equals(bankId))) {
            problem = "Unknown finance bank";
        } else if (price == null || price <= 0) {
            problem = "Enter the product price";
        } else if (down == null || down < 0) {
            problem = "Enter the down payment";
        } else if (down > price) {
            problem = "Down payment cannot be greater than product price!";
        } else if (charges == null || charges < 0) {
            problem = "Others charges is required";
        } else if (rest == null || rest < 0) {
            problem = "Enter the rest amount";
        } else if (rate == null || rate < 0 || rate > 100) {
            problem = "Interest rate must be 0 to 100";
        } else if (months == null || months < 3 || months > 24) {
            problem = "EMI duration must be 3 to 24 months";
        } else if (!tenure.isEmpty() && !tenure.equalsIgnoreCase("MONTHLY")) {
            problem = "Only monthly EMIs are supported";
        } else if (emi == null || emi <= 0) {
            problem = "Enter the EMI per month";
        } else if (total == null || Math.abs(total - emi * months) >= months) {
            problem = "Total EMI amount must equal the EMI per month times the duration";
        } else if (total + months < rest) {
            problem = "Total EMI amount cannot be less than the financed amount";
        } else if (dueDay == null && dueDate == null || dueDay != null && (dueDay < 1 || dueDay > 28)) {
            problem = "Due Date must be a day from 1 to 28";
        } else if (!update && dueDate != null && dueDate.isBefore(LocalDate.now())) {
            problem = "The first due date cannot be in the past";
        } else if (t(r, "brand").isEmpty()) {
            problem = "Device Brand is required";
        } else if (t(r, "customer_mobile_model").isEmpty()) {
            problem = "Device Model is required";
        } else if (!t(r, "customer_adhaar_no").isEmpty() && !t(r, "customer_adhaar_no").matches("\\d{12}")) {
            problem = "Aadhaar number must be 12 digits";
        } else if (!t(r, "customer_pan_no").isEmpty() && !pan(t(r, "customer_pan_no").toUpperCase(Locale.ROOT))) {
            problem = "Invalid PAN number";
        } else if (!t(r, "customer_pincode").isEmpty() && !t(r, "customer_pincode").matches("[1-9]\\d{5}")) {
            problem = "Pincode must be 6 digits";
        } else {
            problem = null;
        }
        if (problem != null) {
            return Backend.ok(loginReply(false, problem, deviceId));
        }
        LocalDate first;
        if (dueDate != null) {
            first = dueDate;
        } else if (update && date(s(current, "first_due_date")) != null) {
            first = date(s(current, "first_due_date")).withDayOfMonth(dueDay);
        } else {
            first = LocalDate.now().plusMonths(1).withDayOfMonth(dueDay);
        }
        String now = now();
        JsonObject detail = current == null ? new JsonObject() : current;
        if (current == null) {
            detail.addProperty("customeremiId", nextLoanId());
            detail.addProperty("deviceId", i(device, "deviceId"));
            detail.addProperty("created_at", now);
            detail.addProperty("created_by", userId(retailer));
            JsonObject kyc = device.has("customer_kyc") ? device.getAsJsonObject("customer_kyc") : new JsonObject();
            for (String part : KYC_PARTS) {
                detail.addProperty(part, s(kyc, part));
            }
            if (s(detail, "customer_selfi").isEmpty()) {
                detail.addProperty("customer_selfi", s(device, "customerSelfi"));
            }
        }
        for (String key : new String[] {"loan_number", "customer_adhaar_no", "customer_emi_amount", "customer_emi_due_date",
                "customer_finance_bank", "customer_finance_type", "customer_mobile_down_payment",
                "customer_mobile_interest_rate", "customer_mobile_model", "customer_mobile_rest_amount",
                "customer_mobile_total_amount", "customer_pan_no", "customer_pincode", "customer_total_emi_amount",
                "otherCharges", "brand", "customer_other_finance_type", "isFinanceApprove"}) {
            detail.addProperty(key, t(r, key));
        }
        detail.addProperty("customer_pan_no", t(r, "customer_pan_no").toUpperCase(Locale.ROOT));
        detail.addProperty("isAutoOfflineLock", t(r, "isAutoOfflineLock").equals("1") ? "1" : "2");
        detail.addProperty("tenureType", "MONTHLY");
        detail.addProperty("customer_emi_duration", months);
        Integer bank = integer(bankId);
        if (bank == null || bank == 0) {
            detail.add("customer_finance_bank_id", JsonNull.INSTANCE);
        } else {
            detail.addProperty("customer_finance_bank_id", bank);
        }
        detail.addProperty("status", "1");
        detail.addProperty("Customer_Name", s(device, "userName"));
        detail.addProperty("customer_Name", s(device, "userName"));
        detail.addProperty("first_due_date", first.toString());
        detail.addProperty("updated_at", now);
        detail.addProperty("updated_by", userId(retailer));
        device.add("customer_emi_detail", detail);

        JsonArray old = device.has("emi") && device.get("emi").isJsonArray() ? device.getAsJsonArray("emi") : new JsonArray();
        JsonArray schedule = new JsonArray();
        long nextLogId = nextInstalmentId();
        for (int k = 0; k < months; k++) {
            double amount = k == months - 1 ? total - emi * (months - 1) : emi;
            JsonObject instalment = new JsonObject();
            instalment.addProperty("emipaymentlogId",
                    k < old.size() ? old.get(k).getAsJsonObject().get("emipaymentlogId").getAsLong() : nextLogId++);
            instalment.addProperty("customer_payment_status", "1");
            instalment.addProperty("created_at", k < old.size() ? s(old.get(k).getAsJsonObject(), "created_at") : now);
            instalment.addProperty("customer_emi_amount", money(amount > 0 ? amount : emi));
            instalment.addProperty("customer_emi_due_date", first.plusMonths(k).toString());
            instalment.addProperty("customer_payment_date", "");
            schedule.add(instalment);
        }
        device.add("emi", schedule);
        device.addProperty("customer_mobile_model", t(r, "customer_mobile_model"));
        device.addProperty("updated_at", now);
        settle(device);
        if (paidTotal(device) > scheduleTotal(device) + 0.005) {
            return Backend.ok(loginReply(true, "EMI details updated; the payments already made exceed the new total",
                    deviceId));
        }
        return Backend.ok(loginReply(true, update ? "EMI details updated successfully" : "EMI details added successfully",
                deviceId));
    }

    /** Marks instalments paid from the loan's payments, oldest instalment first; paid / pending amounts. */
    private void settle(JsonObject device) {
        JsonObject detail = detail(device);
        if (detail == null) {
            return;
        }
        List<JsonObject> payments = payments(i(detail, "customeremiId"));
        int next = 0;
        double pool = 0;
        String date = "";
        double total = 0;
        for (JsonObject instalment : objects(device.getAsJsonArray("emi"))) {
            double amount = num(s(instalment, "customer_emi_amount"));
            total += amount;
            while (pool + 0.005 < amount && next < payments.size()) {
                pool += num(s(payments.get(next), "received_amount"));
                date = s(payments.get(next), "payment_date");
                next++;
            }
            boolean paid = pool + 0.005 >= amount;
            instalment.addProperty("customer_payment_status", paid ? "2" : "1");
            instalment.addProperty("customer_payment_date", paid ? date : "");
            if (paid) {
                pool -= amount;
            }
        }
        double paid = paidTotal(device);
        device.addProperty("customer_total_emi_amount", money(total));
        device.addProperty("paid_amount", money(paid));
        device.addProperty("pending_amount", money(Math.max(total - paid, 0)));
    }

    private double scheduleTotal(JsonObject device) {
        double total = 0;
        for (JsonObject instalment : objects(device.getAsJsonArray("emi"))) {
            total += num(s(instalment, "customer_emi_amount"));
        }
        return total;
    }

    private double paidTotal(JsonObject device) {
        double paid = 0;
        for (JsonObject payment : payments(i(detail(device), "customeremiId"))) {
            paid += num(s(payment, "received_amount"));
        }
        return paid;
    }

    /** The loan's payments in the order they were made. */
    private List<JsonObject> payments(int customeremiId) {
        List<JsonObject> list = new ArrayList<>(objects(array("emiPayments")).stream()
                .filter(p -> i(p, "customeremiId") == customeremiId).toList());
        list.sort(Comparator.comparing((JsonObject p) -> s(p, "payment_date"))
                .thenComparingLong(p -> digits(s(p, "transaction_id"))));
        return list;
    }

    /** PayEmiResponse: data {deviceId, emi_amount, received_total, status} of the instalment paid. */
    private JsonObject payReply(boolean ok, String message, JsonObject device, String logId) {
        JsonObject data = new JsonObject();
        data.addProperty("deviceId", device == null ? "" : s(device, "deviceId"));
        data.addProperty("emi_amount", "0");
        data.addProperty("received_total", device == null ? 0 : (int) Math.round(paidTotal(device)));
        data.addProperty("status", "");
        if (device != null) {
            JsonObject target = null;
            for (JsonObject instalment : objects(device.getAsJsonArray("emi"))) {
                if (s(instalment, "emipaymentlogId").equals(logId)
                        || target == null && logId != null && logId.isEmpty() && !s(instalment, "customer_payment_status").equals("2")) {
                    target = instalment;
                }
            }
            if (target != null) {
                data.addProperty("emi_amount", s(target, "customer_emi_amount"));
                data.addProperty("status", s(target, "customer_payment_status"));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", ok ? 200 : 400);
        reply.addProperty("status", ok);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    // ---------------------------------------------------------------------------------------------
    // e-NACH mandates

    private void enach() {
        backend.on("GET api/RetailerEnachStatus/{id}", r -> {
            JsonObject retailer = retailer(t(r, "id"));
            if (retailer == null) {
                return Backend.ok(Routes.status(false, "Retailer not found"));
            }
            JsonObject kyc = kycRecord(retailer);
            boolean enabled = s(retailer, "enach").equals("1");
            JsonObject data = new JsonObject();
            data.addProperty("enachCharge", s(state, "enachCharge"));
            data.addProperty("userId", userId(retailer));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            reply.addProperty("enachStatus", enabled);
            reply.addProperty("enachCreation", kyc != null);
            if (kyc != null) {
                reply.addProperty("kycApproveStatus", s(kyc, "kycApproveStatus"));
                data.addProperty("kycApproveStatus", s(kyc, "kycApproveStatus"));
            }
            boolean ready = enabled && kyc != null && s(kyc, "kycApproveStatus").equals("2");
            reply.addProperty("error", ready ? "0" : "1");
            reply.addProperty("message", ready ? "e-NACH is ready" : !enabled ? "e-NACH is not enabled for this retailer"
                    : kyc == null ? "e-NACH KYC not submitted" : "e-NACH KYC not approved");
            reply.add("data", data);
            return Backend.ok(reply);
        });

        backend.on("GET api/getFrequencyList", r -> {
            JsonArray data = new JsonArray();
            int id = 1;
            for (JsonObject frequency : objects(array("frequencies"))) {
                JsonObject item = frequency.deepCopy();
                item.addProperty("id", id++);
                item.addProperty("name", s(frequency, "description"));
                item.addProperty("frequency", s(frequency, "day"));
                data.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            reply.addProperty("responsecode", "0");
            reply.add("data", data);
            return Backend.ok(reply);
        });

        backend.on("POST api/CreateCustomerEnachMandate", this::createMandate);

        backend.on("POST api/MandateEnquiry", r -> {
            JsonObject retailer = caller(r);
            if (retailer == null) {
                return unauthorized();
            }
            String deviceId = t(r, "deviceId");
            JsonObject mandate = objects(array("mandates")).stream()
                    .filter(m -> i(m, "userId") == userId(retailer) && !deviceId.isEmpty() && s(m, "deviceId").equals(deviceId))
                    .max(Comparator.comparingInt(m -> i(m, "enachMandateId"))).orElse(null);
            return Backend.ok(mandate == null ? mandateFailure("No mandate found for this device") : enquiryReply(mandate));
        });
        backend.on("POST api/DirectMandateEnquiry", r -> {
            JsonObject retailer = caller(r);
            if (retailer == null) {
                return unauthorized();
            }
            JsonObject mandate = mandate(retailer, r);
            return Backend.ok(mandate == null ? mandateFailure("Mandate not found") : enquiryReply(mandate));
        });
        backend.on("POST api/EnachMandateView", r -> {
            JsonObject retailer = caller(r);
            if (retailer == null) {
                return unauthorized();
            }
            JsonObject mandate = mandate(retailer, r);
            if (mandate == null) {
                return Backend.ok(Routes.status(false, "Mandate not found"));
            }
            JsonObject data = new JsonObject();
            for (String key : new String[] {"customer_name", "customer_mobile", "customer_email_id", "start_date", "end_date",
                    "max_amount", "productAmount", "downPayment", "processingFee", "otherCharges", "frequency", "emi_amount",
                    "emiCount", "mandate_status", "consumer_id", "deviceId", "purpose"}) {
                data.addProperty(key, s(mandate, key));
            }
            data.addProperty("enachMandateId", i(mandate, "enachMandateId"));
            data.addProperty("bank_url", bankUrl(mandate));
            JsonObject reply = Routes.status(true, statusMessage(mandate));
            reply.add("data", data);
            return Backend.ok(reply);
        });
        // A pending or failed mandate gets a new authorisation link and waits again.
        backend.on("POST api/RegenerateCustomerEnachMandate", r -> {
            JsonObject retailer = caller(r);
            if (retailer == null) {
                return unauthorized();
            }
            JsonObject mandate = mandate(retailer, r);
            if (mandate == null) {
                return Backend.ok(mandateFailure("Mandate not found"));
            }
            if (s(mandate, "mandate_status").equals("1")) {
                return Backend.ok(mandateReply(mandate, "This mandate is already approved"));
            }
            mandate.addProperty("attempt", i(mandate, "attempt") + 1);
            mandate.addProperty("mandate_status", "0");
            mandate.addProperty("updated_at", now());
            markDevice(mandate);
            return Backend.ok(mandateReply(mandate, "A new mandate link was sent to the customer"));
        });
        backend.on("POST api/RetailerDirectEnachList", r -> {
            JsonObject retailer = caller(r);
            if (retailer == null) {
                return unauthorized();
            }
            JsonArray data = new JsonArray();
            objects(array("mandates")).stream()
                    .filter(m -> i(m, "userId") == userId(retailer))
                    .sorted(Comparator.comparingInt((JsonObject m) -> i(m, "enachMandateId")).reversed())
                    .forEach(m -> {
                        JsonObject row = new JsonObject();
                        for (String key : new String[] {"consumer_id", "customer_name", "customer_mobile", "start_date",
                                "max_amount", "mandate_status", "deviceId"}) {
                            row.addProperty(key, s(m, key));
                        }
                        row.addProperty("enachMandateId", i(m, "enachMandateId"));
                        data.add(row);
                    });
            JsonObject reply = Routes.status(true, data.isEmpty() ? "No mandates yet" : data.size() + " mandates");
            reply.add("data", data);
            return Backend.ok(reply);
        });

        // The bank's side, stood in for: the customer's authorisation page and its two answers.
        backend.on("GET mandate/authorize/{consumer_id}", r -> {
            JsonObject mandate = mandateByConsumer(t(r, "consumer_id"));
            if (mandate == null) {
                return Backend.fail(404, "Mandate not found");
            }
            JsonObject page = Routes.status(true, "Authorise the e-mandate of " + s(mandate, "emi_amount") + " x "
                    + s(mandate, "emiCount") + " (" + s(mandate, "frequency") + ") for " + s(mandate, "customer_name"));
            page.addProperty("consumer_id", s(mandate, "consumer_id"));
            page.addProperty("customer_name", s(mandate, "customer_name"));
            page.addProperty("max_amount", s(mandate, "max_amount"));
            page.addProperty("mandate_status", s(mandate, "mandate_status"));
            page.addProperty("approve_url", backend.url() + "mandate/authorize/" + s(mandate, "consumer_id") + "/approve");
            page.addProperty("reject_url", backend.url() + "mandate/authorize/" + s(mandate, "consumer_id") + "/reject");
            return Backend.ok(page);
        });
        backend.on("GET mandate/authorize/{consumer_id}/{decision}", r -> {
            JsonObject mandate = mandateByConsumer(t(r, "consumer_id"));
            String decision = t(r, "decision");
            if (mandate == null) {
                return Backend.fail(404, "Mandate not found");
            }
            if (!decision.equals("approve") && !decision.equals("reject")) {
                return Backend.fail(404, "Approve or reject");
            }
            if (!s(mandate, "mandate_status").equals("0")) {
                return Backend.ok(Routes.status(false, "This mandate is no longer waiting for authorisation"));
            }
            mandate.addProperty("mandate_status", decision.equals("approve") ? "1" : "2");
            mandate.addProperty("updated_at", now());
            markDevice(mandate);
            JsonObject reply = Routes.status(true, decision.equals("approve") ? "Mandate approved" : "Mandate rejected");
            reply.addProperty("mandate_status", s(mandate, "mandate_status"));
            return Backend.ok(reply);
        });
    }

    /**
     * CreateCustomerEnachMandate, either body: CreateDirectEnachRequest (a walk-in customer: amount,
     * down payment, interest, fees, instalments, frequency and first collection date) or
     * AddCustomerEnachRequest (a device's EMI: its unpaid instalments; with no device, the given
     * EMI amount from start to end date).
     */
    private Backend.Reply createMandate(Backend.Request r) {
        JsonObject retailer = caller(r);
        if (retailer == null) {
            return unauthorized();
        }
        JsonObject kyc = kycRecord(retailer);
        boolean direct = r.body().has("collection_date") || r.body().has("installments");
        String name = t(r, "customer_name");
        String mobile = t(r, "customer_mobile");
        String mail = t(r, "customer_email");
        String purpose = t(r, "purpose");
        String problem = null;
        if (!s(retailer, "enach").equals("1")) {
            problem = "e-NACH is not enabled for your account";
        } else if (kyc == null || !s(kyc, "kycApproveStatus").equals("2")) {
            problem = "Submit KYC First";
        } else if (name.isEmpty()) {
            problem = "Enter the customer's name";
        } else if (!mobile.matches("\\d{10}")) {
            problem = "Enter a valid 10 digit mobile number";
        } else if (!email(mail)) {
            problem = "Enter a valid e-mail address";
        } else if (purpose.isEmpty()) {
            problem = "Enter the purpose of the collection";
        }
        if (problem != null) {
            return Backend.ok(mandateFailure(problem));
        }
        JsonObject mandate = new JsonObject();
        mandate.addProperty("customer_name", name);
        mandate.addProperty("customer_mobile", mobile);
        mandate.addProperty("customer_email_id", mail);
        mandate.addProperty("purpose", purpose);
        mandate.addProperty("redirect_url", t(r, "redirect_url"));
        String charge = s(state, "enachCharge");
        String deduct = t(r, "deduct_charges");
        mandate.addProperty("deduct_charges", deduct);
        double perCollectionCharge = deduct.equals("1") ? num(charge) : 0;
        LocalDate today = LocalDate.now();
        if (direct) {
            Double amount = number(t(r, "amount"));
            Double down = number(t(r, "down_payment").isEmpty() ? "0" : t(r, "down_payment"));
            Double rate = number(t(r, "interest_rate").isEmpty() ? "0" : t(r, "interest_rate"));
            Double fee = number(t(r, "processing_fee").isEmpty() ? "0" : t(r, "processing_fee"));
            Double other = number(t(r, "other_charges").isEmpty() ? "0" : t(r, "other_charges"));
            Integer count = integer(t(r, "installments"));
            String mode = t(r, "payment_mode");
            boolean oneTime = mode.equals("DAIL") && t(r, "frequency").equals("1");
            // The one-time key is no frequency of the list: its single collection has no period.
            JsonObject frequency = oneTime ? new JsonObject() : frequency(mode);
            LocalDate start = date(t(r, "collection_date"));
            if (amount == null || amount <= 0) {
                problem = "Enter a valid amount";
            } else if (down == null || down < 0 || down > amount) {
                problem = "Enter a valid down payment";
            } else if (rate == null || rate < 0 || rate > 100) {
                problem = "Enter a valid interest rate";
            } else if (fee == null || fee < 0) {
                problem = "Enter a valid processing fee";
            } else if (other == null || other < 0) {
                problem = "Enter a valid other charges value";
            } else if (frequency == null) {
                problem = "Select a frequency";
            } else if (!oneTime && !t(r, "frequency").equals(s(frequency, "day"))) {
                problem = "The frequency does not match the payment mode";
            } else if (count == null || count < 1 || oneTime && count != 1 || count > 60) {
                problem = oneTime ? "A one-time collection has one instalment" : "Select the number of instalments";
            } else if (start == null) {
                problem = "Enter the collection date";
            } else if (start.isBefore(today)) {
                problem = "The collection date cannot be in the past";
            }
            if (problem != null) {
                return Backend.ok(mandateFailure(problem));
            }
            double principal = Math.max(amount - down, 0);
            double total = Math.ceil(principal * rate / 100) + principal + fee + other;
            if (total <= 0) {
                return Backend.ok(mandateFailure("Nothing to collect"));
            }
            double each = count == 1 ? total : Math.ceil(total / count);
            mandate.addProperty("deviceId", "");
            mandate.addProperty("type", "direct");
            mandate.addProperty("productAmount", money(amount));
            mandate.addProperty("downPayment", money(down));
            mandate.addProperty("interest_rate", money(rate));
            mandate.addProperty("processingFee", money(fee));
            mandate.addProperty("otherCharges", money(other));
            mandate.addProperty("frequency", oneTime ? "One Time" : s(frequency, "description"));
            mandate.addProperty("frequency_key", mode);
            mandate.addProperty("emi_amount", money(each + perCollectionCharge));
            mandate.addProperty("emiCount", String.valueOf(count));
            mandate.addProperty("max_amount", money((each + perCollectionCharge) * count));
            mandate.addProperty("start_date", start.toString());
            mandate.addProperty("end_date", plus(start, frequency, count - 1).toString());
        } else {
            String deviceId = t(r, "deviceId");
            JsonObject frequency = frequency(t(r, "customerId"));
            if (frequency == null) {
                return Backend.ok(mandateFailure("Select a frequency"));
            }
            mandate.addProperty("frequency", s(frequency, "description"));
            mandate.addProperty("frequency_key", s(frequency, "key"));
            if (!deviceId.isEmpty()) {
                JsonObject device = ownedDevice(retailer, deviceId);
                if (device == null) {
                    return Backend.ok(mandateFailure("Device not found"));
                }
                boolean exists = objects(array("mandates")).stream().anyMatch(m -> s(m, "deviceId").equals(deviceId)
                        && !s(m, "mandate_status").equals("2"));
                if (exists) {
                    return Backend.ok(mandateFailure("Customer Already Exists."));
                }
                JsonObject detail = detail(device);
                List<JsonObject> unpaid = detail == null ? List.of() : objects(device.getAsJsonArray("emi")).stream()
                        .filter(e -> !s(e, "customer_payment_status").equals("2")).toList();
                if (unpaid.isEmpty()) {
                    return Backend.ok(mandateFailure(detail == null ? "Add the device's EMI details first"
                            : "This device's EMIs are all paid"));
                }
                double sum = 0;
                double each = 0;
                for (JsonObject instalment : unpaid) {
                    double amount = num(s(instalment, "customer_emi_amount"));
                    sum += amount + perCollectionCharge;
                    each = Math.max(each, amount + perCollectionCharge);
                }
                mandate.addProperty("deviceId", deviceId);
                mandate.addProperty("type", "device");
                mandate.addProperty("productAmount", s(detail, "customer_mobile_total_amount"));
                mandate.addProperty("downPayment", s(detail, "customer_mobile_down_payment"));
                mandate.addProperty("interest_rate", s(detail, "customer_mobile_interest_rate"));
                mandate.addProperty("processingFee", "0");
                mandate.addProperty("otherCharges", s(detail, "otherCharges"));
                mandate.addProperty("emi_amount", money(each));
                mandate.addProperty("emiCount", String.valueOf(unpaid.size()));
                mandate.addProperty("max_amount", money(sum));
                mandate.addProperty("start_date", s(unpaid.get(0), "customer_emi_due_date"));
                mandate.addProperty("end_date", s(unpaid.get(unpaid.size() - 1), "customer_emi_due_date"));
            } else {
                LocalDate start = date(t(r, "start_date"));
                LocalDate end = date(t(r, "end_date"));
                Double amount = number(t(r, "emi_amount"));
                if (start == null) {
                    problem = "Select the start date";
                } else if (end == null) {
                    problem = "Select the end date";
                } else if (start.isBefore(today)) {
                    problem = "The start date cannot be in the past";
                } else if (!end.isAfter(start)) {
                    problem = "The end date must be after the start date";
                } else if (amount == null || amount <= 0) {
                    problem = "Amount must be greater than 0";
                }
                if (problem != null) {
                    return Backend.ok(mandateFailure(problem));
                }
                int count = 1;
                while (!plus(start, frequency, count).isAfter(end) && count < 1000) {
                    count++;
                }
                double each = amount + perCollectionCharge;
                mandate.addProperty("deviceId", "");
                mandate.addProperty("type", "direct");
                mandate.addProperty("productAmount", money(amount * count));
                mandate.addProperty("downPayment", "0");
                mandate.addProperty("interest_rate", "0");
                mandate.addProperty("processingFee", "0");
                mandate.addProperty("otherCharges", "0");
                mandate.addProperty("emi_amount", money(each));
                mandate.addProperty("emiCount", String.valueOf(count));
                mandate.addProperty("max_amount", money(each * count));
                mandate.addProperty("start_date", start.toString());
                mandate.addProperty("end_date", end.toString());
            }
        }
        int id = nextId("enachMandateId", 9000, array("mandates"));
        mandate.addProperty("enachMandateId", id);
        mandate.addProperty("consumer_id", "CN" + (100000 + id));
        mandate.addProperty("userId", userId(retailer));
        mandate.addProperty("enach_charge", charge);
        mandate.addProperty("mandate_status", "0");
        mandate.addProperty("attempt", 1);
        mandate.addProperty("created_at", now());
        mandate.addProperty("updated_at", now());
        array("mandates").add(mandate);
        markDevice(mandate);
        return Backend.ok(mandateReply(mandate, "Mandate created: the customer authorises it on the bank's page"));
    }

    /** The device's view of its mandate (DeviceDetail.mandate_status / enachMandateId). */
    private void markDevice(JsonObject mandate) {
        JsonObject device = s(mandate, "deviceId").isEmpty() ? null : device(s(mandate, "deviceId"));
        if (device != null) {
            device.addProperty("mandate_status", s(mandate, "mandate_status"));
            device.addProperty("enachMandateId", s(mandate, "enachMandateId"));
            device.addProperty("consumer_id", s(mandate, "consumer_id"));
        }
    }

    private JsonObject mandate(JsonObject retailer, Backend.Request r) {
        String id = t(r, "enachMandateId");
        String consumer = t(r, "consumer_id");
        String deviceId = t(r, "deviceId");
        return objects(array("mandates")).stream()
                .filter(m -> i(m, "userId") == userId(retailer))
                .filter(m -> !id.isEmpty() && s(m, "enachMandateId").equals(id)
                        || !consumer.isEmpty() && s(m, "consumer_id").equals(consumer)
                        || id.isEmpty() && consumer.isEmpty() && !deviceId.isEmpty() && s(m, "deviceId").equals(deviceId))
                .max(Comparator.comparingInt(m -> i(m, "enachMandateId"))).orElse(null);
    }

    private JsonObject mandateByConsumer(String consumer) {
        return objects(array("mandates")).stream().filter(m -> s(m, "consumer_id").equals(consumer)).findFirst().orElse(null);
    }

    private String bankUrl(JsonObject mandate) {
        int attempt = i(mandate, "attempt");
        return backend.url() + "mandate/authorize/" + s(mandate, "consumer_id") + (attempt > 1 ? "?attempt=" + attempt : "");
    }

    private static String statusMessage(JsonObject mandate) {
        return switch (s(mandate, "mandate_status")) {
            case "1" -> "Mandate approved";
            case "2" -> "Mandate failed: the customer's bank rejected it";
            default -> "Mandate is waiting for the customer's authorisation";
        };
    }

    /** AddEnachResponse for a mandate. */
    private JsonObject mandateReply(JsonObject mandate, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("status", true);
        reply.addProperty("message", message);
        reply.addProperty("mandate_status", s(mandate, "mandate_status"));
        reply.addProperty("enachMandateId", i(mandate, "enachMandateId"));
        reply.addProperty("consumer_id", s(mandate, "consumer_id"));
        reply.addProperty("bank_url", bankUrl(mandate));
        return reply;
    }

    /**
     * An enquiry answers once the customer's bank has decided (status true, mandate_status Success or
     * Failed); while the mandate waits for authorisation its status is false.
     */
    private JsonObject enquiryReply(JsonObject mandate) {
        JsonObject reply = mandateReply(mandate, statusMessage(mandate));
        String code = s(mandate, "mandate_status");
        reply.addProperty("status", !code.equals("0"));
        reply.addProperty("mandate_status", code.equals("1") ? "Success" : code.equals("2") ? "Failed" : "Pending");
        return reply;
    }

    private static JsonObject mandateFailure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 400);
        reply.addProperty("status", false);
        reply.addProperty("message", message);
        reply.addProperty("enachMandateId", 0);
        reply.addProperty("consumer_id", "");
        reply.addProperty("bank_url", "");
        return reply;
    }

    private JsonObject frequency(String key) {
        return objects(array("frequencies")).stream().filter(f -> s(f, "key").equals(key)).findFirst().orElse(null);
    }

    /** The date `times` collections after start at the frequency. */
    private static LocalDate plus(LocalDate start, JsonObject frequency, int times) {
        Period step = switch (s(frequency, "key")) {
            case "DAIL" -> Period.ofDays(1);
            case "WEEK" -> Period.ofWeeks(1);
            case "FORT" -> Period.ofWeeks(2);
            case "MNTH" -> Period.ofMonths(1);
            case "BIMN" -> Period.ofMonths(2);
            case "QURT" -> Period.ofMonths(3);
            case "MIAN" -> Period.ofMonths(6);
            case "YEAR" -> Period.ofYears(1);
            default -> Period.ofDays(Math.max(1, (int) num(s(frequency, "day"))));
        };
        return start.plus(step.multipliedBy(times));
    }

    // ---------------------------------------------------------------------------------------------
    // The retailer's e-NACH KYC

    private static final Map<String, String> DOCUMENTS = Map.of(
            "RetailerImageUpload", "retailer_image", "AadharFrontUpload", "adhaar_front",
            "AadharBackUpload", "adhaar_back", "PanFrontUpload", "pan_front", "PanBackUpload", "pan_back",
            "GstinDocUpload", "gstin_doc", "DocUpload", "check_doc");

    private static final String[] KYC_FIELDS = {"name", "phone", "alt_phone", "email", "firm_name",
            "member_business_type", "member_firm_address", "member_city", "member_state", "memberPinCode", "pan_no",
            "adhaar_no", "bank_ac_no", "bank_ifsc_code", "gstin_no", "member_pan_verify", "member_aadhar_verify",
            "member_gst_verify", "member_email_verify", "member_aadhar_details", "member_pan_details", "member_gst_details"};

    private void kyc() {
        backend.on("GET api/GetEnachBusinessTypeList", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("status", true);
            reply.add("data", array("businessTypes").deepCopy());
            return Backend.ok(reply);
        });

        // Flat (EnashKycFetchDataResponse), plus the record under its PrimaryDetails names.
        backend.on("GET api/RetailerKYCView/{id}", r -> {
            JsonObject retailer = retailer(t(r, "id"));
            JsonObject record = retailer == null ? null : kycRecord(retailer);
            if (record == null) {
                return Backend.ok(Routes.status(false, "No e-NACH KYC details found"));
            }
            JsonObject reply = record.deepCopy();
            reply.addProperty("status", true);
            reply.addProperty("message", "e-NACH KYC details");
            String[][] names = {{"name", "name"}, {"phone", "phone"}, {"altPhone", "alt_phone"}, {"mailId", "email"},
                    {"firmName", "firm_name"}, {"businessType", "member_business_type"}, {"firmAddress", "member_firm_address"},
                    {"city", "member_city"}, {"state", "member_state"}, {"pincode", "memberPinCode"},
                    {"pencardNumber", "pan_no"}, {"aadharNumber", "adhaar_no"}, {"accountNumber", "bank_ac_no"},
                    {"ifscNumber", "bank_ifsc_code"}, {"gstNumber", "gstin_no"}, {"verifiedPan", "member_pan_verify"},
                    {"verifyAadhaar", "member_aadhar_verify"}, {"verifyGst", "member_gst_verify"},
                    {"verifiedEmail", "member_email_verify"}};
            for (String[] name : names) {
                reply.addProperty(name[0], s(record, name[1]));
            }
            return Backend.ok(reply);
        });

        backend.on("POST api/CreateRetailerEnachKyc", r -> r.body().has(FILE_SIZES) ? createKycForm(r) : saveKyc(r, false));
        backend.on("POST api/UpdateRetailerEnachKyc", r -> saveKyc(r, true));

        // One verified item at a time (PAN, Aadhaar, GSTIN or e-mail), as the checks succeed.
        backend.on("POST api/RetailerEnachKycUpdate", r -> {
            JsonObject retailer = caller(r);
            if (retailer == null) {
                return unauthorized();
            }
            if (!t(r, "userId").isEmpty() && !t(r, "userId").equals(s(retailer, "userId"))) {
                return Backend.ok(Routes.status(false, "Not allowed"));
            }
            JsonObject record = kycRecord(retailer);
            if (record != null && s(record, "kycApproveStatus").equals("2")) {
                return Backend.ok(Routes.status(false, "Your e-NACH KYC is already approved"));
            }
            String problem = verificationProblem(retailer, r.body(), false);
            if (problem != null) {
                return Backend.ok(Routes.status(false, problem));
            }
            if (record == null) {
                record = newKycRecord(retailer);
            }
            for (String key : KYC_FIELDS) {
                if (r.body().has(key) && !r.body().get(key).isJsonNull()) {
                    record.addProperty(key, key.endsWith("_no") ? t(r, key).toUpperCase(Locale.ROOT) : t(r, key));
                }
            }
            record.addProperty("updated_at", now());
            return Backend.ok(Routes.status(true, "Verification saved"));
        });

        for (Map.Entry<String, String> document : DOCUMENTS.entrySet()) {
            backend.on("POST api/" + document.getKey(), r -> {
                JsonObject retailer = caller(r);
                if (retailer == null) {
                    return unauthorized();
                }
                if (!t(r, "userId").isEmpty() && !t(r, "userId").equals(s(retailer, "userId"))) {
                    return Backend.ok(Routes.status(false, "Not allowed"));
                }
                JsonObject record = kycRecord(retailer);
                if (record != null && s(record, "kycApproveStatus").equals("2")) {
                    return Backend.ok(Routes.status(false, "Your e-NACH KYC is already approved"));
                }
                String file = filePart(r, document.getValue());
                if (file == null) {
                    file = anyFile(r);
                }
                if (file == null || file.isEmpty()) {
                    return Backend.ok(Routes.status(false, "Upload a non-empty image"));
                }
                if (record == null) {
                    record = newKycRecord(retailer);
                }
                record.addProperty(document.getValue(), file);
                record.addProperty("updated_at", now());
                return Backend.ok(Routes.status(true, "Document uploaded successfully"));
            });
        }

        // The e-NACH team's review, stood in for: approve or reject a KYC in process.
        backend.on("GET admin/kyc/{userId}/{decision}", r -> {
            JsonObject retailer = retailer(t(r, "userId"));
            JsonObject record = retailer == null ? null : kycRecord(retailer);
            String decision = t(r, "decision");
            if (record == null || !decision.equals("approve") && !decision.equals("reject")) {
                return Backend.fail(404, "No such KYC or decision");
            }
            if (!s(record, "kycApproveStatus").equals("1")) {
                return Backend.ok(Routes.status(false, "This KYC is not in process"));
            }
            record.addProperty("kycApproveStatus", decision.equals("approve") ? "2" : "3");
            return Backend.ok(Routes.status(true, decision.equals("approve") ? "KYC approved" : "KYC rejected"));
        });
    }

    /** CreateRetailerEnachKyc / UpdateRetailerEnachKyc with PrimaryDetails: submitted, in process ("1"). */
    private Backend.Reply saveKyc(Backend.Request r, boolean update) {
        JsonObject retailer = caller(r);
        if (retailer == null) {
            return unauthorized();
        }
        JsonObject body = r.body();
        if (!t(r, "userId").isEmpty() && !t(r, "userId").equals(s(retailer, "userId"))) {
            return Backend.ok(Routes.status(false, "Not allowed"));
        }
        JsonObject record = kycRecord(retailer);
        String status = record == null ? "" : s(record, "kycApproveStatus");
        String problem;
        if (update && !status.equals("1") && !status.equals("3")) {
            problem = record == null ? "Submit your e-NACH KYC first" : "This KYC cannot be updated now";
        } else if (!update && (status.equals("1") || status.equals("2"))) {
            problem = status.equals("1") ? "Your e-NACH KYC is already submitted, update it instead"
                    : "Your e-NACH KYC is already approved";
        } else {
            problem = kycProblem(body);
            if (problem == null) {
                problem = verificationProblem(retailer, body, true);
            }
        }
        if (problem != null) {
            return Backend.ok(Routes.status(false, problem));
        }
        if (record == null) {
            record = newKycRecord(retailer);
        }
        for (String key : KYC_FIELDS) {
            String value = t(r, key);
            record.addProperty(key, key.endsWith("_no") || key.equals("bank_ifsc_code") ? value.toUpperCase(Locale.ROOT) : value);
        }
        record.addProperty("kycApproveStatus", "1");
        record.addProperty("updated_at", now());
        return Backend.ok(Routes.status(true, update ? "e-NACH KYC updated, it is in process"
                : "e-NACH KYC submitted, it is in process"));
    }

    /** The one-form multipart CreateRetailerEnachKyc: numbers and all documents at once. */
    private Backend.Reply createKycForm(Backend.Request r) {
        JsonObject retailer = caller(r);
        if (retailer == null) {
            return unauthorized();
        }
        if (!t(r, "userId").isEmpty() && !t(r, "userId").equals(s(retailer, "userId"))) {
            return Backend.ok(Routes.status(false, "Not allowed"));
        }
        JsonObject record = kycRecord(retailer);
        String status = record == null ? "" : s(record, "kycApproveStatus");
        String aadhaar = t(r, "adhaar_no");
        String pan = t(r, "pan_no").toUpperCase(Locale.ROOT);
        String gstin = t(r, "gstin_no").toUpperCase(Locale.ROOT);
        String account = t(r, "bank_ac_no");
        String ifsc = t(r, "bank_ifsc_code").toUpperCase(Locale.ROOT);
        String problem = null;
        if (status.equals("1") || status.equals("2")) {
            problem = status.equals("1") ? "Your e-NACH KYC is already submitted" : "Your e-NACH KYC is already approved";
        } else if (!aadhaar(aadhaar)) {
            problem = "Invalid Aadhaar number";
        } else if (!pan(pan)) {
            problem = "Invalid PAN number";
        } else if (!gstin.isEmpty() && !gstin(gstin)) {
            problem = "Invalid GSTIN";
        } else if (!account.matches("\\d{9,18}")) {
            problem = "Invalid account number";
        } else if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            problem = "Invalid IFSC code";
        } else {
            for (String part : new String[] {"retailer_image", "adhaar_front", "adhaar_back", "pan_front", "pan_back", "check_doc"}) {
                String file = filePart(r, part);
                if (file == null || file.isEmpty()) {
                    problem = "Upload the " + part.replace('_', ' ') + " image";
                    break;
                }
            }
        }
        if (problem != null) {
            return Backend.ok(Routes.status(false, problem));
        }
        if (record == null) {
            record = newKycRecord(retailer);
        }
        record.addProperty("adhaar_no", aadhaar);
        record.addProperty("pan_no", pan);
        record.addProperty("gstin_no", gstin);
        record.addProperty("bank_ac_no", account);
        record.addProperty("bank_ifsc_code", ifsc);
        record.addProperty("member_pan_verify", verified(retailer, "pan", pan) ? "1" : "0");
        record.addProperty("member_aadhar_verify", verified(retailer, "aadhaar", aadhaar) ? "1" : "0");
        record.addProperty("member_gst_verify", !gstin.isEmpty() && verified(retailer, "gstin", gstin) ? "1" : "0");
        for (String part : new String[] {"retailer_image", "adhaar_front", "adhaar_back", "pan_front", "pan_back", "gstin_doc", "check_doc"}) {
            String file = filePart(r, part);
            if (file != null && !file.isEmpty()) {
                record.addProperty(part, file);
            }
        }
        record.addProperty("kycApproveStatus", "1");
        record.addProperty("updated_at", now());
        return Backend.ok(Routes.status(true, "e-NACH KYC submitted, it is in process"));
    }

    /** The PrimaryDetails form's rules, in the form's order. */
    private String kycProblem(JsonObject body) {
        String name = s(body, "name").trim();
        String phone = s(body, "phone").trim();
        String alt = s(body, "alt_phone").trim();
        String mail = s(body, "email").trim();
        String pin = s(body, "memberPinCode").trim();
        String business = s(body, "member_business_type").trim();
        String aadhaar = s(body, "adhaar_no").trim();
        String account = s(body, "bank_ac_no").trim();
        String ifsc = s(body, "bank_ifsc_code").trim().toUpperCase(Locale.ROOT);
        String gstin = s(body, "gstin_no").trim().toUpperCase(Locale.ROOT);
        String pan = s(body, "pan_no").trim().toUpperCase(Locale.ROOT);
        if (name.isEmpty()) {
            return "Name cannot be empty";
        } else if (!phone.matches("\\d{10}")) {
            return "Invalid phone number (10 digits)";
        } else if (!alt.isEmpty() && !alt.matches("\\d{10}")) {
            return "Invalid alternate phone number (10 digits)";
        } else if (!email(mail)) {
            return "Invalid email format";
        } else if (s(body, "firm_name").isBlank()) {
            return "Firm Name cannot be empty";
        } else if (s(body, "member_firm_address").isBlank()) {
            return "Firm Address cannot be empty";
        } else if (s(body, "member_city").isBlank()) {
            return "City cannot be empty";
        } else if (s(body, "member_state").isBlank()) {
            return "State cannot be empty";
        } else if (!pin.matches("[1-9]\\d{5}")) {
            return "Invalid pincode (6 digits)";
        } else if (objects(array("businessTypes")).stream().noneMatch(b -> s(b, "key").equals(business))) {
            return "Select a business type from the list";
        } else if (!aadhaar(aadhaar)) {
            return "Invalid Aadhar number";
        } else if (!account.matches("\\d{9,18}")) {
            return "Invalid account number (9 to 18 digits)";
        } else if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return "Invalid IFSC format";
        } else if (!gstin.isEmpty() && !gstin(gstin)) {
            return "Invalid GST Number";
        } else if (!pan(pan)) {
            return "Invalid PAN Number";
        }
        return null;
    }

    /**
     * A "1" verify flag must name a number (or e-mail) the verification services checked for this
     * retailer. With
     * required, PAN and Aadhaar must be verified, and a GSTIN when one is given.
     */
    private String verificationProblem(JsonObject retailer, JsonObject body, boolean required) {
        String pan = s(body, "pan_no").trim().toUpperCase(Locale.ROOT);
        String aadhaar = s(body, "adhaar_no").trim();
        String gstin = s(body, "gstin_no").trim().toUpperCase(Locale.ROOT);
        String mail = s(body, "email").trim().toLowerCase(Locale.ROOT);
        boolean panFlag = s(body, "member_pan_verify").equals("1");
        boolean aadhaarFlag = s(body, "member_aadhar_verify").equals("1");
        boolean gstFlag = s(body, "member_gst_verify").equals("1");
        boolean mailFlag = s(body, "member_email_verify").equals("1");
        if ((panFlag || required) && !verified(retailer, "pan", pan)) {
            return "Unverified PAN number";
        } else if ((aadhaarFlag || required) && !verified(retailer, "aadhaar", aadhaar)) {
            return "Unverified Aadhar number";
        } else if ((gstFlag || required && !gstin.isEmpty()) && !verified(retailer, "gstin", gstin)) {
            return "Unverified GST number";
        } else if (mailFlag && !verified(retailer, "email", mail)) {
            return "Unverified e-mail address";
        }
        return null;
    }

    private JsonObject kycRecord(JsonObject retailer) {
        JsonElement record = obj("retailerKyc").get(s(retailer, "userId"));
        return record == null || !record.isJsonObject() ? null : record.getAsJsonObject();
    }

    /** A record begun from the retailer's profile: initiated ("0") until the form is submitted. */
    private JsonObject newKycRecord(JsonObject retailer) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", s(retailer, "userId"));
        for (String key : KYC_FIELDS) {
            record.addProperty(key, "");
        }
        record.addProperty("name", s(retailer, "fullName"));
        record.addProperty("phone", s(retailer, "phoneNumber"));
        record.addProperty("email", s(retailer, "userEmail"));
        record.addProperty("firm_name", s(retailer, "company_name"));
        record.addProperty("member_firm_address", s(retailer, "address"));
        record.addProperty("member_city", s(retailer, "city"));
        record.addProperty("member_state", s(retailer, "state"));
        for (String key : new String[] {"member_pan_verify", "member_aadhar_verify", "member_gst_verify", "member_email_verify"}) {
            record.addProperty(key, "0");
        }
        for (String part : DOCUMENTS.values()) {
            record.addProperty(part, "");
        }
        record.addProperty("kycApproveStatus", "0");
        record.addProperty("created_at", now());
        obj("retailerKyc").add(s(retailer, "userId"), record);
        return record;
    }

    // ---------------------------------------------------------------------------------------------
    // ValidationApi: PAN, GSTIN, Aadhaar (OTP) and e-mail (OTP), checked against kycRegistry

    private void validation() {
        backend.on("POST validation/verifyPANRequest", r -> {
            String pan = t(r, "pan_no").toUpperCase(Locale.ROOT);
            JsonObject reply = new JsonObject();
            reply.addProperty("optransid", "OP" + System.currentTimeMillis());
            reply.addProperty("orderid", "OR" + (100000 + RANDOM.nextInt(900000)));
            reply.addProperty("partnerreqid", t(r, "partner_request_id"));
            for (String key : new String[] {"user_var1", "user_var2", "user_var3"}) {
                reply.addProperty(key, "");
            }
            JsonElement name = registry("pan").get(pan);
            if (!pan(pan) || name == null) {
                reply.addProperty("status", 0);
                reply.addProperty("error", 1);
                reply.addProperty("msg", !pan(pan) ? "Invalid PAN format (e.g. ABCDE1234F)" : "No record found for this PAN");
                return Backend.ok(reply);
            }
            JsonObject card = new JsonObject();
            card.addProperty("registered_name", name.getAsString());
            card.addProperty("pan_no", pan);
            reply.addProperty("status", 1);
            reply.addProperty("error", 0);
            reply.addProperty("msg", "PAN verified");
            reply.add("cardData", card);
            reply.add("data", card.deepCopy());
            verify(r, "pan", pan);
            return Backend.ok(reply);
        });

        backend.on("POST validation/verifyGSTINRequest", r -> {
            String gstin = t(r, "GSTIN").toUpperCase(Locale.ROOT);
            JsonElement record = registry("gstin").get(gstin);
            if (!gstin(gstin) || record == null) {
                JsonObject reply = new JsonObject();
                reply.addProperty("status", 0);
                reply.addProperty("error", 1);
                reply.addProperty("msg", !gstin(gstin) ? "Invalid GSTIN" : "No record found for this GSTIN");
                return Backend.ok(reply);
            }
            JsonObject data = record.getAsJsonObject().deepCopy();
            data.addProperty("gstin", gstin);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 1);
            reply.addProperty("error", 0);
            reply.addProperty("msg", "GSTIN verified");
            reply.addProperty("partnerreqid", t(r, "partner_request_id"));
            reply.add("data", data);
            verify(r, "gstin", gstin);
            return Backend.ok(reply);
        });

        // The OTP goes to the mobile number the Aadhaar record holds: printed, as an SMS would be.
        backend.on("POST validation/sendAadhaarOTP", r -> {
            String aadhaar = t(r, "aadhaar_no");
            JsonObject reply = new JsonObject();
            if (!aadhaar(aadhaar) || registry("aadhaar").get(aadhaar) == null) {
                reply.addProperty("error", 1);
                reply.addProperty("msg", !aadhaar(aadhaar) ? "Invalid Aadhaar number" : "Aadhaar number does not exist");
                return Backend.ok(reply);
            }
            String ref = String.valueOf(10_000_000 + RANDOM.nextInt(90_000_000));
            String otp = issueOtp("aadhaar:" + ref, aadhaar);
            System.out.println("Aadhaar OTP for XXXXXXXX" + aadhaar.substring(8) + " (ref " + ref + "): " + otp);
            JsonObject data = new JsonObject();
            data.addProperty("otpReferenceId", ref);
            reply.addProperty("error", 0);
            reply.addProperty("msg", "OTP sent to the mobile number linked with this Aadhaar");
            reply.addProperty("ref_id", ref);
            reply.add("data", data);
            return Backend.ok(reply);
        });
        backend.on("POST validation/verifyAadhaarRequest", r -> {
            String aadhaar = t(r, "aadhaar_no");
            String problem = checkOtp("aadhaar:" + t(r, "ref_id"), aadhaar, t(r, "otp"));
            JsonObject reply = new JsonObject();
            if (problem != null) {
                reply.addProperty("status", 0);
                reply.addProperty("msg", problem);
                return Backend.ok(reply);
            }
            JsonObject person = registry("aadhaar").getAsJsonObject(aadhaar);
            person.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
            reply.addProperty("status", 1);
            reply.addProperty("msg", "Aadhaar verified");
            reply.addProperty("aadhaar_no", "XXXXXXXX" + aadhaar.substring(8));
            reply.addProperty("ref_id", t(r, "ref_id"));
            verify(r, "aadhaar", aadhaar);
            return Backend.ok(reply);
        });

        backend.on("POST otp/sendMailOtp", r -> {
            String mail = t(r, "mail_id").toLowerCase(Locale.ROOT);
            JsonObject reply = new JsonObject();
            if (!email(mail)) {
                reply.addProperty("error", 1);
                reply.addProperty("msg", "Invalid e-mail address");
                return Backend.ok(reply);
            }
            String otp = issueOtp("mail:" + mail, mail);
            String ref = "ML" + (100000 + RANDOM.nextInt(900000));
            validationOtps().getAsJsonObject("mail:" + mail).addProperty("ref", ref);
            System.out.println("E-mail OTP for " + mail + " (ref " + ref + "): " + otp);
            JsonObject data = new JsonObject();
            data.addProperty("otpReferenceId", ref);
            reply.addProperty("error", 0);
            reply.addProperty("msg", "OTP sent to " + mail);
            reply.add("data", data);
            return Backend.ok(reply);
        });
        backend.on("POST otp/mailOtpVerify", r -> {
            String mail = t(r, "mail_id").toLowerCase(Locale.ROOT);
            String problem = checkOtp("mail:" + mail, mail, t(r, "otp"));
            JsonObject reply = new JsonObject();
            reply.addProperty("error", problem == null ? 0 : 1);
            reply.addProperty("msg", problem == null ? "E-mail verified" : problem);
            if (problem == null) {
                verify(r, "email", mail);
            }
            return Backend.ok(reply);
        });
    }

    private JsonObject registry(String kind) {
        JsonObject registry = obj("kycRegistry");
        if (!registry.has(kind)) {
            registry.add(kind, new JsonObject());
        }
        return registry.getAsJsonObject(kind);
    }

    /** What the services verified, kept per retailer (the signed-in caller; "0" when none). */
    private void verify(Backend.Request r, String kind, String value) {
        JsonObject retailer = caller(r);
        JsonObject verified = obj("kycVerified");
        String owner = retailer == null ? "0" : s(retailer, "userId");
        if (!verified.has(owner)) {
            verified.add(owner, new JsonObject());
        }
        JsonObject mine = verified.getAsJsonObject(owner);
        if (!mine.has(kind)) {
            mine.add(kind, new JsonObject());
        }
        mine.getAsJsonObject(kind).addProperty(value, now());
    }

    private boolean verified(JsonObject retailer, String kind, String value) {
        JsonElement mine = obj("kycVerified").get(s(retailer, "userId"));
        return !value.isEmpty() && mine != null && mine.isJsonObject() && mine.getAsJsonObject().has(kind)
                && mine.getAsJsonObject().getAsJsonObject(kind).has(value);
    }

    private JsonObject validationOtps() {
        return obj("validationOtps");
    }

    private String issueOtp(String key, String subject) {
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        JsonObject entry = new JsonObject();
        entry.addProperty("otp", otp);
        entry.addProperty("subject", subject);
        entry.addProperty("expires", System.currentTimeMillis() + OTP_MILLIS);
        entry.addProperty("attempts", 0);
        validationOtps().add(key, entry);
        return otp;
    }

    /** null when the OTP matches (and is then used up), else why not. */
    private String checkOtp(String key, String subject, String otp) {
        JsonElement element = validationOtps().get(key);
        if (element == null || !s(element.getAsJsonObject(), "subject").equals(subject)) {
            return "Request an OTP first";
        }
        JsonObject entry = element.getAsJsonObject();
        if (System.currentTimeMillis() > entry.get("expires").getAsLong()) {
            validationOtps().remove(key);
            return "The OTP has expired, request a new one";
        }
        if (!otp.equals(s(entry, "otp"))) {
            int attempts = i(entry, "attempts") + 1;
            entry.addProperty("attempts", attempts);
            if (attempts >= OTP_ATTEMPTS) {
                validationOtps().remove(key);
                return "Too many wrong OTPs, request a new one";
            }
            return "Invalid OTP";
        }
        validationOtps().remove(key);
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Multipart bodies (called by Backend for multipart/form-data)

    /**
     * A multipart/form-data body as a JSON object: text parts as strings, file parts as the file's
     * name (the file itself is not kept), their sizes under FILE_SIZES.
     */
    static JsonObject multipart(String contentType, byte[] body) {
        JsonObject fields = new JsonObject();
        JsonObject sizes = new JsonObject();
        Matcher boundaryMatch = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (boundaryMatch.find()) {
            byte[] delimiter = ("--" + boundaryMatch.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, blank, start);
                if (headersEnd >= 0 && headersEnd < next) {
                    String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                    int contentStart = headersEnd + blank.length;
                    int contentEnd = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
                    String name = header(headers, "name");
                    String file = header(headers, "filename");
                    if (name != null && file != null) {
                        fields.addProperty(name, file.isEmpty() ? name : file);
                        sizes.addProperty(name, Math.max(contentEnd - contentStart, 0));
                    } else if (name != null) {
                        fields.addProperty(name, new String(body, contentStart, Math.max(contentEnd - contentStart, 0),
                                StandardCharsets.UTF_8));
                    }
                }
                at = next;
            }
        }
        fields.add(FILE_SIZES, sizes);
        return fields;
    }

    private static String header(String headers, String parameter) {
        Matcher match = Pattern.compile("(?i)[;\\s]" + parameter + "=\"([^\"]*)\"").matcher(headers);
        return match.find() ? match.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int k = Math.max(from, 0); k <= data.length - pattern.length; k++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[k + j] != pattern[j]) {
                    continue outer;
                }
            }
            return k;
        }
        return -1;
    }

    /** The stored name of the first of these file parts sent: "" when it is empty, null when none. */
    private static String filePart(Backend.Request r, String... names) {
        JsonElement sizes = r.body().get(FILE_SIZES);
        for (String name : names) {
            if (sizes != null && sizes.getAsJsonObject().has(name)) {
                return sizes.getAsJsonObject().get(name).getAsLong() > 0 ? r.body().get(name).getAsString() : "";
            }
            if (sizes == null && r.body().has(name) && r.body().get(name).isJsonPrimitive()) {
                return r.body().get(name).getAsString().trim();
            }
        }
        return null;
    }

    private static String anyFile(Backend.Request r) {
        JsonElement sizes = r.body().get(FILE_SIZES);
        if (sizes == null || sizes.getAsJsonObject().size() == 0) {
            return null;
        }
        return filePart(r, sizes.getAsJsonObject().keySet().iterator().next());
    }

    // ---------------------------------------------------------------------------------------------
    // Retailers, devices, keys

    /** The signed-in retailer (bearer token). */
    private JsonObject caller(Backend.Request r) {
        JsonElement userId = obj("sessions").get(r.token());
        return userId == null ? null : retailer(userId.getAsString());
    }

    private JsonObject retailer(String userId) {
        return objects(array("retailers")).stream().filter(o -> s(o, "userId").equals(userId)).findFirst().orElse(null);
    }

    private static int userId(JsonObject retailer) {
        return i(retailer, "userId");
    }

    private static Backend.Reply unauthorized() {
        return Backend.fail(401, "Session expired, please sign in again");
    }

    /** LoginResponse: every field, status as the String "true" / "false". */
    private static JsonObject loginReply(boolean ok, String message, String deviceId) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", ok ? "success" : "failed");
        reply.addProperty("status", String.valueOf(ok));
        reply.addProperty("code", ok ? 200 : 400);
        reply.addProperty("message", message);
        reply.addProperty("deviceId", deviceId);
        reply.addProperty("token", "");
        reply.add("data", new JsonObject());
        return reply;
    }

    private JsonObject device(String deviceId) {
        return objects(array("devices")).stream().filter(d -> s(d, "deviceId").equals(deviceId)).findFirst().orElse(null);
    }

    private JsonObject ownedDevice(JsonObject retailer, String deviceId) {
        JsonObject device = deviceId.isEmpty() ? null : device(deviceId);
        return device != null && i(device, "userId") == userId(retailer) ? device : null;
    }

    private JsonObject deviceByLoan(JsonObject retailer, String customeremiId) {
        return objects(array("devices")).stream()
                .filter(d -> i(d, "userId") == userId(retailer) && detail(d) != null
                        && s(detail(d), "customeremiId").equals(customeremiId))
                .findFirst().orElse(null);
    }

    private JsonObject deviceByInstalment(JsonObject retailer, String logId) {
        for (JsonObject device : objects(array("devices"))) {
            if (i(device, "userId") == userId(retailer) && detail(device) != null) {
                for (JsonObject instalment : objects(device.getAsJsonArray("emi"))) {
                    if (s(instalment, "emipaymentlogId").equals(logId)) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject detail(JsonObject device) {
        JsonElement detail = device == null ? null : device.get("customer_emi_detail");
        return detail == null || !detail.isJsonObject() ? null : detail.getAsJsonObject();
    }

    /** Whether an active (not uninstalled) device other than `except` has this IMEI. */
    private boolean imeiInUse(String imei, JsonObject except) {
        return !imei.isEmpty() && objects(array("devices")).stream().anyMatch(d -> d != except
                && !s(d, "deviceStatus").equals("3") && (s(d, "imei_no1").equals(imei) || s(d, "imei_no2").equals(imei)));
    }

    private JsonObject brand(String brandId) {
        return objects(array("brands")).stream().filter(b -> s(b, "brand_id").equals(brandId)).findFirst().orElse(null);
    }

    /** The catalogue model of an IMEI, by its TAC (first 8 digits). */
    private JsonObject model(String imei) {
        JsonElement model = imei.length() < 8 ? null : obj("deviceModels").get(imei.substring(0, 8));
        return model == null ? null : model.getAsJsonObject();
    }

    private static boolean allowed(JsonObject model, String keyType) {
        for (JsonElement allowed : model.getAsJsonArray("keyTypes")) {
            if (allowed.getAsString().equals(keyType)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject keyInfo(String keyType) {
        JsonElement info = obj("keyWallets").get(keyType);
        return info == null ? null : info.getAsJsonObject();
    }

    private String keyName(String keyType) {
        JsonObject info = keyInfo(keyType);
        return info == null ? "these" : s(info, "name");
    }

    private String wallet(String keyType) {
        JsonObject info = keyInfo(keyType);
        return info == null ? keyType : s(info, "wallet");
    }

    /** Keys left in one of the retailer's wallets: credits less debits in the ledger. */
    private int balance(int userId, String wallet) {
        int balance = 0;
        for (JsonObject row : objects(array("walletTransactions"))) {
            if (i(row, "wallet_for_id") == userId && s(row, "deviceType").equals(wallet)) {
                balance += i(row, "wallet_amount_credit") - i(row, "wallet_amount_debit");
            }
        }
        return balance;
    }

    /** An "Order" ledger entry (type 3): keys used from the wallet of that key type. */
    private void debit(JsonObject retailer, String keyType, int count, String remark, String customer) {
        JsonArray ledger = array("walletTransactions");
        JsonObject row = new JsonObject();
        row.addProperty("wallet_id", nextId("wallet_id", 0, ledger));
        row.addProperty("deviceType", wallet(keyType));
        row.addProperty("fromUser", s(retailer, "fullName"));
        row.addProperty("toUser", customer);
        row.addProperty("rate", "0");
        row.addProperty("wallet_account_id", userId(retailer));
        row.addProperty("wallet_for_id", userId(retailer));
        row.addProperty("wallet_added_by", userId(retailer));
        row.addProperty("wallet_amount_credit", 0);
        row.addProperty("wallet_amount_debit", count);
        row.addProperty("wallet_applied_date", now());
        row.addProperty("wallet_commission_amount", 0);
        row.addProperty("wallet_log_type", 3);
        row.addProperty("wallet_order_reference", 0);
        row.addProperty("wallet_remark", remark);
        row.addProperty("wallet_status", 1);
        row.addProperty("wallet_transfer_type", 2);
        for (String key : new String[] {"wallet_applied_ip", "wallet_chq_bank_branch", "wallet_chq_bank_name", "wallet_chq_date",
                "wallet_chq_no", "wallet_commission_type", "wallet_monitor_by", "wallet_monitor_date", "wallet_monitor_ip",
                "wallet_ref_wallet_id"}) {
            row.addProperty(key, "");
        }
        ledger.add(row);
    }

    private int nextLoanId() {
        int max = 7000;
        for (JsonObject device : objects(array("devices"))) {
            if (detail(device) != null) {
                max = Math.max(max, i(detail(device), "customeremiId"));
            }
        }
        return max + 1;
    }

    private long nextInstalmentId() {
        long max = 80000;
        for (JsonObject device : objects(array("devices"))) {
            if (device.has("emi") && device.get("emi").isJsonArray()) {
                for (JsonObject instalment : objects(device.getAsJsonArray("emi"))) {
                    max = Math.max(max, instalment.get("emipaymentlogId").getAsLong());
                }
            }
        }
        return max + 1;
    }

    private static int nextId(String key, int floor, JsonArray... arrays) {
        int max = floor;
        for (JsonArray array : arrays) {
            for (JsonObject item : objects(array)) {
                max = Math.max(max, i(item, key));
            }
        }
        return max + 1;
    }

    private static long nextNumber(JsonArray array, String key, long floor) {
        long max = floor;
        for (JsonObject item : objects(array)) {
            max = Math.max(max, digits(s(item, key)));
        }
        return max + 1;
    }

    // ---------------------------------------------------------------------------------------------
    // Rules for numbers: IMEI (Luhn), Aadhaar (Verhoeff), PAN, GSTIN (check character), e-mail

    static boolean imei(String imei) {
        if (!imei.matches("\\d{15}")) {
            return false;
        }
        int sum = 0;
        for (int k = 0; k < 15; k++) {
            int digit = imei.charAt(k) - '0';
            if (k % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static final int[][] VERHOEFF_D = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5},
            {2, 3, 4, 0, 1, 7, 8, 9, 5, 6}, {3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8},
            {5, 9, 8, 7, 6, 0, 4, 3, 2, 1}, {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3},
            {8, 7, 6, 5, 9, 3, 2, 1, 0, 4}, {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    private static final int[][] VERHOEFF_P = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4},
            {5, 8, 0, 3, 7, 9, 6, 1, 4, 2}, {8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 6, 8, 7, 0},
            {4, 2, 8, 6, 5, 7, 3, 9, 0, 1}, {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};

    static boolean aadhaar(String number) {
        if (!number.matches("[2-9]\\d{11}")) {
            return false;
        }
        int check = 0;
        for (int k = 0; k < 12; k++) {
            check = VERHOEFF_D[check][VERHOEFF_P[k % 8][number.charAt(11 - k) - '0']];
        }
        return check == 0;
    }

    static boolean pan(String pan) {
        return pan.matches("[A-Z]{3}[ABCFGHJLPT][A-Z]\\d{4}[A-Z]");
    }

    static boolean gstin(String gstin) {
        if (!gstin.matches("\\d{2}[A-Z]{5}\\d{4}[A-Z][1-9A-Z]Z[0-9A-Z]") || !pan(gstin.substring(2, 12))) {
            return false;
        }
        int stateCode = Integer.parseInt(gstin.substring(0, 2));
        if (stateCode < 1 || stateCode > 38 && stateCode != 97) {
            return false;
        }
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int sum = 0;
        for (int k = 0; k < 14; k++) {
            int value = chars.indexOf(gstin.charAt(k)) * (k % 2 == 0 ? 1 : 2);
            sum += value / 36 + value % 36;
        }
        return chars.charAt((36 - sum % 36) % 36) == gstin.charAt(14);
    }

    private static boolean phone(String phone) {
        return phone.matches("\\d{10,13}");
    }

    private static boolean email(String mail) {
        return mail.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    // ---------------------------------------------------------------------------------------------
    // JSON and value helpers

    private JsonArray array(String key) {
        if (!state.has(key) || !state.get(key).isJsonArray()) {
            state.add(key, new JsonArray());
        }
        return state.getAsJsonArray(key);
    }

    private JsonObject obj(String key) {
        if (!state.has(key) || !state.get(key).isJsonObject()) {
            state.add(key, new JsonObject());
        }
        return state.getAsJsonObject(key);
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                if (element.isJsonObject()) {
                    list.add(element.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /** A field as text: "" when absent or null. */
    private static String s(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A field as an int: 0 when absent or not a number. */
    private static int i(JsonObject object, String key) {
        Double value = number(s(object, key));
        return value == null ? 0 : (int) Math.round(value);
    }

    /** A request field, trimmed: "" when absent. */
    private static String t(Backend.Request r, String key) {
        JsonElement value = r.body().get(key);
        if (value != null && !value.isJsonPrimitive()) {
            return "";
        }
        String text = r.str(key);
        return text == null ? "" : text.trim();
    }

    private static Double number(String text) {
        try {
            double value = Double.parseDouble(text.trim());
            return Double.isFinite(value) ? value : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double num(String text) {
        Double value = number(text);
        return value == null ? 0 : value;
    }

    private static Integer integer(String text) {
        Double value = number(text);
        return value == null || value != Math.rint(value) ? null : value.intValue();
    }

    private static long digits(String text) {
        String digits = text.replaceAll("\\D", "");
        return digits.isEmpty() || digits.length() > 18 ? 0 : Long.parseLong(digits);
    }

    /** Whole amounts without decimals, others with two. */
    static String money(double value) {
        double rounded = Math.round(value * 100) / 100.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.format(Locale.ROOT, "%.2f", rounded);
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private static final DateTimeFormatter[] DATES = {
            DateTimeFormatter.ISO_LOCAL_DATE,
            DateTimeFormatter.ofPattern("d/M/yyyy"),
            DateTimeFormatter.ofPattern("d-M-yyyy"),
            new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("MMM dd,yyyy").toFormatter(Locale.ENGLISH),
            new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("MMM dd, yyyy").toFormatter(Locale.ENGLISH),
            new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("MMM d,yyyy").toFormatter(Locale.ENGLISH)};

    /** A date in one of the forms the app sends (yyyy-MM-dd, d/M/yyyy, MMM dd,yyyy), else null. */
    private static LocalDate date(String text) {
        for (DateTimeFormatter format : DATES) {
            try {
                return LocalDate.parse(text.trim(), format);
            } catch (RuntimeException e) {
                // try the next form
            }
        }
        return null;
    }
}
