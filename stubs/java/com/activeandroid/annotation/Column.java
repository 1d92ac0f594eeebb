// Stand-in for ActiveAndroid (the app's SQLCipher fork, not served): only the members the app calls.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field stored in its own column; name defaults to the field's name. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** SQLite conflict clause applied when a unique constraint is violated. */
    enum ConflictAction { FAIL, REPLACE }

    String name() default "";

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    /** Columns sharing a group name are unique together. */
    String[] uniqueGroups() default {};

    /** Conflict clause of each group in uniqueGroups, in the same order. */
    ConflictAction[] onUniqueConflicts() default {};
}
