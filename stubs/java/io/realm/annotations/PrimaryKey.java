/*
 * Stand-in for Realm's @PrimaryKey (io.realm): marks the field that copyToRealmOrUpdate matches
 * rows by in the in-memory store of Realm.java.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
