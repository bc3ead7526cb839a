/*
 * Declares the CRUD operations for one DbAble type: list and keyed select, two updates, insert and
 * delete.
 */
package com.prirator.baseandroid.db.interfaces;

import java.util.List;

public interface DbAbilityInterface<T extends DbAble>{

    public List<T> select();

    public T select(String key, String value);

    public void update(String key, String value);
    
    public void update(T t);

    public void insert();

    public void delete();
}
