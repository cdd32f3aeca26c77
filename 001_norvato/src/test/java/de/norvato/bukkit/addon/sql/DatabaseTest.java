/*
 * Runs DBEditor and DBStatementDesigner against a live MariaDB or MySQL server. The designer
 * assembles SQL text, and the editor executes it and returns a status: 1 after each single-row
 * insert, 0 for other successful statements and -1 on failure. Results are read through
 * connections from DBEditor.getConnection, which the helpers close themselves. The table bt_people
 * is dropped and rebuilt on every run, so the test can repeat on the same database.
 */
package de.norvato.bukkit.addon.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs on the MariaDB or MySQL server that db.host, db.port, db.user, db.password and db.name (or
 * DB_HOST, ... in the environment) name; by default 127.0.0.1:3306, root, no password, test.
 */
@SuppressWarnings("deprecation")
class DatabaseTest {

	/**
	 * A system property "db.<name>" wins over the environment variable "DB_<NAME>", and the
	 * default is used when neither is set. For example, setting("port", "3306") gives "3306" when
	 * nothing is configured.
	 */
	static String setting(String name, String def) {
		String value = System.getProperty("db." + name, System.getenv("DB_" + name.toUpperCase()));
		return value == null ? def : value;
	}

	final String host = setting("host", "127.0.0.1"), user = setting("user", "root"), password = setting("password", ""), name = setting("name", "test");
	final int port = Integer.parseInt(setting("port", "3306"));

	/**
	 * Runs the query on its own connection and collects the "name" column of each row in order;
	 * try-with-resources closes the result and the connection.
	 */
	static List<String> names(DBEditor db, String select) throws Exception {
		List<String> names = new ArrayList<String>();
		try (Connection con = db.getConnection(); ResultSet rows = con.prepareStatement(select).executeQuery()) {
			while (rows.next())
				names.add(rows.getString("name"));
		}
		return names;
	}

	@Test
	void createInsertAndSelect() throws Exception {
		DBEditor db = new DBEditor(host, port, user, password, name);
		DBStatementDesigner designer = new DBStatementDesigner();
		db.excuteSQL("DROP TABLE IF EXISTS bt_people");
		// With true, the statement gets IF NOT EXISTS, and the given columns are wrapped in an
		// auto-increment id primary key.
		designer.createTableWithIDKey("bt_people", new String[] { "name varchar(20)", "age int" }, true);
		assertEquals("CREATE TABLE IF NOT EXISTS bt_people(id int NOT NULL AUTO_INCREMENT, name varchar(20), age int, PRIMARY KEY(id))", designer.getStatement());
		assertEquals(0, db.excuteSQL(designer.getStatement()));
		// Without IF NOT EXISTS, creating the existing table fails, and excuteSQL reports -1
		// instead of throwing.
		designer.createTableWithIDKey("bt_people", new String[] { "name varchar(20)" }, false);
		assertEquals(-1, db.excuteSQL(designer.getStatement()));

		designer.insertToTable("bt_people", "name, age", "'alex', 31");
		assertEquals("INSERT INTO bt_people (name, age) VALUES ('alex', 31)", designer.getStatement());
		assertEquals(1, db.excuteSQL(designer.getStatement()));
		designer.insertToTable("bt_people", "name", "'bob'");
		assertEquals(1, db.excuteSQL(designer.getStatement()));

		// A null column array selects all columns; rows come back as alex then bob.
		designer.selectValues("bt_people", null);
		assertEquals("SELECT * FROM bt_people", designer.getStatement());
		assertEquals(List.of("alex", "bob"), names(db, designer.getStatement()));
		designer.selectValues("bt_people", new String[] { "id", "name" }, 1);
		assertEquals("SELECT id, name FROM bt_people LIMIT 1", designer.getStatement());
		assertEquals(List.of("alex"), names(db, designer.getStatement()));
		// setup joins its parts as given, so each part carries its own trailing space.
		designer.setup("SELECT name ", "FROM bt_people ", "WHERE age IS NULL");
		assertEquals(List.of("bob"), names(db, designer.getStatement()));

		// each statement's connection is closed again
		int open = connections(db);
		db.excuteSQL("SET @a = 1");
		for (int i = 0; i < 20 && connections(db) > open; i++)
			Thread.sleep(100);
		assertEquals(open, connections(db));
	}

	/**
	 * The value is the second column of the status row. The query's own connection is counted in
	 * both readings, so it cancels out.
	 */
	static int connections(DBEditor db) throws Exception {
		try (Connection con = db.getConnection(); ResultSet rows = con.prepareStatement("SHOW STATUS LIKE 'Threads_connected'").executeQuery()) {
			rows.next();
			return rows.getInt(2);
		}
	}

	@Test
	void wrongPasswordAndDefaultAddress() throws Exception {
		// A wrong password makes excuteSQL return -1 instead of throwing.
		assertEquals(-1, new DBEditor(host, port, user, password + "wrong", name).excuteSQL("SELECT 1"));
		// The shorter constructors fall back to the default port, and the three-argument one also
		// to a local host. So they are checked only against a local server on
		// DBEditor.standartPort; otherwise the rest is skipped.
		assumeTrue(port == DBEditor.standartPort && List.of("127.0.0.1", "localhost").contains(host));
		assertEquals(0, new DBEditor(host, user, password, name).excuteSQL("SET @a = 1"));
		assertEquals(0, new DBEditor(user, password, name).excuteSQL("SET @a = 1"));
	}
}
