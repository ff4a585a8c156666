/*
 * Moves data from the 1.0 layout to the 1.5 layout. After the script runs, upgradeObjects reads
 * every frequency record, secret key manager, event client, predefined event, custom event and
 * policy record through the dcm10 helper and writes them through the dcm15 helper. The public
 * schema is then dropped and dcm15 is renamed to public. All reading must finish before the drop,
 * because DROP SCHEMA public CASCADE removes everything in that schema.
 */
package com.intel.dcm.upgrade;

import com.intel.dcm.install.UpgradeException;
import com.intel.dcm.apibackend.eventhandler.EventsClientData;
import com.intel.dcm.eventsmanager.ClientPersistData;
import com.intel.dcm.eventsmanager.InternalCustomEventData;
import com.intel.dcm.infrastructure.security.SecretKeyManager;
import com.intel.dcm.monitoring.FrequencyRecord;
import com.intel.dcm.policycontrol.PolicyDataExtended;
import com.intel.dcm.upgrade.helper.dcm10.DBHelper;
import com.intel.dcm.upgrade.security.Base64Utils;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.crypto.SecretKey;

public class DcmUpgradeProgram_1_0_To_1_5 extends DcmUpgradeProgram {


	private final String Upgrade_SQL_File 		= "upgrade_1_0_To_1_5.sql";

	@Override
	public void runProgram() throws UpgradeException {
		loadUpgradeSQLFile(RELATIVE_FILE_PATH+Upgrade_SQL_File);
		executeUpgrade();
	}

	/**
	 * A failing step ends the sequence: SQLExceptions are wrapped, UpgradeExceptions pass through,
	 * and the connection is closed either way.
	 */
	private void executeUpgrade() throws UpgradeException {

		try {
			loadProgramOption();
			upgradeBySQLScripts();
			upgradeObjects();
			removeOldSchema();
			renameNewSchema();
		} catch (SQLException e) {
			throw new UpgradeException ("SQL Exception", e);
		} finally {
			closeProgram();
		}
	}

	private void upgradeObjects() throws UpgradeException, SQLException
	{
		DBHelper db10=new DBHelper(conn);
		// Each table comes back keyed by integer, and Hashtable enumeration has no defined order,
		// so rows are written in no fixed order.
		Hashtable<Integer, FrequencyRecord> frequencyRecord10=db10.getAllObjects(FrequencyRecord.class);
		Hashtable<Integer, SecretKeyManager> secretKeyManager10=db10.getAllObjects(SecretKeyManager.class);
		Hashtable<Integer, EventsClientData> eventsClientData10=db10.getAllObjects(EventsClientData.class);
		Hashtable<Integer, ClientPersistData> clientPersistData10=db10.getAllObjects(ClientPersistData.class);
		Hashtable<Integer, InternalCustomEventData> internalCustomEventData10=db10.getAllObjects(InternalCustomEventData.class);
		Hashtable<Integer, PolicyDataExtended> policyDataExtended10=db10.getAllObjects(PolicyDataExtended.class);

		// Fully qualified because the imported DBHelper is the dcm10 one.
		com.intel.dcm.upgrade.helper.dcm15.DBHelper db15=new com.intel.dcm.upgrade.helper.dcm15.DBHelper(conn);
		db15.storeFrequencies(frequencyRecord10.values());

		Enumeration<SecretKeyManager> e=secretKeyManager10.elements();
		while (e.hasMoreElements())
		{
			SecretKeyManager sm=e.nextElement();

			for (Map.Entry<String,SecretKey> entry : sm.keyTable.entrySet())
			{
				// Each named key is stored as the base64 encoding of its raw bytes, together with
				// its algorithm name.
				byte[] keyRevert=entry.getValue().getEncoded();
				String keyRevertString=Base64Utils.base64Encode(keyRevert);
				db15.storeSecretKey(entry.getKey(), 
						keyRevertString,
						entry.getValue().getAlgorithm());
			}
		}

		//Track the ids of stored clients, to avoid storing a client twice.
		ArrayList<Integer> clientIDs = new ArrayList<Integer>();

		//Store event clients and their handlers.
		Enumeration<EventsClientData> e1=eventsClientData10.elements();
		while (e1.hasMoreElements())
		{
			EventsClientData ec=e1.nextElement();
			// Every client that has handler data is stored, and its id is recorded for the checks
			// below.
			db15.storeEventClient(ec.clientId,DCM10_CLIENT_NAME);
			db15.storeEventClientHandler(ec);
			clientIDs.add(ec.clientId);
		}

		// Store predefined events.
		Enumeration<ClientPersistData> e2=clientPersistData10.elements();
		while (e2.hasMoreElements())
		{
			ClientPersistData cpd=e2.nextElement();
			// A predefined event whose client has not been stored yet first gets a client row
			// under the same name, and the id is recorded so the row is not created twice.
			if (!clientIDs.contains(cpd.getClientId())) {
				db15.storeEventClient(cpd.getClientId(),DCM10_CLIENT_NAME);
				clientIDs.add(cpd.getClientId());
			}

			db15.storePredefinedEvent(cpd);
		}

		// Store custom events.
		Enumeration<InternalCustomEventData> e3=internalCustomEventData10.elements();
		while (e3.hasMoreElements())
		{
			InternalCustomEventData iced=e3.nextElement();
			// The same check for custom events, sharing clientIDs with the two loops above.
			if (!clientIDs.contains(iced.getClient())) {
				db15.storeEventClient(iced.getClient(),DCM10_CLIENT_NAME);
				clientIDs.add(iced.getClient());
			}
			db15.storeCustomEvent(iced);
		}

		//Store policy data.
		Enumeration<PolicyDataExtended> e4=policyDataExtended10.elements();
		while (e4.hasMoreElements())
		{
			PolicyDataExtended pe=e4.nextElement();
			// Policy data is stored without any client check.
			db15.storePolicyData(pe);
		}

	}

	private void removeOldSchema() throws UpgradeException {
		Statement sqlStatement = null;
		// CASCADE also drops every object inside the old schema.
		String sql="DROP SCHEMA public CASCADE;";

		try {
			sqlStatement = conn.createStatement();
			sqlStatement.execute(sql);
		} catch (SQLException e) {
			throw new UpgradeException("Fail in deleting old database.");
		} finally {
			try {
				if (sqlStatement != null) sqlStatement.close();
			} catch (Exception e) {
				throw new UpgradeException("Fail to close sql statement.", e);
			}
		}

	}

	private void renameNewSchema() throws UpgradeException {
		Statement sqlStatement = null;
		// Must follow removeOldSchema, because PostgreSQL will not rename a schema to a name that
		// already exists, here public.
		String sql="ALTER SCHEMA dcm15 RENAME TO public;";

		try {
			sqlStatement = conn.createStatement();
			sqlStatement.execute(sql);
		} catch (SQLException e) {
			throw new UpgradeException("Fail in deleting old database.");
		} finally {
			try {
				if (sqlStatement != null) sqlStatement.close();
			} catch (Exception e) {
				throw new UpgradeException("Fail to close sql statement.", e);
			}
		}

	}
}
