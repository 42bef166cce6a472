// Stand-in for the app's server: a tiny in-memory table (rows = maps of column -> string).
package oaserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows in insertion order, keyed by one column whose new values are numeric strings. Every value
 * is a string. select() starts a Query: filters given "" or null are skipped, so an unset filter
 * of the app means "no filter".
 */
public class Table {
	public final String name;
	public final String key;
	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private long next = 1;

	public Table(String name, String key) {
		this.name = name;
		this.key = key;
	}

	/** A row from column/value pairs. */
	public static Map<String, String> row(String... pairs) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			r.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
		}
		return r;
	}

	/** The next free id, as a numeric string. */
	public synchronized String nextId() {
		return String.valueOf(next++);
	}

	/** Adds the row (a copy); a missing or empty key gets the next id. Returns the stored row. */
	public synchronized Map<String, String> insert(Map<String, String> row) {
		Map<String, String> r = new LinkedHashMap<String, String>(row);
		String id = r.get(key);
		if (id == null || id.isEmpty()) {
			id = nextId();
			r.put(key, id);
		}
		try {
			next = Math.max(next, Long.parseLong(id) + 1);
		} catch (NumberFormatException e) {
			// a non-numeric key (e.g. PE0000000001) does not move the sequence
		}
		rows.add(r);
		return r;
	}

	public synchronized Map<String, String> get(String id) {
		return first(key, id);
	}

	/** The first row whose column equals value, or null. */
	public synchronized Map<String, String> first(String column, String value) {
		for (Map<String, String> r : rows) {
			if (value != null && value.equals(r.get(column))) {
				return r;
			}
		}
		return null;
	}

	/** Sets the given columns of the row with this id; false if there is none. */
	public synchronized boolean update(String id, Map<String, String> values) {
		Map<String, String> r = get(id);
		if (r != null) {
			r.putAll(values);
		}
		return r != null;
	}

	public synchronized boolean delete(String id) {
		return rows.remove(get(id));
	}

	public synchronized int size() {
		return rows.size();
	}

	/** The stored rows (live), in insertion order. */
	public synchronized List<Map<String, String>> all() {
		return new ArrayList<Map<String, String>>(rows);
	}

	public Query select() {
		return new Query(all());
	}

	/** Compares as numbers, else as dates, else as text. */
	public static int compare(String a, String b) {
		a = a == null ? "" : a;
		b = b == null ? "" : b;
		try {
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		} catch (NumberFormatException e) {
			// not numbers
		}
		Long x = Dates.parse(a), y = Dates.parse(b);
		if (x != null && y != null) {
			return x.compareTo(y);
		}
		return a.compareTo(b);
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Filters, order and paging over a snapshot of a table's rows. */
	public static class Query {
		private final List<Map<String, String>> rows;

		public Query(List<Map<String, String>> rows) {
			this.rows = rows;
		}

		/** Keeps rows whose column equals value. */
		public Query eq(String column, String value) {
			if (!empty(value)) {
				for (Iterator<Map<String, String>> it = rows.iterator(); it.hasNext(); ) {
					if (!value.trim().equals(it.next().get(column))) {
						it.remove();
					}
				}
			}
			return this;
		}

		/** Keeps rows whose column contains value (ignoring case). */
		public Query like(String column, String value) {
			if (!empty(value)) {
				String v = value.trim().toLowerCase();
				for (Iterator<Map<String, String>> it = rows.iterator(); it.hasNext(); ) {
					String s = it.next().get(column);
					if (s == null || !s.toLowerCase().contains(v)) {
						it.remove();
					}
				}
			}
			return this;
		}

		/** Keeps rows whose column is one of values. */
		public Query in(String column, Collection<String> values) {
			for (Iterator<Map<String, String>> it = rows.iterator(); it.hasNext(); ) {
				if (!values.contains(it.next().get(column))) {
					it.remove();
				}
			}
			return this;
		}

		/** Keeps rows whose date column lies in [from, to]; a day-only "to" includes that day. */
		public Query dates(String column, String from, String to) {
			Long a = Dates.parse(from), b = Dates.parse(to);
			if (b != null && Dates.dayOnly(to)) {
				b += 24L * 3600 * 1000 - 1;
			}
			for (Iterator<Map<String, String>> it = rows.iterator(); it.hasNext(); ) {
				Long d = Dates.parse(it.next().get(column));
				if ((a != null || b != null) && (d == null || a != null && d < a || b != null && d > b)) {
					it.remove();
				}
			}
			return this;
		}

		/** Keeps rows whose numeric column lies in [min, max]. */
		public Query range(String column, String min, String max) {
			for (Iterator<Map<String, String>> it = rows.iterator(); it.hasNext(); ) {
				String v = it.next().get(column);
				if (!empty(min) && compare(v, min.trim()) < 0 || !empty(max) && compare(v, max.trim()) > 0) {
					it.remove();
				}
			}
			return this;
		}

		/** Keeps rows the test accepts. */
		public Query where(Filter test) {
			for (Iterator<Map<String, String>> it = rows.iterator(); it.hasNext(); ) {
				if (!test.keep(it.next())) {
					it.remove();
				}
			}
			return this;
		}

		public Query order(final String column, final boolean descending) {
			Collections.sort(rows, new Comparator<Map<String, String>>() {
				@Override
				public int compare(Map<String, String> a, Map<String, String> b) {
					int c = Table.compare(a.get(column), b.get(column));
					return descending ? -c : c;
				}
			});
			return this;
		}

		public int count() {
			return rows.size();
		}

		/** The matching rows (live: changing them changes the table). */
		public List<Map<String, String>> list() {
			return rows;
		}

		public Map<String, String> first() {
			return rows.isEmpty() ? null : rows.get(0);
		}

		/** Page index (1-based) of the given size, as copies that may be decorated; [] past the end. */
		public List<Map<String, String>> page(int size, int index) {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			int from = Math.max(0, (index - 1) * size);
			for (int i = from; i < rows.size() && i < from + size; i++) {
				out.add(new LinkedHashMap<String, String>(rows.get(i)));
			}
			return out;
		}
	}

	public interface Filter {
		boolean keep(Map<String, String> row);
	}
}
