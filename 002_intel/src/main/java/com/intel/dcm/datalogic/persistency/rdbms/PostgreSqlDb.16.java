package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.helpers.NetworkDevicePowerProfile;
import com.intel.dcm.api.helpers.StorageDevicePowerProfile;
import com.intel.dcm.datalogic.DataLogic;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

/**
 * SQL access for network and storage device power profiles. Each write uses one pooled connection
 * inside a transaction opened here, and is completed through finalizeOperation with a success
 * flag.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {

    /**
     * There is one monitor per profile kind. Calls on this object for the same kind run one at a
     * time, while network and storage calls can interleave.
     */
    protected Object networkDevicePowerProfileLockObject = new Object();
    protected Object storageDevicepowerProfileLockObject = new Object();

    /***********************************************
        * Network device power profiles functions *
    ***********************************************/

    @Override
    public void updateNetworkDevicePowerProfile(NetworkDevicePowerProfile networkDevicePowerProfile) throws DcmDataAccessException, DcmIllegalIdException {
        // Updates an existing network profile and links it to a vendor row, creating that row when
        // the vendor name is new. Throws DcmIllegalIdException when no profile has the given id.
        synchronized(networkDevicePowerProfileLockObject) {
            Connection dbConnection = connectionPool.getResource();
            // This is thrown before the try block, so no finally clean-up runs and nothing has to
            // go back to the pool.
            if (dbConnection == null)
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                                                      DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            String query = null;
            try {
                openTransaction(dbConnection);

                query = "select * from \"T_NetworkDevice_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, networkDevicePowerProfile.getId());
                rs = statement.executeQuery();
                // A missing id is reported through DcmIllegalIdException rather than as a data
                // access failure.
                if (!rs.next()) {
                    DataLogic.logger.trace("Network device power profile not exist, profile id = " + networkDevicePowerProfile.getId());
                    throw new DcmIllegalIdException("Network device power profile with ID "
                                + networkDevicePowerProfile.getId() + " does not exist");
                }
                // Closed and nulled here so the finally block only closes whatever result set or
                // statement is still open.
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Get vendor id or create a new one if needed
                boolean addServerVendor = true; // by default add the vendor
                int vendorId = 0;
                // Because rows come in id order, vendorId ends as the largest id plus one when no
                // name matches. For example, ids 1, 2 and 5 with no match give 6, and an empty
                // table leaves vendorId at 0.
                query = "select \"id\", \"vendor\" from \"T_Vendor\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // if we reaching here, we know vendor id that we should give to a new vendor
                    vendorId = rs.getInt(1) + 1;
                    // On a match the increment is undone, so vendorId becomes that row's own id.
                    if (rs.getString(2).equals(networkDevicePowerProfile.getVendor())) {
                        vendorId--;
                        addServerVendor = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Add vendor record if needed
                if (addServerVendor) {
                    query = "insert into \"T_Vendor\" (\"id\",\"vendor\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, vendorId);
                    statement.setString(2, networkDevicePowerProfile.getVendor());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Update the profile row
                query = "UPDATE \"T_NetworkDevice_Profile\" set \"series\"=?, \"model\"=?, \"other_pwrinfo\"=?, \"avg_pwr\"=?, \"typical_pwr\"=?, \"vendor_id\"=? where \"id\"=?";
                // Parameter indices follow the placeholder order in the query text, with the
                // profile id last.
                statement = dbConnection.prepareStatement(query);
                statement.setString(1, networkDevicePowerProfile.getSeries());
                statement.setString(2, networkDevicePowerProfile.getModel());
                statement.setString(3, networkDevicePowerProfile.getOtherPowerInfo());
                statement.setInt(4, networkDevicePowerProfile.getTypicalPower());
                statement.setInt(5, networkDevicePowerProfile.getTypicalPower());
                statement.setInt(6, vendorId);
                statement.setInt(7, networkDevicePowerProfile.getId());
                statement.addBatch();
                statement.executeBatch();
                statement.close();
                statement = null;

                // Set only after every statement has run, so any earlier throw leaves it false for
                // finalizeOperation.
                operationSuccess = true;
            } catch (DcmIllegalIdException idException) {
                // This catch must stay ahead of the generic one, or a missing id would be wrapped
                // as a DcmDataAccessException.
                throw idException;
            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to update network device power profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                // Close failures are swallowed so they cannot replace the exception already
                // propagating.
                try {
                    if (rs != null) rs.close();
                } catch (SQLException sqlException) {}

                try {
                    if (statement != null) statement.close();
                } catch (SQLException sqlException) {}

                try {
                    // closeTransaction and returning the connection sit in an inner finally, so
                    // the connection goes back to the pool even if finalizeOperation throws.
                    finalizeOperation(dbConnection, operationSuccess, "update network device power profile");
                } finally {
                    closeTransaction(dbConnection);
                    connectionPool.returnResource(dbConnection);
                }
            }
        }
    }

    @Override
    public void removeNetworkDevicePowerProfile(int profileId) throws DcmDataAccessException, DcmIllegalIdException {
        // Deletes one network profile by id and throws DcmIllegalIdException when it does not
        // exist. Vendor rows are left in place.
        synchronized(networkDevicePowerProfileLockObject) {
            Connection dbConnection = connectionPool.getResource();
            if (dbConnection == null)
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                                                      DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            String query = null;
            try {
                openTransaction(dbConnection);

                query = "select * from \"T_NetworkDevice_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, profileId);
                rs = statement.executeQuery();
                if (!rs.next()) {
                    DataLogic.logger.trace("Network device power profile not exist, profile id = " + profileId);
                    throw new DcmIllegalIdException("Network device power profile with ID "
                                + profileId + " does not exist");
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // delete network device profile
                query = "delete from \"T_NetworkDevice_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, profileId);
                statement.executeUpdate();
                statement.close();
                statement = null;

                operationSuccess = true;
            } catch (DcmIllegalIdException idException) {
                throw idException;
            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to remove from T_NetworkDevice_Profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                try {
                    if (rs != null) rs.close();
                } catch (SQLException sqlException) {}

                try {
                    if (statement != null) statement.close();
                } catch (SQLException sqlException) {}

                try {
                    finalizeOperation(dbConnection, operationSuccess, "remove network device power profile");
                } finally {
                    closeTransaction(dbConnection);
                    connectionPool.returnResource(dbConnection);
                }
            }
        }
    }


    /**********************************************
        * Storage device power profiles functions *
    **********************************************/

    @Override
    public StorageDevicePowerProfile[] getStorageDevicePowerProfiles() throws DcmDataAccessException {
        // Reads all storage profiles in ascending id order. The inner join with T_Vendor leaves
        // out any profile whose vendor_id has no vendor row. No rows give an empty array, not
        // null. No transaction is opened for this read.
        synchronized(storageDevicepowerProfileLockObject) {
            Connection connection = connectionPool.getResource();
            if (connection == null)
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                                                      DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            List<StorageDevicePowerProfile> storageDeviceProfiles = new LinkedList<StorageDevicePowerProfile>();
            PreparedStatement statement = null;
            ResultSet res = null;
            try {
                String query = "SELECT p.id, v.vendor, p.series, p.model, p.other_pwrinfo, p.typical_pwr FROM \"T_Storage_Profile\" as p, \"T_Vendor\" as v where p.vendor_id = v.id order by p.id asc;";
                statement = connection.prepareStatement(query);
                res = statement.executeQuery();
                while (res.next()) {
                    StorageDevicePowerProfile profile = new StorageDevicePowerProfile();
                    profile.setId(res.getInt("id"));
                    profile.setVendor(res.getString("vendor"));
                    profile.setSeries(res.getString("series"));
                    profile.setModel(res.getString("model"));
                    profile.setOtherPowerInfo(res.getString("other_pwrinfo"));
                    int typicalPower = res.getInt("typical_pwr");
                    profile.setTypicalPower(typicalPower);
                    storageDeviceProfiles.add(profile);
                }
            }  catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = "Error while trying to get all storage device profiles";
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
            } finally {
                try {
                    if (res != null) res.close();
                } catch (SQLException sqlException) {
                    String msg = "Error while closing ResultSet";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                }
                try {
                    if (statement != null) statement.close();
                } catch (SQLException sqlException) {
                    String msg = "Error while closing Statement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                } finally {
                    // Placed in the finally of the statement close, so the connection is returned
                    // even when closing fails.
                    connectionPool.returnResource(connection);                    
                }
            }

            // Built after the connection has been returned; the list is local, so nothing here
            // touches the database.
            return storageDeviceProfiles.toArray(new StorageDevicePowerProfile[storageDeviceProfiles.size()]);
        }
    }

    @Override
    public int addStorageDevicePowerProfile(StorageDevicePowerProfile storageDevicePowerProfile) throws DcmDataAccessException {
        // Adds a storage profile and returns its new id. Vendor lookup and creation follow the
        // same rule as the update methods.
        synchronized(storageDevicepowerProfileLockObject) {
            Connection dbConnection = connectionPool.getResource();
            if (dbConnection == null)
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                                                      DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            String query = null;
            int id = 0;
            try {
                openTransaction(dbConnection);

                // The new id is the current maximum plus one, found under this object's storage
                // lock. On an empty table MAX yields SQL NULL, getInt reads it as 0, and the first
                // id is 1. With a maximum of 7 the new id is 8.
                query = "select max(\"id\") from \"T_Storage_Profile\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                if (rs.next()) {
                    id = rs.getInt(1) + 1;
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Get vendor id or create a new one if needed
                boolean addServerVendor = true; // by default add the vendor
                int vendorId = 0;
                query = "select \"id\", \"vendor\" from \"T_Vendor\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // if we reaching here, we know vendor id that we should give to a new vendor
                    vendorId = rs.getInt(1) + 1;
                    if (rs.getString(2).equals(storageDevicePowerProfile.getVendor())) {
                        vendorId--;
                        addServerVendor = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Add vendor record if needed
                if (addServerVendor) {
                    query = "insert into \"T_Vendor\" (\"id\",\"vendor\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, vendorId);
                    statement.setString(2, storageDevicePowerProfile.getVendor());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Add row to T_Storage_Profile table
                query = "insert into \"T_Storage_Profile\" (\"id\", \"series\", \"model\", \"other_pwrinfo\", \"typical_pwr\", \"vendor_id\") values(?,?,?,?,?,?)";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, id);
                statement.setString(2, storageDevicePowerProfile.getSeries());
                statement.setString(3, storageDevicePowerProfile.getModel());
                statement.setString(4, storageDevicePowerProfile.getOtherPowerInfo());
                statement.setInt(5, storageDevicePowerProfile.getTypicalPower());
                statement.setInt(6, vendorId);
                statement.addBatch();
                statement.executeBatch();
                statement.close();
                statement = null;

                operationSuccess = true;
                // The finally block still runs, with operationSuccess true, before the id reaches
                // the caller.
                return id;
            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to store storage device power profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                try {
                    if (rs != null) rs.close();
                } catch (SQLException sqlException) {}

                try {
                    if (statement != null) statement.close();
                } catch (SQLException sqlException) {}

                try {
                    finalizeOperation(dbConnection, operationSuccess, "Store storage device power profile");
                } finally {
                    closeTransaction(dbConnection);
                    connectionPool.returnResource(dbConnection);
                }
            }
        }
    }

    @Override
    public void updateStorageDevicePowerProfile(StorageDevicePowerProfile storageDevicePowerProfile) throws DcmDataAccessException, DcmIllegalIdException {
        // Same steps as the network update, run against T_Storage_Profile: existence check, vendor
        // lookup or insert, then the row update.
        synchronized(storageDevicepowerProfileLockObject) {
            Connection dbConnection = connectionPool.getResource();
            if (dbConnection == null)
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                                                      DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            String query = null;
            try {
                openTransaction(dbConnection);

                query = "select * from \"T_Storage_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, storageDevicePowerProfile.getId());
                rs = statement.executeQuery();
                if (!rs.next()) {
                    DataLogic.logger.trace("Storage device power profile not exist, profile id = " + storageDevicePowerProfile.getId());
                    throw new DcmIllegalIdException("Storage device power profile with ID "
                                + storageDevicePowerProfile.getId() + " does not exist");
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Get vendor id or create a new one if needed
                boolean addServerVendor = true; // by default add the vendor
                int vendorId = 0;
                query = "select \"id\", \"vendor\" from \"T_Vendor\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // if we reaching here, we know vendor id that we should give to a new vendor
                    vendorId = rs.getInt(1) + 1;
                    if (rs.getString(2).equals(storageDevicePowerProfile.getVendor())) {
                        vendorId--;
                        addServerVendor = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Add vendor record if needed
                if (addServerVendor) {
                    query = "insert into \"T_Vendor\" (\"id\",\"vendor\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, vendorId);
                    statement.setString(2, storageDevicePowerProfile.getVendor());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Update the profile row
                query = "UPDATE \"T_Storage_Profile\" set \"series\"=?, \"model\"=?, \"typical_pwr\"=?, \"vendor_id\"=?, \"other_pwrinfo\"=? where \"id\"=?";
                // The placeholder order here differs from the insert: typical_pwr is 3, vendor_id
                // 4, other_pwrinfo 5 and id 6. Keep these indices in step with the query text.
                statement = dbConnection.prepareStatement(query);
                statement.setString(1, storageDevicePowerProfile.getSeries());
                statement.setString(2, storageDevicePowerProfile.getModel());
                statement.setInt(3, storageDevicePowerProfile.getTypicalPower());
                statement.setInt(4, vendorId);
                statement.setString(5, storageDevicePowerProfile.getOtherPowerInfo());
                statement.setInt(6, storageDevicePowerProfile.getId());
                statement.addBatch();
                statement.executeBatch();
                statement.close();
                statement = null;

                operationSuccess = true;
            } catch (DcmIllegalIdException idException) {
                throw idException;
            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to update storage device power profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                try {
                    if (rs != null) rs.close();
                } catch (SQLException sqlException) {}

                try {
                    if (statement != null) statement.close();
                } catch (SQLException sqlException) {}

                try {
                    finalizeOperation(dbConnection, operationSuccess, "update storage device power profile");
                } finally {
                    closeTransaction(dbConnection);
                    connectionPool.returnResource(dbConnection);
                }
            }
        }
    }

}
