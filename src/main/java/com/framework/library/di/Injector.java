/*
 * Fills annotated fields of an object by reflection, across its class and every superclass.
 * Still-null @Inject fields get one shared instance per field type, made with the no-arg
 * constructor on first use, cached in a static map and injected in turn. Still-null
 * @AndroidContext fields get the given Context. Any reflection failure is rethrown as a
 * RuntimeException naming the field and class.
 */
package com.framework.library.di;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Injector {

    /**
     * Keyed by fully qualified class name, so each injected type yields one object for the life of
     * the process; nothing here removes entries.
     */
    private static Map<String,Object> instances = new HashMap<>();

    public static void injectFields(Object object, Context ctx){
        Class clazz = object.getClass();

        do{
            for(Field field: clazz.getDeclaredFields()){
                if(field.getAnnotation(Inject.class) != null){
                    field.setAccessible(true);

                    try {

                        //so injeta se o campo ainda nao estiver preenchido
                        if(field.get(object) == null){
                            Class fieldClass = field.getType();

                            String className = fieldClass.getName();
                            Object instanceObject;

                            if(instances.containsKey(className)){
                                instanceObject = instances.get(className);
                            } else {
                                // Needs an accessible no-arg constructor; an interface or abstract
                                // field type fails here and surfaces as the RuntimeException
                                // below.
                                instanceObject = fieldClass.newInstance();
                                // Caching before the recursive call lets cycles end: if A injects
                                // B and B injects A, injecting B finds A already cached instead of
                                // recursing forever.
                                instances.put(className, instanceObject);

                                //inject fields in new instance...
                                injectFields(instanceObject, ctx);
                            }

                            //set new object instance
                            field.set(object, instanceObject);
                        }

                    } catch (Exception e){
                        throw new RuntimeException("Erro grave ao injetar "+field.getName()+" da classe "+clazz.getName(), e);
                    }
                }

                // A field carrying both annotations gets the Inject handling first, so it is no
                // longer null here and the context is not set.
                if(field.getAnnotation(AndroidContext.class) != null){
                    field.setAccessible(true);
                    try{
                        if(field.get(object) == null){
                            field.set(object, ctx);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException("Erro grave ao injetar contexto "+field.getName()+" da classe "+clazz.getName(), e);
                    }
                }
            }

            // getDeclaredFields skips inherited fields, so the loop climbs until past Object,
            // where getSuperclass returns null.
            clazz = clazz.getSuperclass();
        } while(clazz != null);
    }

}
