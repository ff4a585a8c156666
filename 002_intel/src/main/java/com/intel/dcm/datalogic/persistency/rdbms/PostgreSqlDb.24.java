package com.intel.dcm.datalogic.persistency.rdbms;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.CPUTelemetry;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.InventoryProperty;
import com.intel.dcm.api.helpers.InventoryResource;
import com.intel.dcm.api.helpers.InventoryResourceCategory;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.datalogic.DataLogic;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PostgreSQL-specific data access: statements here use ON CONFLICT and DISTINCT ON, which are
 * PostgreSQL syntax, and quote mixed-case table names so they keep their exact case.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {

    /**
	 * Migrates properties and values from Inventory into T_Entity_Property_History
	 * @param inventories Inventory collection to migrate
	 * @throws DcmDataAccessException
	 */
    @Override
    public void updateInvHistory(Collection<Inventory> inventories) throws DcmDataAccessException {
        // Returns before a pooled connection is taken, so an empty input costs nothing.
        if (inventories.isEmpty()) return;
        Connection storeConnection = connectionPool.getResource();
        if (storeConnection == null) {
            DataLogic.logger.debug("Failed getting a connection from the pool");
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }        
        boolean operationSuccess = false;
        try {
            openTransaction(storeConnection);
            String sql = "INSERT INTO \"T_Entity_Property_History\"(entity_id, property_name, value) VALUES (?, ?, ?) " +
                    "ON CONFLICT (entity_id, property_name) DO UPDATE SET value=EXCLUDED.value;";
            try (PreparedStatement stat = storeConnection.prepareStatement(sql)) {
                final int MAX_BATCH = 2000;
                int batchCount = 0;
                // insert new Server Entity History Data into database.
                for (Inventory inv: inventories) {
                    // Inventories without a SYSTEM category, a System resource, or properties are
                    // skipped without error.
                    if (inv.getResourceCategories() == null) continue;
                    InventoryResourceCategory sysCat =
                            Arrays.stream(inv.getResourceCategories()).filter(cat -> "SYSTEM".equalsIgnoreCase(cat.getType())).
                                    findFirst().orElse(null);
                    if (sysCat == null || sysCat.getResources() == null) continue;
                    InventoryResource sysRes = Arrays.stream(sysCat.getResources()).
                            filter(res -> "System".equalsIgnoreCase(res.getType())).findFirst().orElse(null);
                    if (sysRes == null || sysRes.getProperties() == null) continue;
                    String sku = null;
                    String uuid = null;
                    int found = 0;
                    final int EXPECTED_FOUND = 2;
                    for (InventoryProperty p: sysRes.getProperties()) {
                        // Locale.US keeps the upper-casing independent of the default locale,
                        // where letters such as 'i' can fold differently.
                        switch (p.getName().toUpperCase(Locale.US)) {
                            case "SKU":
                                if (p.getValue() != null && !p.getValue().isBlank()) {
                                    found++;
                                    sku = p.getValue();
                                }
                                break;
                            case "UUID":
                                if (p.getValue() != null && !p.getValue().isBlank()) {
                                    found++;
                                    uuid = p.getValue();
                                }
                                break;
                        }
                        // found counts non-blank hits, not distinct names. Two non-blank SKU
                        // entries also reach 2 and end the scan, with the later SKU kept and no
                        // UUID.
                        if (found == EXPECTED_FOUND) break;
                    } // reach end of inner for
                    if (sku != null || uuid != null) {
                        if (sku != null) {
                            stat.setInt(1, inv.getEntityId());
                            stat.setString(2, "sku");
                            stat.setString(3, sku);
                            stat.addBatch();
                            batchCount++;
                        }
                        if (uuid != null) {
                            stat.setInt(1, inv.getEntityId());
                            stat.setString(2, "uuid");
                            stat.setString(3, uuid);
                            stat.addBatch();
                            batchCount++;
                        }
                        // The size is checked only after each inventory, which can add two rows. A
                        // batch can therefore reach MAX_BATCH + 1, for example 1999 + 2 = 2001.
                        if (batchCount >= MAX_BATCH) {
                            stat.executeBatch();
                            batchCount = 0;
                        }
                    } // if found
                } // for each inventory
                // Flushes the remainder that stayed under MAX_BATCH.
                if (batchCount > 0) {
                    stat.executeBatch();
                    batchCount = 0;
                }
            } // try with statement
            operationSuccess = true;
        } catch (Exception sqlException) {
            final String exceptionDesc = getSQLExceptionDesc(sqlException);
            final String msg = String.format("Error while trying to update inventory history.");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            operationSuccess = false;
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally {
            // finalizeOperation runs before closeTransaction, and the connection goes back to the
            // pool last.
            finalizeOperation(storeConnection, operationSuccess, "Update Inventory History");
            closeTransaction(storeConnection);
            connectionPool.returnResource(storeConnection);
        }
    }



    /**
	 * load the latest cpu telemetry measurements
	 */
    @Override
    public ConcurrentHashMap<Integer, ServerCPUTelemetry> loadLatestCpuTelemetryData(Set<Integer> ids) {
        Connection conn = connectionPool.getResource();
        PreparedStatement statementSelect = null;
		PreparedStatement statementQuery = null;
		ResultSet rsSelect = null;
        ResultSet rsQuery = null;
        ConcurrentHashMap<Integer, ServerCPUTelemetry> ret = new ConcurrentHashMap<Integer, ServerCPUTelemetry>();

        try {
            // get the lastest measurement for each node
            String sqlSelect = "select distinct on (entity_id) entity_id, T1.snapshot_id, last_measurement_date, sample_count from " 
			+ "\"T_CPU_Telemetry_Measurement\" as T1 inner join " 
       		+ "\t(select max(measurement_date) as last_measurement_date, count(measurement_date) as sample_count, snapshot_id "
       		+ " from \t\"T_CPU_Telemetry_Measurement\" group by entity_id, snapshot_id) "
       		+ "\tas T2 on T1.snapshot_id = T2.snapshot_id and measurement_date = last_measurement_date order by entity_id, measurement_date desc;";
            statementSelect = conn.prepareStatement(sqlSelect);
            rsSelect = statementSelect.executeQuery();

            // get snapshot data of lastest measurements for each node
            StringBuilder snapshot_ids = new StringBuilder();
            while (rsSelect.next()) {
                int entity_id = rsSelect.getInt("entity_id");
                // The query returns every entity, and the requested set is filtered here on the
                // client side.
                if(!ids.contains(entity_id)) {
                    continue;
                }
                ServerCPUTelemetry serverData =  new ServerCPUTelemetry();
                serverData.setEntityId(entity_id);
                serverData.setSampleCount(rsSelect.getInt("sample_count"));
                serverData.setTime(rsSelect.getTimestamp("last_measurement_date"));
                ret.put(entity_id, serverData);
                snapshot_ids.append(rsSelect.getInt("snapshot_id") + " ,");
            }
            
            // Length 0 means no requested entity has a measurement, so there is nothing to join.
            if(snapshot_ids.length() <= 1) {
                return ret;
            }

            // Each id was appended as "<id> ,", so only the final comma is removed. For example,
            // ids 5 and 6 give "5 ,6 ," and become "5 ,6 " for the IN list.
            snapshot_ids.delete(snapshot_ids.length()-1, snapshot_ids.length());
            String sqlQuery = 
			"select entity_id, name, device_model, asset_tag, cpu_index, telemetry_name, value, interval, \"T_CPU_Telemetry_Snapshot\".snapshot_id "
            + "from \"T_CPU_Telemetry_Snapshot\", \"T_CPU_Telemetry_Snapshot_Rawdata\" ";
            sqlQuery += " where \"T_CPU_Telemetry_Snapshot\".snapshot_id in (" + snapshot_ids.toString() + ")";
            sqlQuery += " and \"T_CPU_Telemetry_Snapshot\".snapshot_id = \"T_CPU_Telemetry_Snapshot_Rawdata\".snapshot_id ";
			sqlQuery += " order by entity_id, cpu_index;";
			statementQuery = conn.prepareStatement(sqlQuery);
			rsQuery = statementQuery.executeQuery();

			// generate cpu telemetry data for each metrics table entry
            int curSnapshotId = -1;
            int curEntityId = -1;
			int curCpuIndex = -1;
			String telemetry_name = null;
			String value = null;

            ArrayList<CPUTelemetry> cpuList = null;
			ServerCPUTelemetry curServerData = null;
			CPUTelemetry curCPUData = null;
			// Rows are sorted by entity_id then cpu_index. Each kept entity contributes exactly
			// one snapshot id, so all rows of one server arrive together and a change of entity or
			// snapshot marks a new server.
			while (rsQuery.next()) {
				int snapshot_id = rsQuery.getInt("snapshot_id");
				int entity_id = rsQuery.getInt("entity_id");

				// create new server data node
				if(curSnapshotId != snapshot_id || curEntityId != entity_id)
				{
					// save cpu list to previous server data node
					if(curServerData != null)
					{
						curServerData.setCpuList(cpuList.toArray(new CPUTelemetry[0]));
					}

					curServerData = ret.get(entity_id);
					if(curServerData == null)
					{
						// This row's entity was not requested, so it is skipped. curServerData
						// stays null, so the next new server does not save a list onto it. The cur
						// ids are left unchanged, so later rows of the same entity also end up
						// here.
						continue;
					}

					curServerData.setName(rsQuery.getString("name"));
					curServerData.setDeviceModel(rsQuery.getString("device_model"));
					curServerData.setAssetTag(rsQuery.getString("asset_tag"));
					curServerData.setSampleInterval(rsQuery.getInt("interval"));

					cpuList = new ArrayList<CPUTelemetry>();

					curSnapshotId = snapshot_id;
                    curEntityId = entity_id;
					// Reset so the first row of the next server always opens a new CPU, even if
					// its cpu_index equals the last one seen.
					curCpuIndex = -1;
				}

				// create new cpu telmetry data
				int cpu_index = rsQuery.getInt("cpu_index");
				if(curCpuIndex != cpu_index)
				{
					curCPUData = new CPUTelemetry();
					curCPUData.setCpuIndex(cpu_index);

					HashMap<String, String> telemetryList = new HashMap<>();
					curCPUData.setTelemetryList(telemetryList);
					cpuList.add(curCPUData);

					curCpuIndex = cpu_index;
				}

				// update metrics value
				telemetry_name = rsQuery.getString("telemetry_name");
				value = rsQuery.getString("value");
				// storeCpuTelemetryMeasurement writes the brand as a raw-data row named
				// "cpuBrand". It is mapped back to the brand field here and kept out of the
				// telemetry map.
				if(telemetry_name.equals("cpuBrand"))
				{
					curCPUData.setCpuBrand(value);
				}
				else
				{
                    curCPUData.getTelemetryList().put(telemetry_name, value);
				}
			}

            // save cpu list for last server data node
            if(curServerData != null)
            {
                curServerData.setCpuList(cpuList.toArray(new CPUTelemetry[0]));
            }

            // These are closed and nulled on the success path so the finally block does not close
            // them a second time.
            rsQuery.close();
			rsQuery = null;
			statementQuery.close();
			statementQuery = null;
			rsSelect.close();
			rsSelect = null;
			statementSelect.close();
			statementSelect = null;

            return ret;
        } catch (SQLException e) {
            final String exceptionDesc = getSQLExceptionDesc(e);
			final String msg = "Error while trying to load cpu telemetry data";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            // Errors are only logged and no exception reaches the caller. Whatever servers were
            // filled before the failure are returned, possibly without CPU lists.
            return ret;
        } finally {
            try {
                if (rsSelect != null) {
                    rsSelect.close();
                }
            } catch (SQLException rsException) {
                final String msg = "Error while trying to load cpu telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, rsException.getMessage()));
            }
            try {
                if (statementSelect != null) {
                    statementSelect.close();
                }
            } catch (SQLException smException) {
                final String msg = "Error while trying to load cpu telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, smException.getMessage()));
            }
            try {
                if (rsQuery != null) {
                    rsQuery.close();
                }
            } catch (SQLException rsException) {
                final String msg = "Error while trying to load cpu telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, rsException.getMessage()));
            }
            try {
                if (statementQuery != null) {
                    statementQuery.close();
                }
            } catch (SQLException smException) {
                final String msg = "Error while trying to load cpu telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, smException.getMessage()));
            }
            connectionPool.returnResource(conn);
        }
    }

    /**
	 * update the latest cpu telemetry measurements
	 * @throws DcmDataAccessException
	 */
	@Override
	public void updateCpuTelemetryData(ServerCPUTelemetry[] serverCpuTelemetryList) throws DcmDataAccessException {

		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement statementQuery = null;
		PreparedStatement statementUpdate = null;
		ResultSet rsQuery = null;

		try {
			openTransaction(storeConnection);

			// insert measurement
			String sqlQuery = "select entity_id, snapshot_id from \"T_CPU_Telemetry_Measurement\" where entity_id=? order by measurement_date desc limit 1;";
			String sqlUpdate = "Insert into \"T_CPU_Telemetry_Measurement\" ("
					+ "entity_id, snapshot_id, measurement_date" + ")" + "values ("
					+ "?, ?, ?" + ")";

			statementUpdate = storeConnection.prepareStatement(sqlUpdate);

			// Each server gets a new measurement row pointing at the snapshot of its latest
			// measurement, which raises that snapshot's sample count. Entities with no earlier
			// measurement are skipped.
			for (ServerCPUTelemetry serverData : serverCpuTelemetryList) {
				int entity_id = serverData.getEntityId();

				// A new query statement is prepared for each server. It is closed in both branches
				// before the next iteration, so at most one is open when the finally block runs.
				statementQuery = storeConnection.prepareStatement(sqlQuery);				
				statementQuery.setInt(1, entity_id);
				rsQuery = statementQuery.executeQuery();

				// insert measurement data
				if (rsQuery.next()) {
					int snapshot_id = rsQuery.getInt("snapshot_id");

					rsQuery.close();
					rsQuery = null;
					statementQuery.close();
					statementQuery = null;
				
					statementUpdate.setInt(1, entity_id);
					statementUpdate.setInt(2, snapshot_id);
					statementUpdate.setTimestamp(3, new Timestamp(serverData.getTime().getTime()));

					statementUpdate.addBatch();
				} else {
					rsQuery.close();
					rsQuery = null;
					statementQuery.close();
					statementQuery = null;
				}
			}
			
			// All appended measurements are committed together, after the loop.
			statementUpdate.executeBatch();

			statementUpdate.close();
			statementUpdate = null;

			operationSuccess = true;
		} catch (SQLException sqlException) {
			final String exceptionDesc = getSQLExceptionDesc(sqlException);
			final String msg = String.format("Error while trying to store batch measurements.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
					sqlException);
		} finally {
			if (statementUpdate != null) {
				try {
					statementUpdate.close();
				} catch (SQLException e) {
				}
			}
			if (rsQuery != null) {
				try {
					rsQuery.close();
				} catch (SQLException e) {
				}
			}
			if (statementQuery != null) {
				try {
					statementQuery.close();
				} catch (SQLException e) {
				}
			}
			finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
			closeTransaction(storeConnection);
			connectionPool.returnResource(storeConnection);
		}
	}

    /**
	 * store cpu telemetry measurement
	 * @throws DcmDataAccessException
	 */
	@Override
	public void storeCpuTelemetryMeasurement(ServerCPUTelemetry[] serverCpuTelemetryList, HashSet<String> dynamicalPccTelemetries)
			throws DcmDataAccessException {

		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement statementAddMeasurement = null;
		PreparedStatement statementCreateSnapshot = null;
		PreparedStatement statementAddSnapshotMetrics = null;

		try {
			openTransaction(storeConnection);

			// prepare insert statement
			String sqlAddMeasuremnnt = "INSERT INTO \"T_CPU_Telemetry_Measurement\" ("
					+ "\"entity_id\", \"snapshot_id\" , \"measurement_date\"" + ")" + "VALUES ("
					+ "?, ?, ?" + ")";
			String sqlCreateSnapshot = "INSERT INTO \"T_CPU_Telemetry_Snapshot\" ("
					+ "\"entity_id\" , \"name\", \"device_model\", \"asset_tag\", \"interval\"" + ")" + "VALUES ("
					+ "?, ?, ?, ?, ?" + ")";
			String sqlAddSnapshotMetrics = "INSERT INTO \"T_CPU_Telemetry_Snapshot_Rawdata\" ("
					+ "\"snapshot_id\" , \"cpu_index\" , \"telemetry_name\", \"value\"" + ")" + "VALUES ("
					+ "?, ?, ?, ?" + ")";
			
			statementAddMeasurement = storeConnection.prepareStatement(sqlAddMeasuremnnt);
			statementCreateSnapshot = storeConnection.prepareStatement(sqlCreateSnapshot);
			statementAddSnapshotMetrics = storeConnection.prepareStatement(sqlAddSnapshotMetrics);


			/*
			 *  measurement -> snapshot  (1:1)
			 *  cpu telemetry snapshot -> metrics (1:N)
			 */

			// insert snapshot data
			for(ServerCPUTelemetry serverData: serverCpuTelemetryList)
			{
				// create snapshot for CPU Telemetry data
				statementCreateSnapshot.setInt(1, serverData.getEntityId());
				statementCreateSnapshot.setString(2, serverData.getName());
				statementCreateSnapshot.setString(3, serverData.getDeviceModel());
				statementCreateSnapshot.setString(4, serverData.getAssetTag());
				statementCreateSnapshot.setInt(5, serverData.getSampleInterval());

				// save metric snapshot data
				int res = statementCreateSnapshot.executeUpdate();
				// This DcmDataAccessException is not a SQLException, so it bypasses the handler
				// below. operationSuccess is still false when the finally block runs.
				if (res != 1) {
					throw new DcmDataAccessException("Error while creating new CPU telemetry measuremnt point",
							DcmDataAccessException.DcmDataAccessExceptionReason.ADD_OBJECT);
				}
				int snapshot_id = getLastAutoGeneratedID(statementCreateSnapshot,
						"T_CPU_Telemetry_Snapshot", "snapshot_id");
				// getLastAutoGeneratedID returning -1 is treated as a failed insert.
				if (snapshot_id == -1) {
					throw new DcmDataAccessException("Error while creating new CPU telemetry snapshot",
							DcmDataAccessException.DcmDataAccessExceptionReason.ADD_OBJECT);
				}

				// insert CPU Telemetry data
				CPUTelemetry[] cpuList = serverData.getCpuList();
				for(CPUTelemetry cpuTelemetry : cpuList)
				{
					// Parameters 1 and 2 are set once per CPU. JDBC keeps set parameter values
					// across addBatch, so the metric rows below only replace 3 and 4.
					statementAddSnapshotMetrics.setInt(1, snapshot_id);
					statementAddSnapshotMetrics.setInt(2, cpuTelemetry.getCpuIndex());
					statementAddSnapshotMetrics.setString(3, "cpuBrand");
					statementAddSnapshotMetrics.setString(4, cpuTelemetry.getCpuBrand());

					statementAddSnapshotMetrics.addBatch();

					Map<String, String> metrics = cpuTelemetry.getTelemetryList();
					Set<String> keyset = metrics.keySet();
					for(String metricsName : keyset)
					{
						// omit DPCC Telemetry data
						if(dynamicalPccTelemetries.contains(metricsName))
						{
							continue;
						}

						String value = metrics.get(metricsName);
						statementAddSnapshotMetrics.setString(3, metricsName);
						statementAddSnapshotMetrics.setString(4, value);

						statementAddSnapshotMetrics.addBatch();
					}
				}

				// The batch is flushed once per server, so its raw data is written before that
				// server's measurement row.
				statementAddSnapshotMetrics.executeBatch();

				// insert measurement
				statementAddMeasurement.setInt(1, serverData.getEntityId());
				statementAddMeasurement.setInt(2, snapshot_id);
				statementAddMeasurement.setTimestamp(3, new Timestamp(serverData.getTime().getTime()));

				statementAddMeasurement.executeUpdate();
			}


			statementCreateSnapshot.close();
			statementCreateSnapshot = null;
			statementAddSnapshotMetrics.close();
			statementAddSnapshotMetrics = null;
			statementAddMeasurement.close();
			statementAddMeasurement = null;
		
			operationSuccess = true;
		} catch (SQLException sqlException) {
			final String exceptionDesc = getSQLExceptionDesc(sqlException);
			final String msg = String.format("Error while trying to store batch measurements.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
					sqlException);
		} finally {
			if (statementCreateSnapshot != null) {
				try {
					statementCreateSnapshot.close();
				} catch (Exception e) {
				}
			}
			if (statementAddSnapshotMetrics != null) {
				try {
					statementAddSnapshotMetrics.close();
				} catch (Exception e) {
				}
			}
			if (statementAddMeasurement != null) {
				try {
					statementAddMeasurement.close();
				} catch (Exception e) {
				}
			}
			finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
			closeTransaction(storeConnection);
			connectionPool.returnResource(storeConnection);
		}
	}

	/**
	 * checking whether has siaas entry
	 */
	@Override
	public boolean hasSiAASData() throws DcmDataAccessException {
		// Returns true only if T_SIAAS_Component has at least one row. LIMIT 1 stops the scan at
		// the first row.
		Connection storeConnection = connectionPool.getResource();
        if (storeConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        try (Statement statement = storeConnection.createStatement();
             ResultSet rs = statement.executeQuery("select 1 from \"T_SIAAS_Component\" limit 1;");
        ) {
            // Statement and result set close through try-with-resources, and the connection is
            // returned in finally.
            return rs.next();
        } catch (SQLException sqlException) {
            final String exceptionDesc = getSQLExceptionDesc(sqlException);
            final String msg = String.format("Error while trying to init SiAAS Master Meter Reference Counter.");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(storeConnection);
        }
	}
}
