/*
 * Reads Java-serialized objects of one class from a single object-warehouse table and returns them
 * keyed by their stored ids. The caller supplies an open JDBC connection once and then asks for
 * every object of a given type. Rows are matched on the class column, and each binary payload is
 * deserialized and cast. SQL, I/O and class-loading failures all come out as UpgradeException.
 */
package com.intel.dcm.upgrade.helper.dcm10;

import com.intel.dcm.install.UpgradeException;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class DBHelper {

    private Connection _conn = null;

    public DBHelper(Connection connection) {
        _conn = connection;
    }


    public <T extends Serializable> Hashtable<Integer,T> getAllObjects(Class<T> objectType) throws UpgradeException {
        ResultSet res = null;
        
        PreparedStatement statement = null;
        try {
            // The class column is compared with Class.toString(), so only rows that store the form
            // "class pkg.Name" (or "interface pkg.Name") match, not the bare name.
            String query = "SELECT \"object_id\", \"object_data\" FROM \"public\".\"T_Object_Warehouse\" WHERE \"class\"=?";
            statement = _conn.prepareStatement(query);
            statement.setString(1, objectType.toString());
            res = statement.executeQuery();

            Hashtable<Integer, T> loadedObjects = new Hashtable<Integer, T>();

            // A later row with the same object_id replaces the earlier entry. A payload that
            // deserializes to null makes Hashtable.put throw NullPointerException, and one of
            // another type makes cast throw ClassCastException; neither is wrapped.
            while (res.next()) {
                int objectId = res.getInt(1);
                InputStream inputStream = res.getBinaryStream(2);
                ObjectInputStream inStream = new ObjectInputStream(inputStream);
                Object o = inStream.readObject();
                T serializableObject = objectType.cast(o);
                loadedObjects.put(objectId, serializableObject);
            }
            return loadedObjects;
        } catch (IOException e) {
            throw new UpgradeException("Cannot connect to database.", e);
        } catch (SQLException e) {
            throw new UpgradeException("SQL error.", e);
        } catch (ClassNotFoundException e) {
            throw new UpgradeException("Cannot cast deserialized object to class.", e);
        } finally {
            // The result set is closed before the statement, and the nested finally still closes
            // the statement when closing the result set fails.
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
    }
}
