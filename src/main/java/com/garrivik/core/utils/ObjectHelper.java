package com.garrivik.core.utils;

@SuppressWarnings("ALL")
public final class ObjectHelper {

    /**
     * instance object declared for {@link ObjectHelper}
     */
    public static final ObjectHelper INSTANCE = new ObjectHelper();

    /**
     * private constructor declared for {@link ObjectHelper}, prevent instantiation
     */
    private ObjectHelper() {
    }

    /**
     * create a string representation of the arguments, separated by spaces and wrapped in braces
     *
     * @return string of the non-null arguments inside "{ " and " }"
     */
    public final String getString(Object... args) {
        // A separator follows every argument but the last, null ones included: ("a", null, "b")
        // gives "{ a  b }", and no arguments give "{  }".
        final StringBuilder builder = new StringBuilder();
        builder.append("{ ");
        final int index = args.length - 1;
        for (int i = 0; i <= index; i++) {
            if (args[i] != null) {
                builder.append(String.valueOf(args[i]));
            }
            if (i < args.length - 1) {
                builder.append(' ');
            }
        }
        builder.append(" }");
        return builder.toString();
    }

    /**
     * check whether given object is not null
     *
     * @param target object to check against null
     * @return true if object is not null else false
     */
    public final boolean isNotEmpty(Object target) {
        return (!isEmpty(target));
    }

    /**
     * check whether given object is empty, see com.garrivik.milestone.utils.ObjectHelper
     *
     * @param target object to check
     * @return true if object is null or has nothing in it else false
     */
    public final boolean isEmpty(Object target) {
        return com.garrivik.milestone.utils.ObjectHelper.isEmpty(target);
    }
}
