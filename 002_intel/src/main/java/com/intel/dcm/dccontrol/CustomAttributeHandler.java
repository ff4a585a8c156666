/*
 * Manages custom attribute definitions stored through the data layer, serving reads from an
 * in-memory cache guarded by a read-write lock. Each of the three mutators takes the write lock,
 * loads the current definitions through getCustomAttributes, validates against them, writes
 * through the data layer and then bumps attributesCurrentVersion so the next read refetches. The
 * readers (enumerate, validate, filter) take the read lock and work on cloned definitions.
 * getCustomAttributes may only run while the calling thread holds one of the locks. The public
 * add, remove, update and enumerate methods log a failed action on error and wrap non-DCM
 * exceptions in DcmInternalException.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.CustomAttributeType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException.DcmIllegalIdExceptionReason;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.helpers.CustomAttributeDef;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.global.DebugServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.SneakyThrows;

public class CustomAttributeHandler {

    private final DataLogicInterface dl;
    private final ReentrantReadWriteLock customAttributeLock;
    /**
     * Maps each attribute type to the exact value classes it accepts; validateAttributeType
     * compares value.getClass() against this set, so for Number an Integer or Double passes but a
     * Long does not.
     */
    private final Map<CustomAttributeType,Set<Class>> acceptableValueType;
    /**
     * Version the cache was loaded at; starting at -100 guarantees a mismatch with the initial
     * current version 0, so the first read loads from the data layer.
     */
    private volatile int attributesCacheVersion;
    /**
     * Incremented only after a successful store, delete or update; any difference from
     * attributesCacheVersion triggers a reload on the next getCustomAttributes call.
     */
    private volatile int attributesCurrentVersion;
    /**
     * Full list including built-in attributes; stays null until the first getCustomAttributes
     * call.
     */
    private List<CustomAttributeDef> allAttributesCache;

    public CustomAttributeHandler(DataLogicInterface dl){
        this.customAttributeLock =new ReentrantReadWriteLock();
        this.acceptableValueType = new HashMap<>();
        this.attributesCacheVersion = -100;
        this.attributesCurrentVersion = 0;
        this.allAttributesCache = null;
        this.dl = dl;
        this.acceptableValueType.put(CustomAttributeType.Text,new HashSet<>(Arrays.asList(String.class)));
        this.acceptableValueType.put(CustomAttributeType.Date, new HashSet<>(Arrays.asList(Date.class)));
        this.acceptableValueType.put(CustomAttributeType.Number, new HashSet<>(Arrays.asList(Integer.class, Double.class)));
    }

    /**
     * Precondition: the caller holds the read or write lock, otherwise a RuntimeException is
     * thrown. Returns clones, so callers such as updateCustomAttribute can modify an entry with
     * setName without changing the cache; with includeBuildIn false the built-in entries are
     * filtered out.
     */
    private List<CustomAttributeDef> getCustomAttributes(boolean includeBuildIn)throws DcmDataAccessException {
        if (this.customAttributeLock.getReadHoldCount() <= 0 && !this.customAttributeLock.isWriteLockedByCurrentThread()){
            //internal error
            throw new RuntimeException("customAttributeLock is not held by current thread");
        }
        // update cache if needed
        if (attributesCurrentVersion != attributesCacheVersion){
            // Always loads with built-ins so one cached list serves both the filtered and
            // unfiltered modes.
            allAttributesCache = dl.enumerateCustomAttributes(true);
            attributesCacheVersion = attributesCurrentVersion;
        }
        if (includeBuildIn){
            return allAttributesCache.stream().map(attr->attr.clone()).collect(Collectors.toList());
        }
        return allAttributesCache.stream().filter(attr->!attr.isBuildIn()).map(attr->attr.clone()).collect(Collectors.toList());
    }

    /**
     * Rejects a null name or type, and any name already used by any attribute, built-in ones
     * included (exact, case-sensitive match). The new definition is stored with id -1 and built-in
     * false. DCM exceptions get the generic API code and are rethrown; others become
     * DcmInternalException.
     */
    @SneakyThrows
    public void addCustomAttribute(String name, CustomAttributeType type) throws DcmIllegalArgumentException, DcmDataAccessException {
        try {
        	if (name == null || type == null) {
        		String message = "name or type is null";
        		DcmApi.logger.error(message);
        		throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.NULL_VALUE);
        	}
        	// The lock is taken only after the null check, and the inner finally releases it
        	// before the outer catch logs the failure.
        	this.customAttributeLock.writeLock().lock();
        	try {
	        	List<CustomAttributeDef> allAttributes = getCustomAttributes(true);
	
	            if (allAttributes.stream().anyMatch(attr->attr.getName().equals(name))) {
            		String message = String.format("Custom attribute %s already exists", name);
            		DcmApi.logger.error(message);
            		throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
            	}
	
	            dl.storeCustomAttribute(new CustomAttributeDef(-1, name, type, false));
	            // Bumped only after the store returns; if the store throws, the cache stays valid
	            // at its old version.
	            attributesCurrentVersion++;
        	} finally {
        		this.customAttributeLock.writeLock().unlock();
        	}
        } catch (DcmException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, "addCustomAttribute");
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
            throw e;
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, "addCustomAttribute");
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Validation is all-or-nothing: any built-in id fails with ILLEGAL_VAR_TYPE, any unknown id
     * fails with DcmIllegalIdException, and only then is the whole array deleted. Duplicate ids
     * collapse in the sets, but the original array is passed to the delete. Example: ids {5,5,9}
     * with 9 unknown gives idsNotExisting {9}, which throws, and nothing is deleted.
     */
    @SneakyThrows
    public void removeCustomAttribute(int[] ids) throws DcmIllegalArgumentException, DcmIllegalIdException, DcmDataAccessException {
        try {
        	if (ids == null || ids.length == 0) {
                String message = "ids is null or empty";
                DcmApi.logger.error(message);
                throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
        	this.customAttributeLock.writeLock().lock();
        	try {
	            List<CustomAttributeDef> allAttributes = getCustomAttributes(true);	
	            Set<Integer> idsToRemove = IntStream.of(ids).boxed().collect(Collectors.toSet());
	            Set<Integer> idsOfBuildInAttributes = allAttributes.stream().filter(CustomAttributeDef::isBuildIn)
	                    .map(CustomAttributeDef::getId).collect(Collectors.toSet());
				// reject requests that include build-in attributes
	            Set<Integer> idsToRemoveBuildIn = new HashSet<>(idsToRemove);
	            // Intersection of the requested ids with the built-in ids.
	            idsToRemoveBuildIn.retainAll(idsOfBuildInAttributes);
	            if (!idsToRemoveBuildIn.isEmpty()){
	            	String message = String.format("Cannot remove build-in attributes with id(s): %s"
	    					, idsToRemoveBuildIn);
	            	DcmApi.logger.error(message);
	                throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.ILLEGAL_VAR_TYPE);
	            }
	
	            // test for not existing ids
	            Set<Integer> idsNotExisting = new HashSet<>(idsToRemove);
	            // Runs after the built-in check, so a request containing both built-in and unknown
	            // ids reports the built-in ones.
	            idsNotExisting.removeAll(allAttributes.stream().map(CustomAttributeDef::getId).collect(Collectors.toSet()));
	            if (!idsNotExisting.isEmpty()){
	            	String message = String.format("Custom attributes with id(s) %s doesn't exist", idsNotExisting);
	            	DcmApi.logger.error(message);
	            	throw new DcmIllegalIdException(message);
	            }
	            dl.deleteCustomAttribute(ids);
	            attributesCurrentVersion++;
        	} finally {
        		this.customAttributeLock.writeLock().unlock();
        	}
        } catch (DcmException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, "removeCustomAttribute");
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
            throw e;
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, "removeCustomAttribute");
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmInternalException(e);
        }
    }

    /**
     * The read lock is released in finally, after the catch blocks have logged and rethrown.
     */
    @SneakyThrows
    public CustomAttributeDef[] enumerateCustomAttributes(boolean includeBuildIn) throws DcmDataAccessException {
    	this.customAttributeLock.readLock().lock();
        try {
            return getCustomAttributes(includeBuildIn).toArray(new CustomAttributeDef[0]);
        } catch (DcmException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, "enumerateCustomAttributes");
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
            throw e;
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, "enumerateCustomAttributes");
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmInternalException(e);
        } finally {
        	this.customAttributeLock.readLock().unlock();
        }
    }

    /**
     * Renames one non-built-in attribute. The duplicate-name check skips the attribute's own id,
     * so renaming to its current name passes. The name conflict is checked before existence, so an
     * unknown id with a taken name fails with "already exists".
     */
    @SneakyThrows
    public void updateCustomAttribute(int id, String newName) throws DcmIllegalIdException, DcmIllegalArgumentException, DcmDataAccessException {
        try {
        	if (newName == null) {
        		String message = "newName is null";
        		DcmApi.logger.error(message);
        		throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.NULL_VALUE);
        	}
        	this.customAttributeLock.writeLock().lock();
        	try {
	
	            List<CustomAttributeDef> allAttributes = getCustomAttributes(true);
	
	            if (allAttributes.stream().anyMatch(attr->attr.getName().equals(newName) && attr.getId() != id)) {
            		String message = String.format("Custom attribute %s already exists", newName);
            		DcmApi.logger.error(message);
            		throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
            	}
	
	            CustomAttributeDef at               = allAttributes.stream().filter(attr->attr.getId()==id).findFirst().orElse(null);
	            if (at == null) {
	            	String message = String.format("Custom attribute with %s doesn't exist", id);
	            	DcmApi.logger.error(message);
	            	throw new DcmIllegalIdException(message, id, DcmIllegalIdExceptionReason.ITEM_DOESNT_EXIST);
	            }
	            if (at.isBuildIn()){
	            	String message = String.format("Cannot update build-in attribute %s", at.getName());
	            	DcmApi.logger.error(message);
	            	throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
	            }
	
	            // at is a clone, so the cache is not changed here; the version bump below makes
	            // the next read reload the stored name.
	            at.setName(newName);
	            dl.updateCustomAttribute(at);
	            attributesCurrentVersion++;
        	} finally {
        		this.customAttributeLock.writeLock().unlock();
        	}
        } catch (DcmException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, "updateCustomAttribute");
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
            throw e;
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, "updateCustomAttribute");
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmInternalException(e);
        }
    }


    /**
     * Only null or the exact empty string count; a whitespace-only string is not empty.
     */
    public boolean isNullOrEmptyValue(Object value) {
        return null == value || "".equals(value);
    }

    /**
     * Fails on a null id or an id matching no attribute. A null or empty-string value is accepted
     * for every type, even Number. Otherwise the value's exact class must be listed for the
     * attribute's type: a Number attribute accepts Integer 5 but rejects Long 5L.
     */
    public void validateAttributeType(Integer id, Object value) throws DcmIllegalArgumentException, DcmDataAccessException {
        if (id == null) {throw new DcmIllegalArgumentException("Attribute id is null", DcmIllegalArgumentExceptionReason.NULL_VALUE);}
        customAttributeLock.readLock().lock();
        try {
            List<CustomAttributeDef> allAttributes = getCustomAttributes(true);
            CustomAttributeDef at               = allAttributes.stream().filter(attr->attr.getId()==id).findFirst().orElse(null);
            if (at == null) {
                throw new DcmIllegalIdException(String.format("Attribute with %s doesn't exist", id), id, DcmIllegalIdExceptionReason.ITEM_DOESNT_EXIST);
            }
            if (isNullOrEmptyValue(value)){
                return ;
            }

            if (!acceptableValueType.get(at.getType()).contains(value.getClass())){
                throw new DcmIllegalArgumentException(String.format(
                		"The value type %s is not acceptable for %s attribute"
                        , value.getClass(), at.getType())
                        , DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
            }
        } finally {
        	customAttributeLock.readLock().unlock();
        }
    }

    /**
     * Returns one map per source in the same order, keeping only keys that are ids of existing
     * attributes, built-in ones included. Null values are kept as they are.
     */
    public List<Map<Integer, Object>> filterValidAttributes(List<Map<Integer, Object>> sources) throws DcmDataAccessException {
        customAttributeLock.readLock().lock();
        try {
            List<CustomAttributeDef> allAttributes      = getCustomAttributes(true);
            Set<Integer>  validAttributeIds            = allAttributes.stream().map(CustomAttributeDef::getId).collect(Collectors.toSet());
            // Pre-sized to the number of sources; the output holds one map per source in the same
            // order.
            List<Map<Integer, Object>> ret                     = new ArrayList<>(sources.size());
            for(Map<Integer, Object> src: sources){
                // Collects with HashMap::put rather than Collectors.toMap because toMap throws on
                // null values, which must be kept here.
                Map<Integer, Object> o = src.entrySet().stream().filter(entry->validAttributeIds.contains(entry.getKey()))
                        .collect(HashMap::new, (m, entry) -> m.put(entry.getKey(), entry.getValue()), HashMap::putAll);
                ret.add(o);
            }
            return ret;
        } finally {
        	customAttributeLock.readLock().unlock();
        }
    }
}
