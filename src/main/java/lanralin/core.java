package lanralin;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class core {

    // Interned before the namespace is loaded, so the namespace's own definitions supply their metadata.
    private static final Var main_var = Var.internPrivate(private_._namespace, "-main");
    private static final Var equals_var = Var.internPrivate(private_._namespace, "-equals");
    private static final Var toString_var = Var.internPrivate(private_._namespace, "-toString");
    private static final Var hashCode_var = Var.internPrivate(private_._namespace, "-hashCode");
    private static final Var clone_var = Var.internPrivate(private_._namespace, "-clone");

    public static void main(String[] args) {
        IFn main = _var(main_var);
        if (main!=null)
            main.applyTo(RT.seq(args));
        else
            throw new UnsupportedOperationException("lanralin.core/-main not defined");
    }


    static {
        private_._load();
    }

    public boolean equals(Object other) {
        IFn fn = _var(equals_var);
        // A null or non-Boolean result fails on the cast or the unboxing.
        return fn != null ? (Boolean)fn.invoke(this, other) : super.equals(other);
    }

    public String toString() {
        IFn fn = _var(toString_var);
        return fn != null ? (String)fn.invoke(this) : super.toString();
    }

    public int hashCode() {
        IFn fn = _var(hashCode_var);
        // Any Number is accepted and narrowed by intValue, so a Long hash is truncated to 32 bits.
        return fn != null ? ((Number)fn.invoke(this)).intValue() : super.hashCode();
    }

    public Object clone() {
        try {
            IFn fn = _var(clone_var);
            return fn != null ? fn.invoke(this) : super.clone();
        } catch (Throwable thrown) {
            // This catch lets super.clone's CloneNotSupportedException escape without a throws
            // clause.
            throw _rethrow(thrown);
        }
    }


    static final private class private_ {
        private static final String _namespace = "lanralin.core";

        // Loads the Clojure namespace that implements this class.
        private static void _load() {
            // Turns "lanralin.core" into "/lanralin/core".
            try {
                Util.loadWithClass("/" + _namespace.replace(".","/"), core.class);
            } catch (Throwable thrown) {
                throw _rethrow(thrown);
            }
        }
    }


    // Returns the function bound to the var, or null when the namespace doesn't define it.
    static private IFn _var(Var var) {
        return var.isBound() ? (IFn)var.get() : null;
    }

    // Throws any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    static private <T extends Throwable> RuntimeException _rethrow(Throwable thrown) throws T {
        // The cast is erased, so a checked exception leaves unchanged and unwrapped. This line
        // always throws, and the return type lets callers write "throw _rethrow(...)".
        throw (T) thrown;
    }
}
