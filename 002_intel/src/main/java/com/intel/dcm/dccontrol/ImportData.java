/*
 * Holds the imported entities and the hierarchy edges between them; both lists start empty and can
 * be changed.
 */
package com.intel.dcm.dccontrol;

import java.util.LinkedList;
import java.util.List;

public class ImportData
{
    List<ImportEntity> importEntities;
    List<HierarchyEdge> dag;

    public ImportData()
    {
        importEntities = new LinkedList<ImportEntity>();
        dag = new LinkedList<HierarchyEdge>();
    }
}
