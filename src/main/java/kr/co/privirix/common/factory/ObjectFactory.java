/*
 * Creates objects by class name through reflection, logging failures and returning null instead of
 * throwing. The instance-creating methods resolve classes through getNamedClass, which caches each
 * loaded Class in a shared Hashtable so repeated requests skip Class.forName. The boolean overload
 * can first map a short alias such as ROW or QUERY to a built-in implementation class name,
 * falling back to the given string. getClass bypasses that cache and loads the class directly each
 * time.
 */
package kr.co.privirix.common.factory;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import kr.co.privirix.common.base.WAFLogger;

public final class ObjectFactory {

       private static boolean custom = false;

       /**
        * Cache of loaded Class objects keyed by the exact name passed in; only getNamedClass fills
        * it, and names that fail to load are never stored, so they are retried on every call.
        */
       private static Map classes = new Hashtable(14);
       
       private static Map aliases = null;

       static {
              // built-in classes..
              aliases = new HashMap(14);
              // Keys are upper case because the boolean getInstance upper-cases the name before
              // looking it up; the map is filled once here and not changed afterwards.
              aliases.put("COLUMN", "kr.co.privirix.common.sql.ColumnImpl");
              aliases.put("ROW", "kr.co.privirix.common.sql.RowImpl");
              aliases.put("ROWSET", "kr.co.privirix.common.sql.RowSetImpl");
              aliases.put("DBCONFIG", "kr.co.privirix.common.sql.dbconfig.DBConfigImpl");
              aliases.put("DBPOOLCONFIG", "kr.co.privirix.common.sql.dbconfig.DBPoolConfigImpl");
              aliases.put("DML", "kr.co.privirix.common.sql.persistent.PersistableDML");
              aliases.put("BATCHDML", "kr.co.privirix.common.sql.persistent.PersistableBatchDML");
              aliases.put("DDL", "kr.co.privirix.common.sql.persistent.PersistableDDL");
              aliases.put("QUERY", "kr.co.privirix.common.sql.persistent.PersistableQuery");
              aliases.put("CALL", "kr.co.privirix.common.sql.persistent.PersistableCallImpl");
              aliases.put("SEARCH", "kr.co.privirix.common.sql.search.SearchImpl");
              aliases.put("QUERYOBJECT", "kr.co.privirix.common.sql.query.QueryEngine");
              aliases.put("PERSISTENCE", "kr.co.privirix.common.sql.persistent.PersistenceImpl");
              aliases.put("TRXPERSISTENCE", "kr.co.privirix.common.sql.persistent.TrxPersistenceImpl");
       }

       /* inhibits from inheritance */
       private ObjectFactory() {
       }

       /**
        * Loads the class without using the cache; a missing class is logged and null is returned,
        * so callers must check for null.
        */
       public static Class getClass(String className) {
              Class clazz = null;
              try {
                     clazz = Class.forName(className);
              } catch (ClassNotFoundException cne) {
                     WAFLogger.error("[ClassNotFoundException] ObjectFactory.getClass(" + className + ")");
                     WAFLogger.error("--> " + cne);
              }
              return clazz;
       }

       /**
        * Needs an accessible no-argument constructor; any failure, including a class that cannot
        * be found or instantiated, is logged and yields null.
        */
       public static Object getInstance(String className) {
              Object obj = null;
              try {
                     Class clazz = getNamedClass(className);
                     obj = clazz.newInstance();
              } catch (Exception e) {
                     WAFLogger.error("[Exception] ObjectFactory.getInstance(" + className + ")");
                     WAFLogger.error("--> " + e);
              }
              return obj;
       }

       public static Object getInstance(String className, int csContext) {
              Object obj = null;
              try {
                     Class clazz = getNamedClass(className);
                     // Only a public constructor whose single parameter is the primitive int
                     // matches; reflection unboxes the Integer below when invoking it. A class
                     // without such a constructor is logged and yields null.
                     Constructor constructor = clazz.getConstructor(new Class[] { int.class });
                     obj = constructor.newInstance(new Object[] { new Integer(csContext) });
              } catch (NoSuchMethodException nsme) {
                     WAFLogger.error("[NoSuchMethodException] ObjectFactory.createInternal(" + className + ", " + csContext
                                   + ")");
                     WAFLogger.error("--> " + nsme);
              } catch (Exception e) {
                     WAFLogger.error("[Exception] ObjectFactory.createInternal(" + className + ", " + csContext + ")");
                     WAFLogger.error("--> " + e);
              }
              return obj;
       }

       
       /**
        * When the flag is set, the name is first looked up (upper-cased) among the
        * built-in aliases; unknown names are used as class names.
        */       
       public static Object getInstance(String alias, boolean containConfiguration) {
              // Returning early on null keeps toUpperCase below from ever seeing a null name.
              if (alias == null) return null;

              String className = alias;

              if (containConfiguration) {
                    // For example "row" becomes "ROW" and maps to RowImpl, while a full class name
                    // finds no entry and is used unchanged.
                    className = (String) aliases.get(alias.toUpperCase());
                    if (className == null) {
                           className = alias;
                    }
              }

              return getInstance(className);
       }

       private static Class getNamedClass(String className) throws ClassNotFoundException {
              // This first read happens outside the lock; the Hashtable itself keeps it safe from
              // concurrent puts.
              Class clazz = (Class) classes.get(className);
              if (clazz == null) {
                     // Double-checked: the second get under the lock stops two threads that both
                     // missed from loading and storing the class twice; a ClassNotFoundException
                     // from forName propagates to the caller, which logs it.
                     synchronized (classes) {
                            clazz = (Class) classes.get(className);
                            if (clazz == null) {
                                   clazz = Class.forName(className);
                                   classes.put(className, clazz);
                            }
                     }
              }
              return clazz;
       }
}
