// Stand-in for the app's server: the in-memory tables, loaded from the seed file.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All tables by name. The seed (resource /oaserver-seed.json, else the file
 * stubs/server/data/oaserver-seed.json) holds PARAMETER_KEY, "tables" (name -> {key, rows}) and
 * "dictionaries" (type code -> [[value, name(, remark)], ...]), which fill the table Dic.
 */
public class Db {
	public static final String SEED = "oaserver-seed.json";
	public final String parameterKey;
	/** The whole seed, for families that keep more than tables in it. */
	public final JsonObject seed;
	private final Map<String, Table> tables = new LinkedHashMap<String, Table>();

	public Db(JsonObject seed) {
		this.seed = seed;
		parameterKey = seed.get("PARAMETER_KEY").getAsString();
		addTables(seed);
		Table dic = table("Dic", "intDicID");
		JsonObject ds = seed.has("dictionaries") ? seed.getAsJsonObject("dictionaries") : new JsonObject();
		for (Map.Entry<String, JsonElement> d : ds.entrySet()) {
			for (JsonElement e : d.getValue().getAsJsonArray()) {
				JsonArray a = e.getAsJsonArray();
				String value = a.get(0).getAsString();
				dic.insert(Table.row("varDTCode", d.getKey(), "varDicCode", value, "varDicValue", value,
						"varDicName", a.get(1).getAsString(), "varRemark", a.size() > 2 ? a.get(2).getAsString() : ""));
			}
		}
	}

	/** A fresh copy of the seed's data. */
	public static Db load() {
		return new Db(read(SEED));
	}

	/** Adds the "tables" of another seed file of a family (same form, same places as the seed). */
	public void seed(String file) {
		addTables(read(file));
	}

	private void addTables(JsonObject seed) {
		JsonObject ts = seed.has("tables") ? seed.getAsJsonObject("tables") : new JsonObject();
		for (Map.Entry<String, JsonElement> t : ts.entrySet()) {
			JsonObject def = t.getValue().getAsJsonObject();
			Table table = table(t.getKey(), def.has("key") ? def.get("key").getAsString() : "id");
			for (JsonElement r : def.getAsJsonArray("rows")) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (Map.Entry<String, JsonElement> c : r.getAsJsonObject().entrySet()) {
					row.put(c.getKey(), c.getValue().isJsonNull() ? "" : c.getValue().getAsString());
				}
				table.insert(row);
			}
		}
	}

	private static JsonObject read(String file) {
		try {
			InputStream in = Db.class.getResourceAsStream("/" + file);
			if (in == null) {
				File f = new File("stubs/server/data/" + file);
				in = new FileInputStream(f.exists() ? f : new File("data/" + file));
			}
			Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
			try {
				return JsonParser.parseReader(r).getAsJsonObject();
			} finally {
				r.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("seed " + file + " not found", e);
		}
	}

	/** The table, created empty (key column "id") if the seed has none. */
	public Table table(String name) {
		return table(name, "id");
	}

	/** The table, created empty with this key column if the seed has none. */
	public synchronized Table table(String name, String key) {
		Table t = tables.get(name);
		if (t == null) {
			t = new Table(name, key);
			tables.put(name, t);
		}
		return t;
	}

	/** Column of the row with this key in the table, or "" (e.g. a name for an id). */
	public String lookup(String table, String id, String column) {
		Map<String, String> r = table(table).get(id);
		String v = r == null ? null : r.get(column);
		return v == null ? "" : v;
	}

	/** The entries of one dictionary type, each {varDTCode, varDicCode, varDicValue, varDicName, varRemark}. */
	public List<Map<String, String>> dic(String code) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : table("Dic").select().eq("varDTCode", code).list()) {
			out.add(Table.row("varDTCode", r.get("varDTCode"), "varDicCode", r.get("varDicCode"),
					"varDicValue", r.get("varDicValue"), "varDicName", r.get("varDicName"), "varRemark", r.get("varRemark")));
		}
		return out;
	}

	/** The name of a dictionary value, or "" when it has none. */
	public String dicName(String code, String value) {
		for (Map<String, String> r : table("Dic").select().eq("varDTCode", code).list()) {
			if (r.get("varDicValue").equals(value)) {
				return r.get("varDicName");
			}
		}
		return "";
	}

	/** The value of a dictionary name, or "". */
	public String dicValue(String code, String name) {
		Map<String, String> r = table("Dic").select().eq("varDTCode", code).eq("varDicName", name).first();
		return r == null ? "" : r.get("varDicValue");
	}

	/** The dictionary type codes, in seed order (also those seeded as []). */
	public Set<String> dicCodes() {
		Set<String> out = new LinkedHashSet<String>();
		if (seed.has("dictionaries")) {
			out.addAll(seed.getAsJsonObject("dictionaries").keySet());
		}
		for (Map<String, String> r : table("Dic").all()) {
			out.add(r.get("varDTCode"));
		}
		return out;
	}
}
