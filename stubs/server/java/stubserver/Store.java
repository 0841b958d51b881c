/* Part of the server stand-in (see StubServer): the in-memory store, seeded from the JSON files beside it (SEEDS). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Store {
    private final JsonObject seed;
    private JsonObject data;
    private int nextId;
    /** Verification codes sent, by phone number. */
    public final Map<String, String> codes = new HashMap<>();

    Store(JsonObject seed) {
        this.seed = seed;
        reset();
    }

    /** The seed files, one an area; each holds top-level lists of its own. */
    private static final String[] SEEDS = {"seed.json", "home.json", "merchants.json", "merchant-orders.json",
            "market.json", "market-orders.json", "wallet.json", "discover.json", "business.json"};

    static Store seeded() {
        JsonObject all = new JsonObject();
        for (String name : SEEDS) {
            java.io.InputStream in = Store.class.getResourceAsStream(name);
            if (in == null) {
                continue;
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (java.util.Map.Entry<String, JsonElement> e : new JsonParser().parse(r).getAsJsonObject().entrySet()) {
                    if (all.has(e.getKey())) {
                        throw new IllegalStateException(name + " names " + e.getKey() + " again");
                    }
                    all.add(e.getKey(), e.getValue());
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new Store(all);
    }

    /** Back to the seeded data. */
    public void reset() {
        data = new JsonParser().parse(seed.toString()).getAsJsonObject();
        nextId = 1000;
        codes.clear();
    }

    /** A top-level list of the seed (users, merchants, ...), created empty when absent. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public JsonObject object(String name) {
        return data.getAsJsonObject(name);
    }

    /** The first row of a list whose field equals the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }
}
