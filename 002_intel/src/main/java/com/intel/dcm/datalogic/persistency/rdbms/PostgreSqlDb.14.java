package com.intel.dcm.datalogic.persistency.rdbms;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.helpers.ServerPowerProfile;
import com.intel.dcm.datalogic.DataLogic;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class PostgreSqlDb extends BaseSQLDbImpl {

    protected Object serverPowerProfileLockObject = new Object();

    @Override
    public ServerPowerProfile[] getServerPowerProfiles() throws DcmDataAccessException {
        // The same lock guards all four profile methods on this object. Each id is read as
        // max-plus-one and then inserted, and the lock keeps two callers on this object from
        // computing the same id in between.
        synchronized (serverPowerProfileLockObject) {
            Connection connection = connectionPool.getResource();
            // No connection means nothing was opened yet, so this throws before the try and its
            // cleanup.
            if (connection == null) {
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            }

            List<ServerPowerProfile> serverProfiles = new LinkedList<>();
            PreparedStatement statement = null;
            ResultSet res = null;

            try {
                // Q1. Get and store all server profiles
                String query = "SELECT p.id, model, nodes, c.desc as cpu_desc, cpu_freq, chips, cores, threads, memory,"
                        + " peak_pwr, idle_pwr, v.vendor FROM \"T_Server_Profile\" as p, \"T_CPU_Description\" as c,"
                        + " \"T_Vendor\" as v where p.cpu_desc_id = c.id and p.vendor_id = v.id"
                        + " order by p.id asc;";
                statement = connection.prepareStatement(query);
                res = statement.executeQuery();
                while (res.next()) {
                    ServerPowerProfile profile = new ServerPowerProfile();

                    // getInt returns 0 for a NULL column, so missing numeric values arrive as 0.
                    profile.setId(res.getInt("id"));
                    profile.setChips(res.getInt("chips"));
                    profile.setCores(res.getInt("cores"));
                    profile.setCpuDescription(res.getString("cpu_desc"));
                    profile.setCpuFrequency(res.getInt("cpu_freq"));
                    profile.setIdlePower(res.getInt("idle_pwr"));
                    profile.setMemory(res.getInt("memory"));
                    profile.setModel(res.getString("model"));
                    profile.setNodes(res.getInt("nodes"));
                    profile.setPeakPower(res.getInt("peak_pwr"));
                    profile.setThreads(res.getInt("threads"));
                    profile.setVendor(res.getString("vendor"));

                    serverProfiles.add(profile);
                }

            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = "Error while trying to get all server profiles";
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                throw new DcmDataAccessException(msg,
                    DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
            } finally {
                // The nested finally blocks make each close run even if an earlier close failed.
                // The connection goes back to the pool on every path after a successful
                // getResource.
                try {
                    if (res != null) {
                        res.close();
                    }
                } catch (SQLException sqlException) {
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", "Error while closing ResultSet",
                        sqlException.getMessage()));
                } finally {
                    try {
                        if (statement != null) {
                            statement.close();
                        }
                    } catch (SQLException sqlException) {
                        String msg = "Error while closing Statement";
                        DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                    } finally {
                        connectionPool.returnResource(connection);
                    }
                }
            }
            // An empty table yields an empty array, never null.
            return serverProfiles.toArray(new ServerPowerProfile[serverProfiles.size()]);
        }
    }



    @Override
    public int addServerPowerProfile(ServerPowerProfile serverPowerProfile) throws DcmDataAccessException {
        synchronized (serverPowerProfileLockObject) {

            Connection dbConnection = connectionPool.getResource();
            if (dbConnection == null) {
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                        DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            }

            int result = 0;
            // Passed to finalizeOperation. It becomes true only after the last insert, so any
            // exception or early throw reports an incomplete operation.
            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            try {
                // Every statement below runs on this one connection between openTransaction and
                // closeTransaction: the id read, both lookup inserts and the profile insert.
                openTransaction(dbConnection);
                int id = 0;
                // The new id is one above the highest existing id
                String query = "select max(\"id\") from \"T_Server_Profile\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                if (rs.next()) {
                    // max() always returns one row, and on an empty table it is SQL NULL, which
                    // getInt reads as 0. The first profile therefore gets id 1.
                    id = rs.getInt(1) + 1;
                }
                // Each ResultSet and statement is set to null right after closing. The finally
                // block then closes only whatever was still open when an exception struck, and
                // nothing is closed twice.
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Check if requested cpu_desc is exist
                boolean addCpuDesc = true;
                int cpuId = 0;
                query = "select \"id\", \"desc\" from \"T_CPU_Description\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // Each row sets cpuId to its own id plus one, so with no match it ends one
                    // above the highest id, which becomes the new row's id. The "order by" is what
                    // makes the last row the highest. With ids 1, 2, 5 and no match this gives 6;
                    // a match on id 2 gives 3, and the decrement below brings it back to 2. An
                    // empty table leaves cpuId at 0.
                    cpuId = rs.getInt(1) + 1;
                    // The match is an exact, case-sensitive String.equals. A description differing
                    // only in case or spacing gets its own new row.
                    if (rs.getString(2).equals(serverPowerProfile.getCpuDescription())) {
                        cpuId--;
                        addCpuDesc = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // The CPU description row is inserted before the profile so the profile's
                // cpu_desc_id refers to an existing row.
                if (addCpuDesc) {
                    query = "insert into \"T_CPU_Description\" " + "(\"id\",\"desc\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, cpuId);
                    statement.setString(2, serverPowerProfile.getCpuDescription());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Check if requested vendor is exist
                boolean addServerVendor = true;
                int vendorId = 0;
                query = "select \"id\", \"vendor\" from \"T_Vendor\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // Same rule as the CPU lookup: with no match vendorId ends one above the last,
                    // highest, id; a match is decremented back to its own id; an empty table
                    // leaves 0.
                    vendorId = rs.getInt(1) + 1;
                    if (rs.getString(2).equals(serverPowerProfile.getVendor())) {
                        vendorId--;
                        addServerVendor = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;


                // The vendor row is likewise inserted before the profile that refers to it by
                // vendor_id.
                if (addServerVendor) {
                    query = "insert into \"T_Vendor\" " + "(\"id\",\"vendor\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, vendorId);
                    statement.setString(2, serverPowerProfile.getVendor());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Insert new server profile into DB
                query = "insert into \"T_Server_Profile\" " +
                        "(\"id\", \"model\", \"nodes\", \"cpu_desc_id\", \"cpu_freq\", \"chips\", \"cores\", \"threads\", \"memory\", \"peak_pwr\", \"idle_pwr\", \"vendor_id\") values(?,?,?,?,?,?,?,?,?,?,?,?)";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, id);
                statement.setString(2, serverPowerProfile.getModel());
                statement.setInt(3, serverPowerProfile.getNodes());
                statement.setInt(4, cpuId);
                statement.setInt(5, serverPowerProfile.getCpuFrequency());
                statement.setInt(6, serverPowerProfile.getChips());
                statement.setInt(7, serverPowerProfile.getCores());
                statement.setInt(8, serverPowerProfile.getThreads());
                statement.setInt(9, serverPowerProfile.getMemory());
                statement.setInt(10, serverPowerProfile.getPeakPower());
                statement.setInt(11, serverPowerProfile.getIdlePower());
                statement.setInt(12, vendorId);
                statement.addBatch();
                statement.executeBatch();
                statement.close();
                statement = null;

                operationSuccess = true;
                // The new id is returned only after every insert succeeded. On failure an
                // exception is thrown instead.
                result = id;

            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to store server profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (SQLException e) {
                   //Error closing the results set
                } finally {
                    try {
                        if (statement != null) {
                            statement.close();
                        }
                    } catch (SQLException e) {
                      //error closing the statement
                    } finally {
                        try {
                        // Kept in its own try so that closeTransaction and returning the
                        // connection still happen if finalizeOperation throws.
                        finalizeOperation(dbConnection, operationSuccess, "Store server profile");
                        } finally {
                            closeTransaction(dbConnection);
                            connectionPool.returnResource(dbConnection);
                        }
                    }
                }
            }
            return result;
        }
    }

    @Override
    public void updateServerPowerProfile(ServerPowerProfile serverPowerProfile) throws DcmDataAccessException,
            DcmIllegalIdException {
        synchronized (serverPowerProfileLockObject) {
            Connection dbConnection = connectionPool.getResource();
            if (dbConnection == null) {
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                        DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            }

            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            try {
                openTransaction(dbConnection);

                // Check if server profile exist
                String query = "select * from \"T_Server_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, serverPowerProfile.getId());
                rs = statement.executeQuery();
                // Throwing here leaves rs and statement open; the finally block closes them, and
                // operationSuccess is still false.
                if (!rs.next()) {
                    DataLogic.logger.trace("Server profile not exist, profile id = " + serverPowerProfile.getId());
                    throw new DcmIllegalIdException("Server profile with ID " + serverPowerProfile.getId()
                            + " does not exist");
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Check if requested cpu_desc is exist
                boolean addCpuDesc = true;
                int cpuId = 0;
                query = "select \"id\", \"desc\" from \"T_CPU_Description\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // Same id rule as in addServerPowerProfile: a match keeps its own id,
                    // otherwise the id is one above the highest, or 0 on an empty table.
                    cpuId = rs.getInt(1) + 1;
                    if (rs.getString(2).equals(serverPowerProfile.getCpuDescription())) {
                        cpuId--;
                        addCpuDesc = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                if (addCpuDesc) {
                    query = "insert into \"T_CPU_Description\" " + "(\"id\",\"desc\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, cpuId);
                    statement.setString(2, serverPowerProfile.getCpuDescription());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Check if requested vendor is exist
                boolean addServerVendor = true;
                int vendorId = 0;
                query = "select \"id\", \"vendor\" from \"T_Vendor\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // A match keeps its own id; otherwise the id is one above the last, highest,
                    // vendor id.
                    vendorId = rs.getInt(1) + 1;
                    if (rs.getString(2).equals(serverPowerProfile.getVendor())) {
                        vendorId--;
                        addServerVendor = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;


                if (addServerVendor) {
                    query = "insert into \"T_Vendor\" " + "(\"id\",\"vendor\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, vendorId);
                    statement.setString(2, serverPowerProfile.getVendor());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Update row in profile table
                query = "UPDATE \"T_Server_Profile\" set \"model\"=?, \"nodes\"=?, \"cpu_desc_id\"=?, " +
                        "\"cpu_freq\"=?, \"chips\"=?, \"cores\"=?, \"threads\"=?, \"memory\"=?, \"peak_pwr\"=?, " +
                        "\"idle_pwr\"=?, \"vendor_id\"=? where \"id\"=?";
                statement = dbConnection.prepareStatement(query);
                statement.setString(1, serverPowerProfile.getModel());
                statement.setInt(2, serverPowerProfile.getNodes());
                statement.setInt(3, cpuId);
                statement.setInt(4, serverPowerProfile.getCpuFrequency());
                statement.setInt(5, serverPowerProfile.getChips());
                statement.setInt(6, serverPowerProfile.getCores());
                statement.setInt(7, serverPowerProfile.getThreads());
                statement.setInt(8, serverPowerProfile.getMemory());
                statement.setInt(9, serverPowerProfile.getPeakPower());
                statement.setInt(10, serverPowerProfile.getIdlePower());
                statement.setInt(11, vendorId);
                // The id only selects the row and is never changed by the update.
                statement.setInt(12, serverPowerProfile.getId());
                statement.addBatch();
                statement.executeBatch();
                statement.close();
                statement = null;

                operationSuccess = true;

            } catch (DcmIllegalIdException idException) {
                throw idException;
            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to update server profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg,DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (SQLException e) {
                    //Error closing the results set
                } finally {
                    try {
                        if (statement != null) {
                            statement.close();
                        }
                    } catch (SQLException e) {
                        //error closing the statement
                    } finally {
                        try {
                            finalizeOperation(dbConnection, operationSuccess, "update server profile");
                        } finally {
                            closeTransaction(dbConnection);
                            connectionPool.returnResource(dbConnection);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void removeServerPowerProfile(int profileId) throws DcmDataAccessException, DcmIllegalIdException {
        synchronized (serverPowerProfileLockObject) {
            Connection dbConnection = connectionPool.getResource();
            if (dbConnection == null) {
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                        DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            }

            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            try {
                openTransaction(dbConnection);

                // Check if server profile exist
                String query = "select * from \"T_Server_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, profileId);
                rs = statement.executeQuery();
                if (!rs.next()) {
                    DataLogic.logger.trace("Server profile not exist, profile id = " + profileId);
                    throw new DcmIllegalIdException("Server profile with ID " + profileId + " does not exist");
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Remove server profile
                query = "delete from \"T_Server_Profile\" where \"id\" = ?";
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
                String msg = String.format("Error while trying to remove from T_Server_Profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg,DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (SQLException e) {
                    //Error closing the results set
                } finally {
                    try {
                        if (statement != null) {
                            statement.close();
                        }
                    } catch (SQLException e) {
                        //error closing the statement
                    } finally {
                        try {
                            finalizeOperation(dbConnection, operationSuccess, "remove server profile");
                        } finally {
                            closeTransaction(dbConnection);
                            connectionPool.returnResource(dbConnection);
                        }
                    }
                }
            }
        }
    }
}
