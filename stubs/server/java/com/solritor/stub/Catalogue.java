/*
 * Part of the stand-in for the app's remote server, which can't be had here (see StubServer).
 */
package com.solritor.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The seed catalogue read from "/stub-seed.json" on the class path, with the look-ups,
 * filtering, sorting and paging the server's list calls share. Server-only fields (base_amount, the answers' amounts as numbers)
 * stay here; replies are built by StubServer.
 */
final class Catalogue {
    static final int PAGE_SIZE = 10;

    final JsonObject seed;

    private Catalogue(JsonObject seed) {
        this.seed = seed;
    }

    static Catalogue load() throws IOException {
        try (InputStream in = Catalogue.class.getResourceAsStream("/stub-seed.json")) {
            if (in == null) throw new IOException("stub-seed.json is not on the class path");
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new Catalogue(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String listKey, String idKey, String id) {
        if (id == null) return null;
        for (JsonObject o : list(listKey)) {
            if (id.equals(text(o, idKey))) return o;
        }
        return null;
    }

    JsonObject category(String id) { return find("categories", "_id", id); }
    JsonObject brand(String id) { return find("brands", "_id", id); }
    JsonObject subBrand(String id) { return find("subbrands", "_id", id); }
    JsonObject city(String id) { return find("cities", "city_id", id); }

    /**
     * A product, or a sub-brand without products that the seed prices as one (it carries the
     * product fields), under its own name and image.
     */
    JsonObject product(String id) {
        JsonObject product = find("products", "_id", id);
        JsonObject sub = product == null ? subBrand(id) : null;
        if (sub == null || !sub.has("base_amount")) return product;
        product = sub.deepCopy();
        product.addProperty("product_name", text(sub, "sub_cat_name"));
        product.addProperty("product_image", text(sub, "sub_cat_image"));
        return product;
    }

    List<JsonObject> brandsOf(String categoryId) {
        return where("brands", "category_id", categoryId);
    }

    List<JsonObject> subBrandsOf(String brandId) {
        return where("subbrands", "brand_id", brandId);
    }

    List<JsonObject> productsOfSubBrand(String subBrandId) {
        return where("products", "sub_brand_id", subBrandId);
    }

    /** A brand's products: its own (a brand without sub-brands) and those of its sub-brands. */
    List<JsonObject> productsOfBrand(String brandId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list("products")) {
            if (brandId != null && brandId.equals(brandIdOf(p))) out.add(p);
        }
        return out;
    }

    String brandIdOf(JsonObject product) {
        if (product.has("brand_id")) return text(product, "brand_id");
        JsonObject sub = subBrand(text(product, "sub_brand_id"));
        return sub == null ? null : text(sub, "brand_id");
    }

    JsonObject categoryOf(JsonObject product) {
        JsonObject brand = brand(brandIdOf(product));
        return brand == null ? null : category(text(brand, "category_id"));
    }

    List<JsonObject> citiesOf(String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject category = category(categoryId);
        if (category == null) return out;
        for (JsonElement id : category.getAsJsonArray("city_ids")) {
            JsonObject city = city(id.getAsString());
            if (city != null) out.add(city);
        }
        return out;
    }

    /** The product's question group of the given kind (defects, accessories, ...), or null. */
    JsonObject group(JsonObject product, String kind) {
        JsonObject questions = product.getAsJsonObject("questions");
        if (questions == null || !questions.has(kind)) return null;
        return seed.getAsJsonObject("question_groups").getAsJsonObject(text(questions, kind));
    }

    JsonObject promoCode(String code) {
        if (code == null) return null;
        for (JsonObject p : list("promo_codes")) {
            if (text(p, "code").equalsIgnoreCase(code.trim())) return p;
        }
        return null;
    }

    private List<JsonObject> where(String listKey, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(listKey)) {
            if (value != null && value.equals(text(o, key))) out.add(o);
        }
        return out;
    }

    /**
     * Keeps the items whose name contains the search text (case ignored) and orders them: "lth"
     * A to Z, "htl" Z to A, anything else the seed's order.
     */
    static List<JsonObject> filterAndSort(List<JsonObject> items, String nameKey, String search, String sort) {
        List<JsonObject> out = new ArrayList<>();
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        for (JsonObject o : items) {
            if (text(o, nameKey).toLowerCase(Locale.ROOT).contains(needle)) out.add(o);
        }
        Comparator<JsonObject> byName = Comparator.comparing(o -> text(o, nameKey), String.CASE_INSENSITIVE_ORDER);
        if ("lth".equalsIgnoreCase(sort)) {
            out.sort(byName);
        } else if ("htl".equalsIgnoreCase(sort)) {
            out.sort(byName.reversed());
        }
        return out;
    }

    /** Page pageno (1-based; a missing or bad number counts as 1) of PAGE_SIZE items. */
    static List<JsonObject> page(List<JsonObject> items, String pageno) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageno == null ? "1" : pageno.trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        long from = (long) (page - 1) * PAGE_SIZE;
        if (from >= items.size()) return Collections.emptyList();
        return items.subList((int) from, (int) Math.min(items.size(), from + PAGE_SIZE));
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
