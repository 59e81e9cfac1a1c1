/* Stand-in for the patch library's annotations, which Loader turns into ByteBuddy's Advice. */
package me.zed_0xff.zombie_buddy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Patch {
    String className();

    String methodName();

    /** With skipOn, a true return skips the method's own code. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface OnEnter {
        boolean skipOn() default false;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface OnExit {}

    @Retention(RetentionPolicy.RUNTIME)
    @interface This {}

    /** With readOnly false, assigning it changes what the method returns. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Return {
        boolean readOnly() default true;
    }
}
