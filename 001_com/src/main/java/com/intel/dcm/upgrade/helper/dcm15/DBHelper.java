/*
 * Writes upgraded data into the dcm15 schema through one JDBC connection given at construction,
 * and reads back the default secret key. The data covers frequency settings, secret keys, event
 * clients with their URL handlers and predefined-event subscriptions, custom events, and policies
 * with their entity priorities. Each method prepares its own statement, binds fields from the
 * passed object, executes it (batched when several rows go in) and closes it in a finally block,
 * turning SQLException and close failures into UpgradeException. The handler and predefined-event
 * writers delete the client's existing rows before inserting, so repeated calls replace rows
 * instead of adding them. Policy storage inserts the policy, gets its id through
 * getLastAutoGeneratedID, and uses that id for the priority rows.
 */
package com.intel.dcm.upgrade.helper.dcm15;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.apibackend.eventhandler.DcmUrlEventHandler;
import com.intel.dcm.apibackend.eventhandler.EventsClientData;
import com.intel.dcm.eventsmanager.ClientPersistData;
import com.intel.dcm.eventsmanager.InternalCustomEventData;
import com.intel.dcm.monitoring.FrequencyRecord;
import com.intel.dcm.policycontrol.PolicyDataExtended;
import com.intel.dcm.protocolspecific.api.NodeCapabilityType;
import com.intel.dcm.install.UpgradeException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class DBHelper {

    /**
     * Neither priority constant is read by any method of this class.
     */
    public static int POLICY_LOW_PRIORITY = 1;
    public static int POLICY_HIGH_PRIORITY = 2;
    /**
     * Shared by every method. This class never opens, commits or closes it, so transaction scope
     * and closing stay with the caller.
     */
    private Connection _conn = null;

    public DBHelper(Connection connection) {
        _conn = connection;
    }

    /**
     * Writes rows only for the power and thermal records chosen below. Each row uses entity id -1
     * and a frequency fixed at 3600, whatever value the record itself carries.
     */
    public void storeFrequencies(Collection<FrequencyRecord> freqDatas) throws UpgradeException {
        PreparedStatement statement = null;
        try {
            String query = "INSERT INTO \"dcm15\".\"T_Entity_Frequency\" ( \"entity_id\", \"set_timestamp\", \"freq_value\", \"measurement_type\") VALUES (?, ?, ?, ?)";
            statement = _conn.prepareStatement(query);
            // These placeholders are stamped with the current time and act as the starting bound,
            // so only a record whose begin is strictly before the call can be chosen.
            FrequencyRecord fDataPower = new FrequencyRecord(3600, new Date(), NodeCapabilityType.POWER);
            FrequencyRecord fDataThermal = new FrequencyRecord(3600, new Date(), NodeCapabilityType.THERMAL);
            // Keeps the earliest-beginning record of each type. For example, power records
            // beginning at 08:00 and 06:00, both before the call, leave the 06:00 one chosen.
            // Because before() is strict, the first of two equal begins wins.
            for (FrequencyRecord fData : freqDatas) {
                if (fData.getTypeIndex() == fDataPower.getTypeIndex()
                        && fData.begin.before(fDataPower.begin)) {
                    fDataPower = fData;
                } else if (fData.getTypeIndex() == fDataThermal.getTypeIndex()
                        && fData.begin.before(fDataThermal.begin)) {
                    fDataThermal = fData;
                }
            }
            // In the second pass, every record equal to either chosen record joins the batch,
            // which is sent once by executeBatch.
            for (FrequencyRecord fData : freqDatas) {
                if (fData.equals(fDataPower) || fData.equals(fDataThermal)) {
                    statement.setInt(1, -1);
                    statement.setTimestamp(2, new Timestamp(fData.begin.getTime()));
                    statement.setInt(3, 3600);
                    statement.setInt(4, fData.getTypeIndex());
                    statement.addBatch();
                }
            }
            statement.executeBatch();
        } catch (SQLException e) {
            throw new UpgradeException("SQL error.", e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
                throw new UpgradeException("Fail to close sql statement.", e);
            }
        }
    }

    /**
     * modification_date comes from the database's now() instead of a bound value, and the key is
     * stored as the given string.
     */
    public void storeSecretKey(String name, String secretKey, String algorithm) throws UpgradeException {
        PreparedStatement statement = null;
        try {
            String query = "INSERT INTO \"dcm15\".\"T_SecretKey\" ( \"key_name\", \"secret_key\", \"algorithm\", \"modification_date\") VALUES (?, ?, ?, now())";
            statement = _conn.prepareStatement(query);
            statement.setString(1, name);
            statement.setString(2, secretKey);
            statement.setString(3, algorithm);
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new UpgradeException("SQL error.", e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
                throw new UpgradeException("Fail to close sql statement.", e);
            }
        }
    }

    /**
     * Inserts a single client row with the id supplied by the caller rather than a generated one.
     */
    public void storeEventClient(int clientId, String clientName) throws UpgradeException {
        PreparedStatement statement = null;
        try {
            String query = "INSERT INTO \"dcm15\".\"T_Event_Client\" ( \"client_id\", \"client_name\") VALUES (?, ?)";
            statement = _conn.prepareStatement(query);
            statement.setInt(1, clientId);
            statement.setString(2, clientName);
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new UpgradeException("SQL error.", e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
                throw new UpgradeException("Fail to close sql statement.", e);
            }
        }
    }

    /**
     * Replaces the client's handler rows. The delete runs and its statement is closed before the
     * insert statement is prepared into the same variable.
     */
    public void storeEventClientHandler(EventsClientData clientEventsHandler) throws UpgradeException {
        PreparedStatement statement = null;
        try {
            String query = "DELETE FROM \"dcm15\".\"T_Event_Client_Handler\" WHERE \"client_id\"=?";
            statement = _conn.prepareStatement(query);
            statement.setInt(1, clientEventsHandler.clientId);
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new UpgradeException("SQL error.", e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
                throw new UpgradeException("Fail to close sql statement.", e);
            }
        }
        try {
            String query = "INSERT INTO \"dcm15\".\"T_Event_Client_Handler\" ( \"client_id\", \"handler_id\", \"event_handler_url\") VALUES (?, ?, ?)";
            statement = _conn.prepareStatement(query);
            // Each handlersTable entry becomes one row keyed by its map key, with the handler URL
            // stored as text. An empty table leaves nothing to insert after the delete.
            for (Map.Entry<Integer, DcmUrlEventHandler> entry : clientEventsHandler.handlersTable.entrySet()) {
                DcmUrlEventHandler urlHandler = entry.getValue();
                statement.setInt(1, clientEventsHandler.clientId);
                statement.setInt(2, entry.getKey());
                statement.setString(3, urlHandler.getURL().toString());
                statement.addBatch();
            }
            statement.executeBatch();
        } catch (SQLException e) {
            throw new UpgradeException("SQL error.", e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
                throw new UpgradeException("Fail to close sql statement.", e);
            }
        }
    }

    /**
     * Uses the same delete-then-insert replacement as the handler writer. Only events from
     * getSubscribedPredefinedEvents get rows, each keyed by the enum's value() with subscribed
     * fixed at 1.
     */
    public void storePredefinedEvent(ClientPersistData predefinedEvent) throws UpgradeException {
        PreparedStatement statement = null;
        try {
            String query = "DELETE FROM \"dcm15\".\"T_Predefined_Event\" WHERE \"client_id\"=?";
            statement = _conn.prepareStatement(query);
            statement.setInt(1, predefinedEvent.getClientId());
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new UpgradeException("SQL error.", e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
                throw new UpgradeException("Fail to close sql statement.", e);
            }
        }
        try {
            String query = "INSERT INTO \"dcm15\".\"T_Predefined_Event\" ( \"client_id\", \"predefined_event\", \"subscribed\") VALUES (?, ?, ?)";
            statement = _conn.prepareStatement(query);
            for (PredefinedEventType type : predefinedEvent.getSubscribedPredefinedEvents()) {
                statement.setInt(1, predefinedEvent.getClientId());
                statement.setInt(2, type.value());
                statement.setInt(3, 1);
                statement.addBatch();
            }
            statement.executeBatch();
        } catch (SQLException e) {
            throw new UpgradeException("SQL error.", e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
                throw new UpgradeException("Fail to close sql statement.", e);
            }
        }
    }

    /**
     * Booleans go in as 1 or 0 and enums by their getValue(). grace_period is filled from
     * getEvalPeriod.
     */
    public void storeCustomEvent(InternalCustomEventData customEventData) throws UpgradeException {
        PreparedStatement statement = null;
        try {
            String query = "INSERT INTO \"dcm15\".\"T_Custom_Event\" ( \"client_id\", \"entity_id\", \"event_type\", \"condition\", \"threshold\", \"grace_period\", \"enable\", \"description\") VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
            statement = _conn.prepareStatement(query);
            statement.setInt(1, customEventData.getClient());
            statement.setInt(2, customEventData.getEntityId());
            statement.setInt(3, customEventData.getEventType().getValue());
            statement.setInt(4, customEventData.getConditionOperator().getValue());
            statement.setInt(5, customEventData.getThreshold());
            statement.setInt(6, customEventData.getEvalPeriod());
            statement.setInt(7, customEventData.isEnabled() ? 1 : 0);
            statement.setString(8, customEventData.getEventDescription());
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new UpgradeException("SQL error.", e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
                throw new UpgradeException("Fail to close sql statement.", e);
            }
        }
    }

    /**
     * Returns the new policy_id. A null start or end date is bound as SQL NULL.
     */
    public int storePolicyData(PolicyDataExtended policyData) throws UpgradeException {
        PreparedStatement statement = null;
        int pID;
        try {
            String query = "INSERT INTO \"dcm15\".\"T_Policy\" ( \"policy_type\", \"entity_id\", \"threshold\", \"enable\", \"start_date\",\"end_date\", \"time_start\", \"time_end\", \"days\", \"description\") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            statement = _conn.prepareStatement(query);
            statement.setInt(1, policyData.getPolicyType().value());
            statement.setInt(2, policyData.getEntityId());
            statement.setInt(3, policyData.getThreshold());
            statement.setInt(4, policyData.isEnable() ? 1 : 0);
            statement.setTimestamp(5, policyData.getStartTime() == null ? null : new Timestamp(policyData.getStartTime().getTime()));
            statement.setTimestamp(6, policyData.getEndTime() == null ? null : new Timestamp(policyData.getEndTime().getTime()));
            statement.setInt(7, policyData.getStartHour());
            statement.setInt(8, policyData.getEndHour());
            Day[] days = policyData.getDays();
            // Days are packed into a bit mask, with bit n set for a day whose value() is n. Days
            // with values 1 and 3 give 2 | 8 = 10, and a repeated day sets the same bit again
            // without changing the mask.
            int daysBitblt = 0;
            for (int i = 0; i < days.length; i++) {
                daysBitblt |= (1 << days[i].value());
            }
            statement.setInt(9, daysBitblt);
            statement.setString(10, policyData.getPolicyDescription());
            statement.executeUpdate();
            pID = getLastAutoGeneratedID(statement, "\"dcm15\".\"T_Policy\"", "policy_id");
            // -1 is the no-row result of getLastAutoGeneratedID. The UpgradeException thrown here
            // is not caught by the SQLException handler, so it leaves the method after the finally
            // block closes the statement.
            if (pID == -1) {
                throw new UpgradeException("Error while trying to store policy");
            }
        } catch (SQLException e) {
            throw new UpgradeException("SQL error.", e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
                throw new UpgradeException("Fail to close sql statement.", e);
            }
        }
        try {
            // With a null or empty priority list the id is returned without touching
            // T_Policy_Priority.
            if (policyData.getPriorityList() == null || policyData.getPriorityList().length < 1) {
                return pID;
            }
            // Each entry keeps its level: LOW and HIGH carry the values of POLICY_LOW_PRIORITY and
            // POLICY_HIGH_PRIORITY, all in one batch.
            String query = "INSERT INTO \"dcm15\".\"T_Policy_Priority\" ( \"entity_id\", \"priority\", \"policy_id\") VALUES (?, ?, ?)";
            statement = _conn.prepareStatement(query);
            // Each row links an entity and its priority value to the policy inserted above through
            // pID.
            for (EntityPriority entityPriority : policyData.getPriorityList()) {
                statement.setInt(1, entityPriority.getEntityId());
                statement.setInt(2, entityPriority.getPriority().getValue());
                statement.setInt(3, pID);
                statement.addBatch();
            }
            statement.executeBatch();
        } catch (SQLException e) {
            throw new UpgradeException("SQL error.", e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
                throw new UpgradeException("Fail to close sql statement.", e);
            }
        }
        return pID;
    }

    /**
     * Tries the driver's generated keys first, then falls back to the table's maximum column
     * value. It returns -1 only if both give no row. The table and column are formatted straight
     * into the SQL text, as storePolicyData does with an already quoted table name.
     */
    protected int getLastAutoGeneratedID(Statement statement, String table, String column) throws SQLException {
        ResultSet resultSet = null;
        try {
            resultSet = statement.getGeneratedKeys();
            if (resultSet.next()) {
                return resultSet.getInt(1);
            }
        } catch (SQLFeatureNotSupportedException ex) {
            if (resultSet != null) {
                resultSet.close();
            }
        } finally {
            if (resultSet != null) {
                resultSet.close();
            }
        }
        // No generated key available: fall back to the highest id in the table
        Statement sqlStatement = null;
        try {
            // With the storePolicyData arguments this becomes SELECT MAX (policy_id) FROM
            // "dcm15"."T_Policy". On an empty table MAX yields SQL NULL, which getInt reads as 0.
            String query = String.format("SELECT MAX (%s) FROM %s", column, table);
            sqlStatement = _conn.createStatement();
            resultSet = sqlStatement.executeQuery(query);
            if (resultSet.next()) {
                return resultSet.getInt(1);
            }
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
            } finally {
                if (sqlStatement != null) {
                    sqlStatement.close();
                }
            }
        }
        return -1;
    }

    /**
     * Returns the secret_key of the 'passKey' row with the smallest secret_id, or an empty string
     * when there is none. The table name has no schema, so the connection's default schema lookup
     * resolves it.
     */
    public String getDefaultSecretKey() throws UpgradeException {
        ResultSet res = null;
        PreparedStatement statement = null;
        try {
            String query = "SELECT secret_key FROM \"T_SecretKey\" "
                    + "\tWHERE key_name = 'passKey' "
                    + "\tORDER BY secret_id;";
            statement = _conn.prepareStatement(query);
            res = statement.executeQuery();
            if (res.next()) {
                return res.getString("secret_key");
            }
        } catch (SQLException e) {
            throw new UpgradeException("SQL error.", e);
        } finally {
            try {
                if (res != null) {
                    res.close();
                }
            } catch (Exception e) {
                throw new UpgradeException("Fail to close sql result set.", e);
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (Exception e) {
                    throw new UpgradeException("Fail to close sql statement.", e);
                }
            }
        }
        return "";
    }
}
