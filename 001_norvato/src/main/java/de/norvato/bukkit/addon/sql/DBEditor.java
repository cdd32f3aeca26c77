/*
 * Holds MySQL connection settings and runs single update statements through JDBC. The shorter
 * constructors chain into the six-argument one, filling in the MySQL driver, port 3306 and
 * localhost. excuteSQL opens a new connection through getConnection on every call and runs the
 * text as a prepared update. Failures are printed and reported as -1 or null, not thrown.
 */
package de.norvato.bukkit.addon.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

/**
 * This Class is deprecated!
 */

@Deprecated
public final class DBEditor {

	public static final String mySQLDriver = "com.mysql.jdbc.Driver";
	public static final int standartPort = 3306;
	public static final String localhost = "localhost";

	private String address;
	private String username;
	private String password;
	private int port;
	/**
	 * Database name, appended as the last segment of the JDBC URL.
	 */
	private String path;
	private String driver;

	public DBEditor(String address, int port, String username, String password, String name, String driver) {
		this.address = address;
		this.password = password;
		this.username = username;
		this.port = port;
		this.path = name;
		this.driver = driver;

	}

	public DBEditor(String address, int port, String username, String password, String name) {
		this(address, port, username, password, name, mySQLDriver);
	}

	public DBEditor(String address, String username, String password, String name) {
		this(address, standartPort, username, password, name, mySQLDriver);
	}

	public DBEditor(String username, String password, String name) {
		this(localhost, standartPort, username, password, name, mySQLDriver);
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public void setUsername(String newUsername) {
		username = newUsername;
	}

	public void setPassword(String newPassword) {
		password = newPassword;
	}

	public int excuteSQL(String statement) {
		// Statement öffnet Verbindung, closed with its statement at the end
		try (Connection con = getConnection()) {
			// getConnection returns null instead of throwing, so -1 marks failure apart from any
			// row count.
			if (con == null)
				return -1;
			PreparedStatement state = con.prepareStatement(statement);
			return state.executeUpdate();
		}

		catch (Exception e) {
			System.out.println(e);
			return -1;
		}
	}

	public Connection getConnection() throws Exception {
		try {
			String url = "jdbc:mysql://" + address + ":" + port + "/" + path;
			// Loading the driver class by name lets it register itself with DriverManager before
			// the connect call.
			Class.forName(driver);
			return DriverManager.getConnection(url, username, password);
		}

		catch (Exception e) {
			System.out.println(e);
			return null;
		}
	}

}
