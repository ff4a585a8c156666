/*
 * Gives subclasses a way to build an object of classType from a string by reflection.
 * parseKeyValueString2Object splits the data into name=value pairs, URL-decodes both sides, and
 * hands each pair to setInstanceProperty. That method walks dotted names such as "a.b", creating
 * any missing nested objects, and converts values to the field's primitive type. Most failures are
 * logged through MITM.logger and end in a null result or a skipped field, not an exception.
 */
package com.intel.dcm.sso.message;

import com.intel.dcm.sso.MITM;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;

abstract class AbstractStringDataHandler {
	protected String strData;
	protected Class classType;
	
	public AbstractStringDataHandler(String strData,Class classType) {
		this.strData=strData;
		this.classType=classType;
	}
	
	public abstract Object parseString2Object();
	
	/**
	 * pairSeparater goes to String.split, so it is a regex: "&" works, but "|" must be escaped.
	 * With "&", the data "a=1&b.c=x%20y" sets a to 1 and b.c to "x y". The method returns null if
	 * any pair does not have exactly one '='. So "a=b=c" fails, "a=" sets an empty value, and
	 * empty data fails because it yields one pair "" with no '='.
	 */
	protected Object parseKeyValueString2Object(String pairSeparater){
		Object targetObj=null;
		try {
			// Needs an accessible no-arg constructor on classType. Otherwise a warning is logged
			// and null is returned before any pair is read.
			targetObj=classType.newInstance();
		} catch (Exception e) {
			MITM.logger.warn("Failed to create targe class instance!",e);
			return null;
		}
		String[] pairs=strData.split(pairSeparater);
		for(String s:pairs){
			String[] keyValue=s.split("=",-1);
			if(keyValue.length!=2){
				MITM.logger.error("Parse key value pair data error! Data["+strData+"].");
				return null;
			}
			setInstanceProperty(targetObj,decodeString(keyValue[0]),decodeString(keyValue[1]));
		}
		MITM.logger.trace("Finished parsing key-value paried form data.["+targetObj.getClass()+"]");
		return targetObj;
	}
	
	
	/**
	 * The decode turns '+' into a space and %XX escapes into UTF-8 bytes. An
	 * IllegalArgumentException from a malformed escape such as "%zz" passes up to the caller.
	 */
	protected String decodeString(String encodedString){
		if (encodedString==null) return null;
    	String decodedString=null;
    	try {
			decodedString=URLDecoder.decode(encodedString, "utf-8");
		} catch (UnsupportedEncodingException e) {
			MITM.logger.warn("URL decode failed in form data decoding: "+e.getMessage() );
		}
    	return decodedString;
	}
	
	/**
	 * For "a.b.c", the first pass resolves "a" and leaves "b.c", the second resolves "b" and
	 * leaves "c", and the last pass sets "c". If any step returns null, the later steps see a null
	 * object and return, so the value is dropped with only log output.
	 */
	protected void setInstanceProperty(Object targetObject,String propertyName,String propertyValue){
    	String currentObjectName=propertyName;
    	Object currentObject=targetObject;
    	int objectIdx=0;
 	   do{
 		  objectIdx=currentObjectName.indexOf(".");
 		  if (objectIdx==-1){
 			  setFlatInstanceProperty(currentObject,currentObjectName,propertyValue);
 		  }else{
 			 currentObject=findSubObjectInstance(currentObject,currentObjectName.substring(0, objectIdx));
 			 currentObjectName=currentObjectName.substring(objectIdx+1);
 		  }
 	   }while(objectIdx!=-1);
    }
	
	/**
	 * A null field is filled with a new instance of its declared type and stored back. Later keys
	 * with the same prefix then reuse that same nested object.
	 */
	private Object findSubObjectInstance(Object targetObject, String propertyName){
    	if (targetObject==null) return null;
    	try {
        	Field field=findObjectProperty(targetObject,propertyName);
        	if (field==null)return null;
       		Object subObject=field.get(targetObject);
			if (subObject==null){
				subObject=field.getType().newInstance();
				field.set(targetObject, subObject);
			}
			return subObject;
		} catch (Exception e) {
			MITM.logger.error(e);
			return null;
		}
    }

	private Field findObjectProperty(Object targetObject, String propertyName){
    	if (targetObject==null) return null;

		try{
			// getDeclaredField sees only fields declared on the runtime class itself, not
			// inherited ones, so a superclass field is reported as not found. setAccessible lets
			// private fields be written.
			Field field=targetObject.getClass().getDeclaredField(propertyName);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
       		MITM.logger.warn("Cannot find the property! PropertyName["+propertyName+"].",e);
		}catch (Exception e) {
       		MITM.logger.error(e);
		}
		return null;
	}
	
	/**
	 * Primitive fields are parsed to their type. Any other field gets the raw string, so a field
	 * of another reference type, such as Integer, fails in field.set and is logged. A value that
	 * cannot be parsed, such as "abc" into an int, or an empty value for a char, is logged and the
	 * field keeps its old value. parseBoolean never fails, and anything but "true" in any case
	 * gives false.
	 */
	private void setFlatInstanceProperty(Object targetObject,String propertyName,String propertyValue){
    	if (targetObject==null) return;

		Field field=findObjectProperty(targetObject,propertyName);
		if(field==null) return;
		try {
			if(field.getGenericType()==int.class){
				field.setInt(targetObject, Integer.parseInt(propertyValue));
			}else if(field.getGenericType()==boolean.class){
				field.setBoolean(targetObject, Boolean.parseBoolean(propertyValue));
			}else if(field.getGenericType()==double.class){
				field.setDouble(targetObject,Double.parseDouble(propertyValue));
			}else if(field.getGenericType()==float.class){
				field.setFloat(targetObject,Float.parseFloat(propertyValue));
			}else if(field.getGenericType()==byte.class){
				field.setByte(targetObject, Byte.parseByte(propertyValue));
			}else if(field.getGenericType()==long.class){
				field.setLong(targetObject,Long.parseLong(propertyValue));
			}else if(field.getGenericType()==short.class){
				field.setShort(targetObject, Short.parseShort(propertyValue));
			}else if(field.getGenericType()==char.class){
				field.setChar(targetObject, propertyValue.charAt(0));
			}else{
				field.set(targetObject,propertyValue);
			}
		} catch (Exception e) {
       		MITM.logger.error("Failed to set value to a property["+propertyName+"].",e);
		}
    }

}
