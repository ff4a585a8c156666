/*
 * Presents the DCM model's entities as a hierarchy. getRoot builds a root group over every entity
 * id plus one group with id DCM_ID holding the model's root-level ids. getChild then looks nodes
 * up in the list that getRoot filled.
 */
package com.velvera.jdcm.savers;

import com.velvera.jdcm.models.DcmModel;
import com.velvera.jdcm.nodes.DcmGroup;
import com.velvera.jdcm.views.DcmView;
import com.velvera.jhierarchy.nodes.Group;
import com.velvera.jhierarchy.nodes.INode;
import com.velvera.jhierarchy.savers.INodeSaver;

import java.util.List;

public class DcmEntitySaver implements INodeSaver {
    private DcmView dcmView;
    private List<INode> entities;
    public static final long DCM_ID = 0L;
    
    public DcmEntitySaver(DcmView dcmView) {
        this.dcmView = dcmView;
    }

    public boolean deleteChild(INode child) {
        return true;
    }

    public INode getChild(long id) {
        for (INode entity : entities) {
            if (entity.getId() == id) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public Group getRoot() {
        Group root = new Group("root");
        DcmGroup group = new DcmGroup("dcmroot");
        // getChild reads this field, so getRoot must run first; until then entities is null and
        // the lookup cannot run.
        entities = ((DcmModel)dcmView.getModel()).getEntities();
        List<Long> entitiesOfRoot = ((DcmModel)dcmView.getModel()).getEntitiesOfRoot();
        // Dropping any entity with id 0 before adding the group keeps one node per id, so a second
        // getRoot call removes the group added by the first instead of listing it twice.
        entities.removeIf(entity -> entity.getId() == DCM_ID);
        group.setId(DCM_ID);
        root.addChild(group.getId());
        
        for (INode entity : entities) {
            root.addChild(entity.getId());
        }
        
        for (long id : entitiesOfRoot) {
            group.addChild(id);
        }
        
        entities.add(group);
        return root;
    }

    public boolean saveChild(INode child) {
        return true;
    }
}
