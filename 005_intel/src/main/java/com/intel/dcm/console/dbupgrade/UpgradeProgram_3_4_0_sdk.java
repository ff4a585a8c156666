/*
 * Upgrades the database to 3.4.0 in three steps: it runs the SQL script named in the constructor,
 * then adds SNMP protocol properties for SNMPv3 entities. runProgram calls the inherited steps in
 * a fixed order (load the script from the helper folder, load options, run the scripts) and then
 * calls addSnmpProtocol over the inherited connection conn. closeProgram runs in a finally block,
 * so it happens even when a step fails. The two insert helpers each run in their own transaction
 * and set auto-commit back to true afterwards, leaving conn as they found it for the next step.
 */
package com.intel.dcm.console.dbupgrade;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpgradeProgram_3_4_0_sdk extends UpgradeProgram {

	public UpgradeProgram_3_4_0_sdk() {
		Upgrade_SQL_File = "upgrade_3_4_0_sdk.sql";
	}

	@Override
	public void runProgram() throws UpgradeException {
		// The constructor always sets the file name, so this only returns early if a subclass or
		// caller clears it before the run.
		if (Upgrade_SQL_File == null)
			return;

		loadUpgradeSQLFile("helper/" + Upgrade_SQL_File);
		try {
			loadProgramOption();
			upgradeBySQLScripts();
			// This runs after the scripts, so the SNMP rows are added to tables the script has
			// already upgraded.
			addSnmpProtocol();
		} catch (SQLException e) {
			// Only SQLException is wrapped here; an UpgradeException from addSnmpProtocol passes
			// through unchanged, and closeProgram still runs.
			throw new UpgradeException("SQL Exception", e);
		} finally {
			closeProgram();
		}
	}

	/**
	 * Finds every entity whose SNMP_PROTOCOL is V3 and that has an SNMP_AUTHENTICATION_PASSWORD
	 * row, then inserts SNMP_AUTHENTICATION_PROTOCOL = AuthMD5 for each of them in a single batch.
	 */
	private void addAuthProtocol() throws UpgradeException {
		PreparedStatement statement = null;
		List<Integer> entity_ids = new ArrayList<Integer>();
		try {
			String sql = "select \"entity_id\" from \"T_Entity_Property\" where " + "\"property_name\"='"
					+ "SNMP_PROTOCOL" + "'" + " and \"value\"='"
					+ "V3" + "' and \"entity_id\" in " + "(select \"entity_id\" from \"T_Entity_Property\" where \"property_name\"='"
					+ "SNMP_AUTHENTICATION_PASSWORD" + "');";
			statement = conn.prepareStatement(sql);
			ResultSet result = statement.executeQuery();
			while (result.next())
				entity_ids.add(result.getInt("entity_id"));
		} catch (SQLException e) {
			// A failed lookup is only printed. Any ids read before the failure are still used, and
			// if none were read the method returns without inserting.
			System.out.println(e.getMessage());
		} finally {
			// Under JDBC, closing the statement also closes the ResultSet it produced.
			if (statement != null)
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		}
		if (entity_ids.isEmpty()) {
			return;
		}
		boolean success = false;
		try {
			String sql = "insert into \"T_Entity_Property\" (\"entity_id\", \"property_name\", \"value\") values(?,?,?)";
			// Turning auto-commit off makes the whole batch commit or roll back as one unit.
			conn.setAutoCommit(false);
			statement = conn.prepareStatement(sql);
			Iterator<Integer> iter = entity_ids.iterator();
			while (iter.hasNext()) {
				Integer entry = iter.next();
				statement.setInt(1, entry);
				statement.setString(2, "SNMP_AUTHENTICATION_PROTOCOL");
				statement.setString(3, "AuthMD5");
				statement.addBatch();
			}
			// All rows go to the database together here. For example, three matching entities give
			// three inserts in one batch.
			statement.executeBatch();
			success = true;
		} catch (SQLException e) {
			throw new UpgradeException("Failed to add SNMP authentication protocol", e);
		} finally {
			try {
				// This runs before an UpgradeException from the catch block propagates, so a
				// failed batch is rolled back first.
				if (success)
					conn.commit();
				else
					conn.rollback();
				if (statement != null)
					statement.close();
				// Auto-commit is set back to true so later steps that use the shared conn are not
				// left inside an open transaction.
				conn.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as addAuthProtocol, but it matches entities that have SNMP_ENCRYPTION_PASSWORD and
	 * inserts SNMP_ENCRYPTION_PROTOCOL = PrivDES.
	 */
	private void addEncrProtocol() throws UpgradeException {
		PreparedStatement statement = null;
		List<Integer> entity_ids = new ArrayList<Integer>();
		try {
			String sql = "select \"entity_id\" from \"T_Entity_Property\" where " + "\"property_name\"='"
					+ "SNMP_PROTOCOL" + "'" + " and \"value\"='"
					+ "V3" + "' and \"entity_id\" in " + "(select \"entity_id\" from \"T_Entity_Property\" where \"property_name\"='"
					+ "SNMP_ENCRYPTION_PASSWORD" + "');";
			statement = conn.prepareStatement(sql);
			ResultSet result = statement.executeQuery();
			while (result.next())
				entity_ids.add(result.getInt("entity_id"));
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		} finally {
			if (statement != null)
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		}
		if (entity_ids.isEmpty()) {
			return;
		}
		boolean success = false;
		try {
			String sql = "insert into \"T_Entity_Property\" (\"entity_id\", \"property_name\", \"value\") values(?,?,?)";
			conn.setAutoCommit(false);
			statement = conn.prepareStatement(sql);
			Iterator<Integer> iter = entity_ids.iterator();
			while (iter.hasNext()) {
				Integer entry = iter.next();
				statement.setInt(1, entry);
				statement.setString(2, "SNMP_ENCRYPTION_PROTOCOL");
				statement.setString(3, "PrivDES");
				statement.addBatch();
			}
			statement.executeBatch();
			success = true;
		} catch (SQLException e) {
			throw new UpgradeException("Failed to add SNMP encryption protocol", e);
		} finally {
			try {
				if (success)
					conn.commit();
				else
					conn.rollback();
				if (statement != null)
					statement.close();
				conn.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The authentication step runs first. If it throws, the encryption step does not run, and only
	 * the authentication batch has been rolled back.
	 */
	private void addSnmpProtocol() throws UpgradeException {
		addAuthProtocol();
		addEncrProtocol();
	}
}
