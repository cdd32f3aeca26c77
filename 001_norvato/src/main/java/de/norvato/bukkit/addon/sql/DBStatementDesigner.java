package de.norvato.bukkit.addon.sql;

/**
 * This Class is deprecated!
 */

@Deprecated
public final class DBStatementDesigner {

	/**
	 * Holds only the last built statement; every builder method replaces it instead of appending.
	 */
	private String statement;

	public static final String insert_data = "INSERT INTO";
	public static final String create_table = "CREATE TABLE";
	public static final String if_not_existing = "IF NOT EXISTS";
	public static final String not_null = "NOT NULL";
	public static final String auto_inc = "AUTO_INCREMENT";
	public static final String primary_key = "PRIMARY KEY";
	public static final String select = "SELECT";
	public static final String from = "FROM";
	public static final String values = "VALUES";
	public static final String limit = "LIMIT";

	public DBStatementDesigner() {
		this.statement = "";
	}

	/**
	 * Creates a Table with one default PRIMARY KEY in a MySQL database
	 *
	 * @param table
	 *            Name of this new table
	 * @param valuefields
	 *            List of all name of the value fields
	 * @param createIfNotExisting
	 *            If the table shall be created if not exist
	 */
	public void createTableWithIDKey(String table, String[] valuefields, boolean createIfNotExisting) {
		String optional = "";
		if (createIfNotExisting)
			optional = " " + if_not_existing;

		// Example: table "t", fields {"name varchar(20)"}, createIfNotExisting true gives "CREATE
		// TABLE IF NOT EXISTS t(id int NOT NULL AUTO_INCREMENT, name varchar(20), PRIMARY
		// KEY(id))".
		String values = "(id int " + not_null + " " + auto_inc + ", ";
		for (String s : valuefields) {
			// Each field keeps its trailing ", " because the PRIMARY KEY clause always follows and
			// closes the list.
			values += s + ", ";
		}
		values += primary_key + "(id))";

		this.statement = create_table + optional + " " + table + values;
	}

	/**
	 * Inserts data into a MySQL database
	 *
	 * @param table
	 *            Name of the table, there the new data shall inserted
	 * @param whichFields
	 *            The fields, wich are modify
	 * @param whichValues
	 *            The data for the modififed fields
	 */
	public void insertToTable(String table, String whichFields, String whichValues) {
		// Here values is the "VALUES" constant; in the other builders a local variable of the same
		// name hides it.
		this.statement = insert_data + " " + table + " (" + whichFields + ") " + values + " (" + whichValues + ")";
	}

	/**
	 * Selects data from a MySQL database
	 *
	 * @param table
	 *            Name of the table, from wich the data shall selected
	 * @param whichValues
	 *            The respective fields, that shall selected
	 */
	public void selectValues(String table, String[] whichValues) {

		// A null field array selects every column with "*".
		String values = "*";
		if (whichValues != null) {
			values = "";
			for (String s : whichValues) {
				values += s + ", ";
			}
			// Cuts the last ", ", so {"a","b"} gives "a, b". An empty non-null array leaves "" and
			// substring(0, -2) throws StringIndexOutOfBoundsException.
			values = values.substring(0, values.length() - 2);
		}

		this.statement = select + " " + values + " " + from + " " + table;
	}

	public void selectValues(String table, String[] whichValues, int limiter) {

		String values = "*";
		if (whichValues != null) {
			values = "";
			for (String s : whichValues) {
				values += s + ", ";
			}
			values = values.substring(0, values.length() - 2);
		}

		// Example: table "t", null fields, limiter 5 gives "SELECT * FROM t LIMIT 5".
		this.statement = select + " " + values + " " + from + " " + table + " " + limit + " " + limiter;
	}

	/**
	 * Concatenates the three parts into the statement
	 */
	public void setup(String pre, String main, String after) {
		// The parts are joined with no separator, so callers must supply their own spaces.
		this.statement = pre + main + after;
	}

	/**
	 * Returns the composed statement
	 *
	 * @return Composed statement
	 */
	public String getStatement() {
		return this.statement;
	}

}
