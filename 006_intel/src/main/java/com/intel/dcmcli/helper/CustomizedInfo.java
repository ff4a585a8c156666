package com.intel.dcmcli.helper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A utility class for parsing customized property.
 *
 */

public class CustomizedInfo {
   /**
    * Both separators are passed to String.split, so they are regular expressions. A metacharacter
    * such as "|" must be escaped.
    */
   private String COUPLE_SEPARATOR = ";";
   private String FIELD_SEPARATOR  = ":";
   /**
    * parse always creates this map, so it is non-null once a constructor returns.
    */
   private HashMap<String, String> value;
   /**
    * create value from customized info using default separators
    * @param customizedProperty customized info
    */
   public CustomizedInfo(String customizedProperty) {
      parse(customizedProperty);
   }
   /**
    * create value from customized info using input separators
    * @param customizedProperty customized info
    * @param coupleSeperator separator for couple of key and value
    * @param fieldSeperator separator for key and value     
    */
   public CustomizedInfo(String customizedProperty, String coupleSeperator, String fieldSeperator) {
      // Set the separators before parse runs, because parse splits with them.
      COUPLE_SEPARATOR = coupleSeperator;
      FIELD_SEPARATOR = fieldSeperator;
      parse(customizedProperty);
   }

   /**
    * update a key with a new value
    * @param key name of key to set
    * @param value value of the key to set
    */
   public void SetValue(String key, String value) {
      this.value.put(key, value);
   }

   /**
    * update all keys of this object from another customized info
    * @param customizedProperty input key & value updates to this object
    */
   public void SetValue(CustomizedInfo customizedProperty) {
      // Keys already present are overwritten. Keys absent from the input are kept.
      for (Map.Entry<String, String> entry : customizedProperty.value.entrySet()) {
         value.put(entry.getKey(), entry.getValue());
      }
   }

   /**
    * get value of a specific key
    * @param key key name to get value for
    * @return value of the key
    */
   public String GetValue(String key) {
      if (value.containsKey(key)) {
         return value.get(key);
      } else {
         // A missing key gives an empty string rather than null.
         return "";
      }
   }

   /**
    * check whether the customized info empty
    * @return True if the value is empty, otherwise false
    */
   public boolean isEmpty() {
      return value == null || value.size() == 0;
   }

   /**
    * check whether the customized info has a specific field
    * @param field the key name to look for
    * @return True if the customized info has this key, else false
    */
   public boolean hasField(String field) {
      // A key mapped to null counts as absent here.
      return value != null && value.get(field) != null;
   }
   /**
    * remove the specified key and its value from this object
    * @param field the key to be removed
    * @return True if found the key and removed it, else false
    */
   public boolean removeField(String field) {
      return value.remove(field) != null;
   }
   /**
    * get this object as string in the format of customized info - &lt;key1&gt;&lt;field separator&gt;&lt;value1&gt;
    *                                                              &lt;couple separator&gt;&lt;key2&gt;&lt;field separator&gt;&lt;value2&gt;...
    * @return string format of customized info
    */
   public String toString() {
      // Pairs come out in HashMap order, not input order. For example, parsing "a:1;b:2" may print
      // "b:2;a:1".
      String rst = "";
      Iterator<String> iter = value.keySet().iterator();
      if (iter.hasNext()) {
         while (true) {
            String key = iter.next();
            rst += key + FIELD_SEPARATOR + value.get(key);
            if (iter.hasNext())
               rst += COUPLE_SEPARATOR;
            else
               break;
         }
      }
      return rst;          
   }

   /**
    * Get a set of all key-value pairs
    * @return entry set of pairs of all key-value pairs
    */
   public Set<Map.Entry<String, String>> getAll() {
      return value.entrySet();
   }
   /**
    * parse string format of customized info to value 
    * @param customizedProperty customized info
    */
   private void parse(String customizedProperty) {
      
      value = new HashMap<String, String>();
      // empty property
      if (customizedProperty == null)
         return;
      // Example: "a:1;b;c:2:3" keeps only a=1. Any piece without exactly one field separator is
      // dropped.
      String[] keyAndValues = customizedProperty.split(COUPLE_SEPARATOR);
      for (int i = 0; i < keyAndValues.length; ++i) {
         String[] pair = keyAndValues[i].split(FIELD_SEPARATOR);
         // A later duplicate key overwrites an earlier one. "k:" is dropped because split discards
         // the trailing empty field.
         if (pair.length == 2)
            value.put(pair[0], pair[1]);
      }
   }
}
