/*
 * Stand-in for the app's remote server (Iconstant.BaseUrl and the image upload URL of
 * PersonalInformationActivity), which can't be had here. It answers every call the app makes,
 * with the reply shapes the app's parsers read, computed from the request and the seed catalogue
 * in stub-seed.json: lists filtered, sorted and paged, quotes priced from the server's own
 * amounts, and orders, bookings, contact messages and uploaded images stored in memory.
 * It listens on the loopback address (JDK HttpServer) and speaks JSON through Gson.
 */
package com.solritor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {

    /** The answer groups getamount reads, in the order an order records them. */
    private static final String[] ANSWER_GROUPS = {"accessories", "defects", "oldage", "outlook", "tv"};
    private static final String[] BOOKING_REQUIRED = {"user_name", "email", "city_name", "pickup_date",
            "phone_number", "address", "pin_code", "city_id", "order_id", "alternate_number",
            "pickup_schedule", "payment_options"};
    private static final String[] CONTACT_REQUIRED = {"user_name", "email", "city_name", "phone_number", "message"};

    private interface Route {
        JsonObject answer(Request request) throws IOException;
    }

    private static final class Request {
        Map<String, String> fields = new LinkedHashMap<>();
        String contentType = "";
        byte[] body;

        String field(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }
    }

    private final Catalogue catalogue;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> getRoutes = new LinkedHashSet<>();
    private final AtomicInteger nextOrder = new AtomicInteger(1001);
    private final AtomicInteger nextUser = new AtomicInteger(501);
    private final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> bookings = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> contactMessages = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, List<byte[]>> images = new ConcurrentHashMap<>();

    private StubServer(Catalogue catalogue, int port) throws IOException {
        this.catalogue = catalogue;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        register();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the loopback address; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(Catalogue.load(), port);
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Orders priced by getamount, oldest first: order_id, product_id, totalprice, switch, answers (ids). */
    public List<Map<String, String>> orders() {
        return snapshot(orders);
    }

    /** Pickups booked by userdetails, oldest first: the posted fields plus user_id and totalprice. */
    public List<Map<String, String>> bookings() {
        return snapshot(bookings);
    }

    /** Messages stored by contactus, oldest first, as posted. */
    public List<Map<String, String>> contactMessages() {
        return snapshot(contactMessages);
    }

    /** The front and back images (decoded bytes) uploaded for a user id, or null if none. */
    public List<byte[]> uploadedImages(String userId) {
        return images.get(userId);
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println(stub.baseUrl());
        Thread.currentThread().join();
    }

    private static List<Map<String, String>> snapshot(List<Map<String, String>> list) {
        synchronized (list) {
            List<Map<String, String>> copy = new ArrayList<>();
            for (Map<String, String> m : list) copy.add(Collections.unmodifiableMap(new LinkedHashMap<>(m)));
            return Collections.unmodifiableList(copy);
        }
    }

    private void register() {
        getRoutes.add("/mobile/getcategory");
        routes.put("/mobile/getcategory", r -> getCategory());
        routes.put("/mobile/getslider", r -> getSlider());
        routes.put("/mobile/gettermsndconditions", r -> getTerms());
        routes.put("/mobile/getbrands", this::getBrands);
        routes.put("/mobile/getsubbrand", this::getSubBrand);
        routes.put("/mobile/subbrandsort", this::getSubBrand);
        routes.put("/mobile/productsort", this::productSort);
        routes.put("/mobile/getproducts", this::getProducts);
        routes.put("/mobile/user/productsearch", this::productSearch);
        routes.put("/mobile/getproductdetails", this::getProductDetails);
        routes.put("/mobile/getamount", this::getAmount);
        routes.put("/site/users/verifypromo", this::verifyPromo);
        routes.put("/mobile/getcatcity", this::getCatCity);
        routes.put("/mobile/userdetails", this::userDetails);
        routes.put("/mobile/users/uploadimage", this::uploadImage);
        routes.put("/mobile/contactus", this::contactUs);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = routes.get(path);
            String expected = getRoutes.contains(path) ? "GET" : "POST";
            if (route == null) {
                code = 404;
                reply = status("0", "No such call: " + path);
            } else if (!expected.equalsIgnoreCase(exchange.getRequestMethod())) {
                code = 405;
                reply = status("0", path + " takes " + expected);
            } else {
                reply = route.answer(read(exchange));
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = status("0", "Server error: " + e);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        request.contentType = type == null ? "" : type;
        try (InputStream in = exchange.getRequestBody()) {
            request.body = in.readAllBytes();
        }
        String lower = request.contentType.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.fields);
        } else if (lower.startsWith("multipart/form-data")) {
            parseMultipart(request.contentType, request.body, request.fields);
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, request.fields);
        return request;
    }

    private static void parseForm(String body, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Reads the text parts of a multipart/form-data body (boundary from the Content-Type). */
    private static void parseMultipart(String contentType, byte[] body, Map<String, String> into) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) break;
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            String part = text.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String name = dispositionParam(headers, "name");
                if (name != null && dispositionParam(headers, "filename") == null) {
                    byte[] value = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                    into.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String dispositionParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) continue;
            for (String piece : line.split(";")) {
                String p = piece.trim();
                if (p.startsWith(param + "=")) return p.substring(param.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject getCategory() {
        JsonArray data = new JsonArray();
        for (JsonObject c : catalogue.list("categories")) {
            data.add(copy(c, "_id", "cat_name", "cat_image"));
        }
        JsonObject reply = status(data.size() > 0 ? "1" : "0", data.size() > 0 ? "Categories" : "No categories");
        reply.add("data", data);
        return reply;
    }

    private JsonObject getSlider() {
        JsonArray message = new JsonArray();
        for (JsonElement path : catalogue.seed.getAsJsonArray("slider")) {
            JsonObject item = new JsonObject();
            item.addProperty("slider_image", path.getAsString());
            message.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", message.size() > 0 ? "1" : "0");
        reply.add("message", message);
        return reply;
    }

    private JsonObject getTerms() {
        JsonObject message = new JsonObject();
        message.addProperty("content", catalogue.seed.get("terms").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.add("message", message);
        return reply;
    }

    private JsonObject getBrands(Request r) {
        List<JsonObject> all = Catalogue.filterAndSort(catalogue.brandsOf(r.field("category_id")),
                "brand_name", r.field("search"), r.field("sort"));
        return listReply(all, r.field("pageno"), "brand_count", "brands", "_id", "brand_name", "brand_image");
    }

    /** getsubbrand and subbrandsort: a brand's sub-brands, or its own products when it has none. */
    private JsonObject getSubBrand(Request r) {
        String brandId = r.field("brand_id");
        List<JsonObject> subBrands = catalogue.subBrandsOf(brandId);
        if (catalogue.brand(brandId) != null && subBrands.isEmpty()) {
            return productList(catalogue.productsOfBrand(brandId), r);
        }
        List<JsonObject> all = Catalogue.filterAndSort(subBrands, "sub_cat_name", r.field("search"), r.field("sort"));
        return listReply(all, r.field("pageno"), "subbrand_count", "subbrand", "_id", "sub_cat_name", "sub_cat_image");
    }

    /** productsort: the products of a brand, through its sub-brands or its own. */
    private JsonObject productSort(Request r) {
        return productList(catalogue.productsOfBrand(r.field("brand_id")), r);
    }

    private JsonObject getProducts(Request r) {
        return productList(catalogue.productsOfSubBrand(r.field("sub_brand_id")), r);
    }

    private JsonObject productList(List<JsonObject> products, Request r) {
        List<JsonObject> all = Catalogue.filterAndSort(products, "product_name", r.field("search"), r.field("sort"));
        return listReply(all, r.field("pageno"), "product_count", "products", "_id", "product_name", "product_image");
    }

    private JsonObject productSearch(Request r) {
        List<JsonObject> all = Catalogue.filterAndSort(catalogue.list("products"), "product_name", r.field("search"), "");
        List<JsonObject> page = Catalogue.page(all, r.field("pageno"));
        JsonArray products = new JsonArray();
        for (JsonObject p : page) {
            JsonObject item = copy(p, "_id", "product_name", "product_image");
            JsonObject brand = catalogue.brand(catalogue.brandIdOf(p));
            JsonObject category = catalogue.categoryOf(p);
            item.addProperty("brand_id", Catalogue.text(brand, "_id"));
            item.addProperty("brand_name", Catalogue.text(brand, "brand_name"));
            JsonObject cat = new JsonObject();
            cat.addProperty("category_id", Catalogue.text(category, "_id"));
            cat.addProperty("category_name", Catalogue.text(category, "cat_name"));
            item.add("category", cat);
            products.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.add("products", products);
        JsonObject reply = status(page.isEmpty() ? "0" : "1", page.isEmpty() ? "No products found" : "Products");
        reply.add("data", data);
        return reply;
    }

    /** One page of items with the total count; status "0" when the page is empty. */
    private static JsonObject listReply(List<JsonObject> all, String pageno, String countKey, String listKey,
                                        String... keys) {
        List<JsonObject> page = Catalogue.page(all, pageno);
        JsonArray items = new JsonArray();
        for (JsonObject o : page) items.add(copy(o, keys));
        JsonObject data = new JsonObject();
        data.addProperty(countKey, all.size());
        data.add(listKey, items);
        JsonObject reply = status(page.isEmpty() ? "0" : "1", page.isEmpty() ? "Nothing found" : "Found " + all.size());
        reply.add("data", data);
        return reply;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, Catalogue.text(from, k));
        return o;
    }

    // ---------------------------------------------------------------- product and quote

    private JsonObject getProductDetails(Request r) {
        JsonObject product = catalogue.product(r.field("product_id"));
        if (product == null) return status("0", "Product not found");
        JsonObject category = catalogue.categoryOf(product);
        JsonObject details = copy(product, "_id", "product_name", "product_image");
        details.addProperty("category_name", Catalogue.text(category, "cat_name"));
        details.addProperty("category_id", Catalogue.text(category, "_id"));
        details.addProperty("estimated_amount", String.valueOf(bestQuote(product)));
        if (product.has("specs")) details.add("specs", product.get("specs").deepCopy());

        JsonObject questions = new JsonObject();
        for (String kind : ANSWER_GROUPS) {
            JsonObject group = catalogue.group(product, kind);
            JsonObject out = new JsonObject();
            if (group != null) {
                out.addProperty("type", Catalogue.text(group, "type"));
                out.addProperty("title", Catalogue.text(group, "title"));
                out.addProperty("sub_title", Catalogue.text(group, "sub_title"));
                JsonArray items = new JsonArray();
                for (JsonElement q : group.getAsJsonArray("question")) {
                    JsonObject item = q.getAsJsonObject().deepCopy();
                    item.addProperty("amount", Catalogue.text(item, "amount"));
                    items.add(item);
                }
                out.add("question", items);
            }
            questions.add(kind, out);
        }
        JsonObject data = new JsonObject();
        data.addProperty("invoice_provider", Catalogue.text(product, "invoice_provider"));
        if (product.has("switch_off")) data.addProperty("switch_off", product.get("switch_off").getAsInt());
        data.add("productdetails", details);
        data.add("questions", questions);
        JsonObject reply = status("1", "Product details");
        reply.add("data", data);
        return reply;
    }

    /** The most the product can fetch: the base plus the best answer of each group. */
    private long bestQuote(JsonObject product) {
        long total = product.get("base_amount").getAsLong();
        for (String kind : ANSWER_GROUPS) {
            JsonObject group = catalogue.group(product, kind);
            if (group == null) continue;
            boolean multiple = "1".equals(Catalogue.text(group, "type"));
            long best = 0;
            for (JsonElement q : group.getAsJsonArray("question")) {
                long amount = q.getAsJsonObject().get("amount").getAsLong();
                if (multiple) best += Math.max(0, amount);
                else best = Math.max(best, amount);
            }
            total += best;
        }
        return total;
    }

    /**
     * Prices the posted answers with the server's own amounts: each entry is looked up in the
     * product's group by "_id" (by "name" when it has no id, as the tv entries have none), the
     * amounts are added to the product's base, and a switch value of "No" takes off the product's
     * switch_off percentage. The priced order is stored. A model the seed marks "buying": false is
     * not priced.
     */
    private JsonObject getAmount(Request r) {
        JsonObject product = catalogue.product(r.field("product_id"));
        if (product == null) return status("0", "Product not found");
        if (product.has("buying") && !product.get("buying").getAsBoolean()) {
            return status("0", "We are not buying this model now");
        }
        long total = product.get("base_amount").getAsLong();
        List<String> answers = new ArrayList<>();
        for (String kind : ANSWER_GROUPS) {
            String raw = r.field(kind).trim();
            if (raw.isEmpty()) continue;
            JsonElement posted;
            try {
                posted = new JsonParser().parse(raw);
            } catch (RuntimeException e) {
                return status("0", "The " + kind + " answers are not JSON");
            }
            List<JsonObject> entries = new ArrayList<>();
            if (posted.isJsonArray()) {
                for (JsonElement e : posted.getAsJsonArray()) if (e.isJsonObject()) entries.add(e.getAsJsonObject());
            } else if (posted.isJsonObject()) {
                entries.add(posted.getAsJsonObject());
            }
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject entry : entries) {
                String id = Catalogue.text(entry, "_id");
                String name = Catalogue.text(entry, "name");
                if (id.isEmpty() && name.isEmpty()) continue;
                JsonObject answer = findAnswer(catalogue.group(product, kind), id, name);
                if (answer == null) return status("0", "Unknown " + kind + " answer " + (id.isEmpty() ? name : id));
                String answerId = Catalogue.text(answer, "_id");
                if (seen.add(answerId)) total += answer.get("amount").getAsLong();
            }
            answers.addAll(seen);
        }
        total = Math.max(0, total);
        String switchValue = r.field("switch_off");
        if ("No".equalsIgnoreCase(switchValue)) {
            total = total * (100 - product.get("switch_off").getAsLong()) / 100;
        }
        String orderId = "ORD" + nextOrder.getAndIncrement();
        Map<String, String> order = new LinkedHashMap<>();
        order.put("order_id", orderId);
        order.put("product_id", Catalogue.text(product, "_id"));
        order.put("category_id", Catalogue.text(catalogue.categoryOf(product), "_id"));
        order.put("totalprice", String.valueOf(total));
        order.put("switch", switchValue);
        order.put("answers", String.join(",", answers));
        orders.add(order);

        JsonObject data = new JsonObject();
        data.addProperty("totalprice", String.valueOf(total));
        data.addProperty("order_id", orderId);
        data.addProperty("product_image", Catalogue.text(product, "product_image"));
        data.addProperty("product_name", Catalogue.text(product, "product_name"));
        JsonObject reply = status("1", "Your device value");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject findAnswer(JsonObject group, String id, String name) {
        if (group == null) return null;
        for (JsonElement q : group.getAsJsonArray("question")) {
            JsonObject answer = q.getAsJsonObject();
            if (!id.isEmpty() ? id.equals(Catalogue.text(answer, "_id"))
                    : name.equalsIgnoreCase(Catalogue.text(answer, "name"))) {
                return answer;
            }
        }
        return null;
    }

    /** A seed promo code raises the given price by its percent or amount; others leave it. */
    private JsonObject verifyPromo(Request r) {
        String priceText = r.field("totalprice").trim();
        long price;
        try {
            price = Long.parseLong(priceText);
        } catch (NumberFormatException e) {
            return status("0", "The price is not a number");
        }
        JsonObject promo = catalogue.promoCode(r.field("promo_code"));
        if (promo == null) {
            JsonObject reply = status("3", "Invalid promo code");
            reply.addProperty("data", priceText);
            return reply;
        }
        long raise = promo.has("percent") ? price * promo.get("percent").getAsLong() / 100
                : promo.get("amount").getAsLong();
        JsonObject reply = status("1", "Promo code applied");
        reply.addProperty("data", String.valueOf(price + raise));
        reply.addProperty("promocode_amt", String.valueOf(raise));
        return reply;
    }

    // ---------------------------------------------------------------- pickup, upload, contact

    private JsonObject getCatCity(Request r) {
        List<JsonObject> cities = catalogue.citiesOf(r.field("category_id"));
        JsonArray data = new JsonArray();
        for (JsonObject c : cities) data.add(copy(c, "city_id", "city_name"));
        JsonObject reply = cities.isEmpty() ? status("0", "No pickup cities for this category")
                : status("1", "Pickup cities");
        reply.add("data", data);
        return reply;
    }

    /** Books a pickup for a stored order in one of its category's cities; the user id is new. */
    private JsonObject userDetails(Request r) {
        for (String key : BOOKING_REQUIRED) {
            if (r.field(key).trim().isEmpty()) return booking("0", key.replace('_', ' ') + " is required", "", "");
        }
        Map<String, String> order = findOrder(r.field("order_id"));
        if (order == null) return booking("0", "Order not found", "", "");
        JsonObject city = null;
        for (JsonObject c : catalogue.citiesOf(order.get("category_id"))) {
            if (Catalogue.text(c, "city_id").equals(r.field("city_id"))) city = c;
        }
        if (city == null) return booking("0", "No pickup in this city for this device", "", "");
        String userId = "USR" + nextUser.getAndIncrement();
        Map<String, String> record = new LinkedHashMap<>(r.fields);
        record.put("user_id", userId);
        record.put("totalprice", order.get("totalprice"));
        bookings.add(record);
        return booking("1", "Pickup booked", Catalogue.text(city, "contact_no"), userId);
    }

    private static JsonObject booking(String status, String message, String contact, String userId) {
        JsonObject reply = status(status, message);
        reply.addProperty("contact_no", contact);
        reply.addProperty("user_id", userId);
        return reply;
    }

    private Map<String, String> findOrder(String orderId) {
        synchronized (orders) {
            for (Map<String, String> o : orders) if (o.get("order_id").equals(orderId)) return o;
        }
        return null;
    }

    private boolean knownUser(String userId) {
        synchronized (bookings) {
            for (Map<String, String> b : bookings) if (b.get("user_id").equals(userId)) return true;
        }
        return false;
    }

    /** Both device photos, as URL-encoded base64 text parts, for a user who booked a pickup. */
    private JsonObject uploadImage(Request r) {
        if (!r.contentType.toLowerCase().startsWith("multipart/form-data")) return upload("Expected multipart/form-data");
        String userId = r.field("_id").trim();
        if (userId.isEmpty()) return upload("User id is missing");
        if (!knownUser(userId)) return upload("Unknown user");
        byte[] front = decodeImage(r.field("image_1"));
        if (front == null) return upload("Front image is missing or not base64");
        byte[] back = decodeImage(r.field("image_2"));
        if (back == null) return upload("Back image is missing or not base64");
        List<byte[]> both = new ArrayList<>();
        both.add(front);
        both.add(back);
        images.put(userId, Collections.unmodifiableList(both));
        JsonObject reply = new JsonObject();
        reply.addProperty("err", "0");
        reply.addProperty("message", "Success");
        return reply;
    }

    private static JsonObject upload(String problem) {
        JsonObject reply = new JsonObject();
        reply.addProperty("err", "1");
        reply.addProperty("message", problem);
        return reply;
    }

    private static byte[] decodeImage(String urlEncoded) {
        try {
            String base64 = URLDecoder.decode(urlEncoded, "UTF-8").replaceAll("\\s", "");
            byte[] bytes = Base64.getDecoder().decode(base64);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return null;
        }
    }

    private JsonObject contactUs(Request r) {
        for (String key : CONTACT_REQUIRED) {
            if (r.field(key).trim().isEmpty()) return status("0", key.replace('_', ' ') + " is required");
        }
        Map<String, String> message = new LinkedHashMap<>();
        for (String key : CONTACT_REQUIRED) message.put(key, r.field(key));
        contactMessages.add(message);
        return status("1", "Your message has been saved");
    }
}
