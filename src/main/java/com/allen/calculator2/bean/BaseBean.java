/*
 * Stores a subclass's own fields in shared preferences through SPUtils, one entry per field, keyed
 * as the simple class name, a dot and the field name. saveObject writes the fields whose value is
 * non-null, getObject reads each field back with a default that matches its type, and clearObject
 * removes the entries. Only fields declared by the concrete class are covered, not inherited ones,
 * so entityClass is not stored.
 */
package com.allen.calculator2.bean;

import android.util.Log;

import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.utils.SPUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

/**
 * bean的基类，封装一些以 SP保存信息的方法
 */
public class BaseBean<T> {
    public Class<T> entityClass;    //用于缓存实现类对象

    public BaseBean() {
        // Reads the type argument from the direct superclass declaration, e.g. class UserInfo
        // extends BaseBean<UserInfo> gives UserInfo.class; a class that does not extend BaseBean
        // directly with a type argument throws ClassCastException here.
        this.entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    //保存类成员属性中的非空值
    public void saveObject() {
        Class c = this.getClass();
        String className = c.getSimpleName();
        try {
            Field[] fields = c.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = c.getDeclaredField(fields[i].getName());
                Log.e("xxx", "BaseBean saveObject: "+field);
                if (field != null) {
                    field.setAccessible(true);
                    // Example: a field token in class UserInfo is stored under the key
                    // UserInfo.token.
                    String key = className + "." + fields[i].getName();
                    Object value = field.get(this);
                    // Null fields are skipped, so a value saved earlier under that key stays in
                    // place.
                    if (key != null && value != null) {
                        SPUtils.put(MyApplication.getContext(), key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("xxx", "Exception saveObject: 异常退出"+e);
        }
    }

    //获取类对象
    public void getObject() {
        Class c = this.getClass();
        String className = c.getSimpleName();
        try {
            Field[] fields = c.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = c.getDeclaredField(fields[i].getName());
                field.setAccessible(true);
                String key = className + "." + fields[i].getName();
                // The try wraps the whole loop, so the first field that cannot be set stops
                // loading for the remaining fields.
                Object value = getKeyValue(key, fields[i].getType());
                field.set(this, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private <T> T getKeyValue(String key, Class<T> clazz) {
        // isAssignableFrom asks whether the field type can hold the given class, so an Object or
        // CharSequence field also takes the String branch with default "".
        if (clazz.isAssignableFrom(String.class)) {
            return (T) SPUtils.get(MyApplication.getContext(), key, "");
        } else if (clazz.isAssignableFrom(Integer.class) || clazz.isAssignableFrom(int.class)) {
            return (T) SPUtils.get(MyApplication.getContext(), key, 0);
        } else if (clazz.isAssignableFrom(Float.class) || clazz.isAssignableFrom(float.class)) {
            return (T) SPUtils.get(MyApplication.getContext(), key, 0f);
        } else if (clazz.isAssignableFrom(Long.class) || clazz.isAssignableFrom(long.class)) {
            return (T) SPUtils.get(MyApplication.getContext(), key, 0L);
        } else if (clazz.isAssignableFrom(Boolean.class) || clazz.isAssignableFrom(boolean.class)) {
            return (T) SPUtils.get(MyApplication.getContext(), key, false);
        }
        // Any other type returns null, for example a double or a nested object field.
        Log.e("PreferenceConfig-->", key + "is not Basic attributes");
        return null;
    }


    //清除类成员属性
    public void clearObject() {
        Class c = this.getClass();
        String className = c.getSimpleName();
        try {
            Field[] fields = c.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = c.getDeclaredField(fields[i].getName());
                field.setAccessible(true);
                String key = className + "." + fields[i].getName();
                // Removes by the same keys saveObject builds, whether or not a value was ever
                // saved.
                SPUtils.remove(MyApplication.getContext(), key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据fieldName获取属性值
    public Object getFieldValue(String fieldName) {
        Object result = null;
        try {
            Class clazz = this.getClass();
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            result = field.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
